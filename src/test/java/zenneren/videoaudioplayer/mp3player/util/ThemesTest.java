package zenneren.videoaudioplayer.mp3player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alrira.video.player.HdVideoPlayer.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteFileRemovesTheFileAndItsRow() throws Exception {
        StartApp.mediaStore();
        File file = tmp.newFile("gone.mp4"), kept = tmp.newFile("kept.mp4");
        StartApp.addVideo("external", file, 1000, 1);
        StartApp.addVideo("external", kept, 1000, 1);
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(Themes.deleteFile(context, Uri.fromFile(file).toString()));
        assertFalse(file.exists());
        Cursor rows = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_data"}, null, null, null);
        // Exactly one row is left, and it holds the kept file's path, so the delete removed only
        // the row whose _data matched.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(kept.getAbsolutePath(), rows.getString(0));
        rows.close();

        // The file and its row are already gone, so the call is expected to report false.
        assertFalse(Themes.deleteFile(context, Uri.fromFile(file).toString()));
    }
}
