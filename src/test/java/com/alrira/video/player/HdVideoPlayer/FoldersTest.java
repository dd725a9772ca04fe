/*
 * Exercises the folder list and a folder's thumbnail grid against the test media store provider
 * registered under "media". Videos go in through StartApp.addVideo, whose last argument is the
 * date taken. The folder list should group external-volume videos by folder, put the folder with
 * the newest video first, and fill FontConfig.folderVideos when a folder is tapped. The grid test
 * fills FontConfig.folderVideos itself and checks the extras sent to PlayingVideo.
 * VideoHome.selectedPosition and FontConfig.folderVideos are static and shared between screens, so
 * each test sets them before relying on them.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.videoplayer.playhdvideo3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

/** The folder list (First_Launcher) and the thumbnail grid of a folder (GallaryPhotosActivity). */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

	/**
	 * Text of the TextView with the given id inside a list row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void foldersNewestFirstWithCountsOpenTheirVideos() {
		// Registers a fresh media store provider before any row is inserted, since addVideo
		// inserts through the content resolver.
		StartApp.mediaStore();
		File camera = new File("/sdcard/DCIM/Camera"), movies = new File("/sdcard/Movies");
		// Dates taken 100 to 400: Camera holds the newest external video (300), so it should be
		// row 0; the internal-volume row dated 400 should be ignored, leaving two folders, Camera
		// with 2 videos and Movies with 1.
		StartApp.addVideo("external", new File(camera, "old.mp4"), 1000, 100);
		StartApp.addVideo("external", new File(movies, "film.mp4"), 1000, 200);
		StartApp.addVideo("external", new File(camera, "new.mp4"), 1000, 300);
		StartApp.addVideo("internal", new File(movies, "inner.mp4"), 1000, 400);
		First_Launcher folders = Robolectric.buildActivity(First_Launcher.class).setup().get();
		ListView list = folders.findViewById(R.id.listView);
		assertEquals(2, list.getCount());
		assertEquals("Camera", text(list.getChildAt(0), R.id.textViewList));
		assertEquals("2", text(list.getChildAt(0), R.id.textViewTotal));
		assertEquals("Movies", text(list.getChildAt(1), R.id.textViewList));
		assertEquals("1", text(list.getChildAt(1), R.id.textViewTotal));

		// Nonzero on purpose, so the assertion below shows that opening a folder resets the index
		// to 0.
		VideoHome.selectedPosition = 1; // a row tapped in the Camera list before
		// Row 1 is Movies; tapping it should start VideoHome with the folder name under the
		// "AlubumName" extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(0, VideoHome.selectedPosition);
		Intent intent = shadowOf(folders).getNextStartedActivity();
		assertEquals(VideoHome.class.getName(), intent.getComponent().getClassName());
		assertEquals("Movies", intent.getStringExtra("AlubumName"));
		// Only film.mp4 counts for Movies; inner.mp4 is on the internal volume.
		assertEquals(1, FontConfig.folderVideos.size());
		assertEquals("/sdcard/Movies/film.mp4", FontConfig.folderVideos.get(0).path);

		// The drawer's first child should open the all-videos list and its second the folder list.
		ViewGroup drawer = folders.findViewById(R.id.nav_view_new);
		drawer.getChildAt(0).performClick();
		assertEquals(VideoHome111.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
		drawer.getChildAt(1).performClick();
		assertEquals(First_Launcher.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
	}

	/** The media store stand-in, keeping each cursor it hands out. */
	public static class KeptCursors extends MediaStoreProvider {
		/**
		 * Every cursor handed out, in order, so a test can later check that each one was closed.
		 */
		final List<Cursor> cursors = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Delegates to the provider's own query and records the cursor before returning it
			// unchanged.
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(cursor);
			return cursor;
		}
	}

	@Test
	public void everyCursorOfTheFolderListIsClosed() {
		// Registering this subclass under "media" routes the activity's queries through it, so its
		// cursors can be inspected.
		KeptCursors store = Robolectric.setupContentProvider(KeptCursors.class, "media");
		StartApp.addVideo("external", new File("/sdcard/Movies/film.mp4"), 1000, 200);
		Robolectric.buildActivity(First_Launcher.class).setup();
		// Without this the loop below would pass with no queries at all.
		assertFalse(store.cursors.isEmpty());
		for (Cursor cursor : store.cursors) assertTrue(cursor.isClosed());
	}

	@Test
	public void galleryShowsACellPerFolderVideoAndPlaysTheTappedOne() {
		// The list is static and may hold entries from earlier tests.
		FontConfig.folderVideos.clear();
		FontConfig.folderVideos.add(new VideoItem2(1, "/sdcard/Movies/a.mp4", "content://media/external/video/media/1", "a.mp4", 1000));
		FontConfig.folderVideos.add(new VideoItem2(2, "/sdcard/Movies/b.mp4", "content://media/external/video/media/2", "b.mp4", 2000));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), GallaryPhotosActivity.class).putExtra("AlubumName", "Movies");
		GallaryPhotosActivity gallery = Robolectric.buildActivity(GallaryPhotosActivity.class, open).setup().get();
		GridView grid = gallery.findViewById(R.id.GridViewPhoto);
		// One grid cell per entry in folderVideos.
		assertEquals(2, grid.getChildCount());
		// Tapping cell 1 should start PlayingVideo with b.mp4's path as "uri", its display name
		// and 2000 ms duration. It should also set VideoHome.selectedPosition to 1 and finish the
		// gallery.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent play = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PlayingVideo.class.getName(), play.getComponent().getClassName());
		assertEquals("/sdcard/Movies/b.mp4", play.getStringExtra("uri"));
		assertEquals("b.mp4", play.getStringExtra("title"));
		assertEquals(2000, play.getIntExtra("duration", 0));
		assertEquals(1, VideoHome.selectedPosition);
		assertTrue(gallery.isFinishing());

		// A second gallery is needed because the first one is already finishing; its back image
		// alone should finish it.
		gallery = Robolectric.buildActivity(GallaryPhotosActivity.class, open).setup().get();
		gallery.findViewById(R.id.imageViewBack).performClick();
		assertTrue(gallery.isFinishing());
	}
}
