/*
 * Sends a popup menu click for one grid position to VideoGridFragment.handleContextItem, so the
 * popup menu and the long-press context menu run the same actions.
 */
package zenneren.videoaudioplayer.mp3player.gui.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class VideoPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final int position;
    final VideoGridFragment fragment;

    VideoPopupMenuListener(VideoGridFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return fragment.handleContextItem(item, position);
    }
}
