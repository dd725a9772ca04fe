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

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.videoplayer.playhdvideo3d.R;

import java.util.List;

public final class SearchListAdapter extends BaseAdapter {

    e_2 displayConfig;
    c_2 imageOptions;
    d_2 imageLoader;   
    Typeface font;

    private static final class SearchViewHolder {
        ImageView thumbView;
        TextView titleView;
        TextView durationView;
    }

    Context context;
    List<VideoEntry> items;

    /**
     * The list is kept by reference; changes made elsewhere appear after notifyDataSetChanged.
     */
    public SearchListAdapter(Context context, List<VideoEntry> cachedVideos) {
        this.context = context;
        this.items = cachedVideos;
    }
    
    @Override
    public final int getCount() {
        // Throws on a null list; the isEmpty check gives the same result as size().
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
        View gv = convertView;
        SearchViewHolder holder;

        // Only a new row runs the setup below; recycled rows reuse the holder from the tag.
        if (gv == null) {
            gv = LayoutInflater.from(context).inflate(R.layout.search_list_item, null, false);
            
            // The font and loader config are rebuilt for every newly inflated row and overwrite
            // the shared fields.
            font = Typeface.createFromAsset(context.getAssets(), "fonts/BOD.ttf");
            // d_2.a() supplies the loader used below, and it is configured again on each new row.
            imageLoader = d_2.a();

            final c_2.a builder = new c_2.a();

            // The same placeholder drawable fills all three image slots.
            builder.a = R.drawable.video_list;
            builder.b = R.drawable.video_list;
            builder.c = R.drawable.video_list;

            builder.h = true;
            builder.i = true;
            builder.m = true;
            builder.j = com.b.a.b.a.d.d;

            imageOptions = builder.b();

            final e_2.a configBuilder = new e_2.a(context);

            configBuilder.b = imageOptions;
            // The resulting config carries imageOptions as the loader default.
            displayConfig = configBuilder.a(new com.b.a.a.b.a.c()).a();

            imageLoader.a(displayConfig);

            holder = new SearchViewHolder();

            holder.thumbView = (ImageView) gv.findViewById(R.id.videoimages);
            holder.titleView = (TextView) gv.findViewById(R.id.titles);
            holder.titleView.setTypeface(font);
            holder.durationView = (TextView) gv.findViewById(R.id.durations);
            holder.durationView.setTypeface(font);

            // The holder is stored so the else branch can retrieve it on reuse.
            gv.setTag(holder);
        } else {
            holder = (SearchViewHolder) gv.getTag();
        }

        final VideoEntry entry = items.get(position);

        // The thumbnail source is built from the entry id as a media store content uri, e.g. id 42
        // becomes EXTERNAL_CONTENT_URI + "/42".
        imageLoader.a(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + entry.id,
        		holder.thumbView, imageOptions);
        
        // Set on every bind, because a recycled view may carry a different scale type.
        holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        holder.titleView.setText(entry.title);
        holder.durationView.setText(entry.durationText);

        return gv;
    }
}
