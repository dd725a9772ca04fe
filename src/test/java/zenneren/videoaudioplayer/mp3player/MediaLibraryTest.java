/*
 * Exercises MediaLibrary's scan and MediaGroup's folder grouping under Robolectric. The scan test
 * registers one video on each media-store volume, starts the scan, records in arrival order the
 * scan broadcasts and the messages sent to an update handler, then checks the videos the library
 * holds. The grouping test builds items by hand and checks how they are split by parent folder and
 * how lengths and dates are combined.
 */
package zenneren.videoaudioplayer.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alrira.video.player.HdVideoPlayer.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import zenneren.videoaudioplayer.mp3player.gui.MediaPathUtils;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

    @Test
    public void scanFillsTheVideosAndAnnouncesItself() throws Exception {
        StartApp.mediaStore();
        File camera = new File("/sdcard/DCIM/Camera/clip one.mp4"), system = new File("/system/media/intro.mp4");
        // One video per volume, each with a length in ms and a date; both lengths are checked on
        // the scanned items.
        StartApp.addVideo("external", camera, 65000, 1000);
        StartApp.addVideo("internal", system, 4000, 2000);
        final List<String> events = new ArrayList<String>();
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("zenneren.videoaudioplayer.mp3player.gui.ScanStart");
        filter.addAction("zenneren.videoaudioplayer.mp3player.gui.ScanStop");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, filter);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                events.add("update " + msg.what);
            }
        };
        MediaLibrary library = MediaLibrary.getInstance();
        library.addUpdateHandler(handler);

        // scanMediaItems returns while the scan is still working; the loop sleeps and drains the
        // main looper, for about 5 s at most, until both broadcasts and the handler message have
        // arrived.
        library.scanMediaItems();
        assertTrue(library.isWorking());
        for (int i = 0; i < 500 && events.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The handler is removed before the assertions, so a failing check does not leave it
        // registered on the library shared through getInstance.
        library.removeUpdateHandler(handler);

        assertFalse(library.isWorking());
        // The start broadcast comes before the stop broadcast, and the MEDIA_ITEMS_UPDATED message
        // comes last.
        assertEquals(Arrays.asList("zenneren.videoaudioplayer.mp3player.gui.ScanStart",
                "zenneren.videoaudioplayer.mp3player.gui.ScanStop", "update " + MediaLibrary.MEDIA_ITEMS_UPDATED), events);
        HashMap<String, MediaWrapper> byLocation = new HashMap<String, MediaWrapper>();
        for (MediaWrapper media : library.getVideoItems())
            byLocation.put(media.location, media);
        assertEquals(2, byLocation.size());
        // Locations are URI strings with the space encoded, while the title is the decoded file
        // name without its extension.
        MediaWrapper clip = byLocation.get("file:///sdcard/DCIM/Camera/clip%20one.mp4");
        assertEquals("clip one", clip.getTitle());
        assertEquals(65000, clip.length);
        assertEquals(4000, byLocation.get(Uri.fromFile(system).toString()).length);
    }

    @Test
    public void groupsVideosByFolder() {
        // Items are passed as a1, b1, a2, c1; Movies/Old is kept apart from Movies, so three
        // groups come back, here in the order their folders first appear.
        MediaWrapper a1 = video("/sdcard/Movies/a1.mp4", 1000, 10), a2 = video("/sdcard/Movies/a2.mp4", 2000, 30);
        MediaWrapper b1 = video("/sdcard/Movies/Old/b1.mp4", 500, 20), c1 = video("/sdcard/DCIM/c1.mp4", 700, 5);
        List<MediaGroup> groups = MediaGroup.group(Arrays.asList(a1, b1, a2, c1));

        assertEquals(3, groups.size());
        MediaGroup movies = groups.get(0);
        assertEquals(Arrays.asList(a1, a2), movies.mediaList);
        assertEquals("Movies", movies.getTitle());
        // Group length is the sum, 1000 + 2000 = 3000, and its date the latest, 30 from a2 rather
        // than 10 from a1; the group's location lies in Movies.
        assertEquals(3000, movies.length);
        assertEquals(30, movies.date);
        assertEquals(MediaPathUtils.getFolderPath(a2.location), MediaPathUtils.getFolderPath(movies.location));
        assertEquals("/sdcard/Movies/Old", MediaPathUtils.getFolderPath(groups.get(1).location));
        // A folder holding one video still yields a group, and that group holds the same instance.
        assertEquals(1, groups.get(2).mediaList.size());
        assertSame(c1, groups.get(2).mediaList.get(0));
    }

    /**
     * Builds a video item from a file URI string, a length and a date.
     */
    private static MediaWrapper video(String path, long length, long date) {
        return new MediaWrapper(Uri.fromFile(new File(path)).toString(), length, date);
    }
}
