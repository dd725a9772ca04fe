package zenneren.videoaudioplayer.mp3player;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the library classes that no caller hands one.
 */
public class PlayerApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        // Null until the application's onCreate has run.
        return appContext;
    }
}
