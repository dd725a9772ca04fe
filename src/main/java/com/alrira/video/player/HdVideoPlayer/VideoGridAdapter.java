package com.alrira.video.player.HdVideoPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.videoplayer.playhdvideo3d.R;

import java.util.ArrayList;

/**
 * Grid adapter over a fixed list of videos; each cell shows only a thumbnail loaded through the
 * shared image loader.
 */
public final class VideoGridAdapter extends BaseAdapter {
    ArrayList<VideoItem2> videos;
    d_2 imageLoader;
    Context context;
    final int size = 128;
    

    public static String[] idProjection = { MediaStore.Video.VideoColumns._ID };
    public static String[] dataProjection = { MediaStore.Video.Thumbnails.DATA };
    LayoutInflater inflater=null;
    String[] projection = {MediaStore.Video.VideoColumns._ID};
    @Override
    public final int getCount()
    {
        // Throws if the list passed to the constructor was null; an empty list gives an empty
        // grid.
        return videos.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position itself, not the VideoItem2, so callers must index the list on their
        // own.
        return position;
    }

	@Override
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
  View vi=convertView;
  GridViewHolder gahe = new GridViewHolder();

  
  // A new row is inflated on every call and convertView is never reused, so scrolling allocates a
  // view per cell.
  vi = inflater.inflate(R.layout.gridtem, null);
  
  gahe.thumbnail =(ImageView)vi.findViewById(R.id.imageViewCategory);
  gahe.container =(RelativeLayout)vi.findViewById(R.id.linearlayout);
  
  // Display options are rebuilt per cell; the same values are applied every time.
  c_2.a optionsBuilder = new c_2.a();
  optionsBuilder.b = R.drawable.trans;
  optionsBuilder.h = true;
  optionsBuilder.i = true;
  optionsBuilder.g = true;
  optionsBuilder.j = com.b.a.b.a.d.c;
  // The bitmap config is set through the returned builder, so later settings go on argbBuilder.
  c_2.a argbBuilder = optionsBuilder.a(Bitmap.Config.ARGB_8888);
  argbBuilder.l = 100;
  argbBuilder.q = new com.b.a.b.c.b();
  
  // The item's uri string is the image source, as built by VideoLoader from the media store id.
  imageLoader.a(videos.get(position).uri,
          gahe.thumbnail, argbBuilder.b());
   
  return vi;
  }

  public VideoGridAdapter(Context context2, ArrayList<VideoItem2> videos,
		   d_2 imageLoader2) {
    this.context = context2;
    this.videos = videos;
    this.imageLoader = imageLoader2;
  
    // The inflater is fetched once here because getView depends on it being non-null.
    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  } 

  @Override
  public final long getItemId(int position) {
   // Ids equal positions, so they are not stable when the list changes.
   return position;
  }
  public final class GridViewHolder{
      RelativeLayout container;
      ImageView thumbnail; 
      }
}
