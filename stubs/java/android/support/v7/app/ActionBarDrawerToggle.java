// Stands in for the support library's ActionBarDrawerToggle: puts a three-bar icon on the Toolbar's
// navigation button, which opens the DrawerLayout's start drawer (or closes it when open).
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openRes, closeRes;
    private final Bars bars;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
        TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        bars = new Bars(a.getColor(0, Color.GRAY), activity.getResources().getDisplayMetrics().density);
        a.recycle();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawers();
                else
                    drawerLayout.openDrawer(Gravity.START);
                syncState();
            }
        });
    }

    public void syncState() {
        // The icon is always the three bars, whatever the drawer's state, unlike the support
        // library's toggle, whose icon turns into an arrow as the drawer opens.
        toolbar.setNavigationIcon(bars);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeRes : openRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) { syncState(); }

    @Override
    public void onDrawerClosed(View drawerView) { syncState(); }

    /** Three horizontal bars, 24dp square. */
    private static final class Bars extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;

        Bars(int color, float dp) {
            paint.setColor(color);
            this.dp = dp;
        }

        @Override
        public void draw(Canvas canvas) {
            float l = getBounds().left + 3 * dp, r = getBounds().right - 3 * dp, t = getBounds().top;
            for (int i = 0; i < 3; i++) canvas.drawRect(l, t + (6 + 5 * i) * dp, r, t + (8 + 5 * i) * dp, paint);
        }

        @Override public int getIntrinsicWidth() { return (int) (24 * dp); }
        @Override public int getIntrinsicHeight() { return (int) (24 * dp); }
        @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
        @Override public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }
}
