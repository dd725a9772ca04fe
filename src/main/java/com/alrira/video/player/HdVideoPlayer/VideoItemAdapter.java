/*
 * Binds VideoItem folder records to listitem rows. Each row shows the item's title, its videoCount
 * and a thumbnail decoded from the item's path, with text set in the static
 * First_Launcher.typeface.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.videoplayer.playhdvideo3d.R;

import java.util.ArrayList;

final class VideoItemAdapter extends BaseAdapter {

    Context context;
    ArrayList<VideoItem> items;
    ImageLoader imageLoader;

    public VideoItemAdapter(Context context, ArrayList<VideoItem> items, ImageLoader imageLoader) {
        super();
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        // Field initializers run before the constructor body, so the inflater = null initializer
        // below does not undo this assignment.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    LayoutInflater inflater = null;
    final int thumbnailSize = 128;
    /**
     * Holds one row's views while that row is bound; it is not stored on the row as a tag.
     */
    public final class ViewHolder {
        TextView titleView;
        TextView totalView;
        ImageView thumbnail;

    }

    public final int getCount() {
        return items.size();
    }
    /**
     * getItem and getItemId both return the position itself, not the VideoItem.
     */
    public final Object getItem(int position) {        return position;
    }
    public final long getItemId(int position) {        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder = new ViewHolder();
        // Every call inflates a new row with a null parent, so convertView is not reused and the
        // root layout params from the XML are not applied.
        vi = inflater.inflate(R.layout.listitem, null);
        holder.titleView = (TextView) vi.findViewById(R.id.textViewList);
        holder.titleView.setTypeface(First_Launcher.typeface);
        holder.totalView = (TextView) vi.findViewById(R.id.textViewTotal);
        holder.totalView.setTypeface(First_Launcher.typeface);
        holder.thumbnail = (ImageView) vi.findViewById(R.id.imageViewTitle);
        holder.titleView.setText(items.get(position).getTitle());
        // The second line shows the item's videoCount as text.
        holder.totalView.setText(String.valueOf(items.get(position).videoCount));
        // createVideoThumbnail decodes a frame on the calling thread and returns null when the
        // file cannot be read, in which case the ImageView is left blank.
        Bitmap b = ThumbnailUtils.createVideoThumbnail(items.get(position).path, MediaStore.Video.Thumbnails.MINI_KIND);
        holder.thumbnail.setImageBitmap(b);

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.color.trans);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        optionsBuilder.delayBeforeLoading(100);
        optionsBuilder.displayer(new SimpleBitmapDisplayer());

        optionsBuilder.build();
        return vi;
    }
}
