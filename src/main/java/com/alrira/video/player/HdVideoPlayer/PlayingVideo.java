/*
 * Full-screen video player activity built on Vitamio's VideoView. onCreate binds the views, reads
 * the launching intent and any resume data in the default preferences, then hands a path to
 * playVideo. playVideo starts playback and a repeating timer that mirrors the position into the
 * seek bar and time labels, and returns to First_Launcher when the position reaches the duration.
 * When the player is prepared, setupEqualizer attaches an Equalizer to its audio session and a
 * same-named .srt file is added as timed text. Taps toggle the control bars, vertical swipes step
 * volume or screen brightness, and a background thread hides the controls after 14 seconds. Next
 * and previous move a playlist index shared through VideoHome.selectedPosition, and resizetoSmall
 * saves the playback state to preferences before launching the floating player.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.devadvance.circularseekbar.VerticalSeekBar;
import com.beldatec.outstanding.GridSettings;
import com.videoplayer.playhdvideo3d.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PlayingVideo extends Activity implements OnClickListener,
		OnSeekBarChangeListener {

	private MediaController mediaController;
	VideoView videoView;
	ImageView optionButton,smallScreenButton;ImageView zoomButton;
	ImageView playPauseButton, nextButton, previousButton;
	ImageView equalizerIcon, brightnessIcon, optionIcon, lockIcon,
			unlockButton;
	RelativeLayout topLayout;
	AudioManager audioManager;
	RelativeLayout centreBrightAndVolumeLayout;
	LinearLayout belowLayout, lastLayout;
	ImageView upAndDownIcon;
	TextView upAndDownText;
	Animation bottomUpAnim, bottomDownAnim, topUpAnim, topDownAnim,
			slideInAnim, slideOutAnim;
	/**
	 * Static, so it is shared across instances; onCreate sets it from getIntent().getData(), and
	 * the prepared listener and resizetoSmall branch on whether it is null.
	 */
	static Uri videoUri = null;
	Equalizer equalizer;
	SeekBar progressSeekBar, brightnessSeekBar, equalizerMainSeekBar;
	VerticalSeekBar band1Slider, band2Slider, band3Slider, band4Slider,
			band5Slider;
	WindowManager.LayoutParams overlayParams;

	Button normalButton, classicButton, danceButton, flatButton, folkButton,
			jazzButton, popButton, rockButton, equalizerPresetButton,heavyMetalButton,hipHopButton;
	/**
	 * Filled by setupEqualizer from the Equalizer; a slider progress p stands for the band level
	 * minBandLevel + p, so each slider's maximum is maxBandLevel - minBandLevel.
	 */
	short bandCount;
	short minBandLevel;
	short maxBandLevel;
	/**
	 * Scratch copy of bands 0 to 4, refreshed in onClick after a preset is applied so the sliders
	 * can be moved to match.
	 */
	int[] bandLevels;
	TextView songNameText;
	TextView totalTimeText;
	TextView currentTimeText;
	TextView subtitlesText;
	TextView subtitlesDownText;
	TextView rateButton;
	/**
	 * Created only to read the duration of a URI handed in through the intent data, and released
	 * straight after.
	 */
	android.media.MediaPlayer platformPlayer;
	/**
	 * The Vitamio player handed to onPrepared; its audio session id feeds setupEqualizer.
	 */
	MediaPlayer vitamioPlayer;

	/**
	 * Set when the user starts dragging the progress bar; the hide thread then skips one hide and
	 * clears the flag.
	 */
	Boolean seekingFlag = false;

	WindowManager windowManager;
	int brightnessLevel;
	int currentVolume;
	Boolean touchActive = true;
	/**
	 * Gates the progress timer: onPause sets it false so the timer cancels itself on its next
	 * tick, and onRestart sets it true again.
	 */
	Boolean activityActive = true;
	int downX;
	float touchStartX;
	int touchX;
	/**
	 * 1 while the brightness panel is open; brightnessmain, equalizermain and optionopen keep it
	 * and equalizerPanelOpen from both being 1.
	 */
	int brightnessPanelOpen = 0;
	/**
	 * The current step of the swipe brightness ladder on a 0 to 255 scale; also the source for the
	 * "screen_auto_brightness_adj" value.
	 */
	float brightnessAdjust = 255;
	int initialState = 1;
	/**
	 * The brightness last read back from system settings after a swipe step; starts at 200 before
	 * any swipe.
	 */
	float screenBrightness = 200;
	/**
	 * Position captured in onPause and sought to in onRestart.
	 */
	long savedPosition;
	/**
	 * Resume position read from preferences; applied once by onCreate and then zeroed.
	 */
	int savedCurrentTime = 0;
	/**
	 * 1 when a single path is playing instead of a playlist entry; the prepared listener and
	 * resizetoSmall use it to choose where the path comes from.
	 */
	int directFlag = 0;
	/**
	 * 0 while subtitles are enabled, 1 after they are switched off in the subtitle dialog; read
	 * with controlsState by updateSubtitleVisibility.
	 */
	int subtitleMode = 0;
	float touchStartY;
	int touchY;
	int equalizerPanelOpen = 0;
	String title;	
	Typeface font;
	/**
	 * The hide thread's do-while repeats its 14-second wait only while this is 1.
	 */
	int hideTimerFlag = 0;
	/**
	 * 1 while the screen is locked by locker; the touch listener then only toggles the top bar.
	 */
	int lockedFlag = 0;
	int videoDuration;
	String savedTitle = null;
	/**
	 * 1 while the slider layout of the equalizer is shown, 0 while the preset list is shown.
	 */
	int equalizerLayoutState = 1;
	/**
	 * 1 when the control bars are shown, 0 when hidden, 2 after subtitles are disabled;
	 * updateSubtitleVisibility pairs it with subtitleMode.
	 */
	int controlsState = 0;
	int optionOpen = 0;
	/**
	 * 1 while landscape is the requested orientation, 0 after portrait was requested.
	 */
	int orientationState = 1;
	int playingState = 0;
	Handler uiHandler = new Handler();
	Thread controlsHideThread;
	Timer progressTimer;
	SharedPreferences prefs;
	/**
	 * 1 while a hide thread is pending, so repeated showControls calls start no second thread; the
	 * thread resets it to 0 on every exit path.
	 */
	int hideScheduled = 0;

	/**
	 * Builds the whole screen: binds views and animations, registers listeners, chooses the video
	 * source from resume data, the intent data or the "uri" extra, plays it and applies any resume
	 * position. The prepared and timed-text listeners set at the end run later, once the player
	 * has loaded the video.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the library check fails, onCreate stops here: no layout is set, no listeners exist
		// and windowManager stays null, which onDestroy tests for.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		// The no-title feature must be requested before setContentView, so this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.playing);
		// nextInt(4) returns 0 to 3, so the interstitial is shown on about one launch in four.
		if (new Random().nextInt(4) == 2) {
			AdHelper.showInterstitial(PlayingVideo.this);
		}

		// The help overlay is shown on the first launch only; the flag is then written as false to
		// BOOT_PREF so later launches skip it.
		SharedPreferences preferences = getSharedPreferences("BOOT_PREF",
				MODE_PRIVATE);
		if (preferences.getBoolean("firstboot", true)) {
			findViewById(R.id.helpneed).setVisibility(View.VISIBLE);
			getSharedPreferences("BOOT_PREF", MODE_PRIVATE).edit().putBoolean("firstboot", false).commit();
		}

		videoView = (VideoView) findViewById(R.id.videoView);
		optionButton = (ImageView) findViewById(R.id.option);
		smallScreenButton = (ImageView) findViewById(R.id.smallscreen);
		// Five entries, one for each band slider updated in onClick.
		bandLevels = new int[5];

		normalButton = (Button) findViewById(R.id.normal);
		classicButton = (Button) findViewById(R.id.classic);
		danceButton = (Button) findViewById(R.id.dance);
		flatButton = (Button) findViewById(R.id.flat);
		folkButton = (Button) findViewById(R.id.folk);
		heavyMetalButton = (Button) findViewById(R.id.heavymetal);
		hipHopButton = (Button) findViewById(R.id.hiphop);
		jazzButton = (Button) findViewById(R.id.jazz);
		popButton = (Button) findViewById(R.id.pop);
		rockButton = (Button) findViewById(R.id.rock);


		previousButton = (ImageView) findViewById(R.id.previous);
		nextButton = (ImageView) findViewById(R.id.next);
		equalizerPresetButton = (Button) findViewById(R.id.playingequalizer);
		brightnessIcon = (ImageView) findViewById(R.id.brightness);
		equalizerIcon = (ImageView) findViewById(R.id.equalizer);
		optionIcon = (ImageView) findViewById(R.id.option);
		progressSeekBar = (SeekBar) findViewById(R.id.videoProgress);
		brightnessSeekBar = (SeekBar) findViewById(R.id.brightnessmain);
		totalTimeText = (TextView) findViewById(R.id.totaltime);
		currentTimeText = (TextView) findViewById(R.id.currenttime);
		subtitlesText = (TextView) findViewById(R.id.subtitles);
		subtitlesDownText = (TextView) findViewById(R.id.subtitlesdown);
		songNameText = (TextView) findViewById(R.id.songname);
		lockIcon = (ImageView) findViewById(R.id.lockerr);
		unlockButton = (ImageView) findViewById(R.id.unlocker);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		topLayout = (RelativeLayout) findViewById(R.id.top);
		centreBrightAndVolumeLayout = (RelativeLayout) findViewById(R.id.centrebrightandvolume);
		upAndDownIcon = (ImageView) findViewById(R.id.upanddown);
		upAndDownText = (TextView) findViewById(R.id.upanddowntext);
		belowLayout = (LinearLayout) findViewById(R.id.below);
		lastLayout = (LinearLayout) findViewById(R.id.last);
		bottomUpAnim = AnimationUtils.loadAnimation(PlayingVideo.this,
				R.anim.bottom_up);
		bottomDownAnim = AnimationUtils.loadAnimation(PlayingVideo.this,
				R.anim.bottom_down);
		topUpAnim = AnimationUtils.loadAnimation(PlayingVideo.this,
				R.anim.top_up);
		topDownAnim = AnimationUtils.loadAnimation(PlayingVideo.this,
				R.anim.top_down);
		slideInAnim = AnimationUtils.loadAnimation(PlayingVideo.this,
				R.anim.slide_in_from_right);
		slideOutAnim = AnimationUtils.loadAnimation(PlayingVideo.this,
				R.anim.slide_out_to_right);
		equalizerMainSeekBar = (SeekBar) findViewById(R.id.equalizermain);
		band1Slider = (VerticalSeekBar) findViewById(R.id.equilizer_Band1);
		band2Slider = (VerticalSeekBar) findViewById(R.id.equilizer_Band2);
		band3Slider = (VerticalSeekBar) findViewById(R.id.equilizer_Band3);
		band4Slider = (VerticalSeekBar) findViewById(R.id.equilizer_Band4);
		band5Slider = (VerticalSeekBar) findViewById(R.id.equilizer_Band5);
		normalButton.setOnClickListener(this);
		classicButton.setOnClickListener(this);
		danceButton.setOnClickListener(this);
		flatButton.setOnClickListener(this);
		folkButton.setOnClickListener(this);
		heavyMetalButton.setOnClickListener(this);
		hipHopButton.setOnClickListener(this);
		jazzButton.setOnClickListener(this);
		popButton.setOnClickListener(this);
		rockButton.setOnClickListener(this);
		equalizerMainSeekBar.setOnSeekBarChangeListener(this);
		playPauseButton = (ImageView) findViewById(R.id.btnPauseResume);
		zoomButton = (ImageView) findViewById(R.id.zoom);
		// Four overlay views; onCreate adds them to the window manager only below API 23, and
		// onDestroy removes them under the same condition.
		overlayFrameA = new OverlayView(PlayingVideo.this);
		overlayFrameD = new OverlayView(PlayingVideo.this);
		overlayFrameC = new OverlayView(PlayingVideo.this);
		overlayFrameB = new OverlayView(PlayingVideo.this);

		// The font is applied to the time and title labels each time startProgressUpdates runs.
		font = Typeface.createFromAsset(getAssets(), "fonts/BOD.ttf");

		// Toggles playback; the icon is set to the action the next tap will take, so a paused
		// video shows the play image.
		playPauseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (new Random().nextInt(4) == 1) {
					AdHelper.showInterstitial(getApplicationContext());
				}
				if (videoView.isPlaying()) {
					videoView.pause();
					playPauseButton.setImageResource(R.drawable.plays);
				} else {
					videoView.start();
					playingState = 0;
					playPauseButton.setImageResource(R.drawable.pauses);
				}

			}
		});

		rateButton = (TextView) findViewById(R.id.rate);
		// Opens a web URL built from the package id through an ACTION_VIEW intent.
		rateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.alrira.video.player.HdVideoPlayer"));
				startActivity(intent);

			}

		});
		Log.e("Current song", "msg" + VideoHome.selectedPosition);
		// The intent carries the path as the "uri" extra, a title, and a duration in milliseconds
		// that defaults to 1000 when missing.
		Intent intent = getIntent();
		videoUrl = intent.getStringExtra("uri");
		System.out.println("kkkkkkkkk=======getStringExtra=======>>>>>>"
				+ videoUrl);
		title = intent.getStringExtra("title");
		videoDuration = intent.getIntExtra("duration", 1000);
		// The default preferences file is the one resizetoSmall writes and the floating player's
		// return path fills.
		prefs = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();

		// Resume data written by the floating player's resizetobig (totaltime, name, direct) is read
		// once and then the entire default preferences file is cleared. A second launch therefore
		// starts fresh. What resizetoSmall wrote for the floating player is not resume data.
		if (prefs.contains("totaltime")) {
			System.out.println("PPPPPPPPP===========>>>" + prefs);
			videoUrl = prefs.getString("urlpath", "");
			videoDuration = prefs.getInt("totaltime", 0);
			savedCurrentTime = prefs.getInt("currenttime", 0);
			savedTitle = prefs.getString("name", "");
			directFlag = prefs.getInt("direct", 0);

			editor.clear();
			editor.commit();
		}

		// Quality and buffer size are set on the view before any URI is given to it in playVideo.
		videoView.setVideoQuality(16);
		videoView.setMediaController(mediaController);
		videoView.setBufferSize(512);

		// Steps forward through playlist(). Example with five entries: at index 2, position(1)
		// makes it 3 and entry 3 plays; at index 4 the last entry is replayed instead.
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out
						.println("NNNNNNNN====this.next.setOnClickListener===>");
				if (new Random().nextInt(4) == 1) {
					AdHelper.showInterstitial(getApplicationContext());
				}

				System.out
				.println("NNNNNNNN====this.next.setOnClickListener=====next()===>");

				// Makes next and previous unclickable for 800 ms; the rest of this handler runs at
				// once.
				new ClickDelayTask().execute();
				Log.e("", "next");
				// At the last playlist index, the same entry is replayed instead of moving past
				// the end. An empty playlist (a single file opened) has nothing to step to.
				if (playlist().isEmpty()) return;
				// position(0) reads the shared index without moving it, so this compares the last
				// index with the current one.
				if (playlist().size() - 1 == position(0)) {
					VideoItem2 video = playlist()
							.get(position(0));
					// Only this branch stores the path in GridSettings.currentPath; the other
					// branch plays a local copy.
					GridSettings.currentPath = video.path;
					videoDuration = video.duration;
					songNameText.setText(video.displayName);
					playVideo(GridSettings.currentPath);
					subtitlesText.setText("");
					subtitlesDownText.setText("");

				} else

				{

					// The shared index is advanced before the entry is read, so the new entry is
					// the one played and the one later used for subtitles.
					position(1);
					VideoItem2 video = playlist()
							.get(position(0));

					String path = video.path;
					videoDuration = video.duration;

					songNameText.setText(video.displayName);
					playVideo(path);
					subtitlesText.setText("");
					subtitlesDownText.setText("");

					Log.e("", "next1");
				}

			}
		});
		// Mirror of next: above index 0 the index drops by one and that entry plays; at index 0
		// the first entry is replayed.
		previousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				System.out
						.println("NNNNNNNN====this.back.setOnClickListener========>");
				if (new Random().nextInt(4) == 1) {
					AdHelper.showInterstitial(getApplicationContext());
				}
				System.out
				.println("NNNNNNNN====this.back.setOnClickListener====back()====>");
				new ClickDelayTask().execute();
				// With an empty playlist there is no entry to read, so nothing happens after the
				// click delay starts.
				if (playlist().isEmpty()) return;
				if (position(0) > 0) {
					position(-1);
					VideoItem2 video = playlist()
							.get(position(0));

					String path = video.path;

					videoDuration = video.duration;

					songNameText.setText(video.displayName);
					playVideo(path);
					subtitlesText.setText("");
					subtitlesDownText.setText("");
				} else

				{

					VideoItem2 video = playlist()
							.get(position(0));
					GridSettings.currentPath = video.path;
					videoDuration = video.duration;
					songNameText.setText(video.displayName);
					playVideo(GridSettings.currentPath);
					subtitlesText.setText("");
					subtitlesDownText.setText("");
				}
			}
		});
		// Alternates between the two layouts held in layoutCrop and layoutFit, passing aspect
		// ratio 1.25 and 2 respectively; zoomMode records which one is active.
		zoomButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (zoomMode == 0) {
					videoView.setVideoLayout(layoutCrop, 1.25f);
					zoomButton.setImageResource(R.drawable.ratio1s);
					zoomMode = 1;
					return;
				}

				if (zoomMode == 1) {
					videoView.setVideoLayout(layoutFit, 2);
					zoomButton.setImageResource(R.drawable.ratios);
					zoomMode = 0;
					return;
				}

			}
		});
		// Set when another app opened a video through the intent data; null when the activity was
		// started with the "uri" extra.
		videoUri = getIntent().getData();
		songNameText.setText(title);

		// A title from resume data overrides the intent title and is kept in lastTitle, which
		// resizetoSmall writes back out.
		if (savedTitle != null) {
			songNameText.setText(savedTitle);
			lastTitle = savedTitle;
			savedTitle = null;
		}

		// Three sources: resume data (directFlag already 1) plays the saved path, intent data
		// plays that URI, and otherwise the "uri" extra plays. Example: a file opened from a file
		// manager has intent data and no resume data, so the middle branch runs.
		if ((videoUri != null) || (directFlag == 1)) {
			if (directFlag == 1) {
				playVideo(videoUrl);
			} else {
				// directFlag is set to 1 so the prepared listener and resizetoSmall treat this as
				// a single file instead of a playlist entry.
				String videopath = videoUri.toString();
				directFlag = 1;
				songNameText.setText(getTitleFromUri(videoUri));
				// A platform MediaPlayer is created only to read the duration, since playVideo
				// needs videoDuration as the progress maximum.
				platformPlayer = android.media.MediaPlayer
						.create(getApplicationContext(), videoUri);
				// create returns null for a format the platform player cannot open; the intent's
				// duration then stays.
				if (platformPlayer != null) {
					int duration = platformPlayer.getDuration();
					platformPlayer.release();
					videoDuration = duration;
				}
				playVideo(videopath);
			}
		} else {
			// Playlist launch: the "uri" extra is played.
			playVideo(videoUrl);
		}

		// A saved resume position is applied once the video is set, and then zeroed so later
		// playVideo calls do not seek back to it.
		if (savedCurrentTime != 0) {

			// Seeks on the view right after playVideo set the URI and called start.
			videoView.seekTo(savedCurrentTime);
			savedCurrentTime = 0;

		}

		// The bar's maximum is videoDuration, so its progress is in milliseconds and maps directly
		// onto seekTo.
		progressSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Seeks once more to where the thumb was released, after the per-step
						// seeks made while dragging.
						videoView.seekTo(progressSeekBar.getProgress());
						Log.e("", "seekbar on stoptouch");
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						// Tells the pending hide thread to leave the controls up this round.
						seekingFlag = true;
						Log.e("", "seekbar on starttouch");

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only user drags seek; the progress timer's setProgress calls arrive with
						// fromUser false and are ignored here.
						if (fromUser) {
							videoView.seekTo(progress);
							Log.e("", "seekbar on progress touch");
						}
					}
				});

		overlayFrameA.setVisibility(View.INVISIBLE);
		overlayFrameA.reset();

		// Full-screen, transparent overlay windows that take no focus and no touches, so input
		// still reaches the activity below them.
		overlayParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSPARENT);

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The overlay windows are added only below API 23 (M).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			windowManager.addView(overlayFrameD,
					overlayParams);
			windowManager.addView(overlayFrameC,
					overlayParams);
			windowManager.addView(overlayFrameB,
					overlayParams);
			windowManager.addView(overlayFrameA,
					overlayParams);

		}

		// Writes the panel's level to the system brightness. Example: level 100 gives 200, written
		// after switching to manual mode, then read back.
		brightnessSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar, int level,
							boolean fromUser) {

						brightnessLevel = level * 2;

						// Manual mode is set first, because the system applies SCREEN_BRIGHTNESS
						// only while automatic brightness is off.
						Settings.System.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE,
								Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						Settings.System.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS,
								brightnessLevel);
						try {
							// Reading back keeps brightnessLevel equal to what the system actually
							// stored.
							brightnessLevel = Settings.System.getInt(
									getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS);
						} catch (SettingNotFoundException e) {
							e.printStackTrace();
						}
					}
				});

		videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {

						// Runs each time a new video is loaded, so the equalizer is rebuilt per
						// video on the new audio session.
						vitamioPlayer = mp;
						if (vitamioPlayer != null) {
							try {

								setupEqualizer(vitamioPlayer.getAudioSessionId());

							} catch (Exception e) {

								// If reading the session id or building the equalizer throws, a
								// second attempt is made on session 0.
								setupEqualizer(0);

							}

						}

						// The subtitle lookup needs the video's own path: the current playlist
						// entry when not direct, otherwise the intent data URI or, failing that,
						// videoUrl.
						Uri sourceUri;
						if (directFlag != 1) {
							sourceUri = Uri.parse(playlist()
									.get(position(0)).path);
						} else {

							if (videoUri != null) {

								sourceUri = videoUri;
							} else {

								sourceUri = Uri.parse(videoUrl);
							}
						}

						String uriPath = sourceUri.getPath();

						// Cut off the uri-part behind the last dot. E.g.
						// ".mp3" or ".ogm"
						int dotPos = uriPath.lastIndexOf(".");
						if (dotPos >= 0) {
							uriPath = uriPath.substring(0, dotPos);
						}

						Log.e("", " real path from uri " + uriPath);

						// Add the subtitles source.
						subtitleFile = new File(uriPath + ".srt");
						videoView.addTimedTextSource(uriPath + ".srt");
						videoView.setTimedTextShown(true);

					}
				});

		// Each cue is written into both subtitle views; which of them is visible is decided by
		// updateSubtitleVisibility.
		videoView.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {

			@Override
			public void onTimedText(String text) {

				// A null cue is logged and still written, which clears the subtitle text.
				if (text == null) {

					Log.e("", "no subtitles");
				}

				subtitlesText.setText(text);
				subtitlesDownText.setText(text);
			}

			@Override
			public void onTimedTextUpdate(byte[] pixels, int width, int height) {
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** The list that next and previous step through: the folder chosen in First_Launcher. */
	List<VideoItem2> playlist() {
		return FontConfig.folderVideos;
	}

	/** Moves the position in playlist() by delta and returns it. */
	int position(int delta) {
		return VideoHome.selectedPosition += delta;
	}

	/**
	 * Loads and starts url on the shared VideoView. videoDuration must already hold the new
	 * length, because it becomes the progress maximum and the total-time label. Any exception is
	 * printed and the call does nothing else.
	 */
	final void playVideo(String url) {
		try {
			Uri uri = Uri.parse(url);

			// A playing video is stopped first so the view can be reused for the new URI.
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
				videoView.refreshDrawableState();
			}

			progressSeekBar.setMax(videoDuration);
			if (uri != null) {

				videoView.setVideoURI(uri);
			} else {
				playVideo(url);

			}

			// Starting the progress timer here replaces the previous timer, since
			// startProgressUpdates cancels it.
			videoView.start();
			startProgressUpdates();

			// The touch listener is set again on each load; it is the one listener for taps and
			// swipes on the video.
			videoView.setOnTouchListener(touchListener);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Path from the "uri" extra or from resume data; onCreate plays it when there is no intent
	 * data, and resizetoSmall saves it.
	 */
	String videoUrl;

	/**
	 * Builds an Equalizer at priority 0 on session_id and maps bands 0 to 4 onto the five vertical
	 * sliders. Example: for a range of -1500 to 1500 millibels, each slider gets maximum 3000 and
	 * a band at 0 shows progress 1500.
	 */
	public final void setupEqualizer(int session_id) {
		// The previous video's equalizer is released before the next one is made.
		if (equalizer != null) {
			equalizer.release();
		}
		equalizer = new Equalizer(0, session_id);

		// Enabled at once so the sliders and presets affect the audio.
		equalizer.setEnabled(true);
		bandCount = equalizer.getNumberOfBands();
		minBandLevel = equalizer.getBandLevelRange()[0];
		maxBandLevel = equalizer.getBandLevelRange()[1];

		band1Slider.setMax(maxBandLevel - minBandLevel);
		// Every slider is seeded from its own band's level.
		band1Slider.setProgress(equalizer.getBandLevel((short) 0) - minBandLevel);
		band2Slider.setMax(maxBandLevel - minBandLevel);
		band2Slider.setProgress(equalizer.getBandLevel((short) 1) - minBandLevel);
		band3Slider.setMax(maxBandLevel - minBandLevel);
		band3Slider.setProgress(equalizer.getBandLevel((short) 2) - minBandLevel);
		band4Slider.setMax(maxBandLevel - minBandLevel);
		band4Slider.setProgress(equalizer.getBandLevel((short) 3) - minBandLevel);
		band5Slider.setMax(maxBandLevel - minBandLevel);
		band5Slider.setProgress(equalizer.getBandLevel((short) 4) - minBandLevel);
		// The listeners come after the seeding: setMax reports the slider's old position to its
		// listener, which would set that band to the minimum before its level is read.
		band1Slider.setOnSeekBarChangeListener(this);
		band2Slider.setOnSeekBarChangeListener(this);
		band3Slider.setOnSeekBarChangeListener(this);
		band4Slider.setOnSeekBarChangeListener(this);
		band5Slider.setOnSeekBarChangeListener(this);
	}

	/**
	 * Hides the top, bottom and side bars with their animations, closes every panel and dialog and
	 * resets their open flags. controlsState is set to 0 before updateSubtitleVisibility, so with
	 * subtitles enabled the lower subtitle line appears.
	 */
	public final void hideControls() {

		findViewById(R.id.option).setVisibility(View.VISIBLE);
		findViewById(R.id.cinema).setVisibility(View.GONE);
		findViewById(R.id.last).setVisibility(View.GONE);
		lastLayout.startAnimation(slideOutAnim);

		findViewById(R.id.below).setVisibility(View.INVISIBLE);
		findViewById(R.id.changeori).setVisibility(View.GONE);
		controlsState = 0;
		updateSubtitleVisibility();
		belowLayout.startAnimation(bottomDownAnim);
		topLayout.startAnimation(topUpAnim);
		findViewById(R.id.top).setVisibility(View.GONE);
		findViewById(R.id.changeori).setVisibility(View.GONE);
		findViewById(R.id.optionclick).setVisibility(View.GONE);
		optionOpen = 0;
		findViewById(R.id.equa).setVisibility(View.GONE);
		equalizerPanelOpen = 0;
		findViewById(R.id.brightnessbase).setVisibility(View.GONE);
		brightnessIcon.setImageResource(R.drawable.brightness_onclicck);
		equalizerIcon.setImageResource(R.drawable.equalizer);
		brightnessPanelOpen = 0;
		findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
		findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
		findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
		findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);

		

	}

	/**
	 * Shows all bars with their animations, sets controlsState 1 so the upper subtitle line shows,
	 * and schedules the delayed hide.
	 */
	public final void showControls() {
		findViewById(R.id.option).setVisibility(View.VISIBLE);
		findViewById(R.id.cinema).setVisibility(View.VISIBLE);
		lastLayout.startAnimation(slideInAnim);
		belowLayout.startAnimation(bottomUpAnim);
		topLayout.startAnimation(topDownAnim);
		findViewById(R.id.last).setVisibility(View.VISIBLE);
		findViewById(R.id.below).setVisibility(View.VISIBLE);
		findViewById(R.id.changeori).setVisibility(View.VISIBLE);
		controlsState = 1;
		updateSubtitleVisibility();
		findViewById(R.id.top).setVisibility(View.VISIBLE);
		// Only one hide thread may be pending at a time; the flag is cleared by whichever path the
		// thread takes.
		if (hideScheduled != 1) {
			System.out.println("");
			hideScheduled = 1;
			// Hides the controls again after 14 seconds unless a panel is open
			controlsHideThread = new Thread() {
				public void run() {
					// The thread sleeps off the UI thread, then posts the check with runOnUiThread
					// because views may only be changed on the UI thread.
					do {
						try {
							Thread.sleep(14000);
							PlayingVideo.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The controls are hidden only when no panel or dialog is open.
									if (findViewById(R.id.equa).getVisibility() != View.VISIBLE
											&& findViewById(R.id.brightnessbase)
											.getVisibility() != View.VISIBLE
											&& findViewById(R.id.zoomdialogbox)
											.getVisibility() != View.VISIBLE
											&& findViewById(
													R.id.languagedialogbox)
											.getVisibility() != View.VISIBLE
											&& findViewById(
													R.id.subtitledialogbox)
											.getVisibility() != View.VISIBLE
											&& findViewById(R.id.optionclick)
											.getVisibility() != View.VISIBLE) {

										// The bars were already hidden by a tap or by locker, so
										// only the flags are cleared.
										if (findViewById(R.id.last)
												.getVisibility() == View.GONE) {
											hideScheduled = 0;
											hideTimerFlag = 0;

										} else if (seekingFlag) {
											hideScheduled = 0;
											hideTimerFlag = 0;
											seekingFlag = false;
										} else {
											// Same hiding steps as hideControls, minus the icon
											// and subtitle-dialog updates.
											findViewById(R.id.option)
											.setVisibility(View.VISIBLE);
											findViewById(R.id.cinema)
											.setVisibility(View.GONE);
											findViewById(R.id.last)
											.setVisibility(View.GONE);
											lastLayout
											.startAnimation(slideOutAnim);
											findViewById(R.id.below)
											.setVisibility(
													View.INVISIBLE);
											findViewById(R.id.changeori)
											.setVisibility(View.GONE);
											controlsState = 0;
											updateSubtitleVisibility();
											belowLayout
											.startAnimation(bottomDownAnim);
											topLayout
											.startAnimation(topUpAnim);
											findViewById(R.id.top)
											.setVisibility(
													View.GONE);
											findViewById(R.id.optionclick)
											.setVisibility(
													View.GONE);
											optionOpen = 0;
											findViewById(R.id.equa)
											.setVisibility(View.GONE);
											equalizerPanelOpen = 0;
											findViewById(
													R.id.brightnessbase)
													.setVisibility(
															View.GONE);
											brightnessPanelOpen = 0;
											findViewById(
													R.id.zoomdialogbox)
													.setVisibility(
															View.GONE);
											findViewById(
													R.id.languagedialogbox)
													.setVisibility(
															View.GONE);
											hideTimerFlag = 0;
											hideScheduled = 0;
											findViewById(
													R.id.centrebrightandvolume)
													.setVisibility(
															View.GONE);

										}
									} else {
										// A panel or dialog was open, so the controls stay and the
										// flags are cleared; the next tap that shows controls
										// schedules a new wait.
										hideScheduled = 0;
										hideTimerFlag = 0;

									}
								}
							});
						} catch (Exception ie) {
							// An interrupt or other failure ends the loop instead of retrying.
							ie.printStackTrace();
							break;
						}

					} while (hideTimerFlag == 1);
				}
			};

			controlsHideThread.start();
		}
	}

	/**
	 * Toggles the brightness panel. Opening it closes the equalizer panel, the three dialogs and
	 * the option menu, and swaps both icons to match.
	 */
	public void brightnessmain(View v) {
		if (new Random().nextInt(4) == 1) {
			AdHelper.showInterstitial(getApplicationContext());
		}
		if (brightnessPanelOpen == 0) {
			equalizerIcon.setImageResource(R.drawable.equalizer);
			brightnessIcon.setImageResource(R.drawable.brightness_onclick);
			findViewById(R.id.brightnessbase).setVisibility(View.VISIBLE);
			findViewById(R.id.equa).setVisibility(View.GONE);
			findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
			findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
			findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
			findViewById(R.id.optionclick).setVisibility(View.GONE);
			equalizerPanelOpen = 0;
			brightnessPanelOpen = 1;
		} else {
			findViewById(R.id.brightnessbase).setVisibility(View.GONE);
			brightnessIcon.setImageResource(R.drawable.brightness_onclicck);
			brightnessPanelOpen = 0;

		}
	}

	/**
	 * Toggles the equalizer panel; opening it closes the brightness panel, the three dialogs and
	 * the option menu.
	 */
	public void equalizermain(View v) {
		if (new Random().nextInt(4) == 1) {
			AdHelper.showInterstitial(getApplicationContext());
		}
		if (equalizerPanelOpen == 0) {
			equalizerIcon.setImageResource(R.drawable.equalizer_onclick);
			brightnessIcon.setImageResource(R.drawable.brightness_onclicck);
			findViewById(R.id.brightnessbase).setVisibility(View.GONE);
			brightnessPanelOpen = 0;
			findViewById(R.id.equa).setVisibility(View.VISIBLE);
			equalizerPanelOpen = 1;
			findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
			findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
			findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
			findViewById(R.id.optionclick).setVisibility(View.GONE);
		} else {
			equalizerIcon.setImageResource(R.drawable.equalizer);
			findViewById(R.id.equa).setVisibility(View.GONE);
			equalizerPanelOpen = 0;
		}

	}

	/**
	 * Toggles the option menu; opening it closes the brightness and equalizer panels and resets
	 * their icons and flags.
	 */
	public void optionopen(View v) {

		if (optionOpen == 0) {
			optionButton.setImageResource(R.drawable.setting_onclick);
			findViewById(R.id.optionclick).setVisibility(View.VISIBLE);
			findViewById(R.id.brightnessbase).setVisibility(View.GONE);
			brightnessPanelOpen = 0;
			findViewById(R.id.equa).setVisibility(View.GONE);
			brightnessIcon.setImageResource(R.drawable.brightness_onclicck);
			equalizerIcon.setImageResource(R.drawable.equalizer);
			equalizerPanelOpen = 0;
			optionOpen = 1;
		} else if (optionOpen == 1) {
			optionButton.setImageResource(R.drawable.setting);
			findViewById(R.id.optionclick).setVisibility(View.GONE);
			optionOpen = 0;

		}
	}

	/**
	 * Toggles the zoom dialog; the language and subtitle dialogs are closed first so only one
	 * dialog shows.
	 */
	public void zoomopen(View v) {
		if (new Random().nextInt(4) == 1) {
			AdHelper.showInterstitial(getApplicationContext());
		}
		findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
		findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
		if (findViewById(R.id.zoomdialogbox).getVisibility() == View.VISIBLE) {
			findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
		} else {
			findViewById(R.id.zoomdialogbox).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Finds how many audio tracks can be selected by requesting tracks 1, 2 and 3 and reading back
	 * the active one. Equal readings mean a request did not change the track, so its row is
	 * hidden. Example: readings 1, 2, 2 hide only row 3. Track 1 is selected again afterwards.
	 */
	public void languageopen(View v) {
		videoView.setAudioTrack(1);
		int track1 = videoView.getAudioTrack();
		videoView.setAudioTrack(2);
		int track2 = videoView.getAudioTrack();
		videoView.setAudioTrack(3);
		int track3 = videoView.getAudioTrack();
		videoView.setAudioTrack(1);
		if (track1 == track2) {
			findViewById(R.id.r2).setVisibility(View.GONE);
			findViewById(R.id.r3).setVisibility(View.GONE);
		} else if (track2 == track3) {
			findViewById(R.id.r2).setVisibility(View.VISIBLE);
			findViewById(R.id.r3).setVisibility(View.GONE);
		} else {
			findViewById(R.id.r2).setVisibility(View.VISIBLE);
			findViewById(R.id.r3).setVisibility(View.VISIBLE);

		}
		findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
		findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
		if (findViewById(R.id.languagedialogbox).getVisibility() == View.VISIBLE) {
			findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
		} else {
			findViewById(R.id.languagedialogbox).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles the subtitle dialog after closing the language and zoom dialogs.
	 */
	public void subtitlesopen(View v) {
		findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
		findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
		if (findViewById(R.id.subtitledialogbox).getVisibility() == View.GONE) {
			findViewById(R.id.subtitledialogbox).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
		}
	}

	/**
	 * Width of the R.id.total view, measured on every touch; zoomonoff and the swipe handlers use
	 * the last measurement.
	 */
	int viewWidth;
	/**
	 * Handles every touch on the video. DOWN records the start point, UP decides between showing,
	 * hiding, lock-mode top bar toggling and dismissing the volume/brightness indicator, and MOVE
	 * turns vertical motion into volume or brightness steps.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Sizes are read on each event so they follow orientation changes.
			viewHeight = findViewById(R.id.total).getHeight();
			viewWidth = findViewById(R.id.total).getWidth();
			touchX = (int) event.getX();
			touchY = (int) event.getY();

			switch (event.getAction()) {
			// The start point is the baseline for the first MOVE step.
			case MotionEvent.ACTION_DOWN:
				System.out
						.println("MMMMMMMMMM========000000======>>>>>>>");
				touchActive = true;
				lastTouchY = touchY;
				touchStartY = touchY;
				downX = touchX;
				touchStartX = touchX;
				break;

			case MotionEvent.ACTION_UP:
				System.out
						.println("MMMMMMMMMM========1111111======>>>>>>>");
				Log.e("", "msg up up up");
				// Controls visible and unlocked: with a panel or dialog open, only taps outside a
				// 380-pixel band around the centre hide everything. Example: width 1080 hides for
				// x at or above 730 or at or below 350, and a tap in between changes nothing.
				if (findViewById(R.id.last).getVisibility() == View.VISIBLE
						&& lockedFlag == 0) {
					if (findViewById(R.id.equa).getVisibility() == View.VISIBLE
							|| findViewById(R.id.brightnessbase)
							.getVisibility() == View.VISIBLE
							|| findViewById(R.id.zoomdialogbox)
							.getVisibility() == View.VISIBLE
							|| findViewById(R.id.languagedialogbox)
							.getVisibility() == View.VISIBLE
							|| findViewById(R.id.subtitledialogbox)
							.getVisibility() == View.VISIBLE) {

						if (viewWidth / 2 + 190 <= touchX
								|| viewWidth / 2 - 190 >= touchX) {
							hideControls();
						}

						return true;
					} else {
						// No panel open: a tap hides the controls, unless the volume/brightness
						// indicator is showing, in which case only the indicator is dismissed.
						if (findViewById(R.id.centrebrightandvolume)
								.getVisibility() != View.VISIBLE) {
							hideControls();
						} else {
							findViewById(R.id.centrebrightandvolume)
							.setVisibility(View.GONE);
						}
					}

				} else if (findViewById(R.id.last).getVisibility() == View.GONE
						&& lockedFlag == 1
						&& findViewById(R.id.top).getVisibility() == View.GONE) {
					// Locked with the top bar hidden: the tap shows only the top bar, with the
					// option icon hidden.
					findViewById(R.id.option).setVisibility(View.INVISIBLE);
					topLayout.startAnimation(topDownAnim);
					findViewById(R.id.top).setVisibility(View.VISIBLE);
				} else if (findViewById(R.id.last).getVisibility() == View.GONE
						&& lockedFlag == 1
						&& findViewById(R.id.top).getVisibility() == View.VISIBLE) {

					// Locked with the top bar shown: the tap hides it again.
					findViewById(R.id.option).setVisibility(View.INVISIBLE);
					topLayout.startAnimation(topUpAnim);
					findViewById(R.id.top).setVisibility(View.GONE);
					findViewById(R.id.changeori).setVisibility(View.GONE);
				} else if (findViewById(R.id.centrebrightandvolume)
						.getVisibility() == View.VISIBLE
						&& findViewById(R.id.top).getVisibility() == View.GONE) {
					// Unlocked, controls hidden, indicator showing: the tap only removes the
					// indicator.
					findViewById(R.id.centrebrightandvolume).setVisibility(
							View.GONE);
				} else {
					// Any other tap, such as the first tap with controls hidden, shows the
					// controls and schedules their hide.
					showControls();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				System.out
						.println("MMMMMMMMMM========222222======>>>>>>>");

				// The distance is measured from the previous MOVE point, because touchStartY is
				// reset below; each move of more than 5 pixels gives one step. Example: y going
				// from 400 to 390 is 10 pixels upward, so onSwipeTop runs once.
				float distance = Math.abs(touchY - touchStartY);

				if (findViewById(R.id.equa).getVisibility() == View.VISIBLE
						|| findViewById(R.id.brightnessbase).getVisibility() == View.VISIBLE
						|| findViewById(R.id.zoomdialogbox).getVisibility() == View.VISIBLE
						|| findViewById(R.id.languagedialogbox)
						.getVisibility() == View.VISIBLE
						|| findViewById(R.id.subtitledialogbox)
						.getVisibility() == View.VISIBLE) {
					// With a panel or dialog open, swipes are ignored and the baseline is not
					// moved.
					return true;
				} else {
					if (touchStartY > touchY) {
						if (distance > swipeThreshold) {
							upAndDownText.setText("");
							onSwipeTop();
						}
					} else {

						if (distance > swipeThreshold) {
							upAndDownText.setText("");
							onSwipeBottom();
						}
					}
				}

				// Moving the baseline makes each step count only the motion since the last event.
				touchStartY = touchY;
				break;

			}

			// Every event is consumed, so the VideoView gets no touches of its own.
			return true;
		}
	};

	int lastTouchY = 0;
	/**
	 * Minimum vertical pixels between two MOVE events for one volume or brightness step.
	 */
	float swipeThreshold = 5.0F;
	float swipeDistance = 200;
	int viewHeight;

	/**
	 * 0 while the fit layout is active, 1 while the crop layout is active; read by the zoom
	 * button.
	 */
	int zoomMode = 0;
	int layoutCrop = 2;
	int layoutFit = 0;

	/**
	 * A swipe up in the right two thirds raises the music volume by one; in the left third it
	 * moves brightness one step up the ladder. Example: width 1080 sends x above 360 to volume.
	 * The label shows the volume read before the change.
	 */
	public void onSwipeTop() {
		System.out.println("SSSSSSSSS=====onSwipeTop=====>");
		findViewById(R.id.centrebrightandvolume).setVisibility(View.VISIBLE);


		if (viewWidth / 3 < touchX) {

			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume + 1, 0);
			upAndDownIcon.setImageResource(R.drawable.volume_icon);
			upAndDownText.setText("" + currentVolume);
		} else {
			System.out.println("SSSSSSSSS=====brightnessup=====>");
			upAndDownIcon.setImageResource(R.drawable.brightness);
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

			// The ladder has steps of 17 on the 0 to 255 scale, and the first range that either
			// value falls into wins. Example: at start screenBrightness is 200, which lies in 187
			// to 203, so both become 204 and the label reads "78 %".
			if ((screenBrightness >= 0 && screenBrightness < 17)
					|| (brightnessAdjust >= 0 && brightnessAdjust < 17)) {
				screenBrightness = 17;
				brightnessAdjust = 17;
				upAndDownText.setText("6 %");
			} else if ((screenBrightness >= 17 && screenBrightness < 34)
					|| (brightnessAdjust >= 17 && brightnessAdjust < 34)) {
				screenBrightness = 34;
				brightnessAdjust = 34;
				upAndDownText.setText("13 %");
			} else if ((screenBrightness >= 34 && screenBrightness < 51)
					|| (brightnessAdjust >= 34 && brightnessAdjust < 51)) {
				screenBrightness = 51;
				brightnessAdjust = 51;
				upAndDownText.setText("19 %");
			} else if ((screenBrightness >= 51 && screenBrightness < 68)
					|| (brightnessAdjust >= 51 && brightnessAdjust < 68)) {
				screenBrightness = 68;
				brightnessAdjust = 68;
				upAndDownText.setText("26 %");
			} else if ((screenBrightness >= 68 && screenBrightness < 85)
					|| (brightnessAdjust >= 68 && brightnessAdjust < 85)) {
				screenBrightness = 85;
				brightnessAdjust = 85;
				upAndDownText.setText("32 %");
			} else if ((screenBrightness >= 85 && screenBrightness < 102)
					|| (brightnessAdjust >= 85 && brightnessAdjust < 102)) {
				screenBrightness = 102;
				brightnessAdjust = 102;
				upAndDownText.setText("39 %");
			} else if ((screenBrightness >= 102 && screenBrightness < 119)
					|| (brightnessAdjust >= 102 && brightnessAdjust < 119)) {
				screenBrightness = 119;
				brightnessAdjust = 119;
				upAndDownText.setText("45 %");
			} else if ((screenBrightness >= 119 && screenBrightness < 136)
					|| (brightnessAdjust >= 119 && brightnessAdjust < 136)) {
				screenBrightness = 136;
				brightnessAdjust = 136;
				upAndDownText.setText("52 %");
			} else if ((screenBrightness >= 136 && screenBrightness < 153)
					|| (brightnessAdjust >= 136 && brightnessAdjust < 153)) {
				screenBrightness = 153;
				brightnessAdjust = 153;
				upAndDownText.setText("58 %");
			} else if ((screenBrightness >= 153 && screenBrightness < 170)
					|| (brightnessAdjust >= 153 && brightnessAdjust < 170)) {
				screenBrightness = 170;
				brightnessAdjust = 170;
				upAndDownText.setText("65 %");
			} else if ((screenBrightness >= 170 && screenBrightness < 187)
					|| (brightnessAdjust >= 170 && brightnessAdjust < 187)) {
				screenBrightness = 187;
				brightnessAdjust = 187;
				upAndDownText.setText("71 %");
			} else if ((screenBrightness >= 187 && screenBrightness < 204)
					|| (brightnessAdjust >= 187 && brightnessAdjust < 204)) {
				screenBrightness = 204;
				brightnessAdjust = 204;
				upAndDownText.setText("78 %");
			} else if ((screenBrightness >= 204 && screenBrightness < 221)
					|| (brightnessAdjust >= 204 && brightnessAdjust < 221)) {
				screenBrightness = 221;
				brightnessAdjust = 221;
				upAndDownText.setText("84 %");
			} else if ((screenBrightness >= 221 && screenBrightness < 238)
					|| (brightnessAdjust >= 221 && brightnessAdjust < 238)) {
				screenBrightness = 238;
				brightnessAdjust = 238;
				upAndDownText.setText("91 %");
			} else if ((screenBrightness >= 238 && screenBrightness < 255)
					|| (brightnessAdjust >= 238 && brightnessAdjust < 255)) {
				screenBrightness = 255;
				brightnessAdjust = 255;
				upAndDownText.setText("100 %");
			} else {
				upAndDownText.setText("100 %");
			}

			// Maps the step onto -1 to 1 for the auto-brightness adjustment. Example: 204 gives
			// 2*204/255-1 = 0.6. The write is wrapped so a failure does not stop the brightness
			// write below.
			try {
				Settings.System.putFloat(PlayingVideo.this.getContentResolver(),
						"screen_auto_brightness_adj",
						(2 * brightnessAdjust / 255) - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, (int) screenBrightness);
			try {
				// screenBrightness is reloaded from the system, so the next swipe starts from the
				// stored value; brightnessAdjust keeps the step.
				screenBrightness = Settings.System.getInt(
						getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);

			} catch (SettingNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Mirror of onSwipeTop: volume down by one on the right, and on the left a step to just below
	 * the current range. Example: 200 lies in 187 to 203 and becomes 186 with label "78 %". A
	 * value of 0 to 16 goes to 0, and 238 to 255 goes to 235.
	 */
	public void onSwipeBottom() {
		System.out.println("SSSSSSSSS=====onSwipeBottom=====>");
		findViewById(R.id.centrebrightandvolume).setVisibility(View.VISIBLE);

		if (viewWidth / 3 < touchX) {

			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume - 1, 0);
			upAndDownIcon.setImageResource(R.drawable.volume_icon);
			upAndDownText.setText("" + currentVolume);
		} else {
			upAndDownIcon.setImageResource(R.drawable.brightness);
			System.out.println("SSSSSSSSS=====brightnessdown=====>");

			Settings.System.putInt(PlayingVideo.this.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

			if ((screenBrightness >= 0 && screenBrightness < 17)
					|| (brightnessAdjust >= 0 && brightnessAdjust < 17)) {
				screenBrightness = 0;
				brightnessAdjust = 0;
				upAndDownText.setText("6 %");
			} else if ((screenBrightness >= 17 && screenBrightness < 34)
					|| (brightnessAdjust >= 17 && brightnessAdjust < 34)) {
				screenBrightness = 16;
				brightnessAdjust = 16;
				upAndDownText.setText("13 %");
			} else if ((screenBrightness >= 34 && screenBrightness < 51)
					|| (brightnessAdjust >= 34 && brightnessAdjust < 51)) {
				screenBrightness = 33;
				brightnessAdjust = 33;
				upAndDownText.setText("19 %");
			} else if ((screenBrightness >= 51 && screenBrightness < 68)
					|| (brightnessAdjust >= 51 && brightnessAdjust < 68)) {
				screenBrightness = 50;
				brightnessAdjust = 50;
				upAndDownText.setText("26 %");
			} else if ((screenBrightness >= 68 && screenBrightness < 85)
					|| (brightnessAdjust >= 68 && brightnessAdjust < 85)) {
				screenBrightness = 66;
				brightnessAdjust = 66;
				upAndDownText.setText("32 %");
			} else if ((screenBrightness >= 85 && screenBrightness < 102)
					|| (brightnessAdjust >= 85 && brightnessAdjust < 102)) {
				screenBrightness = 83;
				brightnessAdjust = 83;
				upAndDownText.setText("39 %");
			} else if ((screenBrightness >= 102 && screenBrightness < 119)
					|| (brightnessAdjust >= 102 && brightnessAdjust < 119)) {
				screenBrightness = 100;
				brightnessAdjust = 100;
				upAndDownText.setText("45 %");
			} else if ((screenBrightness >= 119 && screenBrightness < 136)
					|| (brightnessAdjust >= 119 && brightnessAdjust < 136)) {
				screenBrightness = 117;
				brightnessAdjust = 117;
				upAndDownText.setText("52 %");
			} else if ((screenBrightness >= 136 && screenBrightness < 153)
					|| (brightnessAdjust >= 136 && brightnessAdjust < 153)) {
				screenBrightness = 135;
				brightnessAdjust = 135;
				upAndDownText.setText("58 %");
			} else if ((screenBrightness >= 153 && screenBrightness < 170)
					|| (brightnessAdjust >= 153 && brightnessAdjust < 170)) {
				screenBrightness = 151;
				brightnessAdjust = 151;
				upAndDownText.setText("65 %");
			} else if ((screenBrightness >= 170 && screenBrightness < 187)
					|| (brightnessAdjust >= 170 && brightnessAdjust < 187)) {
				screenBrightness = 168;
				brightnessAdjust = 168;
				upAndDownText.setText("71 %");
			} else if ((screenBrightness >= 187 && screenBrightness < 204)
					|| (brightnessAdjust >= 187 && brightnessAdjust < 204)) {
				screenBrightness = 186;
				brightnessAdjust = 186;
				upAndDownText.setText("78 %");
			} else if ((screenBrightness >= 204 && screenBrightness < 221)
					|| (brightnessAdjust >= 204 && brightnessAdjust < 221)) {
				screenBrightness = 203;
				brightnessAdjust = 203;
				upAndDownText.setText("84 %");
			} else if ((screenBrightness >= 221 && screenBrightness < 238)
					|| (brightnessAdjust >= 221 && brightnessAdjust < 238)) {
				screenBrightness = 219;
				brightnessAdjust = 219;
				upAndDownText.setText("91 %");
			} else if ((screenBrightness >= 238 && screenBrightness <= 255)
					|| (brightnessAdjust >= 238 && brightnessAdjust <= 255)) {
				screenBrightness = 235;
				brightnessAdjust = 235;
				upAndDownText.setText("100 %");
			}
			try {
				Settings.System.putFloat(PlayingVideo.this.getContentResolver(),
						"screen_auto_brightness_adj",
						(2 * brightnessAdjust / 255) - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, (int) screenBrightness);
			try {
				screenBrightness = Settings.System.getInt(
						getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);

			} catch (SettingNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shared handler for the rows of the subtitle, zoom and track dialogs, chosen by view id. The
	 * zoom rows keep full height and set the video width from the last measured width. Example
	 * width 1080: zo50 540, zo100 720, zo150 1080, zo200 756, zo250 972.
	 */
	public void zoomonoff(View v) {
		ImageView zoom50Radio = (ImageView) findViewById(R.id.zo50);
		ImageView subtitlesOnRadio = (ImageView) findViewById(R.id.ena);
		ImageView subtitlesOffRadio = (ImageView) findViewById(R.id.dis);
		ImageView zoom100Radio = (ImageView) findViewById(R.id.zo100);
		ImageView zoom150Radio = (ImageView) findViewById(R.id.zo150);
		ImageView zoom200Radio = (ImageView) findViewById(R.id.zo200);
		ImageView zoom250Radio = (ImageView) findViewById(R.id.zo250);
		ImageView track1Radio = (ImageView) findViewById(R.id.tr1);
		ImageView track2Radio = (ImageView) findViewById(R.id.tr2);
		ImageView track3Radio = (ImageView) findViewById(R.id.tr3);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView
				.getLayoutParams();
		switch (v.getId()) {

		case R.id.ena:

			subtitlesOnRadio.setImageResource(R.drawable.radio_on);
			subtitlesOffRadio.setImageResource(R.drawable.radio_off);
			// Enabling sets controlsState 1 and subtitleMode 0, so updateSubtitleVisibility shows
			// the upper subtitle line. When no file exists, only the radio images flip back and
			// subtitleMode stays 0.
			controlsState = 1;
			subtitleMode = 0;
			// Only a video with no subtitle file beside it says so and shows disabled again.
			if (subtitleFile == null || !subtitleFile.exists()) {
				Toast.makeText(PlayingVideo.this,
						"Subtitles Not Found.\nDownload and copy subtitles in same folder",
						Toast.LENGTH_SHORT).show();

				subtitlesOnRadio.setImageResource(R.drawable.radio_off);
				subtitlesOffRadio.setImageResource(R.drawable.radio_on);
			}
			updateSubtitleVisibility();

			break;

		case R.id.dis:
			subtitlesOnRadio.setImageResource(R.drawable.radio_off);
			subtitlesOffRadio.setImageResource(R.drawable.radio_on);
			// The pair (2, 1) hides both subtitle lines. Later hide or show calls set
			// controlsState to 0 or 1 while subtitleMode is 1, which matches no branch, so both
			// lines stay hidden.
			controlsState = 2;
			subtitleMode = 1;
			updateSubtitleVisibility();

			break;

		case R.id.zo50:
			zoom50Radio.setImageResource(R.drawable.radio_on);
			zoom100Radio.setImageResource(R.drawable.radio_off);
			zoom150Radio.setImageResource(R.drawable.radio_off);
			zoom200Radio.setImageResource(R.drawable.radio_off);
			zoom250Radio.setImageResource(R.drawable.radio_off);
			layoutParams.width = viewWidth / 2;
			layoutParams.height = viewHeight;
			videoView.setLayoutParams(layoutParams);
			break;
		case R.id.zo100:
			zoom50Radio.setImageResource(R.drawable.radio_off);
			zoom100Radio.setImageResource(R.drawable.radio_on);
			zoom150Radio.setImageResource(R.drawable.radio_off);
			zoom200Radio.setImageResource(R.drawable.radio_off);
			zoom250Radio.setImageResource(R.drawable.radio_off);
			layoutParams.height = viewHeight;
			layoutParams.width = (int) (viewWidth * 0.6666666666666666);
			videoView.setLayoutParams(layoutParams);

			break;
		case R.id.zo150:
			zoom50Radio.setImageResource(R.drawable.radio_off);
			zoom100Radio.setImageResource(R.drawable.radio_off);
			zoom150Radio.setImageResource(R.drawable.radio_on);
			zoom200Radio.setImageResource(R.drawable.radio_off);
			zoom250Radio.setImageResource(R.drawable.radio_off);
			layoutParams.height = viewHeight;
			layoutParams.width = viewWidth;
			videoView.setLayoutParams(layoutParams);

			break;
		case R.id.zo200:
			zoom50Radio.setImageResource(R.drawable.radio_off);
			zoom100Radio.setImageResource(R.drawable.radio_off);
			zoom150Radio.setImageResource(R.drawable.radio_off);
			zoom200Radio.setImageResource(R.drawable.radio_on);
			zoom250Radio.setImageResource(R.drawable.radio_off);
			layoutParams.height = viewHeight;
			layoutParams.width = (int) (viewWidth * 0.7);
			videoView.setLayoutParams(layoutParams);

			break;

		case R.id.zo250:
			zoom50Radio.setImageResource(R.drawable.radio_off);
			zoom100Radio.setImageResource(R.drawable.radio_off);
			zoom150Radio.setImageResource(R.drawable.radio_off);
			zoom200Radio.setImageResource(R.drawable.radio_off);
			zoom250Radio.setImageResource(R.drawable.radio_on);
			layoutParams.height = viewHeight;
			layoutParams.width = viewWidth - (viewWidth / 10);
			videoView.setLayoutParams(layoutParams);

			break;

		// The track rows select audio tracks 1 to 3 on the VideoView and update the three radio
		// images.
		case R.id.tr1:

			track1Radio.setImageResource(R.drawable.radio_on);
			track2Radio.setImageResource(R.drawable.radio_off);
			track3Radio.setImageResource(R.drawable.radio_off);

			videoView.setAudioTrack(1);
			Log.e("audio track", " tr1 " + videoView.getBufferPercentage());
			break;
		case R.id.tr2:
			track1Radio.setImageResource(R.drawable.radio_off);
			track2Radio.setImageResource(R.drawable.radio_on);
			track3Radio.setImageResource(R.drawable.radio_off);

			videoView.setAudioTrack(2);
			Log.e("audio track", " tr1 " + videoView.getAudioTrack());
			break;
		case R.id.tr3:
			track1Radio.setImageResource(R.drawable.radio_off);
			track2Radio.setImageResource(R.drawable.radio_off);
			track3Radio.setImageResource(R.drawable.radio_on);

			videoView.setAudioTrack(3);

			break;

		}

	}

	@Override
	protected void onPause() {
		// The position is saved before pausing so onRestart can seek back to it; clearing
		// activityActive stops the progress timer on its next tick.
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		super.onPause();
		activityActive = false;
	}

	@Override
	protected void onRestart() {

		// Runs only when the activity returns from the stopped state; it seeks back and starts a
		// fresh progress timer.
		videoView.seekTo(savedPosition);
		startProgressUpdates();
		activityActive = true;
		super.onRestart();
	}

	/**
	 * The overlay windows added in onCreate below API 23 are system windows, which the activity's
	 * own teardown leaves on the screen, so they are removed here. onCreate's early return adds
	 * none and leaves windowManager null.
	 */
	@Override
	protected void onDestroy() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && windowManager != null) {
			windowManager.removeView(overlayFrameD);
			windowManager.removeView(overlayFrameC);
			windowManager.removeView(overlayFrameB);
			windowManager.removeView(overlayFrameA);
		}
		overlayFrameD = null;
		overlayFrameC = null;

		overlayFrameB = null;
		overlayFrameA = null;
		super.onDestroy();
	}

	/**
	 * Title from resume data; resizetoSmall saves it when no intent data URI is set.
	 */
	String lastTitle;

	/**
	 * Splits milliseconds into zero-padded hh:mm:ss. Example: 3725000 gives 1 hour, remainder
	 * 125000 gives 2 minutes, remainder 5000 gives 5 seconds, so "01:02:05". Hours above 99 print
	 * with more digits.
	 */
	private static String formatTime(long millis) {
		StringBuffer buf = new StringBuffer();

		int hours = (int) (millis / (1000 * 60 * 60));
		int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
		int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

		buf.append(String.format("%02d", hours)).append(":")
		.append(String.format("%02d", minutes)).append(":")
		.append(String.format("%02d", seconds));

		return buf.toString();
	}

	/**
	 * Starts a new Timer with every call, first firing after 1 s and then every 100 ms, and cancels
	 * the one before it. Each timer cancels itself on its first tick after activityActive turns
	 * false. playVideo and onRestart both call this.
	 */
	private void startProgressUpdates() {

		// The total label comes from videoDuration, so it follows whatever playVideo's caller set.
		totalTimeText.setText(formatTime(videoDuration));
		totalTimeText.setTypeface(font);
		currentTimeText.setTypeface(font);
		songNameText.setTypeface(font);
		final Timer timer = new Timer();
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		progressTimer = timer;
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				if (activityActive) {
					PlayingVideo.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// View updates run on the UI thread; the timer thread only posts them.
							final int currentTime = (int) videoView
									.getCurrentPosition();
							progressSeekBar.setProgress(currentTime);
							currentTimeText.setText(formatTime(currentTime));

							// The match is exact equality of millisecond values. When it holds,
							// First_Launcher is opened and this activity finishes.
							if (currentTime == videoDuration) {
								startActivity(new Intent(PlayingVideo.this,
										First_Launcher.class));
								PlayingVideo.this.finish();
							}
						}
					});
				} else {
					// Once the activity is inactive, the timer stops itself instead of posting
					// more updates.
					timer.cancel();
				}
			}
		}, 1000, 100);
	}

	/**
	 * Shared listener for the master equalizer bar and the five band sliders. Each band slider
	 * writes minBandLevel plus its progress. The master bar gives bands 0 and 3 the full level and
	 * bands 1, 2 and 4 a third of it. Example: min -1500 and progress 2100 give 600 to bands 0 and
	 * 3 and 200 to the others.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int seekBarProgressLevel,
			boolean fromUser) {

		switch (seekBar.getId()) {

		case R.id.equalizermain:

			System.out.println(">>>>>>>>>>>>>---------" + minBandLevel
					+ seekBarProgressLevel);
			equalizer.setBandLevel((short) 0,
					(short) (minBandLevel + seekBarProgressLevel));
			equalizer
			.setBandLevel(
					(short) 1,
					(short) ((short) (minBandLevel + seekBarProgressLevel) / 3));
			equalizer
			.setBandLevel(
					(short) 2,
					(short) ((short) (minBandLevel + seekBarProgressLevel) / 3));
			equalizer
			.setBandLevel((short) 3,
					(short) (minBandLevel + seekBarProgressLevel));
			equalizer
			.setBandLevel(
					(short) 4,
					(short) ((short) (minBandLevel + seekBarProgressLevel) / 3));

			break;

		case R.id.equilizer_Band1:
			equalizer.setBandLevel((short) 0,
					(short) (minBandLevel + seekBarProgressLevel));

			break;

		case R.id.equilizer_Band2:

			equalizer.setBandLevel((short) 1,
					(short) (minBandLevel + seekBarProgressLevel));

			break;

		case R.id.equilizer_Band3:

			equalizer.setBandLevel((short) 2,
					(short) (minBandLevel + seekBarProgressLevel));

			break;

		case R.id.equilizer_Band4:

			equalizer.setBandLevel((short) 3,
					(short) (minBandLevel + seekBarProgressLevel));

			break;

		case R.id.equilizer_Band5:

			equalizer.setBandLevel((short) 4,
					(short) (minBandLevel + seekBarProgressLevel));

			break;

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The four overlay windows; onDestroy removes them and nulls the fields.
	 */
	OverlayView overlayFrameA;
	OverlayView overlayFrameB;
	OverlayView overlayFrameC;
	OverlayView overlayFrameD;

	/**
	 * Locks the screen: hides every bar, panel and dialog as hideControls does, shows the unlock
	 * button and sets lockedFlag. Calling it while already locked changes nothing.
	 */
	public void locker(View v) {
		if (new Random().nextInt(4) == 1) {
			AdHelper.showInterstitial(PlayingVideo.this);
		}
		if (lockedFlag == 0) {
			findViewById(R.id.cinema).setVisibility(View.GONE);
			findViewById(R.id.last).setVisibility(View.GONE);
			lastLayout.startAnimation(slideOutAnim);
			findViewById(R.id.below).setVisibility(View.INVISIBLE);
			findViewById(R.id.changeori).setVisibility(View.GONE);
			controlsState = 0;
			updateSubtitleVisibility();
			belowLayout.startAnimation(bottomDownAnim);
			topLayout.startAnimation(topUpAnim);
			findViewById(R.id.top).setVisibility(View.GONE);
			findViewById(R.id.changeori).setVisibility(View.GONE);
			findViewById(R.id.optionclick).setVisibility(View.GONE);
			optionOpen = 0;
			findViewById(R.id.equa).setVisibility(View.GONE);
			equalizerPanelOpen = 0;
			findViewById(R.id.brightnessbase).setVisibility(View.GONE);
			brightnessIcon.setImageResource(R.drawable.brightness_onclicck);
			equalizerIcon.setImageResource(R.drawable.equalizer);
			brightnessPanelOpen = 0;
			findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
			findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
			findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
			unlockButton.setVisibility(View.VISIBLE);
			lockedFlag = 1;
		}
	}

	/**
	 * Unlocking shows the controls, which also schedules their automatic hide, and hides the
	 * unlock button.
	 */
	public void unlocker(View v) {
		if (lockedFlag != 0) {
			showControls();
			unlockButton.setVisibility(View.INVISIBLE);
			lockedFlag = 0;
		}
	}

	/**
	 * Playback is stopped before finishing; the transition set right after finish applies to this
	 * exit.
	 */
	public void onback(View v) {
		videoView.stopPlayback();
		finish();
		overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * Swaps between the preset list and the slider layout with the master bar.
	 */
	public void openequalizer(View v) {

		if (equalizerLayoutState == 1) {
			findViewById(R.id.multieqal).setVisibility(View.VISIBLE);
			findViewById(R.id.equilizer_layout_1).setVisibility(View.GONE);
			findViewById(R.id.equalizermain).setVisibility(View.GONE);
			equalizerLayoutState = 0;
		} else {
			findViewById(R.id.multieqal).setVisibility(View.GONE);
			findViewById(R.id.equilizer_layout_1).setVisibility(View.VISIBLE);
			findViewById(R.id.equalizermain).setVisibility(View.VISIBLE);
			equalizerLayoutState = 1;

		}

	}

	/**
	 * Applies a preset by index 0 to 9, labels the preset button, returns to the slider layout and
	 * moves each slider to 1500 plus its band's new level. Each setProgress also reaches
	 * onProgressChanged, which writes minBandLevel plus the new progress back into that band.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.classic:
			equalizer.usePreset((short) 1);
			equalizerPresetButton.setText("Classic");
			break;
		case R.id.dance:
			equalizer.usePreset((short) 2);
			equalizerPresetButton.setText("Dance");
			break;
		case R.id.flat:
			equalizer.usePreset((short) 3);
			equalizerPresetButton.setText("Flat");
			break;
		case R.id.folk:
			equalizer.usePreset((short) 4);
			equalizerPresetButton.setText("Folk");
			break;
		case R.id.heavymetal:
			equalizer.usePreset((short) 5); 
			equalizerPresetButton.setText("HeavyMetal");
			break;
		case R.id.hiphop:
			equalizer.usePreset((short) 6);
			equalizerPresetButton.setText("HipHop");
			break;
		case R.id.jazz:
			equalizer.usePreset((short) 7);
			equalizerPresetButton.setText("Jazz");
			break;
		case R.id.normal:
			equalizer.usePreset((short) 0);
			equalizerPresetButton.setText("Normal");
			break;
		case R.id.pop:
			equalizer.usePreset((short) 8);
			equalizerPresetButton.setText("Pop");
			break;
		case R.id.rock:
			equalizer.usePreset((short) 9);
			equalizerPresetButton.setText("Rock");
			break;
		}
		findViewById(R.id.multieqal).setVisibility(View.GONE);
		findViewById(R.id.equilizer_layout_1).setVisibility(View.VISIBLE);
		findViewById(R.id.equalizermain).setVisibility(View.VISIBLE);
		for (int i = 0; i < 5; i++) {
			bandLevels[i] = equalizer.getBandLevel((short) (i));
		}

		band1Slider.setProgress(1500 + bandLevels[0]);
		band2Slider.setProgress(1500 + bandLevels[1]);
		band3Slider.setProgress(1500 + bandLevels[2]);
		band4Slider.setProgress(1500 + bandLevels[3]);
		band5Slider.setProgress(1500 + bandLevels[4]);
		// updateThumb redraws each vertical slider's thumb at its new progress.
		band1Slider.updateThumb();
		band2Slider.updateThumb();
		band3Slider.updateThumb();
		band4Slider.updateThumb();
		band5Slider.updateThumb();
	}

	/**
	 * Saves the playback state to the default preferences and launches the floating player by
	 * intent action. A single file saves position, total length, confirm 1, title and path; a
	 * playlist entry saves its index, the position and confirm 0. commit finishes before the
	 * launch, so the next activity reads the new values.
	 */
	public void resizetoSmall(View v) {

		if (new Random().nextInt(4) == 1) {
			AdHelper.showInterstitial(getApplicationContext());
		}
		System.out.println(":::::::+++++++++000000");
		if ((videoUri != null) || (directFlag == 1)) {
			System.out.println(":::::::+++++++++111111");
			final SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.edit();
			editor.putInt("currenttime", (int) videoView.getCurrentPosition());
			editor.putInt("total", videoDuration);
			editor.putInt("confirm", 1);
			if (videoUri == null) {
				System.out.println(":::::::+++++++++222222");
				editor.putString("title", lastTitle);
				editor.putString("urlpath", videoUrl);
			} else {
				System.out.println(":::::::+++++++++3333333");
				editor.putString("title", getTitleFromUri(videoUri));
				editor.putString("urlpath", videoUri.toString());
			}
			editor.commit();
		} else {
			System.out.println(":::::::+++++++++444444");
			final SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.edit();
			editor.putInt("index", position(0));
			editor.putInt("currenttime", (int) videoView.getCurrentPosition());
			editor.putInt("confirm", 0);
			editor.commit();
		}
		startActivity(new Intent("com.beldatec.outstanding.intent.action.Launch"));
		finish();
		overridePendingTransition(0, R.anim.zoomin);
	}

	/**
	 * Chooses the subtitle line: (controlsState, subtitleMode) of (1, 0) shows the upper line, (0,
	 * 0) the lower one, and (2, 1) neither. Any other pair leaves both views as they are.
	 */
	public final void updateSubtitleVisibility() {
		if (controlsState == 1 && subtitleMode == 0) {

			findViewById(R.id.subtitles).setVisibility(View.VISIBLE);
			findViewById(R.id.subtitlesdown).setVisibility(View.GONE);

		} else if (controlsState == 2 && subtitleMode == 1) {

			findViewById(R.id.subtitles).setVisibility(View.GONE);
			findViewById(R.id.subtitlesdown).setVisibility(View.GONE);

		} else if (controlsState == 0 && subtitleMode == 0) {

			findViewById(R.id.subtitles).setVisibility(View.GONE);
			findViewById(R.id.subtitlesdown).setVisibility(View.VISIBLE);

		}

	}

	/**
	 * The .srt file derived from the current video's path; null until the first video is prepared.
	 */
	File subtitleFile;

	private String getTitleFromUri(Uri aUri) {
		String result = null;
		Context context = getApplicationContext();
		String scheme = aUri.getScheme();

		if (scheme.equals("file")) {
			result = aUri.getLastPathSegment();
		} else if (scheme.equals("content")) {
			String[] proj = { MediaStore.MediaColumns.TITLE };

			Cursor cursor = context.getContentResolver().query(aUri, proj,
					null, null, null);

			if (cursor != null && cursor.getCount() != 0) {
				int columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE);
				cursor.moveToFirst();
				result = cursor.getString(columnIndex);
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Toggles the help overlay that the first launch shows.
	 */
	public void helpkaro(View v) {

		if (findViewById(R.id.helpneed).getVisibility() == View.GONE) {
			findViewById(R.id.helpneed).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.helpneed).setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the opposite of the orientation last requested, tracked by orientationState.
	 */
	public void orentationchange(View v) {
		if (orientationState == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			orientationState = 0;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			orientationState = 1;
		}
	}

	@SuppressLint("InlinedApi")
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied each time the window regains focus, so the bars hide again after dialogs or
		// app switches.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Immersive full-screen mode
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}

	}

	/**
	 * Blocks repeated next and previous taps: onPreExecute makes both buttons unclickable on the
	 * UI thread, the background step sleeps 800 ms, and onPostExecute makes them clickable again.
	 * The click handler that started it does not wait for it.
	 */
	private final class ClickDelayTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			return waitBriefly();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			nextButton.setClickable(true);
			previousButton.setClickable(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			nextButton.setClickable(false);
			previousButton.setClickable(false);
		}

		private String waitBriefly() {
			try {
				// An interrupt only ends the wait early; the buttons are still re-enabled in
				// onPostExecute.
				Thread.sleep(800);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			return null;
		}

	}
}
