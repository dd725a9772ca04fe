package zenneren.videoaudioplayer.mp3player.gui;

import android.net.Uri;

import java.io.File;

/**
 * Folder paths and names of library locations (file:// URIs), e.g. "file:///sdcard/My%20Movies/a.mp4"
 * is in the folder "/sdcard/My Movies", named "My Movies".
 */
public class MediaPathUtils {

    /** The decoded path of the folder that holds the location's file. */
    public static String getFolderPath(String location) {
        // Uri.getPath decodes escapes ("%20" becomes a space); File.getParent drops the file name.
        return new File(Uri.parse(location).getPath()).getParent();
    }

    public static String getFolderName(String location) {
        return getName(getFolderPath(location));
    }

    /** The last name of a folder path. */
    public static String getName(String folder) {
        // File drops a trailing slash, so "/a/b/" also gives "b".
        return new File(folder).getName();
    }
}
