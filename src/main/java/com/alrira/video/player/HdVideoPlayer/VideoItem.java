package com.alrira.video.player.HdVideoPlayer;

/**
 * Plain record for one folder row; path is what the thumbnail is built from.
 */
public final class VideoItem {
    String title;
    String dateTaken;
    int videoCount;
    long bucketId;
    String path;


    public final String getTitle() {
        // Every call prints the title to standard output, once per row bind.
        System.out.println("BBBBBBBBBB=====" + title);

        return title;

    }

}
