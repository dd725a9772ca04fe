package zenneren.videoaudioplayer.mp3player.gui.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import zenneren.videoaudioplayer.mp3player.MediaLibrary;
import zenneren.videoaudioplayer.mp3player.interfaces.VideoBrowser;

/**
 * The grid's handler on the main thread: message 0 (a thumbnail is ready) shows it, the library's
 * MEDIA_ITEMS_UPDATED reloads the grid.
 */
final class OverlayView extends Handler {
    private final VideoBrowser browser;

    OverlayView(VideoBrowser browser) {
        // The main looper runs every message on the UI thread, whatever thread sends it, as
        // awaitLoad needs.
        super(Looper.getMainLooper());
        this.browser = browser;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message is ignored.
        switch (msg.what) {
            case 0:
                browser.awaitLoad();
                break;
            case MediaLibrary.MEDIA_ITEMS_UPDATED:
                browser.reloadMedia();
                break;
        }
    }
}
