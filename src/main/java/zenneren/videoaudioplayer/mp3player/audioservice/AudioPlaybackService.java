/*
 * Plays audio as a bound service. It keeps a playlist of location strings and a current index, and
 * loads one track at a time into a prepared MediaPlayer. onCompletion moves on in order or, in
 * shuffle mode, at random among unplayed tracks. Clients drive playback through AudioBinder and
 * learn of each state change through registered AudioCallback objects via notifyClients. Track
 * lengths and metadata are read with MediaMetadataRetriever only when asked for and are cached. A
 * sleep timer posted on the main looper releases the player when it fires.
 */
package zenneren.videoaudioplayer.mp3player.audioservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import zenneren.videoaudioplayer.mp3player.MediaWrapper;

/**
 * The audio playback service: plays a playlist of locations (file paths, file:// or content://
 * uris) one after another with MediaPlayer, and serves AudioService to its clients.
 */
public class AudioPlaybackService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    /**
     * Locations in play order; currentIndex and history both index into it, so every edit must
     * adjust or clear them.
     */
    private final List<String> playlist = new ArrayList<String>();
    /** Indices played before the current one in shuffle mode, for previous(). */
    private final List<Integer> history = new ArrayList<Integer>();
    /**
     * Track lengths in ms by location, filled by load after prepare or by length(); 0 means
     * unreadable.
     */
    private final Map<String, Long> lengths = new HashMap<String, Long>();
    private final RemoteCallbackList<AudioCallback> callbacks = new RemoteCallbackList<AudioCallback>();
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioBinder binder = new AudioBinder();

    /** The current track's prepared player; null when none is loaded. */
    private MediaPlayer player;
    private int currentIndex = -1;
    /**
     * Percent 0–100, given to MediaPlayer as a 0.0–1.0 gain.
     */
    private int volume = 100;
    private boolean shuffle;
    private boolean buffering;

    /** Metadata of metaLocation, read when first asked for. */
    private String metaLocation;
    private String title, artist, album, albumArtist, genre, mimeType;
    private Bitmap coverArt, frame;

    /**
     * Releases the player but keeps the playlist and index, so play() can reload the same track.
     */
    private final Runnable sleepTimer = new Runnable() {
        public void run() {
            release();
            notifyClients();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Cancels a pending timer first so it cannot fire on a destroyed service.
        handler.removeCallbacks(sleepTimer);
        release();
        // kill unregisters every callback, so later broadcasts reach no one.
        callbacks.kill();
        super.onDestroy();
    }

    public void onCompletion(MediaPlayer mp) {
        // At the end of the list the player is released and currentIndex stays on the last track.
        int next = nextIndex();
        if (next >= 0) {
            moveTo(next);
        } else {
            release();
            notifyClients();
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        release();
        notifyClients();
        return true;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Only the buffering start and end codes change state; returning false leaves every
            // info code unhandled.
            buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
            notifyClients();
        }
        return false;
    }

    private String current() {
        // An index outside the list, such as -1 or one left past the end by edits, yields null.
        return currentIndex >= 0 && currentIndex < playlist.size() ? playlist.get(currentIndex) : null;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Buffering is cleared with the player because no further info events will arrive from it.
        buffering = false;
    }

    /** Makes index the current track and loads it, started when start is set. */
    private void load(int index, boolean start) {
        // The previous player is released before the next is prepared, so only one is held at a
        // time.
        release();
        currentIndex = index;
        String location = playlist.get(index);
        MediaPlayer mp = new MediaPlayer();
        try {
            if (location.startsWith("/")) {
                mp.setDataSource(location);
            } else {
                mp.setDataSource(this, Uri.parse(location));
            }
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            mp.setOnInfoListener(this);
            mp.setVolume(volume / 100f, volume / 100f);
            mp.prepare();
            lengths.put(location, (long) mp.getDuration());
            player = mp;
            if (start) {
                mp.start();
            }
        } catch (Exception e) {
            // On failure player stays null while currentIndex already points at this track, so
            // play() tries it again.
            mp.release();
        }
    }

    /** Plays the track at index, remembering the one it leaves in shuffle mode. */
    private void moveTo(int index) {
        // Only shuffle mode records history; in order mode, previous() simply steps back one
        // index.
        if (shuffle && currentIndex >= 0) {
            history.add(currentIndex);
        }
        load(index, true);
        notifyClients();
    }

    /** The track after the current one (in shuffle mode a random one not yet played), or -1 at the end. */
    private int nextIndex() {
        if (shuffle) {
            List<Integer> left = new ArrayList<Integer>();
            for (int i = 0; i < playlist.size(); i++) {
                // Skips the current track and every recorded one, so a track plays once per
                // shuffle pass; e.g. five tracks with current 2 and history [0, 4] leave 1 and 3.
                if (i != currentIndex && !history.contains(i)) {
                    left.add(i);
                }
            }
            return left.isEmpty() ? -1 : left.get(random.nextInt(left.size()));
        }
        // In order mode the last track yields -1, ending playback instead of wrapping.
        return currentIndex + 1 < playlist.size() ? currentIndex + 1 : -1;
    }

    private void replacePlaylist(List<String> list) {
        playlist.clear();
        if (list != null) {
            playlist.addAll(list);
        }
        // History indices refer to the old list, so they go with it.
        history.clear();
    }

    private void notifyClients() {
        // Every beginBroadcast must be matched by finishBroadcast, even when a client call fails.
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).update();
            } catch (RemoteException e) {
                // a client that died is dropped by the list itself
            }
        }
        callbacks.finishBroadcast();
    }

    private static String path(String location) {
        // Absolute paths pass through and file uris give their path; any other scheme, e.g.
        // content, gives null because there is no file to open.
        if (location == null || location.startsWith("/")) {
            return location;
        }
        Uri uri = Uri.parse(location);
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** A retriever opened on location, or null when it cannot be read. */
    private MediaMetadataRetriever retriever(String location) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (location.startsWith("/")) {
                retriever.setDataSource(location);
            } else {
                retriever.setDataSource(this, Uri.parse(location));
            }
            return retriever;
        } catch (RuntimeException e) {
            // A retriever that fails to open is released here, so callers only free retrievers
            // they actually receive.
            free(retriever);
            return null;
        }
    }

    private static void free(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // nothing left to free
        }
    }

    private long length(String location) {
        // Unreadable locations are cached as 0 too, so getQueue does not reopen them on every
        // call.
        Long length = lengths.get(location);
        if (length == null) {
            length = 0L;
            MediaMetadataRetriever retriever = retriever(location);
            if (retriever != null) {
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                free(retriever);
                if (duration != null) {
                    length = Long.parseLong(duration);
                }
            }
            lengths.put(location, length);
        }
        return length;
    }

    /** Reads the current track's metadata unless it is already read. */
    private void metadata() {
        String location = current();
        // Objects.equals also matches null to null, so repeated getters with no current track do
        // no work.
        if (Objects.equals(location, metaLocation)) {
            return;
        }
        metaLocation = location;
        // Cleared first so values from the previous track never remain when a key is missing.
        title = artist = album = albumArtist = genre = mimeType = null;
        coverArt = frame = null;
        MediaMetadataRetriever retriever = location == null ? null : retriever(location);
        if (retriever != null) {
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            albumArtist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST);
            genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            byte[] art = retriever.getEmbeddedPicture();
            if (art != null) {
                coverArt = BitmapFactory.decodeByteArray(art, 0, art.length);
            }
            frame = retriever.getFrameAtTime();
            free(retriever);
        }
        if (title == null && location != null) {
            // Without a title tag, the file name minus its extension is used, e.g. "song" for
            // "/music/song.mp3".
            title = new MediaWrapper(location, 0, 0).getTitle();
        }
    }

    private class AudioBinder extends AudioService.AudioServiceStub {
        /**
         * Clients are notified of the cleared state before stopSelf ends the service.
         */
        public void close() {
            handler.removeCallbacks(sleepTimer);
            release();
            replacePlaylist(null);
            currentIndex = -1;
            notifyClients();
            stopSelf();
        }

        public void moveItem(int positionStart, int positionEnd) {
            int size = playlist.size();
            if (positionStart < 0 || positionStart >= size || positionEnd < 0 || positionEnd >= size) {
                return;
            }
            // The track is removed before it is inserted, so positionEnd is its index in the final
            // list; e.g. moving 1 to 3 in [a, b, c, d] gives [a, c, d, b].
            playlist.add(positionEnd, playlist.remove(positionStart));
            if (currentIndex == positionStart) {
                currentIndex = positionEnd;
            } else if (positionStart < currentIndex && positionEnd >= currentIndex) {
                currentIndex--;
            } else if (positionStart > currentIndex && positionEnd <= currentIndex) {
                currentIndex++;
            }
            history.clear();
            notifyClients();
        }

        public void next() {
            int next = nextIndex();
            if (next >= 0) {
                moveTo(next);
            } else {
                // With no next track, playback stops but the current index stays where it is.
                stop();
            }
        }

        public void pause() {
            if (player != null && player.isPlaying()) {
                player.pause();
                notifyClients();
            }
        }

        public void play() {
            // After stop, an error or the sleep timer there is no player, so the current track
            // reloads and plays from the start.
            if (player == null && current() != null) {
                load(currentIndex, true);
            } else if (player != null) {
                player.start();
            }
            notifyClients();
        }

        public void playFile(String filePath) {
            playPlaylist(filePath == null ? null : Collections.singletonList(filePath), 0, false);
        }

        public void playPlaylist(List<String> list, int position, boolean shuffle) {
            AudioPlaybackService.this.shuffle = shuffle;
            replacePlaylist(list);
            if (playlist.isEmpty()) {
                release();
                currentIndex = -1;
            } else {
                // A position outside the list falls back to the first track.
                load(position >= 0 && position < playlist.size() ? position : 0, true);
            }
            notifyClients();
        }

        public void previous() {
            if (shuffle && !history.isEmpty()) {
                // Shuffle pops the last recorded index, so repeated calls walk back through the
                // shuffle order; on the first track in order mode, the track restarts instead.
                load(history.remove(history.size() - 1), true);
                notifyClients();
            } else if (currentIndex > 0) {
                load(currentIndex - 1, true);
                notifyClients();
            } else {
                rewind();
            }
        }

        public void registerCallback(AudioCallback callback) {
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        public void removeTrack(int position) {
            if (position < 0 || position >= playlist.size()) {
                return;
            }
            playlist.remove(position);
            history.clear();
            // A removal before the current track shifts the index down so it still names the same
            // location.
            if (position < currentIndex) {
                currentIndex--;
            } else if (position == currentIndex) {
                boolean wasPlaying = isPlaying();
                release();
                if (position < playlist.size()) {
                    // The track that slides into the removed slot becomes current and plays only
                    // if the removed one was playing; removing the last track selects the new last
                    // track without loading it.
                    load(position, wasPlaying);
                } else {
                    currentIndex = playlist.size() - 1;
                }
            }
            notifyClients();
        }

        public void rewind() {
            seekTo(0);
        }

        public void seekTo(long time) {
            if (player != null) {
                // MediaPlayer takes milliseconds as an int, so the long is narrowed.
                player.seekTo((int) time);
            }
        }

        public void selectTrack(int position) {
            if (position >= 0 && position < playlist.size()) {
                moveTo(position);
            }
        }

        public void setPlaylist(List<String> list) {
            String location = current();
            replacePlaylist(list);
            // The same location stays current if the new list contains it (its first occurrence);
            // otherwise the player is released and index 0 is selected but not loaded.
            int index = location == null ? -1 : playlist.indexOf(location);
            if (index < 0) {
                release();
                index = playlist.isEmpty() ? -1 : 0;
            }
            currentIndex = index;
            notifyClients();
        }

        public void setShuffle(boolean shuffle) {
            AudioPlaybackService.this.shuffle = shuffle;
            history.clear();
        }

        public void setSleepTimer(int timeout) {
            // A new timer replaces any pending one; a timeout of 0 or less only cancels it. The
            // value is in milliseconds.
            handler.removeCallbacks(sleepTimer);
            if (timeout > 0) {
                handler.postDelayed(sleepTimer, timeout);
            }
        }

        public void setVolume(int volume) {
            // Clamped to 0–100, e.g. 150 becomes 100.
            AudioPlaybackService.this.volume = Math.max(0, Math.min(100, volume));
            if (player != null) {
                player.setVolume(AudioPlaybackService.this.volume / 100f, AudioPlaybackService.this.volume / 100f);
            }
        }

        public void stop() {
            release();
            notifyClients();
        }

        public void unregisterCallback(AudioCallback callback) {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }

        public String getAlbum() {
            metadata();
            return album;
        }

        public String getAlbumArtist() {
            metadata();
            return albumArtist;
        }

        public String getArtist() {
            metadata();
            return artist;
        }

        public Bitmap getBackground() {
            metadata();
            return coverArt != null ? coverArt : frame;
        }

        public Bitmap getCoverArt() {
            metadata();
            return coverArt;
        }

        public String getCurrentUrl() {
            return current();
        }

        public int getCurrentPosition() {
            return player != null ? player.getCurrentPosition() : 0;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public int getDuration() {
            return player != null ? player.getDuration() : 0;
        }

        public String getGenre() {
            metadata();
            return genre;
        }

        public String getMimeType() {
            metadata();
            return mimeType;
        }

        public String getTitle() {
            metadata();
            return title;
        }

        public String getPath() {
            return path(current());
        }

        public List<MediaWrapper> getQueue() {
            List<MediaWrapper> queue = new ArrayList<MediaWrapper>();
            for (String location : playlist) {
                String path = path(location);
                // The date is the file's modification time in ms, or 0 when the location has no
                // file path or the file is missing.
                queue.add(new MediaWrapper(location, length(location), path == null ? 0 : new File(path).lastModified()));
            }
            return queue;
        }

        public List<String> getPlaylist() {
            return new ArrayList<String>(playlist);
        }

        public Bitmap getThumbnail() {
            Bitmap picture = getBackground();
            if (picture == null) {
                return null;
            }
            // Scales the longer side down to 128 px; e.g. 512x256 gives 0.25 and 128x64, while
            // pictures no larger than 128 are returned unchanged.
            float scale = 128f / Math.max(picture.getWidth(), picture.getHeight());
            return scale >= 1 ? picture : Bitmap.createScaledBitmap(picture,
                    Math.max(1, Math.round(picture.getWidth() * scale)), Math.max(1, Math.round(picture.getHeight() * scale)), true);
        }

        public float getVolume() {
            return volume;
        }

        public boolean isBuffering() {
            return buffering;
        }

        public boolean isLooping() {
            return player != null && player.isLooping();
        }

        public boolean isMuted() {
            return volume == 0;
        }

        public boolean isPlaying() {
            return player != null && player.isPlaying();
        }

        public boolean isSeekable() {
            // A duration of 0 or less, as reported for unknown lengths, counts as not seekable.
            return player != null && player.getDuration() > 0;
        }
    }
}
