package zenneren.videoaudioplayer.mp3player;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import zenneren.videoaudioplayer.mp3player.gui.MediaPathUtils;

/**
 * The videos of one folder, standing as one item: its location is its first video's (so both
 * have the same folder path), its title the folder's name, its length the sum of its videos'
 * and its date the newest.
 */
public class MediaGroup extends MediaWrapper {

    public final ArrayList<MediaWrapper> mediaList = new ArrayList<MediaWrapper>();

    private MediaGroup(MediaWrapper media) {
        // Length and date start at 0 so that add() sums and maximises from the first video on.
        super(media.location, 0, 0);
        add(media);
    }

    private void add(MediaWrapper media) {
        mediaList.add(media);
        // Lengths add up: videos of 60000 and 90000 ms give a group of 150000 ms.
        length += media.length;
        date = Math.max(date, media.date);
    }

    @Override
    public String getTitle() {
        return MediaPathUtils.getFolderName(location);
    }

    /** One group per folder, in the order the folders first appear. */
    public static List<MediaGroup> group(List<MediaWrapper> mediaList) {
        // A LinkedHashMap keeps the folders in the order they are first met; an empty list gives
        // no groups.
        LinkedHashMap<String, MediaGroup> groups = new LinkedHashMap<String, MediaGroup>();
        for (MediaWrapper media : mediaList) {
            String folder = MediaPathUtils.getFolderPath(media.location);
            MediaGroup group = groups.get(folder);
            if (group == null)
                groups.put(folder, new MediaGroup(media));
            else
                group.add(media);
        }
        return new ArrayList<MediaGroup>(groups.values());
    }
}
