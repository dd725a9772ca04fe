/*
 * Draws a selection bar under a horizontal row of tab views and slides it between tabs as the
 * caller reports scroll progress. setIndicatorPosition stores the selected index and a fractional
 * offset, then invalidates. onDraw moves the bar's edges from the selected child toward the next
 * one by that offset and takes its colour from the current colorizer.
 */
package zenneren.videoaudioplayer.mp3player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.videoplayer.playhdvideo3d.R;

import zenneren.videoaudioplayer.mp3player.util.ThemeAttrs;

/**
 * The row of tabs inside SlidingTabLayout. It draws the indicator under the selected tab, moved
 * toward the next tab by the pager's scroll offset, in the colorizer's colour for that tab.
 */
class SlidingTabStrip extends LinearLayout {

    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint();

    private int selectedPosition;
    private float selectionOffset;
    private SlidingTabLayout.TabColorizer tabColorizer;

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);
        // Three density-independent pixels, e.g. 6 px at density 2.0.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        setSelectedIndicatorColors(getResources().getColor(
                ThemeAttrs.resolveResourceId(context, R.attr.font_actionbar_selected)));
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        tabColorizer = customTabColorizer;
        invalidate();
    }

    /** The indicator takes the colours in turn, one per tab. */
    void setSelectedIndicatorColors(final int... colors) {
        setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Colours repeat by tab index, so with two colours tab 2 takes colour 0 again.
                return colors[position % colors.length];
            }
        });
    }

    void setIndicatorPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing while the selected index has no matching child, e.g. before any tabs are
        // added.
        if (selectedPosition >= getChildCount())
            return;
        View selected = getChildAt(selectedPosition);
        float left = selected.getLeft(), right = selected.getRight();
        // Skipped for the last tab, which has no next tab to slide toward.
        if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
            View next = getChildAt(selectedPosition + 1);
            // Linear interpolation of both edges: with the tab at 0–100, the next at 100–250 and
            // offset 0.4, the bar spans 40–160.
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        indicatorPaint.setColor(tabColorizer.getIndicatorColor(selectedPosition));
        // The bar fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
