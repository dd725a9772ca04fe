package zenneren.videoaudioplayer.mp3player.widget;

import android.content.Context;
import android.support.v4.widget.l;
import android.util.AttributeSet;

/**
 * The grid's swipe-to-refresh layout, as its layout names it.
 */
public class SwipeRefreshLayout extends l {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
