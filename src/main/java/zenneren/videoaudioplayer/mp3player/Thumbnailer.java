package zenneren.videoaudioplayer.mp3player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.BrokenBarrierException;

import zenneren.videoaudioplayer.mp3player.interfaces.VideoBrowser;

/**
 * Makes the grid's thumbnails on its own thread, one queued item at a time (a group gets its
 * first video's), as wide as a grid column in portrait. Each finished item goes to the browser
 * with setCurrentMedia, and the thread waits in awaitBarrier until the UI has shown it.
 */
public class Thumbnailer implements Runnable {

    /**
     * Sized in bytes and capped at an eighth of the heap, so the least recently used thumbnails
     * are dropped first; all instances share it.
     */
    private static final LruCache<String, Bitmap> thumbnails =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final LinkedList<MediaWrapper> jobs = new LinkedList<MediaWrapper>();
    private final int width;
    private volatile Thread thread;
    private VideoBrowser browser;

    public Thumbnailer(Context context, Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The grid has 2 columns in portrait and 4 in landscape: half the short side fits both.
        width = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
    }

    /** The item's thumbnail once made, otherwise null. */
    public static Bitmap getThumbnail(MediaWrapper item) {
        return thumbnails.get(item.location);
    }

    public void start(VideoBrowser browser) {
        // A start while running is ignored and keeps the first browser.
        if (thread != null)
            return;
        this.browser = browser;
        thread = new Thread(this, "Thumbnailer");
        thread.start();
    }

    /** Ends the thread and releases whichever side waits at the browser's barrier. */
    public void stop() {
        if (thread == null)
            return;
        // A cleared thread field is the loop's stop signal; the notify wakes it if it waits for
        // jobs.
        thread = null;
        synchronized (jobs) {
            jobs.notifyAll();
        }
        browser.resetBarrier();
    }

    /** Queues an item that has no thumbnail yet. */
    public void addJob(MediaWrapper item) {
        // Cached items are not queued; an item queued twice before its thumbnail is made is still
        // done only once per cache miss.
        if (getThumbnail(item) != null)
            return;
        synchronized (jobs) {
            jobs.add(item);
            jobs.notifyAll();
        }
    }

    public void clearJobs() {
        synchronized (jobs) {
            jobs.clear();
        }
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        // Held locally so a later start with another browser leaves this thread's browser
        // unchanged.
        VideoBrowser browser = this.browser;
        while (thread == self) {
            MediaWrapper item;
            synchronized (jobs) {
                // Waits while the queue is empty; stop() wakes it with the thread field cleared.
                while (jobs.isEmpty() && thread == self) {
                    try {
                        jobs.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // Stopped while waiting: leave without taking a job.
                if (thread != self)
                    return;
                item = jobs.removeFirst();
            }
            // A group's picture is its first video's frame, cached under the group's own location.
            MediaWrapper video = item instanceof MediaGroup ? ((MediaGroup) item).mediaList.get(0) : item;
            Bitmap bitmap = makeThumbnail(video.location);
            // Unreadable files, and stops during decoding, skip the handoff, so the browser is not
            // waited on for them.
            if (bitmap == null || thread != self)
                continue;
            thumbnails.put(item.location, bitmap);
            browser.setCurrentMedia(item);
            try {
                // Blocks until the UI side reaches the barrier, so thumbnails reach the browser
                // one at a time.
                browser.awaitBarrier();
            } catch (InterruptedException e) {
                return;
            } catch (BrokenBarrierException e) {
                // stop() released the barrier
            }
        }
    }

    private Bitmap makeThumbnail(String location) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Uri.parse(location).getPath());
            // -1 lets the retriever choose the frame; the result is scaled to fit a width by width
            // box.
            return retriever.getScaledFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, width);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released on every path, including a failed setDataSource.
                retriever.release();
            } catch (IOException e) {
            }
        }
    }
}
