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
       
	     // For example, 125000 ms gives 125 s, so h=2 and m=5, and the text becomes "02:05".
	     final int durationSeconds = durationMs / 1000;

	     final int h = durationSeconds / 60;
	     final int m = durationSeconds % 60;
       
	     String sh, sm;
	     sh = Integer.toString(h);
	     if(h<10)
	    	 sh = "0"+Integer.toString(h);
      
	     sm = Integer.toString(m);
	     if(m<10)
	    	 sm = "0"+Integer.toString(m);
       
	     this.durationText =  sh + ":" + sm;
	}
}
