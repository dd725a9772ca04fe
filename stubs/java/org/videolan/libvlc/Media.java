/*
 * Stand-in for org.videolan.libvlc.Media, the native VLC media library's media item (its media item: parse(),
 * release() and getTrack(int)). Reads the file's
 * tracks with android.media.MediaMetadataRetriever.
 */
package org.videolan.libvlc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

public class Media {

	/** One track of the media: a video track with its size, or an audio track. */
	public static class Track {
		public static final int TYPE_VIDEO = 1, TYPE_AUDIO = 0;
		public final int type;
		public final int width, height;

		Track(int type, int width, int height) {
			this.type = type;
			this.width = width;
			this.height = height;
		}
	}

	private final Context context;
	private final String location;
	private MediaMetadataRetriever retriever;
	private final ArrayList<Track> tracks = new ArrayList<Track>();

	public Media(Context context, String location) {
		this.context = context;
		this.location = location;
	}

	/** Parses the media: reads its tracks. A file that cannot be read has none. */
	public void parse() {
		tracks.clear();
		retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(context, Uri.parse(location));
			if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)))
				tracks.add(new Track(Track.TYPE_VIDEO, number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
						number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
			if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)))
				tracks.add(new Track(Track.TYPE_AUDIO, 0, 0));
		} catch (RuntimeException e) {
			tracks.clear();
		}
	}

	private int number(int key) {
		String value = retriever.extractMetadata(key);
		return value == null ? 0 : Integer.parseInt(value);
	}

	/** Releases the reader; the parsed tracks stay. */
	public void release() {
		if (retriever == null)
			return;
		try {
			retriever.release();
		} catch (IOException e) {
		}
		retriever = null;
	}

	/** The track at that index, or null. */
	public Track getTrack(int index) {
		return index >= 0 && index < tracks.size() ? tracks.get(index) : null;
	}
}
