/*
 * Two static video lists shared by the whole process; VideoHome111 refills videos.
 */
package com.alrira.video.player.HdVideoPlayer;

import java.util.ArrayList;

public final class VideoRepository {

    public static ArrayList<VideoEntry> videos = new ArrayList<>();
    public static ArrayList<VideoEntry> searchResults = new ArrayList<>();

}
