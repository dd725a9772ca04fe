/*
 * Holds one video's path, media id, title, file URI and duration in milliseconds, and derives a
 * MM:SS label from the duration.
 */
package com.alrira.video.player.HdVideoPlayer;

public final class VideoEntry {
    int duration;
    String uri;
    String path;
    String durationText;
    int id;
    String title;

    public VideoEntry(String path, int id, String title, int duration, String uri) {
        this.path = path;
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.uri= uri;
        // Integer division truncates: 125000 ms gives 125 s, 2 min and 5 s, so "02:05"; minutes
        // are not wrapped into hours, so 3725000 ms gives "62:05".
        final int seconds = duration / 1000;
        final int minutes = seconds / 60;
        final int remainderSeconds = seconds % 60;
        final String minutesText= minutes < 10 ? "0" + Integer.toString(minutes) : Integer.toString(minutes);
        final String secondsText= remainderSeconds < 10 ? "0" + Integer.toString(remainderSeconds) : Integer.toString(remainderSeconds);
        this.durationText = minutesText + ":" + secondsText;
    }
}
