/*
 * Robolectric tests for the folder video list, its search and the all-videos list. Before each
 * test, the media store gets two external videos in a Camera folder and one internal video in a
 * Phone folder. The folder screen is reached by tapping the first row of First_Launcher. Each test
 * taps rows or popup items and then checks the started intents and their extras, dialogs, toasts,
 * files on disk and media-store rows. The helpers all work the same way: find a row by its child
 * index, act through the popup listener or a dialog button, then advance the main looper so posted
 * work runs.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.nostra13.universalimageloader.core.ImageLoader;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

/** The folder videos (VideoHome, with its search) and all videos (VideoHome111) lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	File beach, cat, clip;

	@Before
	public void videos() throws Exception {
		// Every test starts with WRITE_SETTINGS granted; the settings test revokes it so that the
		// dialog appears.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
		StartApp.mediaStore();
		File camera = tmp.newFolder("Camera");
		beach = new File(camera, "Beach.mp4");
		cat = new File(camera, "cat.mp4");
		clip = new File(tmp.newFolder("Phone"), "clip.mp4");
		// Beach gets 1600000 bytes so the details dialog has a size to show. cat is a real file so
		// the delete tests can remove it. clip is never written to disk.
		new RandomAccessFile(beach, "rw").setLength(1600000);
		new RandomAccessFile(cat, "rw").setLength(10);
		// The first number is the duration in ms (65000 gives "01:05"). The last number orders the
		// folder list, highest first, so cat (2000) lists before Beach (1000).
		StartApp.addVideo("external", beach, 65000, 1000);
		StartApp.addVideo("internal", clip, 5000, 3000);
		StartApp.addVideo("external", cat, 125000, 2000);
	}

	private static void idle() {
		// Runs main-looper tasks due within the next 100 ms, so work the screens posted has
		// finished before asserting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Opens the Camera folder as the folder list does. */
	private static VideoHome openFolder() {
		First_Launcher folders = Robolectric.buildActivity(First_Launcher.class).setup().get();
		((ListView) folders.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// The folder list only records its start intent; building VideoHome from that intent gives
		// it the same extras a real launch would.
		return Robolectric.buildActivity(VideoHome.class, shadowOf(folders).getNextStartedActivity()).setup().get();
	}

	private static View row(Activity screen, int position) {
		// getChildAt counts laid-out children, so the index equals the list position only while
		// the list is unscrolled.
		return ((ListView) screen.findViewById(R.id.videoList)).getChildAt(position);
	}

	private static void popup(Activity screen, int position, int item) {
		row(screen, position).findViewById(R.id.more_images_option).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's item listener directly with the chosen item instead of showing the
		// menu and tapping it.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * A play intent must name the player class and carry the absolute file path under "uri", the
	 * title, and the duration in ms; a missing duration reads as 0.
	 */
	private static void assertPlays(Class<?> player, File file, String title, int duration, Intent play) {
		assertEquals(player.getName(), play.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), play.getStringExtra("uri"));
		assertEquals(title, play.getStringExtra("title"));
		assertEquals(duration, play.getIntExtra("duration", 0));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int rows(String path) {
		// Counts media-store file rows whose _data is this path. After a delete, 0 shows the row
		// went along with the file.
		return RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
				null, "_data=?", new String[] {path}, null).getCount();
	}

	@Test
	public void folderVideosShowTitleTimeAndThumbnailAndPlayOnTap() {
		VideoHome home = openFolder();
		assertEquals("Camera", home.getActionBar().getTitle());
		View row = row(home, 0);
		assertEquals("cat.mp4", text(row, R.id.title));
		// 125000 ms is 125 s, which is 2 min 5 s, shown as "02:05".
		assertEquals("02:05", text(row, R.id.duration));
		String thumb = ImageLoader.getInstance().getLoadingUriForView(row.<android.widget.ImageView>findViewById(R.id.videoimage));
		// The thumbnail is loaded by ImageLoader from the video's content URI, the first folder
		// video's id, and an underscore suffix.
		assertTrue(thumb, thumb.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + FontConfig.folderVideos.get(0).id + "_"));
		((ListView) home.findViewById(R.id.videoList)).performItemClick(row, 0, 0);
		assertPlays(PlayingVideo.class, cat, "cat.mp4", 125000, shadowOf(home).getNextStartedActivity());

		// Position 1 is Beach. Play from the popup uses startActivityForResult with request code
		// 1, while tapping the row above starts the player without a result.
		popup(home, 1, R.id.play_Menu);
		ShadowActivity.IntentForResult play = shadowOf(home).getNextStartedActivityForResult();
		assertPlays(PlayingVideo.class, beach, "Beach.mp4", 65000, play.intent);
		assertEquals(1, play.requestCode);
		shadowOf(home).clickMenuItem(android.R.id.home);
		assertTrue(home.isFinishing());
	}

	@Test
	public void folderVideoPopupDetailsShareAndDelete() {
		VideoHome home = openFolder();
		popup(home, 1, R.id.detail_menu);
		// 65000 ms gives "01:05". 1600000 bytes gives "1MB", so the size is whole megabytes
		// rounded down.
		assertEquals("File Name : Beach.mp4\nLength    : 01:05\nLocation  : " + beach.getAbsolutePath() + "\nSize      : 1MB",
				((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
		popup(home, 0, R.id.share_Menu);
		// The share goes out as a chooser; the ACTION_SEND intent inside it carries the file URI
		// as its stream.
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("video/*", share.getType());
		assertEquals(Uri.fromFile(cat), share.getParcelableExtra(Intent.EXTRA_STREAM));

		popup(home, 0, R.id.delete_Menu);
		// Cancel leaves both the file and the screen in place.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(cat.exists());
		assertFalse(home.isFinishing());
		popup(home, 0, R.id.delete_Menu);
		// Confirming removes the file and its media row, only that row, since Beach keeps its own.
		// It then toasts and closes the screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(cat.exists());
		assertEquals(0, rows(cat.getAbsolutePath()));
		assertEquals(1, rows(beach.getAbsolutePath()));
		assertTrue(ShadowToast.showedToast("Delete Successfully.."));
		assertTrue(home.isFinishing());
	}

	@Test
	public void deletingAMissingOrUndeletableFileSaysSoAndKeepsItsRow() {
		VideoHome home = openFolder();
		// The file vanishes while its row is still listed; confirming then reports it and closes
		// the screen.
		cat.delete();
		popup(home, 0, R.id.delete_Menu);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast("File Does Not Exit.."));
		assertTrue(home.isFinishing());

		// a path that cannot be removed, even by root: a folder with something in it
		assertTrue(cat.mkdir() && new File(cat, "part").mkdir());
		// A fresh folder screen is needed because the previous one has finished.
		popup(openFolder(), 0, R.id.delete_Menu);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast("Delete Failed.."));
		assertFalse(ShadowToast.showedToast("Delete Successfully.."));
		// A failed delete keeps the media row.
		assertEquals(1, rows(cat.getAbsolutePath()));
	}

	@Test
	public void writeSettingsDialogOpensTheSystemPage() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_SETTINGS);
		// Together with the revoked permission, MODE_ERRORED makes the app find it cannot write
		// settings, so the folder screen opens a dialog.
		shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS,
				android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
		VideoHome home = openFolder();
		idle();
		answer(DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult page = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.intent.getAction());
		// The positive button opens the system write-settings page with request code 200.
		assertEquals(200, page.requestCode);
	}

	@Test
	public void searchFiltersAllVideosByTitlePrefixAndPlaysTheResult() {
		VideoHome home = openFolder();
		idle();
		((ListView) home.findViewById(R.id.videoList)).performItemClick(null, 0, 0); // cat played first
		// Consumes cat's play intent so the next lookup returns the one started by the search
		// result.
		shadowOf(home).getNextStartedActivity();
		MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
		search.expandActionView();
		idle();
		ListView results = home.findViewById(R.id.searchlist);
		assertTrue(results.isShown());
		// The search list covers all three videos, including clip from the internal store, not
		// just the Camera folder.
		assertEquals(3, results.getCount());
		((SearchView) search.getActionView()).setQuery("CA", false);
		idle();
		assertEquals(1, results.getCount());
		assertEquals("cat.mp4", text(results.getChildAt(0), R.id.titles));
		search.collapseActionView();
		// Collapsing the search view hides the result list.
		assertFalse(results.isShown());
		search.expandActionView();
		((SearchView) search.getActionView()).setQuery("b", false);
		idle();
		results.performItemClick(results.getChildAt(0), 0, 0);
		Intent play = shadowOf(home).getNextStartedActivity();
		assertPlays(PlayingVideo.class, beach, "Beach.mp4", 65000, play);
		// Playing a search result finishes the folder screen.
		assertTrue(home.isFinishing());
		// the folder's list was left at cat: the player still takes the result's own subtitles
		ActivityController<PlayingVideo> player = Robolectric.buildActivity(PlayingVideo.class, play).setup();
		// A one-second idle lets the player's posted startup run before subtitleFile is read. The
		// expected value is a .srt beside the video with the same base name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(new File(beach.getParent(), "Beach.srt"), player.get().subtitleFile);
		player.pause();
	}

	@Test
	public void allVideosListExternalThenInternalAndPlayInPlayingVideo111() {
		// 51 out of 255 should become a window brightness of 0.2.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
		ActivityController<VideoHome111> controller = Robolectric.buildActivity(VideoHome111.class).setup();
		VideoHome111 all = controller.get();
		assertEquals(0.2f, all.getWindow().getAttributes().screenBrightness, 0.01f);
		// External videos come first, then the internal clip.
		assertEquals("Beach.mp4", text(row(all, 0), R.id.title));
		assertEquals("cat.mp4", text(row(all, 1), R.id.title));
		assertEquals("clip.mp4", text(row(all, 2), R.id.title));
		((ListView) all.findViewById(R.id.videoList)).performItemClick(row(all, 1), 1, 0);
		// In this list a row tap uses startActivityForResult and targets PlayingVideo111.
		assertPlays(PlayingVideo111.class, cat, "cat.mp4", 125000, shadowOf(all).getNextStartedActivityForResult().intent);
		popup(all, 0, R.id.play_Menu);
		// Play from the popup here starts the player without a result.
		assertPlays(PlayingVideo111.class, beach, "Beach.mp4", 65000, shadowOf(all).getNextStartedActivity());
		popup(all, 0, R.id.detail_menu);
		assertTrue(((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString()
				.endsWith("Location  : " + beach.getAbsolutePath() + "\nSize      : 1MB"));
		popup(all, 1, R.id.share_Menu);
		Intent share = shadowOf(all).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", share.getType());
		assertEquals(Uri.fromFile(cat), share.getParcelableExtra(Intent.EXTRA_STREAM));

		View drawer = all.findViewById(R.id.nav_view_new);
		Toolbar bar = all.findViewById(R.id.toolbar_all_video);
		// Clicks every ImageButton child of the toolbar, which includes its navigation button, to
		// open the drawer.
		for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
		assertTrue(drawer.isShown());
		((android.view.ViewGroup) drawer).getChildAt(1).performClick();
		assertEquals(First_Launcher.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
		assertFalse(drawer.isShown());

		Settings.System.putInt(all.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		// Going through restart re-reads the setting, so 255 now gives full brightness 1.0.
		controller.pause().stop().restart().start();
		assertEquals(1f, all.getWindow().getAttributes().screenBrightness, 0.01f);

		popup(all, 1, R.id.delete_Menu);
		// Deleting from the all-videos list also removes the file and its media row, then finishes
		// the screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(cat.exists());
		assertEquals(0, rows(cat.getAbsolutePath()));
		assertTrue(all.isFinishing());
	}
}
