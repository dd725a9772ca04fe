/*
 * Turns every row of a media-store video cursor into a VideoItem2, in cursor order, and closes the
 * cursor after reading it.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class VideoLoader {


    /**
     * A null cursor, or one with no rows, yields an empty list; close runs only inside the branch
     * that read rows.
     */
    public static List<VideoItem2> queryVideos(Cursor videoCursor) {
        final List<VideoItem2> videos = new ArrayList<VideoItem2>();

        if (videoCursor != null && videoCursor.moveToFirst()) {

            do {
                final Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
                // Path and id are read by position (columns 1 and 0), so the projection must order
                // them that way; columns looked up by name throw if missing.
                final String path = videoCursor.getString(1);
                final int durationColumn = videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                final String displayName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                VideoItem2 item = new VideoItem2(
                        videoCursor.getInt(0),
                        path,
                        uri.toString(),
                        displayName,
                        videoCursor.getInt(durationColumn)
                );
                videos.add(item); 
            } while (videoCursor != null && videoCursor.moveToNext());

            videoCursor.close();
        }

        return videos;
    }
}
