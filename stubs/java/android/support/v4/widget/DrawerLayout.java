// Stands in for the support library's DrawerLayout: a FrameLayout whose children with a start/end
// layout_gravity are drawers, hidden while closed and shown over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);
        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int side(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return g == -1 ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) child.setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    private void set(int gravity, boolean open) {
        int s = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
        for (int i = 0; i < getChildCount(); i++) {
            View d = getChildAt(i);
            if (side(d) == 0 || (s != 0 && side(d) != s) || (d.getVisibility() == VISIBLE) == open) continue;
            d.setVisibility(open ? VISIBLE : GONE);
            if (open) d.bringToFront();
            if (listener != null) {
                if (open) listener.onDrawerOpened(d); else listener.onDrawerClosed(d);
            }
        }
    }

    /**
     * When no drawer child sits on that side, nothing happens here, unlike the support library,
     * which throws IllegalArgumentException. The drawer also appears at once, with no slide
     * animation.
     */
    public void openDrawer(int gravity) { set(gravity, true); }

    public boolean isDrawerOpen(int gravity) {
        int s = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
        for (int i = 0; i < getChildCount(); i++)
            if (side(getChildAt(i)) == s && getChildAt(i).getVisibility() == VISIBLE) return true;
        return false;
    }

    /** Closes every drawer. */
    public void closeDrawers() { set(0, false); }
}
