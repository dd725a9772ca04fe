/*
 * Robolectric tests for the FloatingSticky floating-window service. StandOutWindow.show only
 * records start intents on the shadow application; run delivers them to one shared service
 * instance, so the fs fields follow the latest window built. setUp fills the media store with two
 * Camera videos and one Movies video and sets the static fields the list and windows depend on.
 * The tests cover the playlist, playback controls, resuming from saved preferences, focus
 * transparency, the exit notification and restored window geometry.
 */
package com.beldatec.outstanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alrira.video.player.HdVideoPlayer.First_Launcher;
import com.alrira.video.player.HdVideoPlayer.Main_First_Activity;
import com.alrira.video.player.HdVideoPlayer.StartApp;
import com.beldatec.out.StandOutWindow;
import com.beldatec.out.ui.Window;
import com.videoplayer.playhdvideo3d.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingStickyTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The default preferences hold the keys the service resumes from and saves to, such as
	 * "urlpath", "index" and the "_id" geometry entries.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private ServiceController<FloatingSticky> service;
	private FloatingSticky fs;
	private String oldPath, newPath;

	@Before
	public void setUp() throws Exception {
		StartApp.mediaStore();
		File camera = tmp.newFolder("Camera");
		oldPath = new File(camera, "old.mp4").getAbsolutePath();
		newPath = new File(camera, "new.mp4").getAbsolutePath();
		StartApp.addVideo("external", new File(oldPath), 65000, 1000);
		StartApp.addVideo("external", new File(tmp.newFolder("Movies"), "film.mp4"), 7200000, 1500);
		// new.mp4 lasts 3725000 ms and, with the higher last number, lists first in the Camera
		// folder.
		StartApp.addVideo("external", new File(newPath), 3725000, 2000);
		// true lists only the selectedAlbum folder; false lists every video (see the listing
		// test).
		Main_First_Activity.launchFirstLauncher = true;
		First_Launcher.selectedAlbum = "Camera";
		MainActivity1.density = 2;
		GridSettings.currentIndex = 0;
	}

	/** Runs a start intent of the window service on one service instance; the newest window. */
	private Window run(Intent intent) {
		if (service == null) {
			service = Robolectric.buildService(FloatingSticky.class, intent).create();
			fs = service.get();
		}
		// withIntent replaces the delivered intent, so each window's start reaches the same
		// instance.
		service.withIntent(intent).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return (Window) fs.videoList.getRootView();
	}

	private Window open(int id) {
		StandOutWindow.show(app, FloatingSticky.class, id);
		return run(shadowOf(app).getNextStartedService());
	}

	private String uri() {
		return shadowOf(fs.videoView).getVideoURIString();
	}

	/** A finger's tap near the top of v, dispatched through its window. */
	private void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Touches horizontally centred, 5 px below the top edge. Dispatching from the root
			// view lets the window's own touch handling, which sets focus, see the event.
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + 5, 0));
		}
	}

	private Intent startedService() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 s, because the launch activity's service start
		// may come after setup returns.
		for (int i = 0; i < 100; i++) {
			Intent started = shadowOf(app).getNextStartedService();
			if (started != null) return started;
			Thread.sleep(50);
		}
		throw new AssertionError("no window opened");
	}

	private void launch() {
		Intent launch = new Intent("com.beldatec.outstanding.intent.action.Launch");
		// Resolving through the package manager fails the test if no activity handles the action;
		// the result then becomes the explicit component.
		ActivityInfo target = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		ActivityController<MainActivity1> c = Robolectric.buildActivity(MainActivity1.class,
				launch.setClassName(target.packageName, target.name)).setup();
		// The launch activity finishes during setup itself.
		assertTrue(c.get().isFinishing());
		c.destroy();
	}

	@Test
	public void launchActionRecordsTheScreenAndOpensSavedWindowsOrWindowZero() throws Exception {
		// Zeroing density first proves launch stores the real display density.
		MainActivity1.density = 0;
		launch();
		assertEquals(app.getResources().getDisplayMetrics().density, MainActivity1.density, 0f);
		assertTrue(MainActivity1.screenWidth > 0 && MainActivity1.screenHeight > 0);
		run(startedService());
		assertEquals(Arrays.asList(0), new ArrayList<Integer>(fs.getExistingIds()));
		// A saved "_id3" geometry makes the next launch reopen window 3.
		prefs.edit().putString("_id3", "0,0,600,400").commit();
		launch();
		run(startedService());
		Thread.sleep(2000);
		// After a 2 s wait no further start has arrived, so the second launch opened window 3
		// only, not another window 0.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(Arrays.asList(0, 3), new ArrayList<Integer>(fs.getExistingIds()));
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = fs.videoList.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Building each row with getView reads every adapter entry, including ones the list
			// never laid out.
			View row = adapter.getView(i, null, fs.videoList);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.duration)).getText());
		}
		return rows;
	}

	@Test
	public void listsTheChosenFolderNewestFirstOrEveryVideo() {
		open(0);
		// Only Camera, newest first. 3725000 ms is 3725 s, shown as 62:05, because minutes are not
		// wrapped into hours here.
		assertEquals(Arrays.asList("new.mp4 62:05", "old.mp4 01:05"), rows());
		Main_First_Activity.launchFirstLauncher = false;
		open(1);
		// In every-video mode, 7200000 ms shows as "120:00".
		assertEquals(Arrays.asList("old.mp4 01:05", "film.mp4 120:00", "new.mp4 62:05"), rows());
	}

	@Test
	public void tapPlaysInTheWindowAndPlayPauseToggles() {
		open(0);
		fs.videoList.performItemClick(null, 1, 1);
		// A tapped row plays its content URI, whereas next and previous below play file paths.
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1", uri());
		assertEquals(View.VISIBLE, fs.playerLayout.getVisibility());
		assertEquals(View.GONE, fs.playlistLayout.getVisibility());
		assertTrue(fs.videoView.isPlaying());
		fs.playPauseButton.performClick();
		assertFalse(fs.videoView.isPlaying());
		fs.playPauseButton.performClick();
		assertTrue(fs.videoView.isPlaying());
	}

	@Test
	public void nextAndPreviousStayWithinTheList() {
		open(0);
		fs.videoList.performItemClick(null, 0, 0);
		String tapped = uri();
		fs.prevButton.performClick();
		// Previous on the first entry stays put, and next on the last entry does too.
		assertEquals(tapped, uri());
		fs.nextButton.performClick();
		assertEquals(oldPath, uri());
		fs.nextButton.performClick();
		assertEquals(oldPath, uri());
		fs.prevButton.performClick();
		assertEquals(newPath, uri());
	}

	@Test
	public void seekBarSeeksInPercentAndTimesShowHoursMinutesSeconds() {
		open(0);
		shadowOf(fs.videoView).setDuration(3725000);
		fs.seekBar.setProgress(50);
		shadowOf(fs.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(fs.seekBar);
		// 1862000 rather than 1862500 shows the target is worked out in whole seconds: 3725 s × 50
		// / 100 = 1862 s.
		assertEquals(1862000, fs.videoView.getCurrentPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// 1862 s shows as "31:02". The right label uses hours, so 3725 s is "1:2:05". Progress is
		// reset from the position: 1862000 / 3725000 is 49.98, which truncates to 49.
		assertEquals("31:02", fs.leftTime.getText().toString());
		assertEquals("1:2:05", fs.rightTime.getText().toString());
		assertEquals(49, fs.seekBar.getProgress());
		service.destroy();
		fs.videoView.seekTo(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Once the service is destroyed, the label stops updating, so seeking to 0 leaves it
		// unchanged.
		assertEquals("31:02", fs.leftTime.getText().toString());
	}

	@Test
	public void touchingTheVideoTogglesTheControls() {
		open(0);
		tap(fs.videoView);
		assertEquals(View.GONE, fs.controllerLayout.getVisibility());
		tap(fs.videoView);
		assertEquals(View.VISIBLE, fs.controllerLayout.getVisibility());
	}

	@Test
	public void completionToastsAndAFileThatCannotPlayReturnsToTheList() {
		open(0);
		shadowOf(fs.videoView).getOnCompletionListener().onCompletion(null);
		assertEquals("Video Completed.", ShadowToast.getTextOfLatestToast());
		// onError returns true, toasts, and switches back to the playlist.
		assertTrue(shadowOf(fs.videoView).getOnErrorListener().onError(null, 1, 0));
		assertEquals("Cannot play this file", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, fs.playerLayout.getVisibility());
		assertEquals(View.VISIBLE, fs.playlistLayout.getVisibility());
	}

	@Test
	public void resumesTheSavedSourceOrTheSavedIndex() {
		// With "confirm" 1, the saved "urlpath" resumes at "currenttime", and the saved title and
		// total are applied.
		prefs.edit().putInt("confirm", 1).putString("urlpath", "/sdcard/film.mp4").putString("title", "film")
				.putInt("total", 7200000).putInt("currenttime", 5000).commit();
		open(0);
		assertEquals("/sdcard/film.mp4", uri());
		assertEquals(5000, fs.videoView.getCurrentPosition());
		assertEquals("film", GridSettings.currentTitle);
		assertEquals(7200000, fs.totalTime);
		// With "confirm" 0, entry "index" 1 of the Camera list (old.mp4) resumes at 3000 ms, and
		// its total comes from that video's 65000.
		prefs.edit().putInt("confirm", 0).putInt("index", 1).putInt("currenttime", 3000).commit();
		open(1);
		assertEquals(oldPath, uri());
		assertEquals(3000, fs.videoView.getCurrentPosition());
		assertEquals(65000, fs.totalTime);
		fs.prevButton.performClick();
		assertEquals(newPath, uri());
		// Index 2 is past the two-entry list, so nothing plays and the playlist stays shown.
		prefs.edit().putInt("index", 2).commit();
		open(2);
		assertEquals(View.VISIBLE, fs.playlistLayout.getVisibility());
		assertEquals(View.GONE, fs.playerLayout.getVisibility());
	}

	private View fullScreen() {
		// The full-screen button is found by child position, so it depends on the controller
		// layout's order.
		return ((ViewGroup) fs.controllerLayout.getChildAt(1)).getChildAt(3);
	}

	@Test
	public void fullScreenSavesStartsThePlayerAndClosesTheWindows() {
		open(0);
		fs.videoView.seekTo(4000);
		fullScreen().performClick();
		// Full screen saves path, position, total, name and "direct" 0, starts PlayingVideo by
		// explicit component, and closes every window.
		assertEquals(newPath, prefs.getString("urlpath", null));
		assertEquals(4000, prefs.getInt("currenttime", 0));
		assertEquals(3725000, prefs.getInt("totaltime", 0));
		assertEquals("new.mp4", prefs.getString("name", null));
		assertEquals(0, prefs.getInt("direct", -1));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName("zenneren.videoaudioplayer.mp3player",
				"com.alrira.video.player.HdVideoPlayer.PlayingVideo"), started.getComponent());
		assertNotNull(app.getPackageManager().resolveActivity(started, 0));
		assertTrue(fs.getExistingIds().isEmpty());
		Main_First_Activity.launchFirstLauncher = false;
		open(1);
		fullScreen().performClick();
		// In every-video mode it starts PlayingVideo111 instead.
		assertEquals("com.alrira.video.player.HdVideoPlayer.PlayingVideo111",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private void assertAlpha(Window window, int body, int frame, int titlebar) {
		assertEquals(body, window.findViewById(R.id.body).getBackground().getAlpha());
		assertEquals(frame, window.findViewById(R.id.window).getBackground().getAlpha());
		assertEquals(titlebar, window.findViewById(R.id.titlebar).getBackground().getAlpha());
	}

	@Test
	public void focusedWindowIsOpaqueAndNewOpensTheLargestIdPlusOne() {
		Window first = open(0);
		Window third = open(3);
		// The newest window is focused and opaque (255/100/255); the others drop to 160/80/160.
		assertAlpha(third, 255, 100, 255);
		assertAlpha(first, 160, 80, 160);
		tap(first);
		assertAlpha(first, 255, 100, 255);
		assertAlpha(third, 160, 80, 160);
		first.findViewById(R.id.window_new).performClick();
		run(shadowOf(app).getNextStartedService());
		// window_new opens one above the largest id (3 becomes 4), not the lowest free id 1.
		assertEquals(Arrays.asList(0, 3, 4), new ArrayList<Integer>(fs.getExistingIds()));
	}

	@Test
	public void notificationTapClosesEveryWindow() {
		open(0);
		open(1);
		Notification n = shadowOf(fs).getLastForegroundNotification();
		assertEquals("Floating V-Player", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("Click to Exit!", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		// Delivering the notification's saved intent to the service closes every window.
		run(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(fs.getExistingIds().isEmpty());
	}

	@Test
	public void savedPlaceAndSizeAreRestoredNeverBelowTheMinimum() {
		// "_id2" holds x, y, width and height. "_id3" cannot be parsed.
		prefs.edit().putString("_id2", "15,25,100,500").putString("_id3", "broken").commit();
		WindowManager.LayoutParams saved = (WindowManager.LayoutParams) open(2).getLayoutParams();
		// A width of 100 is raised to 460, while x, y and the height of 500 are kept.
		assertEquals(Arrays.asList(15, 25, 460, 500), Arrays.asList(saved.x, saved.y, saved.width, saved.height));
		WindowManager.LayoutParams fresh = (WindowManager.LayoutParams) open(3).getLayoutParams();
		// The unparsable entry falls back to the default size of 520 × 420.
		assertEquals(Arrays.asList(520, 420), Arrays.asList(fresh.width, fresh.height));
	}
}
