/*
 * Shows a horizontally scrolling row of tab titles that follows a ViewPager. setViewPager builds
 * one tab per adapter page inside a SlidingTabStrip and installs a PageChangeForwarder on the
 * pager. The forwarder sets the strip's indicator position, scrolls the row so the current tab
 * stays in view, updates the tabs' selected flags and passes events on to pageListener. By default
 * that listener is a TabColorUpdater, which notifies the OnTabSelectedListener and recolors
 * titles; setOnPageChangeListener replaces it. Clicking a tab turns the pager to that tab's index,
 * and setTabViewIds and setDistributeEvenly affect only tabs built after they are called.
 */
package zenneren.videoaudioplayer.mp3player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videoplayer.playhdvideo3d.R;

import zenneren.videoaudioplayer.mp3player.util.ThemeAttrs;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Custom tab layout and title-view ids; both stay 0 until setTabViewIds, and a 0 layout makes
     * populateTabStrip build a plain TextView.
     */
    private int tabTitleRes;
    private int tabLayoutRes;
    private int tabOffset;
    private boolean distributeEvenly;

    private ViewPager viewPager;
    private final SlidingTabStrip tabStrip;

    /**
     * Per-index accessibility descriptions applied as tabs are built; an index without an entry
     * gets none.
     */
    private SparseArray<String> tabContentDescriptions = new SparseArray<String>();

    /**
     * Receives pager events after the strip has handled them; replacing it drops the default
     * recoloring and tab-selected callbacks.
     */
    private ViewPager.OnPageChangeListener pageListener = new TabColorUpdater();

    private OnTabSelectedListener tabSelectedListener;

    public SlidingTabLayout(final Context context) {
        this(context, null);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        // The background comes from the theme attribute background_actionbar.
        setBackgroundColor(getResources().getColor(
                ThemeAttrs.resolveResourceId(context, R.attr.background_actionbar)));
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.tab_layout_horizontal_padding);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // The gap kept to the left of the selected tab while scrolling: 24dp in pixels, so 48 at
        // density 2.0.
        tabOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        // The strip is the only child of this scroll view and holds the tabs in page order.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }
 
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }


    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Takes effect only for tabs built afterward, so call it before setViewPager.
     */
    public final void setTabViewIds() {

        this.tabLayoutRes = R.layout.tab_layout;
        this.tabTitleRes = R.id.tab_title;
    }


    /**
     * Replaces the pager's own page-change listener with the forwarder. The pager must already
     * have its adapter, which populateTabStrip reads, and a null pager leaves the strip empty.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new PageChangeForwarder());
            populateTabStrip();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Scrolls the row to the current page each time the view is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }


    /**
     * Places the tab tabOffset pixels from the left edge, plus positionOffset pixels during a
     * drag. Example: tab left 300, offset 0 and tabOffset 48 give scrollX 252, while the first tab
     * at rest scrolls to its own left. Out-of-range indexes are ignored.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();
     
         // Builds one tab for each index below adapter.getCount(), in order. Strip index therefore equals
         // page index, and the click and page callbacks rely on that.
         for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (tabLayoutRes != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabTitleRes);
            }

            // Fallback when no custom layout is set; padding is converted from dp, so 10dp is 20px
            // at density 2.0.
            if (tabView == null) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                textView.setTextColor(Color.WHITE);
                int padding = (int) (5 * getResources().getDisplayMetrics().density);
                int verticalPadding = (int) (10 * getResources().getDisplayMetrics().density);
                textView.setPadding(padding, verticalPadding, padding, verticalPadding);
                tabView = textView;
            }
            // If the custom layout has no tab_title view, a root that is itself a TextView serves
            // as the title.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }
            // Zero width with weight 1 gives every tab an equal share of the strip; the cast
            // requires LinearLayout params.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setText(adapter.getPageTitle(i).toString().toUpperCase());
            tabTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.setOnClickListener(tabClickListener);
            String desc = tabContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            // Only the current page's tab starts selected and in font_actionbar_selected; the rest
            // keep their initial color until a page is selected.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
                tabTitleView.setTextColor(getResources().getColor(
                        ThemeAttrs.resolveResourceId(getContext(), R.attr.font_actionbar_selected)));
            }
        }
    }
 
    public void setOnTabChangedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }


    public interface TabColorizer {

        int getIndicatorColor(int position);
    }

    public static interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Matches by identity; since tab index equals page index, the index found is the page
            // to show.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.setIndicatorPosition(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Example: position 1, positionOffset 0.5 and a 200px tab give extraOffset 100,
            // scrolling the row halfway toward the next tab.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored so onPageSelected can tell a settled pager from one still moving.
            scrollState = state;

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is moving, onPageScrolled already moves the indicator, so it
            // is only snapped here when idle. The selected flag is still updated for every tab.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setIndicatorPosition(position, 0f);
                scrollToTab(position, 0);
            }

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }

    }

    /**
     * The default pageListener: on each selection it notifies the OnTabSelectedListener, then
     * colors the selected tab font_actionbar_selected and the rest font_actionbar. Only tabs that
     * are themselves TextViews are recolored.
     */
    final class TabColorUpdater implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(position);
            }

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if(tabStrip.getChildAt(i) instanceof TextView) {
                    int textColor =(i == position) ? getResources().getColor(
                            ThemeAttrs.resolveResourceId(getContext(), R.attr.font_actionbar_selected))
                            : getResources().getColor(ThemeAttrs.resolveResourceId(getContext(), R.attr.font_actionbar));
                    ((TextView) tabStrip.getChildAt(i)).setTextColor(textColor);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
         }
    }


}
