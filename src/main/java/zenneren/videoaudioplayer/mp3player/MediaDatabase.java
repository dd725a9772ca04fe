/*
 * Keeps saved playback times in one SQLite table keyed by location and reads them back as a map.
 * getInstance builds the object around the application context from PlayerApplication. The helper
 * creates the table the first time the database is opened, and getVideoTimes reads every row under
 * the object's lock.
 */
package zenneren.videoaudioplayer.mp3player;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The app's database of saved playback times: one row per video location.
 */
public class MediaDatabase {

    static final String DB_NAME = "media_database";
    static final String TABLE_TIMES = "video_times";

    private static MediaDatabase instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private MediaDatabase(Context context) {
        this.context = context;
        // Schema version 1; the helper calls onCreate only when the database file does not yet
        // exist.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // location is the primary key, so each location holds at most one saved time.
                db.execSQL("CREATE TABLE " + TABLE_TIMES + " (location TEXT PRIMARY KEY, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One instance per application. */
    public static synchronized MediaDatabase getInstance() {
        Context context = PlayerApplication.getAppContext();
        // Rebuilds the instance when the application context differs from the one it was built
        // with, for example when it was first built while getAppContext still returned null.
        if (instance == null || instance.context != context)
            instance = new MediaDatabase(context);
        return instance;
    }

    /** The saved playback time (ms) of each location that has one. */
    public synchronized HashMap<String, Long> getVideoTimes() {
        HashMap<String, Long> times = new HashMap<String, Long>();
        // With no selection or ordering, every row is read in no set order; indices 0 and 1 below
        // follow this projection.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_TIMES, new String[] {"location", "time"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext())
                times.put(cursor.getString(0), cursor.getLong(1));
        } finally {
            // Closed in finally, so a failing read still releases the cursor.
            cursor.close();
        }
        return times;
    }
}
