package zenneren.videoaudioplayer.mp3player.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.videoplayer.playhdvideo3d.R;

import zenneren.videoaudioplayer.mp3player.MediaLibrary;
import zenneren.videoaudioplayer.mp3player.SlidingTabLayout;
import zenneren.videoaudioplayer.mp3player.audio.AudioServiceController;
import zenneren.videoaudioplayer.mp3player.gui.video.VideoGridFragment;
import zenneren.videoaudioplayer.mp3player.interfaces.Sortable;

/**
 * The video library: a tab strip over a pager whose one page is the video grid. It starts the
 * library scan, keeps the audio service bound while it shows, sorts and rescans from its menu,
 * and leaves an open folder on back or up.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The activity last created, used by the static setFolderTitle; it is null before the first
     * onCreate and after the holder's onDestroy.
     */
    private static MainActivity current;

    private Toolbar toolbar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private VideoGridFragment videoGrid;
    private Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_library);
        current = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        videoGrid = new VideoGridFragment();
        // The grid goes straight into the pager view by a fragment transaction; the pager's
        // adapter only supplies its tab title.
        getSupportFragmentManager().beginTransaction().add(R.id.pager, videoGrid, "video").commit();
        // Every creation starts a library scan, as the refresh menu item does.
        MediaLibrary.getInstance().scanMediaItems();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The grid was added when the activity started: its title names the tab now.
        final MediaBrowserFragment page = videoGrid;
        // The only page is the grid, so the tab strip shows a single tab.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return page.getTitle();
            }
        });
        tabLayout.setTabViewIds();
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound on each resume and unbound on each pause, so the two calls always pair up.
        AudioServiceController.getInstance().bindAudioService(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioServiceController.getInstance().unbindAudioService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced current; only the holder clears it.
        if (current == this)
            current = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.media_library, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Keys 0 name, 1 length, 2 date, as VideoListAdapter.sortBy reads them; choosing the
        // active key again flips the direction.
        Sortable sortable = videoGrid;
        switch (item.getItemId()) {
            case R.id.ml_menu_sortby_name:
                sortable.setSortMode(0);
                return true;
            case R.id.ml_menu_sortby_length:
                sortable.setSortMode(1);
                return true;
            case R.id.ml_menu_sortby_date:
                sortable.setSortMode(2);
                return true;
            case R.id.ml_menu_refresh:
                MediaLibrary.getInstance().scanMediaItems();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves an open folder and restores the app title; only outside a folder does
        // it close the activity.
        if (videoGrid.folderMode) {
            videoGrid.showAllMedia();
            setFolderTitle(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow only shows inside a folder (see setFolderTitle), so it acts as back.
        onBackPressed();
        return true;
    }

    /** The open folder's name as the title, with the up arrow; null restores the app's title. */
    public static void setFolderTitle(String name) {
        // Does nothing while no activity exists.
        if (current == null)
            return;
        current.setTitle(name != null ? name : current.getString(R.string.app_name));
        current.getSupportActionBar().setDisplayHomeAsUpEnabled(name != null);
    }

    /** Shows a secondary screen: "mediaInfo" with a video's location shows its information. */
    public void showSecondaryFragment(String fragment, String param) {
        Intent intent = new Intent(this, SecondaryActivity.class);
        intent.putExtra("fragment", fragment);
        intent.putExtra("param", param);
        startActivity(intent);
    }

    /** While the grid loads, keyboard focus moves down from the bar to the view with that id. */
    public void setMenuFocusDown(boolean focusDown, int id) {
        // View.NO_ID gives focus back to the default search.
        toolbar.setNextFocusDownId(focusDown ? id : View.NO_ID);
    }

    /** The same for the tab strip, the bar right above the grid's view. */
    public void setSearchFocusDown(boolean focusDown, View view, int id) {
        tabLayout.setNextFocusDownId(focusDown && view != null ? id : View.NO_ID);
    }

    public void refreshMenu() {
        invalidateOptionsMenu();
    }

    /** The audio plays in its service, which has no view here: nothing to show. */
    public void showPlayer() {
    }

    public void hideNavigation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /** Performs the options menu's item id. */
    public void forwardMenuItem(String fragment, int param, int id) {
        // Does nothing until the options menu has been created.
        if (optionsMenu != null)
            optionsMenu.performIdentifierAction(id, 0);
    }
}
