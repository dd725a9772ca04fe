/*
 * Tests AudioPlaybackService with every call marshalled as a real transaction through Remote.
 * Setup gives the four tracks durations of 2000 to 5000 ms in the media player shadow. The tests
 * then check playlist order and current index across playPlaylist, moveItem and removeTrack, the
 * behaviour of next and previous at both ends, the empty state after a null playlist, callback
 * delivery until unregistration, and what the proxy does when its binder is dead.
 */
package zenneren.videoaudioplayer.mp3player.audioservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zenneren.videoaudioplayer.mp3player.MediaWrapper;

/** The playback service as another process calls it: through AudioServiceStub's proxy. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
	private static final String A = "/music/a.mp3", B = "/music/b.mp3", C = "/music/c.mp3", D = "/music/d.mp3";

	/** A binder of another 'process': no local interface, so callers get a proxy that transacts. */
	private static class Remote extends Binder {
		private final IBinder target;

		Remote(IBinder target) {
			this.target = target;
		}

		/**
		 * A null target makes every transaction fail with DeadObjectException, which is a
		 * RemoteException.
		 */
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (target == null) {
				throw new DeadObjectException();
			}
			return target.transact(code, data, reply, flags);
		}
	}

	private IBinder stub;
	private AudioService service;

	@Before
	public void setUp() {
		int duration = 1000;
		for (String location : new String[] {A, B, C, D}) {
			// duration += 1000 yields the new value, so A, B, C and D get 2000, 3000, 4000 and
			// 5000 ms.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(location), new ShadowMediaPlayer.MediaInfo(duration += 1000, 0));
		}
		stub = Robolectric.buildService(AudioPlaybackService.class).create().get().onBind(new Intent());
		service = AudioService.AudioServiceStub.asInterface(new Remote(stub));
		// Confirms the caller holds a proxy rather than the stub, so each call below is
		// marshalled.
		assertFalse(service instanceof AudioService.AudioServiceStub);
	}

	@Test
	public void playlistOrderAfterPlayPlaylistMoveItemAndRemoveTrack() throws Exception {
		// Starting at index 1 makes B current, with its 3000 ms duration.
		service.playPlaylist(Arrays.asList(A, B, C, D), 1, false);
		assertEquals(Arrays.asList(A, B, C, D), service.getPlaylist());
		assertEquals(1, service.getCurrentIndex());
		assertEquals(B, service.getCurrentUrl());
		assertTrue(service.isPlaying());
		assertEquals(3000, service.getDuration());

		// Moving A from 0 to 3 gives [B, C, D, A] and shifts the playing B from index 1 to 0;
		// moving A back to 1 leaves B at 0.
		service.moveItem(0, 3);
		assertEquals(Arrays.asList(B, C, D, A), service.getPlaylist());
		assertEquals(0, service.getCurrentIndex());
		service.moveItem(3, 1);
		assertEquals(Arrays.asList(B, A, C, D), service.getPlaylist());
		assertEquals(B, service.getCurrentUrl());

		// Removing A, after the current track, keeps index 0; removing the playing B makes C
		// current at index 0, still playing, with title c.
		service.removeTrack(1);
		assertEquals(Arrays.asList(B, C, D), service.getPlaylist());
		assertEquals(0, service.getCurrentIndex());
		service.removeTrack(0);
		assertEquals(Arrays.asList(C, D), service.getPlaylist());
		assertEquals(C, service.getCurrentUrl());
		assertTrue(service.isPlaying());
		assertEquals("c", service.getTitle());

		// The queue carries each track's duration as its length, 4000 for C.
		List<MediaWrapper> queue = service.getQueue();
		assertEquals(2, queue.size());
		assertEquals(C, queue.get(0).location);
		assertEquals(4000, queue.get(0).length);
		assertEquals(D, queue.get(1).location);
	}

	@Test
	public void nextAndPreviousStopAtTheEnds() throws Exception {
		// previous at index 0 stays on A and keeps playing; next at the last index keeps index 1
		// but stops playback, and play resumes it.
		service.playPlaylist(Arrays.asList(A, B), 0, false);
		service.previous();
		assertEquals(A, service.getCurrentUrl());
		assertTrue(service.isPlaying());

		service.next();
		assertEquals(B, service.getCurrentUrl());
		assertTrue(service.isPlaying());
		service.next();
		assertEquals(1, service.getCurrentIndex());
		assertFalse(service.isPlaying());
		service.play();
		assertTrue(service.isPlaying());

		service.previous();
		assertEquals(A, service.getCurrentUrl());
		assertTrue(service.isPlaying());
	}

	@Test
	public void aNullPlaylistLeavesNothingToPlay() throws Exception {
		service.playPlaylist(Arrays.asList(A), 0, false);
		// A null playlist clears everything: index -1, no URL or title, and next, previous and
		// play do not start playback; setPlaylist(null) after playFile clears in the same way.
		service.playPlaylist(null, 0, false);
		assertEquals(Collections.emptyList(), service.getPlaylist());
		assertEquals(Collections.emptyList(), service.getQueue());
		assertEquals(-1, service.getCurrentIndex());
		assertNull(service.getCurrentUrl());
		assertNull(service.getTitle());
		service.next();
		service.previous();
		service.play();
		assertFalse(service.isPlaying());

		service.playFile(A);
		service.setPlaylist(null);
		assertEquals(Collections.emptyList(), service.getPlaylist());
		assertFalse(service.isPlaying());
	}

	@Test
	public void callbacksAreCalledUntilUnregisteredByTheirBinder() throws Exception {
		final int[] updates = {0};
		// The callback binder is wrapped in Remote as well, so the service receives a proxy;
		// playFile and pause each cause one update before returning.
		AudioCallback.AudioCallbackStub callback = new AudioCallback.AudioCallbackStub() {
			public void update() {
				updates[0]++;
			}
		};
		Remote callbackBinder = new Remote(callback);
		service.registerCallback(AudioCallback.AudioCallbackStub.asInterface(callbackBinder));
		service.playFile(A);
		service.pause();
		assertEquals(2, updates[0]);

		// Unregistering passes a fresh proxy for the same binder, so the service must match
		// callbacks by binder rather than by proxy identity; play then causes no update.
		service.unregisterCallback(AudioCallback.AudioCallbackStub.asInterface(callbackBinder));
		service.play();
		assertEquals(2, updates[0]);
	}

	@Test
	public void isPlayingIsFalseWhenTheBinderCallFails() throws Exception {
		service.playFile(A);
		assertTrue(service.isPlaying());

		// Against a dead binder the proxy's isPlaying answers false, while getCurrentUrl passes
		// the RemoteException to the caller.
		AudioService dead = AudioService.AudioServiceStub.asInterface(new Remote(null));
		assertFalse(dead.isPlaying());
		try {
			dead.getCurrentUrl();
			fail();
		} catch (RemoteException expected) {
		}
	}
}
