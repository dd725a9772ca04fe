package com.alrira.video.player.HdVideoPlayer;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Reapplies the system brightness (which the player's slider and swipes write) to a screen.
 */
public final class SettingsHelper {

    /**
     * apply() works on whichever activity was passed to init last, so init must run before apply.
     */
    private static Activity screen;

    public static void init(Activity activity) {
        screen = activity;
    }

    /** Sets the screen's window brightness from Settings.System.SCREEN_BRIGHTNESS (0–255). */
    public static void apply() {
        try {
            int brightness = Settings.System.getInt(screen.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            WindowManager.LayoutParams params = screen.getWindow().getAttributes();
            // Window brightness is a fraction from 0 to 1: a stored 128 gives 128 / 255 ≈ 0.5.
            params.screenBrightness = brightness / 255f;
            screen.getWindow().setAttributes(params);
        } catch (Settings.SettingNotFoundException e) {
            // With no stored brightness the window keeps the brightness it had.
            e.printStackTrace();
        }
    }
}
