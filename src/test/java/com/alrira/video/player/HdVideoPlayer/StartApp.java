package com.alrira.video.player.HdVideoPlayer;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import mediastore.MediaStoreProvider;

/**
 * The start runner's setup, shared with the tests: the media store stand-in filled with video
 * files, each registered as playable. Not a test class (surefire does not pick up its name).
 */
public class StartApp {

	/** Registers the media store stand-in under the authority "media". */
	public static MediaStoreProvider mediaStore() {
		return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** One video row on the given volume (bucket = the file's folder), playable for durationMs. */
	public static Uri addVideo(String volume, File file, int durationMs, long dateTaken) {
		File folder = file.getAbsoluteFile().getParentFile();
		ContentValues row = new ContentValues();
		row.put("_data", file.getAbsolutePath());
		row.put("_display_name", file.getName());
		row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
		row.put("duration", durationMs);
		row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
		row.put("bucket_display_name", folder.getName());
		row.put("datetaken", dateTaken);
		row.put("_size", file.length());
		Context context = RuntimeEnvironment.getApplication();
		Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.getContentUri(volume), row);
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
		for (String source : new String[] {file.getAbsolutePath(), "file://" + file.getAbsolutePath(), uri.toString()}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), info);
		}
		return uri;
	}

	/**
	 * Fills the media store from a folder's video files: their durations come from the folder's
	 * index.txt ("name milliseconds" a line), their date taken from their modification time.
	 */
	public static void addFolder(File folder) throws Exception {
		List<String> index = Files.readAllLines(new File(folder, "index.txt").toPath());
		for (String line : index) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length == 2) {
				File file = new File(folder, parts[0]);
				addVideo("external", file, Integer.parseInt(parts[1]), file.lastModified());
			}
		}
	}
}
