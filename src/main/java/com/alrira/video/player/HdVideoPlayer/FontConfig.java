package com.alrira.video.player.HdVideoPlayer;

import java.util.ArrayList;

/**
 * Process-wide font settings shared between screens.
 */
public final class FontConfig {

    public static ArrayList<VideoItem2> fonts = new ArrayList<>();

    public static String fontFileName = "AVENIRLTSTD-MEDIUM.OTF";

}
