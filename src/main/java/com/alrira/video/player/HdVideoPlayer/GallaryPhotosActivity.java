/*
 * Shows the chosen folder's videos in a grid and hands the tapped one to the player. onCreate
 * configures the shared ImageLoader, reads the folder name from the AlubumName extra and binds a
 * VideoGridAdapter over FontConfig.folderVideos. A tap passes that item's path, display name and
 * duration to PlayingVideo, stores the position in VideoHome.selectedPosition and closes the grid.
 * The back image only closes it.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.videoplayer.playhdvideo3d.R;

public class GallaryPhotosActivity extends AppCompatActivity 
{

	/**
	 * Grid of the videos in one folder. It reads the shared FontConfig.folderVideos list, which was
	 * filled before this activity started.
	 */
	GridView gridView;
	VideoGridAdapter photoAdapter;
	public static ImageLoader imageLoader = null;
	ImageView backButton;
	TextView titleView;
	String albumName;
	public static int selectedPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallary_photos);
		
		// Same caching setup as in First_Launcher. init runs here before the adapter is built
		// below.
		imageLoader = ImageLoader.getInstance();//for image
	    ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        DisplayImageOptions.Builder diskCacheBuilder = optionsBuilder.cacheOnDisk(true);
        diskCacheBuilder.resetViewBeforeLoading(true);
        builder.defaultDisplayImageOptions(diskCacheBuilder.build());
        imageLoader.init(builder.build());
        
		// getExtras() must not be null, so the starting intent has to carry extras. The key
		// spelling matches the one First_Launcher uses.
		albumName = getIntent().getExtras().getString("AlubumName");
		gridView = (GridView)findViewById(R.id.GridViewPhoto);
		titleView = (TextView)findViewById(R.id.textViewTitle);
		backButton = (ImageView)findViewById(R.id.imageViewBack);
		
		// A transparent selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		System.out.println("BBBBBBBBBB===11111111==="+FontConfig.folderVideos);
		System.out.println("BBBBBBBBBB===22222222==="+imageLoader);

		// The adapter and the click handler both work on FontConfig.folderVideos, so its contents
		// decide both what is shown and what is played.
		photoAdapter = new VideoGridAdapter(this, FontConfig.folderVideos, imageLoader);
		gridView.setAdapter(photoAdapter);
		
		backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		gridView.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> listV, View itemV,int position, long ID) 
			{
				Intent intent = new Intent(getApplicationContext(),PlayingVideo.class);
			    // The position indexes FontConfig.folderVideos, the same list the adapter shows, so both
			    // must hold the same items.
			    intent.putExtra("uri",FontConfig.folderVideos.get(position).path);				
			    intent.putExtra("title",FontConfig.folderVideos.get(position).displayName);
			    intent.putExtra("duration",FontConfig.folderVideos.get(position).duration);
				// Kept in VideoHome's static, which the player reads to know which item was chosen.
				VideoHome.selectedPosition = position;
				startActivity(intent);
				// Because this screen finishes here, leaving the player does not come back to the
				// grid.
				finish(); 
				
			}
		});

	}

}
