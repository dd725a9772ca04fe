// Stands in for the support library's ViewPager: a FrameLayout whose child views are the pages, one
// shown at a time; a horizontal swipe or setCurrentItem moves to another page and tells the
// OnPageChangeListener. The PagerAdapter gives the page count and titles.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;

    /** Page-change listener: onPageScrolled while scrolling, onPageScrollStateChanged on a
     *  change of scroll state (idle 0, dragging 1, settling 2), onPageSelected on selection. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        show();
    }

    public PagerAdapter getAdapter() { return adapter; }

    public void setOnPageChangeListener(OnPageChangeListener listener) { this.listener = listener; }

    public int getCurrentItem() { return current; }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        // An index outside the adapter's range is ignored here, while the support library's
        // ViewPager clamps it to the first or last page.
        if (item < 0 || item >= count || item == current) return;
        current = item;
        show();
        if (listener != null) {
            listener.onPageScrollStateChanged(2);
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    private void show() {
        // Pages here are the pager's child views, shown one at a time, while the support library's
        // ViewPager makes its pages through the adapter's instantiateItem.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        show();
    }

    private boolean drag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            if (listener != null) listener.onPageScrollStateChanged(1);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return drag(ev); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float d = ev.getX() - downX;
        int action = ev.getActionMasked();
        if (drag(ev) && action == MotionEvent.ACTION_MOVE && listener != null && getWidth() > 0) {
            int p = d < 0 ? current : current - 1;
            if (p >= 0) listener.onPageScrolled(p, d < 0 ? -d / getWidth() : 1 - d / getWidth(), (int) (d < 0 ? -d : getWidth() - d));
        } else if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            int before = current;
            if (Math.abs(d) > getWidth() / 3f) setCurrentItem(current + (d < 0 ? 1 : -1));
            if (current == before && listener != null) listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
        return true;
    }
}
