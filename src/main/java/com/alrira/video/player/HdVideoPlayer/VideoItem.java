package com.alrira.video.player.HdVideoPlayer;

/**
 * Plain record for one list entry; path is what the thumbnail is built from, separate from
 * filePath.
 */
public final class VideoItem {
    String title;
    String filePath;
    int id;
    long duration;
    String path;


    public final String getTitle() {
        // Every call prints the title to standard output, once per row bind.
        System.out.println("BBBBBBBBBB=====" + title);

        return title;

    }

}
