package zenneren.videoaudioplayer.mp3player.gui.video;

import android.view.View;
import android.widget.GridView;

/**
 * Brings a rebuilt grid back to the row its last grid showed when it went away (saved here), or to
 * position when that is 0 or more. scrollTask acts once, while running is set.
 */
final class GridScroller {
    /**
     * Static, so the row outlives the grid and a later scroller can use it.
     */
    private static int savedRow;

    final GridView view;
    boolean running;
    int position = -1;

    final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Posting the task again does nothing until running is set again.
            if (!running)
                return;
            running = false;
            int row = position >= 0 ? position : savedRow;
            // A saved row past the end is skipped, e.g. row 40 in a grid of 10.
            if (row < view.getCount())
                view.setSelection(row);
        }
    };

    GridScroller(GridView view) {
        this.view = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Saved as the grid leaves the window, ready for the next one.
                savedRow = GridScroller.this.view.getFirstVisiblePosition();
            }
        });
    }
}
