/*
 * Tests VideoLoader.queryVideos, which turns a media-store video cursor into VideoItem2 entries.
 * Each entry holds a name, path, content URI, duration and formatted duration. The cursor comes
 * from queryFolder, which keeps one bucket sorted by date-taken descending, so the tests also
 * check that the loader keeps the cursor's order.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoLoaderTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private Cursor queryFolder(String album) {
		return RuntimeEnvironment.getApplication().getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = ?",
				new String[] {album}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
	}

	@Test
	public void queryVideosListsOneFolderNewestFirst() throws Exception {
		System.out.println("Robolectric runs on Android SDK " + android.os.Build.VERSION.SDK_INT);
		StartApp.mediaStore();
		File camera = tmp.newFolder("Camera"), movies = tmp.newFolder("Movies");
		StartApp.addVideo("external", new File(camera, "old.mp4"), 65000, 1000);
		StartApp.addVideo("external", new File(movies, "film.mp4"), 7200000, 1500);
		// 125999 ms still shows "02:05", so leftover milliseconds are dropped rather than rounded.
		StartApp.addVideo("external", new File(camera, "new.mp4"), 125999, 2000);

		List<VideoItem2> videos = VideoLoader.queryVideos(queryFolder("Camera"));

		// film.mp4 in Movies is left out by the bucket filter.
		assertEquals(2, videos.size());
		assertEquals("new.mp4", videos.get(0).displayName);
		assertEquals(new File(camera, "new.mp4").getAbsolutePath(), videos.get(0).path);
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + videos.get(0).id, videos.get(0).uri);
		assertEquals("02:05", videos.get(0).durationText);
		assertEquals("old.mp4", videos.get(1).displayName);
		assertEquals("01:05", videos.get(1).durationText);
		assertEquals(65000, videos.get(1).duration);
	}

	@Test
	public void queryVideosOnAnEmptyCursorGivesNoItems() {
		StartApp.mediaStore();
		Cursor empty = queryFolder("Nowhere");
		assertTrue(VideoLoader.queryVideos(empty).isEmpty());
		// A null cursor yields an empty list rather than an exception.
		assertTrue(VideoLoader.queryVideos(null).isEmpty());
	}
}
