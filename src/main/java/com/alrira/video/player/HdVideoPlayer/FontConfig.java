package com.alrira.video.player.HdVideoPlayer;

import java.util.ArrayList;

/**
 * Process-wide state shared between screens: the videos of the folder tapped in First_Launcher,
 * and a font file name.
 */
public final class FontConfig {

    public static ArrayList<VideoItem2> folderVideos = new ArrayList<>();

    public static String fontFileName = "AVENIRLTSTD-MEDIUM.OTF";

}
