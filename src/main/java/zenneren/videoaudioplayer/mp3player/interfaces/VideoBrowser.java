package zenneren.videoaudioplayer.mp3player.interfaces;

import java.util.concurrent.BrokenBarrierException;

import zenneren.videoaudioplayer.mp3player.MediaWrapper;

/**
 * The video grid as the library, the thumbnailer and the grid's handler see it.
 */
public interface VideoBrowser {

    /** Hands over the item whose thumbnail is ready; the UI then shows it in awaitLoad. */
    void setCurrentMedia(MediaWrapper mw);

    /** Called on the UI thread: shows the current item, then meets awaitBarrier. */
    void awaitLoad();

    /** Called off the UI thread: waits until the UI has shown the current item. */
    void awaitBarrier() throws InterruptedException, BrokenBarrierException;

    /** Releases whichever side is waiting. */
    void resetBarrier();

    /**
     * The grid's handler calls this when the library sends MEDIA_ITEMS_UPDATED.
     */
    void reloadMedia();

    void setNeedsRefresh(boolean value);

    void refreshAdapter();

    void clearAdapter();

    void refreshMenu();

    void showPlayer();

    void hideNavigation();

    /**
     * MainActivity performs id on its options menu.
     */
    void forwardMenuItem(String fragment, int param, int id);
}
