// Stands in for Vitamio's VideoView (not served here): a SurfaceView that plays through
// android.media.MediaPlayer. SubRip subtitles from addTimedTextSource are reported to the
// OnTimedTextListener as playback passes each cue's start (its text) and end (null).
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "VideoView";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private android.media.MediaPlayer player;
	private boolean prepared, startWhenPrepared, surfaceReady;
	private long seekWhenPrepared = -1;
	private int bufferPercentage, videoLayout = -1;
	private float aspectRatio;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnTimedTextListener onTimedTextListener;
	/** subtitle cues: start and end in ms, and text */
	private final List<long[]> cueTimes = new ArrayList<long[]>();
	private final List<String> cueTexts = new ArrayList<String>();
	private boolean timedTextShown;
	private int shownCue = -1;
	private final Runnable subtitleTick = new Runnable() {
		@Override
		public void run() {
			updateSubtitle();
		}
	};

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	/**
	 * Opens and prepares the uri; a seek or start asked for after this call applies once it is
	 * prepared. One asked for before it is dropped, as in Vitamio: a new video starts at its
	 * beginning.
	 */
	public void setVideoURI(Uri uri) {
		stopPlayback();
		seekWhenPrepared = -1;
		final android.media.MediaPlayer mp = new android.media.MediaPlayer();
		player = mp;
		mp.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer p) {
				prepared = true;
				if (seekWhenPrepared >= 0) {
					p.seekTo((int) seekWhenPrepared);
					seekWhenPrepared = -1;
				}
				requestLayout();
				if (onPreparedListener != null) onPreparedListener.onPrepared(new MediaPlayer(p));
				if (startWhenPrepared && player == p) start();
			}
		});
		mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(android.media.MediaPlayer p, int percent) {
				bufferPercentage = percent;
			}
		});
		mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer p) {
				updateSubtitle();
			}
		});
		mp.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(android.media.MediaPlayer p) {
				updateSubtitle();
			}
		});
		try {
			mp.setDataSource(getContext(), uri);
			if (surfaceReady) mp.setDisplay(getHolder());
			mp.prepareAsync();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "cannot open " + uri, e);
		}
	}

	public void start() {
		if (prepared) {
			player.start();
			updateSubtitle();
		} else {
			startWhenPrepared = true;
		}
	}

	public void pause() {
		startWhenPrepared = false;
		if (isPlaying()) player.pause();
		handler.removeCallbacks(subtitleTick);
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public void seekTo(long msec) {
		if (prepared) {
			player.seekTo((int) msec);
			updateSubtitle();
		} else {
			seekWhenPrepared = msec;
		}
	}

	public long getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return prepared ? player.getDuration() : -1;
	}

	public int getBufferPercentage() {
		return player != null ? bufferPercentage : 0;
	}

	/** Vitamio's decoder quality: the platform player chooses its own. */
	public void setVideoQuality(int quality) {
	}

	/** Vitamio's network buffer size: the platform player chooses its own. */
	public void setBufferSize(int bufSize) {
	}

	/** The app shows its own controls (it passes no controller). */
	public void setMediaController(MediaController controller) {
	}

	/**
	 * Layout 0 fits the video inside the space given, 2 fills it (crop); the aspect ratio is the
	 * one given, or the video's own when that is 0 or less.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		videoLayout = layout;
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
		float ratio = aspectRatio;
		if (ratio <= 0 && prepared && player.getVideoHeight() > 0) {
			ratio = player.getVideoWidth() / (float) player.getVideoHeight();
		}
		if ((videoLayout != 0 && videoLayout != 2) || ratio <= 0 || w == 0 || h == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		boolean wider = w > h * ratio;
		if (wider == (videoLayout == 0)) {
			w = Math.round(h * ratio);
		} else {
			h = Math.round(w / ratio);
		}
		setMeasuredDimension(w, h);
	}

	/** Selects audio track n if it is one of the platform player's audio tracks. */
	public void setAudioTrack(int n) {
		if (!prepared) return;
		android.media.MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
		if (n >= 0 && n < tracks.length && tracks[n].getTrackType()
				== android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
			player.selectTrack(n);
		}
	}

	public int getAudioTrack() {
		return prepared ? player.getSelectedTrack(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) : -1;
	}

	/** Reads the SubRip file at path, if there is one, as the subtitles of the current video. */
	public void addTimedTextSource(String path) {
		File file = new File(path);
		if (!file.isFile()) return;
		cueTimes.clear();
		cueTexts.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),
				StandardCharsets.UTF_8))) {
			long[] times = null;
			StringBuilder text = new StringBuilder();
			for (String line = in.readLine(); ; line = in.readLine()) {
				String l = line == null ? "" : line.replace("\uFEFF", "").trim();
				if (l.contains("-->")) {
					String[] p = l.split("-->");
					times = new long[] { srtTime(p[0]), srtTime(p[1].trim().split("\\s+")[0]) };
					text.setLength(0);
				} else if (l.isEmpty()) {
					if (times != null && text.length() > 0) {
						cueTimes.add(times);
						cueTexts.add(text.toString());
					}
					times = null;
					if (line == null) break;
				} else if (times != null) {
					text.append(text.length() > 0 ? "\n" : "").append(l);
				}
			}
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "cannot read subtitles " + path, e);
		}
		shownCue = -1;
		updateSubtitle();
	}

	private static long srtTime(String s) {
		String[] p = s.trim().split("[:,.]");
		return ((Long.parseLong(p[0]) * 60 + Long.parseLong(p[1])) * 60 + Long.parseLong(p[2])) * 1000
				+ Long.parseLong(p[3]);
	}

	public void setTimedTextShown(boolean shown) {
		timedTextShown = shown;
		updateSubtitle();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
		onTimedTextListener = l;
	}

	/** Reports the cue due at the current position if it changed, and waits for the next change. */
	private void updateSubtitle() {
		handler.removeCallbacks(subtitleTick);
		long pos = getCurrentPosition(), next = Long.MAX_VALUE;
		int cue = -1;
		if (timedTextShown && prepared) {
			for (int k = 0; k < cueTimes.size(); k++) {
				long start = cueTimes.get(k)[0], end = cueTimes.get(k)[1];
				if (start <= pos && pos < end) {
					if (cue < 0) cue = k;
					next = Math.min(next, end);
				} else if (start > pos) {
					next = Math.min(next, start);
				}
			}
		}
		if (cue != shownCue) {
			shownCue = cue;
			// Only text cues are reported; this stub never calls onTimedTextUpdate, which Vitamio
			// uses for image subtitles.
			if (onTimedTextListener != null) onTimedTextListener.onTimedText(cue < 0 ? null : cueTexts.get(cue));
		}
		if (isPlaying() && next != Long.MAX_VALUE) handler.postDelayed(subtitleTick, next - pos);
	}

	public void stopPlayback() {
		handler.removeCallbacks(subtitleTick);
		if (player != null) player.release();
		player = null;
		prepared = false;
		startWhenPrepared = false;
		bufferPercentage = 0;
		cueTimes.clear();
		cueTexts.clear();
		updateSubtitle();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (player != null) player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (player != null) player.setDisplay(null);
	}
}
