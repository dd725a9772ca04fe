package zenneren.videoaudioplayer.mp3player.util;

/**
 * A Runnable that carries one item and hands it to handle() when run.
 */
public abstract class ItemRunnable implements Runnable {

    /**
     * The same object is handed to handle on every run.
     */
    private final Object item;

    public ItemRunnable(Object item) {
        this.item = item;
    }

    @Override
    public void run() {
        handle(item);
    }

    public abstract void handle(Object o);
}
