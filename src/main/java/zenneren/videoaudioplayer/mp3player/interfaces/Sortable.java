package zenneren.videoaudioplayer.mp3player.interfaces;

/**
 * A list that sorts by a key; choosing the active key again flips the direction.
 */
public interface Sortable {

    /**
     * Keys 0 name, 1 length, 2 date.
     */
    void setSortMode(int sortby);

    /** The direction (1 or -1) when sortby is the active key, otherwise -1. */
    int getSortOrder(int sortby);
}
