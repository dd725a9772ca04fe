package zenneren.videoaudioplayer.mp3player.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import zenneren.videoaudioplayer.mp3player.PlayerApplication;

/**
 * Announces library scans and deletes videos.
 */
public final class Themes {

    public static void notifyScanStarted() {
        // Broadcast from the application context, so it can be sent without an activity.
        PlayerApplication.getAppContext().sendBroadcast(new Intent("zenneren.videoaudioplayer.mp3player.gui.ScanStart"));
    }

    /**
     * Deletes the file at a file:// location and then its rows in the media store. Returns false
     * when the file could not be deleted (missing, or no write access) and leaves the rows.
     */
    public static boolean deleteFile(Context context, String location) {
        String path = Uri.parse(location).getPath();
        // The file goes first: if it cannot be deleted, the store rows still match the file that
        // exists.
        if (!new File(path).delete())
            return false;
        // Both volumes are cleared because the path may be listed in either; rows match on the
        // exact path.
        for (String volume : new String[] {"external", "internal"}) {
            context.getContentResolver().delete(MediaStore.Video.Media.getContentUri(volume),
                    MediaStore.Video.Media.DATA + "=?", new String[] {path});
        }
        return true;
    }
}
