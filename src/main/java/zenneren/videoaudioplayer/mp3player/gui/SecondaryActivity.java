/*
 * Builds a plain text screen for one video from three sources: the library's record gives its name
 * and length, libvlc parses the location to list its tracks, and the file on disk gives its size.
 */
package zenneren.videoaudioplayer.mp3player.gui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import com.videoplayer.playhdvideo3d.R;

import org.videolan.libvlc.Media;

import java.io.File;

import zenneren.videoaudioplayer.mp3player.MediaLibrary;
import zenneren.videoaudioplayer.mp3player.MediaWrapper;
import zenneren.videoaudioplayer.mp3player.util.VLCInstance;

/**
 * A secondary screen named by the extra "fragment". "mediaInfo" shows the video at the location
 * in "param": its name, path, size, length (from the library) and tracks; any other closes.
 */
public class SecondaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String location = getIntent().getStringExtra("param");
        if (!"mediaInfo".equals(getIntent().getStringExtra("fragment")) || location == null) {
            finish();
            return;
        }
        // Falls back to a wrapper built from the location alone; when several library items share
        // the location, the last match wins.
        MediaWrapper media = new MediaWrapper(location, 0, 0);
        for (MediaWrapper item : MediaLibrary.getInstance().getVideoItems()) {
            if (item.location.equals(location))
                media = item;
        }
        StringBuilder tracks = new StringBuilder();
        Media info = new Media(VLCInstance.get(), location);
        info.parse();
        // The loop ends at the first index whose getTrack is null; each video track adds its width
        // and height, and any other track adds the audio label.
        for (int i = 0; info.getTrack(i) != null; i++) {
            Media.Track track = info.getTrack(i);
            tracks.append(track.type == Media.Track.TYPE_VIDEO
                    ? getString(R.string.track_video, track.width, track.height) : getString(R.string.track_audio));
        }
        // Released once the tracks are read, since only the track list is used below.
        info.release();
        File file = new File(Uri.parse(location).getPath());
        TextView text = new TextView(this);
        // 16 density-independent pixels converted to pixels, e.g. 32 on a screen of density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // media.length is in milliseconds, so 90500 becomes 90 seconds and shows as 01:30.
        text.setText(getString(R.string.media_info, media.getFileName(), file.getPath(),
                Formatter.formatFileSize(this, file.length()), DateUtils.formatElapsedTime(media.length / 1000), tracks));
        setContentView(text);
    }
}
