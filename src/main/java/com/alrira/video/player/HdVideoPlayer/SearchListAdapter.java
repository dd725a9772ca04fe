/*
 * Binds the shared VideoEntry result list to rows that show a thumbnail, a title and a duration
 * label. A row is built only when no recycled view is given: the code then loads the asset font,
 * builds display options, configures the ImageLoader singleton and stores the row's views in a
 * holder tag. Recycled rows reuse that holder, along with the loader and options kept in fields,
 * which the first inflated row sets before any recycling can happen.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.videoplayer.playhdvideo3d.R;

import java.util.List;

public final class SearchListAdapter extends BaseAdapter {

    ImageLoaderConfiguration loaderConfig;
    DisplayImageOptions imageOptions;
    ImageLoader imageLoader;   
    Typeface font;

    private static final class SearchViewHolder {
        ImageView thumbView;
        TextView titleView;
        TextView durationView;
    }

    Context context;
    /**
     * The list is held by reference, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    List<VideoEntry> items;

    public SearchListAdapter(Context context, List<VideoEntry> searchResults) {
        this.context = context;
        this.items = searchResults;
    }
    
    @Override
    public final int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_list_item, null, false);
            
            font = Typeface.createFromAsset(context.getAssets(), "fonts/BOD.ttf");
            // ImageLoader.getInstance() supplies the loader used below, and it is configured again on each new row.
            imageLoader = ImageLoader.getInstance();

            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

            // The same placeholder shows while loading, when the URI is empty and when decoding
            // fails.
            builder.showImageOnLoading(R.drawable.video_list);
            builder.showImageForEmptyUri(R.drawable.video_list);
            builder.showImageOnFail(R.drawable.video_list);

            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            // IN_SAMPLE_INT downsamples by a whole-number factor toward the view's size.
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);

            imageOptions = builder.build();

            final ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);

            configBuilder.defaultDisplayImageOptions(imageOptions);
            // A weak-reference memory cache lets cached thumbnails be reclaimed under memory
            // pressure.
            loaderConfig = configBuilder.memoryCache(new WeakMemoryCache()).build();

            imageLoader.init(loaderConfig);

            holder = new SearchViewHolder();

            holder.thumbView = (ImageView) view.findViewById(R.id.videoimages);
            holder.titleView = (TextView) view.findViewById(R.id.titles);
            holder.titleView.setTypeface(font);
            holder.durationView = (TextView) view.findViewById(R.id.durations);
            holder.durationView.setTypeface(font);

            // The holder is kept on the view so a recycled row skips the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (SearchViewHolder) view.getTag();
        }

        final VideoEntry entry = items.get(position);

        imageLoader.displayImage(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + entry.id,
        		holder.thumbView, imageOptions);
        
        // The scale type is set on every bind, so a recycled view always crops to fill.
        holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        holder.titleView.setText(entry.title);
        holder.durationView.setText(entry.durationText);

        return view;
    }
}
