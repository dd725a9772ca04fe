/*
 * Checks AudioServiceController against a real AudioPlaybackService bound through Robolectric.
 * After the controller binds from an activity, loadLocation must start the registered video
 * playing once the main looper runs, and removeLocation must empty the playlist and stop playback.
 */
package zenneren.videoaudioplayer.mp3player.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.alrira.video.player.HdVideoPlayer.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import zenneren.videoaudioplayer.mp3player.audioservice.AudioPlaybackService;
import zenneren.videoaudioplayer.mp3player.audioservice.AudioService;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceControllerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadLocationPlaysItAndRemoveLocationDropsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StartApp.mediaStore();
		// The file is never created on disk; only its media-store entry exists, and its 5000 ms
		// length matches the duration asserted below.
		File video = new File(tmp.newFolder("Movies"), "film.mp4");
		StartApp.addVideo("external", video, 5000, 1000);
		String location = "file://" + video.getAbsolutePath();
		// Registers the created service's binder for its component name, so the controller's
		// bindService connects to this instance, which the test also queries directly.
		IBinder binder = Robolectric.buildService(AudioPlaybackService.class).create().get().onBind(new Intent());
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlaybackService.class), binder);
		AudioService service = AudioService.AudioServiceStub.asInterface(binder);

		// as the grid does: bind in onResume, "play audio" from the menu, removal after a delete
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AudioServiceController controller = AudioServiceController.getInstance();
		controller.bindAudioService(activity, null);
		controller.loadLocation(location, true);
		// Nothing reaches the service until the main looper has run, so the URL is still null
		// right after loadLocation.
		assertNull(service.getCurrentUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(location, service.getCurrentUrl());
		assertTrue(service.isPlaying());
		assertEquals(5000, service.getDuration());

		// Removing the only loaded location leaves an empty playlist, no current URL and playback
		// stopped.
		controller.removeLocation(location);
		assertEquals(Collections.emptyList(), service.getPlaylist());
		assertNull(service.getCurrentUrl());
		assertFalse(service.isPlaying());
		// The controller is shared through getInstance, so it is unbound before the test ends.
		controller.unbindAudioService(activity);
	}
}
