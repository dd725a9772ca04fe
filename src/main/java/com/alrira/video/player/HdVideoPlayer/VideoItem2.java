/*
 * Holds one media-store video's id, path, content URI, display name and duration in milliseconds,
 * with a MM:SS label derived from the duration.
 */
package com.alrira.video.player.HdVideoPlayer;

public final class VideoItem2 {
	public int id;
	
	public int duration;
	
	public String path;
	String uri;
   public String displayName;	
	public String durationText;

	public VideoItem2(int id, String path, String uri, String displayName, int duration) {
		this.id = id;
		this.path = path;
		this.uri=uri;
		this.duration = duration;
		this.displayName = displayName;
		
	  // Seconds are truncated, not rounded: 59999 ms gives 59 s and "00:59".
	  final int seconds = duration / 1000;
	  final int minutes = seconds / 60;
	  final int remainderSeconds = seconds % 60;

	  final String minutesText= minutes < 10 ? "0" + Integer.toString(minutes) : Integer.toString(minutes);
	  final String secondsText= remainderSeconds < 10 ? "0" + Integer.toString(remainderSeconds) : Integer.toString(remainderSeconds);

	  this.durationText = minutesText + ":" + secondsText;
	}
}
