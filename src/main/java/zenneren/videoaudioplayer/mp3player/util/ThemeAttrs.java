package zenneren.videoaudioplayer.mp3player.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads the app theme's attributes.
 */
public final class ThemeAttrs {

    /** The resource that the theme's attribute refers to, e.g. the colour of R.attr.font_actionbar. */
    public static int resolveResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // true follows references to the final resource; an attribute the theme lacks leaves
        // resourceId at 0.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
