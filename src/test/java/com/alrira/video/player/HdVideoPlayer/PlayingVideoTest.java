/*
 * Plays a folder of three videos through PlayingVideo and its subclass PlayingVideo111 under
 * Robolectric's media player. Before each test, a temporary Camera folder gets a.mp4, b.mp4, c.mp4
 * and a.srt, and FontConfig.folderVideos is loaded newest first, as the folder list would load it.
 * Each test starts a player with the extras a row tap sends, then drives it by touches and clicks.
 * It reads back views, the music stream volume, system brightness, the equalizer and default
 * shared preferences. Each controller started through start() is kept so its timers can be paused
 * afterwards.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.videoplayer.playhdvideo3d.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The full-screen player started as the folder list (VideoHome) and the all-videos list (VideoHome111) start it. */
@RunWith(RobolectricTestRunner.class)
public class PlayingVideoTest {
	/**
	 * A fresh folder per test; the video files are empty, and their playback length comes from the
	 * media info addVideo registers.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Controllers of players started in this test, paused by stopTimers.
	 */
	private final List<ActivityController<? extends PlayingVideo>> started = new ArrayList<>();
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void folderOfThreeVideos() throws Exception {
		StartApp.mediaStore();
		tmp.newFolder("Camera");
		// Dates taken 3000, 2000, 1000 sort a, b, c to indices 0, 1, 2 under DATE_TAKEN DESC;
		// their durations are 65 s, 125 s and 30 s.
		StartApp.addVideo("external", tmp.newFile("Camera/a.mp4"), 65000, 3000);
		StartApp.addVideo("external", tmp.newFile("Camera/b.mp4"), 125000, 2000);
		StartApp.addVideo("external", tmp.newFile("Camera/c.mp4"), 30000, 1000);
		// One cue from 0.5 s to 3 s, named after a.mp4, so playing a.mp4 should show "Hello".
		try (FileWriter srt = new FileWriter(tmp.newFile("Camera/a.srt"))) {
			srt.write("1\n00:00:00,500 --> 00:00:03,000\nHello\n");
		}
		// as First_Launcher fills it for the folder tapped
		FontConfig.folderVideos.clear();
		// Queries only the Camera bucket, newest first, and turns the cursor into list items with
		// VideoLoader.queryVideos.
		FontConfig.folderVideos.addAll(VideoLoader.queryVideos(app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				null, "bucket_display_name = ?", new String[] {"Camera"}, MediaStore.Images.Media.DATE_TAKEN + " DESC")));
	}

	@After
	public void stopTimers() {
		// Pausing stops the players' progress timers, which tick in real time and would otherwise
		// keep running after the test.
		for (ActivityController<? extends PlayingVideo> c : started) c.pause();
	}

	/** VideoHome's row tap: selectedPosition, then uri (the path), title and duration. */
	private PlayingVideo play(int index) {
		// Set before starting, since the player takes the folder position from this static field.
		VideoHome.selectedPosition = index;
		VideoItem2 item = FontConfig.folderVideos.get(index);
		return start(PlayingVideo.class, item.path, item.displayName, item.duration);
	}

	/**
	 * Builds and sets up the given player class with uri, title and duration extras. It records
	 * the controller, then idles the main looper for a second so posted start-up work runs.
	 */
	private PlayingVideo start(Class<? extends PlayingVideo> player, String uri, String title, int duration) {
		Intent intent = new Intent(app, player).putExtra("uri", uri).putExtra("title", title).putExtra("duration", duration);
		ActivityController<? extends PlayingVideo> c = Robolectric.buildActivity(player, intent).setup();
		started.add(c);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return c.get();
	}

	private static String text(PlayingVideo p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	private static int visibility(PlayingVideo p, int id) {
		return p.findViewById(id).getVisibility();
	}

	/**
	 * One event at (x, y) with zero times and no meta state, sent through the view's normal touch
	 * dispatch.
	 */
	private static void touch(View v, int action, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A tap on the video: shows the controls when hidden (they start so), hides them when shown. */
	private static void tap(PlayingVideo p) {
		touch(p.videoView, MotionEvent.ACTION_DOWN, 100, 100);
		touch(p.videoView, MotionEvent.ACTION_UP, 100, 100);
	}

	/**
	 * Starts at the root view's vertical middle and moves by dy in one step, with negative dy
	 * meaning up; x picks the screen region the gesture applies to.
	 */
	private static void swipe(PlayingVideo p, int x, int dy) {
		int y = p.findViewById(R.id.total).getHeight() / 2;
		touch(p.videoView, MotionEvent.ACTION_DOWN, x, y);
		touch(p.videoView, MotionEvent.ACTION_MOVE, x, y + dy);
	}

	/**
	 * The resource id the image's drawable came from, used to tell icon states apart.
	 */
	private static int drawable(PlayingVideo p, int id) {
		return shadowOf(((ImageView) p.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Opens the options panel and clicks the entry at that index: 0 zoom, 1 audio track, 2
	 * subtitles, as the tests below use them.
	 */
	private static void option(PlayingVideo p, int entry) {
		p.findViewById(R.id.option).performClick();
		((ViewGroup) p.findViewById(R.id.optionclick)).getChildAt(entry).performClick();
	}

	@Test
	public void playsTheFileWithTitleTimesPlayPauseAndSeekAndHelpOnlyAtFirst() throws Exception {
		// b.mp4 lasts 125000 ms, shown as 00:02:05, and the progress bar's max is the duration in
		// ms.
		PlayingVideo p = play(1);
		assertTrue(p.videoView.isPlaying());
		assertEquals(125000, p.videoView.getDuration());
		assertEquals("b.mp4", text(p, R.id.songname));
		assertEquals("00:02:05", text(p, R.id.totaltime));
		assertEquals(125000, p.progressSeekBar.getMax());
		// The help overlay shows on the first play only; play(0) at the end checks that it stays
		// hidden afterwards.
		assertEquals(View.VISIBLE, visibility(p, R.id.helpneed));
		p.findViewById(R.id.helpneed).performClick();
		assertEquals(View.GONE, visibility(p, R.id.helpneed));
		tap(p);

		p.findViewById(R.id.btnPauseResume).performClick();
		assertFalse(p.videoView.isPlaying());
		assertEquals(R.drawable.plays, drawable(p, R.id.btnPauseResume));
		p.findViewById(R.id.btnPauseResume).performClick();
		assertTrue(p.videoView.isPlaying());
		assertEquals(R.drawable.pauses, drawable(p, R.id.btnPauseResume));

		// drag the progress bar to its middle: the video seeks there and the times follow
		View bar = p.progressSeekBar;
		// A down and up at the bar's middle seeks to about half of 125000; the range 50000..75000
		// allows for the bar's padding.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2, bar.getHeight() / 2);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2, bar.getHeight() / 2);
		int at = p.progressSeekBar.getProgress();
		assertTrue(at > 50000 && at < 75000);
		// Built like the label, so a position of 62500 gives 00:01:02.
		String expected = String.format("00:%02d:%02d", at / 60000, at / 1000 % 60);
		// Polls up to 100 times at 50 ms, because the timer runs on real time and idle() then runs
		// the updates it posted.
		for (int wait = 0; wait < 100 && !expected.equals(text(p, R.id.currenttime)); wait++) {
			Thread.sleep(50); // the progress timer ticks in real time
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(expected, text(p, R.id.currenttime));
		// Playback may have moved on by up to a second while waiting.
		assertEquals(at, p.progressSeekBar.getProgress(), 1000);

		assertEquals(View.GONE, visibility(play(0), R.id.helpneed));
	}

	@Test
	public void nextAndPreviousStepThroughTheFolderAndReplayAtItsEnds() {
		PlayingVideo p = play(0);
		tap(p);
		// Each step names the button, the expected title and the expected index; previous at the
		// first video and next at the last stay on the same one.
		String[] steps = {"previous a.mp4 0", "next b.mp4 1", "next c.mp4 2", "next c.mp4 2", "previous b.mp4 1"};
		for (String step : steps) {
			String[] s = step.split(" ");
			p.findViewById(s[0].equals("next") ? R.id.next : R.id.previous).performClick();
			// Lets the switch to the new video finish before checking title, duration and bar max.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(step, Integer.parseInt(s[2]), VideoHome.selectedPosition);
			assertEquals(step, s[1], text(p, R.id.songname));
			assertEquals(step, FontConfig.folderVideos.get(VideoHome.selectedPosition).duration, p.videoView.getDuration());
			assertEquals(step, p.videoView.getDuration(), p.progressSeekBar.getMax());
			assertTrue(step, p.videoView.isPlaying());
		}
	}

	@Test
	public void theAllVideosPlayerStepsThroughTheRepository() {
		// PlayingVideo111 steps through VideoRepository; folderVideos is emptied so the test
		// cannot pass by reading it.
		VideoRepository.videos.clear();
		for (VideoItem2 v : FontConfig.folderVideos) { // as VideoHome111 lists the media store
			VideoRepository.videos.add(new VideoEntry(v.path, v.id, v.displayName, v.duration, v.path));
		}
		FontConfig.folderVideos.clear();
		VideoHome.selectedPosition = 0;
		// VideoHome.selectedPosition stays 0 at the end, showing that only
		// VideoHome111.selectedPosition moves.
		VideoHome111.selectedPosition = 1;
		VideoEntry b = VideoRepository.videos.get(1);
		PlayingVideo p = start(PlayingVideo111.class, b.uri, b.title, b.duration);
		tap(p);
		p.findViewById(R.id.next).performClick();
		// Two nexts from index 1 stop at 2, the last entry.
		p.findViewById(R.id.next).performClick();
		assertEquals(2, VideoHome111.selectedPosition);
		assertEquals("c.mp4", text(p, R.id.songname));
		p.findViewById(R.id.previous).performClick();
		p.findViewById(R.id.previous).performClick();
		// Three previous clicks from index 2 stop at 0.
		p.findViewById(R.id.previous).performClick();
		assertEquals(0, VideoHome111.selectedPosition);
		assertEquals("a.mp4", text(p, R.id.songname));
		assertEquals(0, VideoHome.selectedPosition);
	}

	@Test
	public void swipesSetTheVolumeOnTheRightAndTheBrightnessOnTheLeftThirdAsDoesTheSlider() {
		PlayingVideo p = play(0);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Starts at volume 5 so a one-step change either way shows.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int width = p.findViewById(R.id.total).getWidth();
		// Just right of the left third, an upward swipe of 20 px raises the music volume by one
		// step and shows the overlay.
		swipe(p, width / 3 + 5, -20);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, visibility(p, R.id.centrebrightandvolume));
		assertEquals("5", text(p, R.id.upanddowntext));
		swipe(p, width - 5, 20);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Just left of the left third, the swipe changes the system SCREEN_BRIGHTNESS setting
		// instead of the volume.
		swipe(p, width / 3 - 5, -20);
		assertEquals(204, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals("78 %", text(p, R.id.upanddowntext));
		swipe(p, 5, 20);
		assertEquals(203, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		// Lifting the finger hides the volume and brightness overlay.
		touch(p.videoView, MotionEvent.ACTION_UP, 5, 100);
		assertEquals(View.GONE, visibility(p, R.id.centrebrightandvolume));

		tap(p);
		p.findViewById(R.id.brightness).performClick();
		assertEquals(View.VISIBLE, visibility(p, R.id.brightnessbase));
		// The brightness slider also writes the system brightness setting.
		p.brightnessSeekBar.setProgress(100);
		assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
	}

	@Test
	public void equalizerPresetsMainSliderAndBands() {
		PlayingVideo p = play(0);
		SeekBar[] sliders = {p.band1Slider, p.band2Slider, p.band3Slider, p.band4Slider, p.band5Slider};
		// EqualizerLevels reports flat bands with a -1500..1500 range, so each slider should sit
		// at 1500, the level plus 1500.
		for (short band = 0; band < 5; band++) { // each slider shows its own band's level, left flat
			assertEquals(0, p.equalizer.getBandLevel(band));
			assertEquals(1500, sliders[band].getProgress());
		}
		tap(p);
		p.findViewById(R.id.equalizer).performClick();
		assertEquals(View.VISIBLE, visibility(p, R.id.equa));
		p.findViewById(R.id.playingequalizer).performClick();
		assertEquals(View.VISIBLE, visibility(p, R.id.multieqal));
		// Choosing Rock labels the preset button, selects preset 9 and closes the preset list.
		p.findViewById(R.id.rock).performClick();
		assertEquals("Rock", text(p, R.id.playingequalizer));
		assertEquals(9, p.equalizer.getCurrentPreset());
		assertEquals(View.GONE, visibility(p, R.id.multieqal));
		assertEquals(1500 + p.equalizer.getBandLevel((short) 4), p.band5Slider.getProgress());

		// 2400 is 900 above the midpoint: bands 0 and 3 go to 900 and band 1 to 300.
		p.equalizerMainSeekBar.setProgress(2400);
		assertEquals(900, p.equalizer.getBandLevel((short) 0));
		assertEquals(300, p.equalizer.getBandLevel((short) 1));
		assertEquals(900, p.equalizer.getBandLevel((short) 3));
		// 1000 is 500 below the 1500 midpoint, so band 4 goes to -500.
		p.band5Slider.setProgress(1000);
		assertEquals(-500, p.equalizer.getBandLevel((short) 4));
	}

	@Test
	public void zoomTogglesTheLayoutAndSetsTheVideoWidth() {
		PlayingVideo p = play(0);
		tap(p); // shows the controls and measures the screen
		// The first click switches the icon to ratio1s and the second back to ratios; after layout
		// the video is twice as wide as tall.
		p.findViewById(R.id.zoom).performClick();
		assertEquals(R.drawable.ratio1s, drawable(p, R.id.zoom));
		p.findViewById(R.id.zoom).performClick();
		assertEquals(R.drawable.ratios, drawable(p, R.id.zoom));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(p.videoView.getWidth() / 2, p.videoView.getHeight()); // fit at 2:1
		int width = p.findViewById(R.id.total).getWidth();
		option(p, 0);
		assertEquals(View.VISIBLE, visibility(p, R.id.zoomdialogbox));
		// The 50 option sets the width to half the root width; the 250 option sets it to the width
		// less a tenth, 900 for 1000, and turns the 50 radio off.
		p.findViewById(R.id.zo50).performClick();
		assertEquals(width / 2, p.videoView.getLayoutParams().width);
		assertEquals(R.drawable.radio_on, drawable(p, R.id.zo50));
		p.findViewById(R.id.zo250).performClick();
		assertEquals(width - width / 10, p.videoView.getLayoutParams().width);
		assertEquals(R.drawable.radio_off, drawable(p, R.id.zo50));
	}

	@Test
	public void subtitlesFromTheSrtFileAreShownAndSwitchedOffAndOneAudioTrackIsOffered() {
		PlayingVideo p = play(0);
		// The a.srt cue starts at 0.5 s, inside the second start() idles, so it is already
		// showing.
		assertEquals("Hello", text(p, R.id.subtitlesdown));
		assertEquals(View.VISIBLE, visibility(p, R.id.subtitlesdown));
		assertEquals(View.INVISIBLE, visibility(p, R.id.below)); // not covered by the controls
		tap(p);
		option(p, 2);
		assertEquals(View.VISIBLE, visibility(p, R.id.subtitledialogbox));
		// Disabling hides both subtitle views.
		p.findViewById(R.id.dis).performClick();
		assertEquals(View.GONE, visibility(p, R.id.subtitles));
		assertEquals(View.GONE, visibility(p, R.id.subtitlesdown));

		option(p, 1);
		assertEquals(View.VISIBLE, visibility(p, R.id.languagedialogbox));
		// Only one audio track is offered: the second and third choices are hidden.
		assertEquals(View.GONE, visibility(p, R.id.r2));
		assertEquals(View.GONE, visibility(p, R.id.r3));
	}

	@Test
	public void lockLeavesOnlyUnlockAndTheTopBarThenOrientationAndBack() {
		PlayingVideo p = play(0);
		// The top bar is hidden until a locked tap shows it.
		assertEquals(View.GONE, visibility(p, R.id.top));
		tap(p);
		assertEquals(View.VISIBLE, visibility(p, R.id.last));
		assertEquals(View.VISIBLE, visibility(p, R.id.below));
		// While locked, a tap shows the top bar but leaves the lower controls hidden.
		p.findViewById(R.id.lockerr).performClick();
		assertEquals(View.VISIBLE, visibility(p, R.id.unlocker));
		assertEquals(View.GONE, visibility(p, R.id.last));
		assertEquals(View.INVISIBLE, visibility(p, R.id.below));
		tap(p);
		assertEquals(View.VISIBLE, visibility(p, R.id.top));
		assertEquals(View.GONE, visibility(p, R.id.last));
		p.findViewById(R.id.unlocker).performClick();
		assertEquals(View.INVISIBLE, visibility(p, R.id.unlocker));
		assertEquals(View.VISIBLE, visibility(p, R.id.last));
		assertEquals(View.VISIBLE, visibility(p, R.id.below));

		// Each click toggles the requested orientation, portrait first, then landscape.
		p.findViewById(R.id.changeori).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
		p.findViewById(R.id.changeori).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());

		// Back finishes the player and stops playback.
		p.findViewById(R.id.onback).performClick();
		assertTrue(p.isFinishing());
		assertFalse(p.videoView.isPlaying());
	}

	@Test
	public void resumesWhereTheFloatingPlayerLeftOffAndResizesBackToIt() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		String c = FontConfig.folderVideos.get(2).path;
		// Saved state for c.mp4 at 5000 of 30000 ms, with name "saved" and "direct" 1. The player
		// should play it instead of the tapped a.mp4 and then clear the preferences.
		prefs.edit().putString("urlpath", c).putInt("currenttime", 5000).putInt("totaltime", 30000)
				.putString("name", "saved").putInt("direct", 1).commit();
		PlayingVideo p = play(0);
		assertEquals("saved", text(p, R.id.songname));
		assertEquals("00:00:30", text(p, R.id.totaltime));
		assertEquals(30000, p.videoView.getDuration());
		long at = p.videoView.getCurrentPosition();
		// Playback may have advanced by up to a second during start()'s idle.
		assertTrue(at >= 5000 && at <= 6000);
		assertTrue(prefs.getAll().isEmpty()); // read once

		tap(p);
		// Resizing writes confirm 1, the path, title, total and position, then starts the floating
		// player's Launch action and finishes.
		p.findViewById(R.id.smallscreen).performClick();
		assertEquals(1, prefs.getInt("confirm", -1));
		assertEquals(c, prefs.getString("urlpath", null));
		assertEquals("saved", prefs.getString("title", null));
		assertEquals(30000, prefs.getInt("total", -1));
		assertEquals(p.videoView.getCurrentPosition(), prefs.getInt("currenttime", -1));
		assertEquals("com.beldatec.outstanding.intent.action.Launch", shadowOf(p).getNextStartedActivity().getAction());
		assertTrue(p.isFinishing());
	}

	@Test
	public void aVideoTappedAfterTheSmallWindowWasClosedPlaysWithItsTitleAndLength() {
		// what resizetoSmall leaves for the floating player when that is closed, not resized back
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("urlpath", FontConfig.folderVideos.get(2).path)
				.putInt("currenttime", 5000).putInt("total", 30000).putString("title", "c.mp4").putInt("confirm", 1).commit();
		// Without "direct", the saved keys are not resumed: the tapped b.mp4 plays with its own
		// title and length.
		PlayingVideo p = play(1);
		assertEquals("b.mp4", text(p, R.id.songname));
		assertEquals(125000, p.videoView.getDuration());
		assertEquals(125000, p.progressSeekBar.getMax());
	}

	@Test
	public void aFileThePlatformPlayerCannotOpenStillOpensInThePlayerAndWithNoFolderOpenStaysOnNextAndPrevious() throws Exception {
		// An empty file with no media info is passed as intent data with no extras; the title
		// comes from the file name.
		File d = tmp.newFile("Camera/d.mkv"); // no media info: the platform player cannot open it
		FontConfig.folderVideos.clear();
		ActivityController<PlayingVideo> c = Robolectric.buildActivity(PlayingVideo.class,
				new Intent(app, PlayingVideo.class).setData(Uri.fromFile(d))).setup();
		started.add(c);
		assertEquals("d.mkv", text(c.get(), R.id.songname));
		// With folderVideos empty, next and previous keep the same video.
		c.get().nextButton.performClick();
		c.get().previousButton.performClick();
		assertEquals("d.mkv", text(c.get(), R.id.songname));
	}

	@Test
	public void resizingAFolderVideoSavesItsIndexAndPlace() {
		PlayingVideo p = play(1);
		tap(p);
		// For a folder video, resizing stores confirm 0 and the folder index, 1 here, with the
		// current position.
		p.findViewById(R.id.smallscreen).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals(0, prefs.getInt("confirm", -1));
		assertEquals(1, prefs.getInt("index", -1));
		assertEquals(p.videoView.getCurrentPosition(), prefs.getInt("currenttime", -1));
		assertEquals("com.beldatec.outstanding.intent.action.Launch", shadowOf(p).getNextStartedActivity().getAction());
		assertTrue(p.isFinishing());
	}
}
