/*
 * Checks MediaPathUtils on a file URI whose space and '#' are percent-encoded: folder path and
 * name come back decoded, getName takes a plain path's last segment, and a file at the root has
 * folder '/'.
 */
package zenneren.videoaudioplayer.mp3player.gui;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaPathUtilsTest {

    @Test
    public void folderOfALocationIsItsDecodedParentPath() {
        String location = Uri.fromFile(new File("/sdcard/My Movies/a #1.mp4")).toString();
        assertEquals("/sdcard/My Movies", MediaPathUtils.getFolderPath(location));
        assertEquals("My Movies", MediaPathUtils.getFolderName(location));
        assertEquals("My Movies", MediaPathUtils.getName("/sdcard/My Movies"));
        assertEquals("/", MediaPathUtils.getFolderPath("file:///top.mp4"));
    }
}
