package zenneren.videoaudioplayer.mp3player.util;

import android.content.Context;

import zenneren.videoaudioplayer.mp3player.PlayerApplication;

/**
 * The media library's shared instance that org.videolan.libvlc.Media is made with: the
 * application context, which the media library reads files through.
 */
public final class VLCInstance {

    public static Context get() {
        // The application context holds no activity, so Media made with it can outlive any screen.
        return PlayerApplication.getAppContext();
    }
}
