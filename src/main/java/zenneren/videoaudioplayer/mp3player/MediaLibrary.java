package zenneren.videoaudioplayer.mp3player;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenneren.videoaudioplayer.mp3player.interfaces.VideoBrowser;
import zenneren.videoaudioplayer.mp3player.util.Themes;

/**
 * All videos on the device, read from the media store (both volumes) off the UI thread. A scan
 * is announced with the ScanStart / ScanStop broadcasts and ends with MEDIA_ITEMS_UPDATED sent to
 * every update handler.
 */
public class MediaLibrary {

    /** The message "what" sent to the update handlers when a scan has finished. */
    public static final int MEDIA_ITEMS_UPDATED = 100;

    private static MediaLibrary instance;

    /** The library's videos; the grid drops deleted ones from it. */
    public final List<MediaWrapper> items = Collections.synchronizedList(new ArrayList<MediaWrapper>());

    /** The grid while it shows, otherwise null. */
    public VideoBrowser browser;

    private final ArrayList<Handler> updateHandlers = new ArrayList<Handler>();
    /**
     * volatile so that isWorking sees the scan thread clear it without taking the lock.
     */
    private volatile boolean working;

    public static synchronized MediaLibrary getInstance() {
        if (instance == null)
            instance = new MediaLibrary();
        return instance;
    }

    /** Starts a scan unless one is running. */
    public synchronized void scanMediaItems() {
        // working is set under this lock and cleared only when a scan ends, so a call during a
        // scan starts nothing.
        if (working)
            return;
        working = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, "MediaLibrary scan").start();
    }

    public boolean isWorking() {
        return working;
    }

    /** A copy of the list of videos (the same items). */
    public List<MediaWrapper> getVideoItems() {
        // Copied under the list's lock so a scan cannot swap the contents halfway through the
        // copy.
        synchronized (items) {
            return new ArrayList<MediaWrapper>(items);
        }
    }

    public void addUpdateHandler(Handler handler) {
        synchronized (updateHandlers) {
            // A handler is kept once however often it registers.
            if (!updateHandlers.contains(handler))
                updateHandlers.add(handler);
        }
    }

    public void removeUpdateHandler(Handler handler) {
        synchronized (updateHandlers) {
            updateHandlers.remove(handler);
        }
    }

    private void scan() {
        Context context = PlayerApplication.getAppContext();
        Themes.notifyScanStarted();
        ArrayList<MediaWrapper> found = new ArrayList<MediaWrapper>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN};
        try {
            // External volume first, then internal; a volume whose query gives no cursor is
            // skipped.
            for (Uri uri : new Uri[] {MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI}) {
                Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
                if (cursor == null)
                    continue;
                try {
                    while (cursor.moveToNext()) {
                        String location = Uri.fromFile(new File(cursor.getString(0))).toString();
                        found.add(new MediaWrapper(location, cursor.getLong(1), cursor.getLong(2)));
                    }
                } finally {
                    cursor.close();
                }
            }
            // Cleared and refilled in one locked step, so copies never see a half-filled list.
            synchronized (items) {
                items.clear();
                items.addAll(found);
            }
        } finally {
            working = false;
            context.sendBroadcast(new Intent("zenneren.videoaudioplayer.mp3player.gui.ScanStop"));
            synchronized (updateHandlers) {
                for (Handler handler : updateHandlers)
                    handler.sendEmptyMessage(MEDIA_ITEMS_UPDATED);
            }
        }
    }
}
