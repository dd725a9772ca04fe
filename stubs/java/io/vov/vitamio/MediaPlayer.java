// Stands in for Vitamio's MediaPlayer (not served here): wraps the android.media.MediaPlayer
// that the stand-in VideoView plays with, and carries Vitamio's listener interfaces.
package io.vov.vitamio;

public class MediaPlayer {
	private final android.media.MediaPlayer player;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	public int getAudioSessionId() {
		return player.getAudioSessionId();
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnTimedTextListener {
		/** the text of the subtitle now due, null when none is */
		void onTimedText(String text);

		void onTimedTextUpdate(byte[] pixels, int width, int height);
	}
}
