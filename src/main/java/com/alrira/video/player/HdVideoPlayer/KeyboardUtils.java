package com.alrira.video.player.HdVideoPlayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper for the search screen.
 */
public final class KeyboardUtils {

    /** Hides the soft keyboard from the activity's focused window. */
    public static void hide(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With no focused view there is no window token to hand the input method, so the keyboard
        // is left as it is.
        if (focused != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
