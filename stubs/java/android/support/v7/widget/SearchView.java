// Stands in for the support library's SearchView: the platform android.widget.SearchView, whose
// listener type OnQueryTextListener extends.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    /**
     * This extends the platform listener so either type can be passed; in the support library the
     * two interfaces are unrelated.
     */
    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
