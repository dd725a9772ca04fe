// Stands in for the support library's GridLayoutManager: lays a RecyclerView's items out in rows
// of spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        // Any count is kept here, and the fill treats counts below 1 as 1; the support library
        // throws IllegalArgumentException for them.
        this.spanCount = spanCount;
    }
}
