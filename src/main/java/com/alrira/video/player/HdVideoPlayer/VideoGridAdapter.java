/*
 * Feeds a grid of thumbnails, one per VideoItem2, loading each item's content URI through the
 * ImageLoader the caller passes in. Each getView call inflates a fresh cell and builds new display
 * options before it starts the load. getItem and getItemId both return the position itself.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.videoplayer.playhdvideo3d.R;

import java.util.ArrayList;

public final class VideoGridAdapter extends BaseAdapter {
    ArrayList<VideoItem2> videos;
    ImageLoader imageLoader;
    Context context;
    final int size = 128;
    

    public static String[] idProjection = { MediaStore.Video.VideoColumns._ID };
    public static String[] dataProjection = { MediaStore.Video.Thumbnails.DATA };
    LayoutInflater inflater=null;
    String[] projection = {MediaStore.Video.VideoColumns._ID};
    @Override
    public final int getCount()
    {
        return videos.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return position;
    }

	@Override
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
  View vi=convertView;
  GridViewHolder holder = new GridViewHolder();

  
  vi = inflater.inflate(R.layout.gridtem, null);
  
  holder.thumbnail =(ImageView)vi.findViewById(R.id.imageViewCategory);
  holder.container =(RelativeLayout)vi.findViewById(R.id.linearlayout);
  
  DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
  optionsBuilder.showImageForEmptyUri(R.drawable.trans);
  optionsBuilder.cacheInMemory(true);
  optionsBuilder.cacheOnDisk(true);
  // resetViewBeforeLoading clears the ImageView before the load starts, and an empty URI shows
  // R.drawable.trans.
  optionsBuilder.resetViewBeforeLoading(true);
  // POWER_OF_2 downsamples by factors of 2, 4, 8 and so on, toward the target size.
  optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
  // bitmapConfig returns the same builder, so the later settings land on these options; ARGB_8888
  // keeps full colour at four bytes per pixel.
  DisplayImageOptions.Builder argbBuilder = optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
  // Each load starts after a 100 ms delay.
  argbBuilder.delayBeforeLoading(100);
  argbBuilder.displayer(new SimpleBitmapDisplayer());
  
  imageLoader.displayImage(videos.get(position).uri,
          holder.thumbnail, argbBuilder.build());
   
  return vi;
  }

  public VideoGridAdapter(Context context, ArrayList<VideoItem2> videos,
		   ImageLoader imageLoader) {
    this.context = context;
    this.videos = videos;
    this.imageLoader = imageLoader;
  
    // The inflater is fetched once here and used by every getView call.
    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  } 

  @Override
  public final long getItemId(int position) {
   return position;
  }
  public final class GridViewHolder{
      RelativeLayout container;
      ImageView thumbnail; 
      }
}
