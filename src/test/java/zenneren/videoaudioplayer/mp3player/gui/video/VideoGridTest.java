/*
 * Drives MainActivity's video grid under Robolectric. Each test registers short videos in
 * temporary folders, starts the activity through start(), waits for the library scan to fill the
 * grid, then feeds in taps, long presses, menu choices, gestures, broadcasts and configuration
 * changes. The checks cover visible titles, started intents, files and media-store rows after
 * deletes, the bound playback service, the saved-time table, column counts and tab colours and
 * widths. Helpers drain the main looper after each action so posted work has run before anything
 * is asserted, and stop() takes the activity through pause, stop and destroy after each test that
 * built it.
 */
package zenneren.videoaudioplayer.mp3player.gui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.UriPermission;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alrira.video.player.HdVideoPlayer.PlayingVideo;
import com.alrira.video.player.HdVideoPlayer.StartApp;
import com.videoplayer.playhdvideo3d.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenneren.videoaudioplayer.mp3player.MediaGroup;
import zenneren.videoaudioplayer.mp3player.MediaLibrary;
import zenneren.videoaudioplayer.mp3player.SlidingTabLayout;
import zenneren.videoaudioplayer.mp3player.audioservice.AudioPlaybackService;
import zenneren.videoaudioplayer.mp3player.audioservice.AudioService;
import zenneren.videoaudioplayer.mp3player.gui.MainActivity;
import zenneren.videoaudioplayer.mp3player.gui.SecondaryActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoGridTest {
    /**
     * Files live in a real temporary folder, so deletes can be checked with exists().
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GridView grid;
    private File a, b, film;

    /** Camera holds a (3 s, date 30) and b (1 s, 10), Movies holds film (2 s, 20). */
    private void start() throws Exception {
        StartApp.mediaStore();
        File camera = tmp.newFolder("Camera"), movies = tmp.newFolder("Movies");
        a = video(camera, "a.mp4", 3000, 30);
        b = video(camera, "b.mp4", 1000, 10);
        film = video(movies, "film.mp4", 2000, 20);
        // The library's items carry over from earlier tests, so they are cleared before the
        // activity scans.
        MediaLibrary.getInstance().items.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        grid = (GridView) activity.findViewById(android.R.id.list);
        waitForGrid(2);
    }

    private static File video(File folder, String name, int ms, long date) throws Exception {
        File file = new File(folder, name);
        // The empty file must exist for the delete tests to remove it; addVideo registers it with
        // its length in ms and its date.
        file.createNewFile();
        StartApp.addVideo("external", file, ms, date);
        return file;
    }

    private void waitForGrid(int count) throws Exception {
        // Polls for about 10 s at most, draining the main looper each time, and waits for both the
        // end of the scan and the expected count.
        for (int i = 0; i < 1000 && (MediaLibrary.getInstance().isWorking() || grid.getCount() != count); i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle runs whatever the scan posted last before the count is asserted.
        idle();
        assertEquals(count, grid.getCount());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        // controller stays null when start() failed before building the activity; otherwise the
        // activity is taken down so it does not outlive the test.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++)
            titles.add(((VideoListAdapter) grid.getAdapter()).getItem(i).getTitle());
        return titles;
    }

    private View cell(int position) {
        // getChildAt counts only the visible children, so the adapter position is shifted by the
        // first visible one; the position must be on screen.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private void tap(int position) {
        // Clicks through the grid's item listener, then drains the looper so the result is
        // visible.
        grid.performItemClick(cell(position), position, position);
        idle();
    }

    private static String location(File file) {
        return Uri.fromFile(file).toString();
    }

    @Test
    public void foldersOpenGoBackAndPlay() throws Exception {
        start();
        // Camera holds two videos and is shown as a folder; film is alone in Movies and is shown
        // as a plain video.
        assertEquals(Arrays.asList("Camera", "film"), titles());
        assertTrue(grid.getAdapter().getItem(0) instanceof MediaGroup);
        assertFalse(grid.getAdapter().getItem(1) instanceof MediaGroup);

        // Opening the folder lists its videos and sets the title to its name; back restores the
        // top level and the app name, and the home item also restores the top-level list.
        tap(0);
        assertEquals(Arrays.asList("a", "b"), titles());
        assertEquals("Camera", activity.getTitle().toString());
        activity.onBackPressed();
        assertEquals(Arrays.asList("Camera", "film"), titles());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        tap(0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Arrays.asList("Camera", "film"), titles());

        // Tapping a video starts PlayingVideo with the file's URI as data.
        tap(1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.fromFile(film), play.getData());
    }

    private PopupMenu more(int position) {
        // Presses the cell's more button and returns the popup it opened.
        cell(position).findViewById(R.id.item_more).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private void choose(PopupMenu popup, int id) {
        // Invokes the popup's item listener with the item found by id, then drains the looper.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void moreMenuPlaysAsAudioFromStartShowsInfoAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The playback binder is registered before start(), so the activity's binding connects to
        // this instance, which the test queries directly.
        IBinder binder = Robolectric.buildService(AudioPlaybackService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlaybackService.class), binder);
        AudioService audio = AudioService.AudioServiceStub.asInterface(binder);
        start();
        String location = location(film);
        PopupMenu popup = more(1);
        // With no saved time and no video metadata yet, the film's popup hides both
        // play-from-start and info.
        assertFalse(popup.getMenu().findItem(R.id.video_list_play_from_start).isVisible());
        assertFalse(popup.getMenu().findItem(R.id.video_list_info).isVisible());
        // Play audio loads the film's location into the bound service.
        choose(popup, R.id.video_list_play_audio);
        assertEquals(location, audio.getCurrentUrl());

        // info is offered for a video with tracks, here from the context menu (a folder has none)
        ShadowMediaMetadataRetriever.addMetadata(location, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(location, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(location, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The folder cell gets no context menu while the video cell does, and item 1 of its list
        // is the details entry.
        assertFalse(grid.showContextMenuForChild(cell(0)));
        assertTrue(grid.showContextMenuForChild(cell(1)));
        idle();
        AlertDialog contextMenu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.details), contextMenu.getListView().getAdapter().getItem(1).toString());
        shadowOf(contextMenu).clickOnItem(1);
        idle();
        Intent info = shadowOf(activity).getNextStartedActivity();
        // The started intent is fed to a SecondaryActivity, whose first content child is a
        // TextView listing name, path, the 2000 ms length as 00:02 and the 640×360 size from the
        // metadata.
        Activity secondary = Robolectric.buildActivity(SecondaryActivity.class, info).setup().get();
        String text = ((TextView) ((ViewGroup) secondary.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        for (String part : new String[] {"film.mp4", film.getPath(), "00:02", "Video 640×360"})
            assertTrue(text, text.contains(part));

        // a saved time offers "play from start" once the grid resumes
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("media_database").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The row goes straight into media_database's video_times table with 1500 for film; pause
        // and resume make the grid see it.
        ContentValues row = new ContentValues();
        row.put("location", location);
        row.put("time", 1500L);
        db.insert("video_times", null, row);
        db.close();
        controller.pause().resume();
        popup = more(1);
        assertTrue(popup.getMenu().findItem(R.id.video_list_play_from_start).isVisible());
        // Play from start still starts PlayingVideo with the film's URI.
        choose(popup, R.id.video_list_play_from_start);
        assertEquals(Uri.fromFile(film), shadowOf(activity).getNextStartedActivity().getData());

        // A confirmed delete removes the file, its media-store row and its entry in the audio
        // playlist; the top level then holds only Camera, and the library keeps a and b.
        choose(more(1), R.id.video_list_delete);
        confirm();
        idle();
        assertFalse(film.exists());
        Cursor rows = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                "_data=?", new String[] {film.getPath()}, null);
        assertEquals(0, rows.getCount());
        rows.close();
        assertEquals(Arrays.asList("Camera"), titles());
        assertFalse(audio.getPlaylist().contains(location));
        assertEquals(2, MediaLibrary.getInstance().items.size());
    }

    @Test
    public void failedDeleteWithoutCardAccessAsksForTheCardAndKeepsTheGrant() throws Exception {
        start();
        // gone.mp4 is registered in a new Card folder but never created on disk; the refresh menu
        // item rescans until three entries appear.
        File card = new File(tmp.newFolder("Card"), "gone.mp4");
        StartApp.addVideo("external", card, 1000, 5);
        shadowOf(activity).clickMenuItem(R.id.ml_menu_refresh);
        waitForGrid(3);
        int position = titles().indexOf("gone");
        // After confirming, the entry is still listed and a dialog with txt_select is up; pressing
        // it asks for a document tree with request code 818.
        choose(more(position), R.id.video_list_delete);
        confirm();
        assertEquals(3, grid.getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        assertEquals(818, pick.requestCode);

        // Returning a tree URI with read and write grants must store its string under the
        // permission preferences and persist one grant with both rights.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals(tree.toString(), activity.getSharedPreferences("permission", 0).getString("permission", null));
        UriPermission grant = activity.getContentResolver().getPersistedUriPermissions().get(0);
        assertEquals(tree, grant.getUri());
        assertTrue(grant.isReadPermission() && grant.isWritePermission());
    }

    /** A long press starts the selection, later taps add to it. */
    private void select(int... positions) {
        // Presses the centre of the first cell and advances the looper clock one second, past the
        // long-press timeout, before lifting, so a long click fires; the remaining positions are
        // plain taps.
        long t = SystemClock.uptimeMillis();
        View first = cell(positions[0]);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        for (int i = 1; i < positions.length; i++)
            tap(positions[i]);
    }

    /** The visible text of the screen. */
    private static String text(View v) {
        // Hidden views and everything under them add nothing; each visible TextView adds its text
        // and a '|', depth first, so '|2 selected|' matches a TextView whose whole text is '2
        // selected' following another one.
        if (v.getVisibility() != View.VISIBLE)
            return "";
        String text = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            text += text(((ViewGroup) v).getChildAt(i));
        return text;
    }

    @Test
    public void selectionSharesAndDeletesFoldersOrVideos() throws Exception {
        start();
        // Selects the Camera folder by long press and film by tap; the screen stays in portrait
        // while the selection lasts.
        select(0, 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(text(activity.getWindow().getDecorView()), text(activity.getWindow().getDecorView()).contains("|2 selected|"));
        // Sharing a selected folder shares each of its videos: the started intent wraps a
        // SEND_MULTIPLE intent streaming a, b and film in that order, and orientation returns to
        // the sensor afterwards.
        activity.getWindow().getDecorView().findViewById(R.id.share_multiple).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b), Uri.fromFile(film)),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

        // Inside Camera, deleting a leaves b; back at the top level, Camera now shows as the
        // single video b, listed before film.
        tap(0);
        select(0);
        activity.getWindow().getDecorView().findViewById(R.id.delete).performClick();
        confirm();
        assertFalse(a.exists());
        assertEquals(Arrays.asList("b"), titles());
        activity.onBackPressed();
        idle();
        assertEquals(Arrays.asList("b", "film"), titles());
        // Deleting the selected video film removes only that file and leaves b in place.
        select(1);
        activity.getWindow().getDecorView().findViewById(R.id.delete).performClick();
        confirm();
        assertFalse(film.exists());
        assertTrue(b.exists());
        assertEquals(Arrays.asList("b"), titles());
    }

    @Test
    public void sortChoiceAgainFlipsAndAnotherKeepsTheDirection() throws Exception {
        start();
        tap(0);
        // Inside Camera, a is 3 s with date 30 and b is 1 s with date 10. Name first turns [a, b]
        // into [b, a]; length keeps that descending direction, so a comes first; length again
        // ascends; date keeps ascending, so b comes first; date again descends.
        int[] menu = {R.id.ml_menu_sortby_name, R.id.ml_menu_sortby_length, R.id.ml_menu_sortby_length,
                R.id.ml_menu_sortby_date, R.id.ml_menu_sortby_date};
        String[] orders = {"[b, a]", "[a, b]", "[b, a]", "[b, a]", "[a, b]"};
        for (int i = 0; i < menu.length; i++) {
            shadowOf(activity).clickMenuItem(menu[i]);
            assertEquals(orders[i], titles().toString());
        }
    }

    @Test
    public void swipeDownRescansAndScanBroadcastsSwitchTheEmptyViews() throws Exception {
        start();
        // A video in a new folder is registered first, so the rescan must find three entries.
        video(tmp.newFolder("New"), "new.mp4", 500, 1);
        View swipe = activity.findViewById(R.id.swipeLayout);
        long t = SystemClock.uptimeMillis();
        // Down, a move 280 px lower, then up on the swipe layout together form a pull-down that
        // starts the rescan.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        waitForGrid(3);

        View loading = activity.findViewById(R.id.layout_flipper_loading), noMedia = activity.findViewById(R.id.textview_nomedia);
        // The scan broadcasts by themselves switch the views: start shows the loading flipper and
        // hides the no-media text, and stop does the reverse.
        activity.sendBroadcast(new Intent("zenneren.videoaudioplayer.mp3player.gui.ScanStart"));
        idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, noMedia.getVisibility());
        activity.sendBroadcast(new Intent("zenneren.videoaudioplayer.mp3player.gui.ScanStop"));
        idle();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, noMedia.getVisibility());
    }

    private void rotateAndCount(int portrait, int landscape) throws Exception {
        start();
        assertEquals(portrait, grid.getNumColumns());
        // Switches the qualifiers to landscape and lets the controller deliver the configuration
        // change before the column count is read again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertEquals(landscape, grid.getNumColumns());
    }

    @Test
    public void phoneColumnsFollowTheOrientation() throws Exception {
        // Phones show two columns in portrait and four in landscape.
        rotateAndCount(2, 4);
    }

    /**
     * A 600 dp tablet keeps two portrait columns but shows six in landscape.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void tabletColumnsFollowTheOrientation() throws Exception {
        rotateAndCount(2, 6);
    }

    @Test
    public void tabsShowTheSelectedTitleInItsColourAndATapSelectsItsPage() throws Exception {
        start();
        // The activity's VIDEO tab title uses the selected colour; a separate SlidingTabLayout on
        // a two-page pager then checks clicks and equal widths.
        int selected = activity.getColor(R.color.actionbar_font_selected), other = activity.getColor(R.color.actionbar_font);
        TextView video = (TextView) activity.findViewById(R.id.tab_title);
        assertEquals("VIDEO", video.getText().toString());
        assertEquals(selected, video.getCurrentTextColor());

        ViewPager pager = new ViewPager(activity, null);
        pager.addView(new View(activity));
        pager.addView(new View(activity));
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 2;
            }

            public CharSequence getPageTitle(int position) {
                return "page" + position;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        tabs.setTabViewIds();
        tabs.setViewPager(pager);
        // setViewPager fills the strip, which is child 0 of the layout, with one TextView per
        // page; clicking the second selects page 1 and moves the selected colour to it.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, ((TextView) strip.getChildAt(1)).getCurrentTextColor());
        assertEquals(other, ((TextView) strip.getChildAt(0)).getCurrentTextColor());

        SlidingTabLayout even = new SlidingTabLayout(activity);
        even.setTabViewIds();
        even.setDistributeEvenly(true);
        even.setViewPager(pager);
        // With distribute-evenly set and an exact width of 600, each of the two tabs gets half the
        // strip's width.
        even.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        even.layout(0, 0, 600, even.getMeasuredHeight());
        strip = (ViewGroup) even.getChildAt(0);
        assertEquals(strip.getWidth() / 2, strip.getChildAt(0).getWidth());
        assertEquals(strip.getWidth() / 2, strip.getChildAt(1).getWidth());
    }
}
