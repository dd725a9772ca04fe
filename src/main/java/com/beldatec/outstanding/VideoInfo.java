/*
 * Holds one video's id, path, title and duration, and builds a zero-padded minutes:seconds text in
 * the constructor.
 */
package com.beldatec.outstanding;

public final class VideoInfo
{
	String title;
	int id;
	String path;
	int durationMs;
	String durationText;// duration formatted as mm:ss
	
	 public VideoInfo(int id, String path, String title, int durationMs)
	{
		 this.id = id;
	     this.path = path;
	     this.title = title;
	     this.durationMs = durationMs;
       
	     // For example, 125000 ms gives 125 s, so minutes=2 and seconds=5, and the text becomes "02:05".
	     final int durationSeconds = durationMs / 1000;

	     final int minutes = durationSeconds / 60;
	     final int seconds = durationSeconds % 60;
       
	     String minutesText, secondsText;
	     minutesText = Integer.toString(minutes);
	     // Minutes are not split into hours: 6000000 ms is 100 minutes, giving 100:00.
	     if(minutes<10)
	    	 minutesText = "0"+Integer.toString(minutes);
      
	     secondsText = Integer.toString(seconds);
	     if(seconds<10)
	    	 secondsText = "0"+Integer.toString(seconds);
       
	     this.durationText =  minutesText + ":" + secondsText;
	}
}
