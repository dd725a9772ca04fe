// Stands in for the support library's PagerAdapter, the ViewPager's adapter: page count
// and titles.
package android.support.v4.view;

public abstract class PagerAdapter {

    /** The number of pages. */
    public abstract int getCount();

    /** The title of a page. */
    public abstract CharSequence getPageTitle(int position);
}
