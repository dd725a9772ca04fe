package zenneren.videoaudioplayer.mp3player.gui;

import android.support.v4.app.Fragment;

import zenneren.videoaudioplayer.mp3player.widget.SwipeRefreshLayout;

/**
 * A page of the library: pulling its list down rescans, and its title names its tab.
 */
public abstract class MediaBrowserFragment extends Fragment {

    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The pager reads this as the tab title in onPostCreate.
     */
    protected abstract String getTitle();
}
