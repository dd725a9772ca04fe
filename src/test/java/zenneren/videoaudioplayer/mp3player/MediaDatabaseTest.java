/*
 * Checks that MediaDatabase's video times reflect rows written straight into its SQLite file: the
 * table starts empty, two rows go in through a separate connection, and getVideoTimes must return
 * both, keyed by location.
 */
package zenneren.videoaudioplayer.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MediaDatabaseTest {

    @Test
    public void videoTimesAreWhatTheDatabaseHolds() {
        assertTrue(MediaDatabase.getInstance().getVideoTimes().isEmpty());
        Context context = RuntimeEnvironment.getApplication();
        // OPEN_READWRITE without the create flag needs the database file to exist already, and the
        // getVideoTimes call above runs first.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(MediaDatabase.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Locations are kept as given, so the encoded space in b%20c must come back undecoded, and
        // a time of 0 must still be returned.
        for (String[] row : new String[][] {{"file:///sdcard/a.mp4", "1500"}, {"file:///sdcard/b%20c.mp4", "0"}}) {
            ContentValues values = new ContentValues();
            values.put("location", row[0]);
            values.put("time", Long.parseLong(row[1]));
            db.insert(MediaDatabase.TABLE_TIMES, null, values);
        }
        db.close();

        HashMap<String, Long> times = MediaDatabase.getInstance().getVideoTimes();
        assertEquals(2, times.size());
        assertEquals(Long.valueOf(1500), times.get("file:///sdcard/a.mp4"));
        assertEquals(Long.valueOf(0), times.get("file:///sdcard/b%20c.mp4"));
    }
}
