// Stands in for the support library's SwipeRefreshLayout: a
// FrameLayout around a scrolling child; pulling down while the child is at its top calls onRefresh() and
// shows a platform ProgressBar until setRefreshing(false).
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    /** Told when the user pulls to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** True while refreshing. */
    private boolean refreshing;

    private OnRefreshListener listener;
    private ProgressBar progress;
    private int color;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        // Only the first color is used here, while the support library cycles the spinner through
        // all the colors it is given.
        color = colorResIds.length > 0 ? getResources().getColor(colorResIds[0], null) : 0;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (progress == null) {
            progress = new ProgressBar(getContext());
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (color != 0) progress.setIndeterminateTintList(ColorStateList.valueOf(color));
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean pulled(MotionEvent ev) {
        // A pull counts as soon as it passes the touch slop, a much shorter distance than the
        // support library's trigger distance.
        return ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return isEnabled() && !refreshing && ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(ev)
                && (child == null || !child.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnabled() && ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && pulled(ev)) {
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
        }
        return true;
    }
}
