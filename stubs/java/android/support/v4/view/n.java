// Stands in for the support library's class n (shortened name), the ViewPager's adapter: page count
// and titles.
package android.support.v4.view;

public abstract class n {

    /** The number of pages. */
    public abstract int a();

    /** The title of a page. */
    public abstract CharSequence a(int position);
}
