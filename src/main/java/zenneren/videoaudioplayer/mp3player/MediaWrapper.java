/*
 * Holds one media item as a location string with its length, date and saved time, and derives
 * display names from the location. It also crosses component boundaries as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order: location, length, date, then time.
 */
package zenneren.videoaudioplayer.mp3player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the library: its file:// location, its length and date (ms), and the saved
 * playback time.
 */
public class MediaWrapper implements Parcelable {

    public String location;

    public long time;

    public long length;

    public long date;

    public MediaWrapper(String location, long length, long date) {
        this.location = location;
        this.length = length;
        this.date = date;
    }

    /** The file's name, decoded, e.g. "clip.mp4". */
    public String getFileName() {
        String name = Uri.parse(location).getLastPathSegment();
        // Falls back to the whole location string when the uri has no last path segment.
        return name == null ? location : name;
    }

    /** The file's name without its extension. */
    public String getTitle() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot is its first character, e.g. ".hidden", whole;
        // "clip.mp4" gives "clip".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeLong(length);
        dest.writeLong(date);
        dest.writeLong(time);
    }

    public static final Parcelable.Creator<MediaWrapper> CREATOR = new Parcelable.Creator<MediaWrapper>() {
        @Override
        public MediaWrapper createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so the reads match the write
            // order of location, length and date; time is read last because the constructor does
            // not take it.
            MediaWrapper media = new MediaWrapper(in.readString(), in.readLong(), in.readLong());
            media.time = in.readLong();
            return media;
        }

        @Override
        public MediaWrapper[] newArray(int size) {
            return new MediaWrapper[size];
        }
    };
}
