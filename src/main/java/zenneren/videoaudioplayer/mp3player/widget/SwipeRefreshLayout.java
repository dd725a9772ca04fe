package zenneren.videoaudioplayer.mp3player.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid's swipe-to-refresh layout, as its layout names it.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        // Lets layouts inflate the class by name; it adds no behaviour.
        super(context, attrs);
    }
}
