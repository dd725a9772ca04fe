/*
 * Lists the device's video folders and opens one. onCreate sets up the toolbar, the navigation
 * drawer, a shared ImageLoader and the list view. onResume, which runs after it, rebuilds the
 * static albumList with one entry per MediaStore video bucket, newest first, and binds that list
 * to the view. Tapping a folder fills the shared FontConfig.folderVideos with that folder's videos
 * and starts VideoHome with the folder name as an extra. The drawer either opens VideoHome111 or
 * starts this screen again, setting Main_First_Activity.launchFirstLauncher to match.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.videoplayer.playhdvideo3d.R;

import java.util.ArrayList;
import java.util.Random;

public class First_Launcher extends AppCompatActivity
{
	/**
	 * Set in onCreate and handed to the adapter built in onResume, so it stays null until onCreate
	 * has run.
	 */
	public static ImageLoader imageLoader = null;
	private DrawerLayout drawerLayout;
	/**
	 * Static, and rebuilt from scratch on every onResume, so a tapped position matches the
	 * adapter's rows only until the next resume.
	 */
	public static ArrayList<VideoItem> albumList = new ArrayList<VideoItem>();
	VideoItemAdapter albumAdapter;
	ListView listView;
	ProgressDialog progressDialog = null;
	Toolbar toolbar;
	/**
	 * Title of the last tapped folder, kept in this static after the tap.
	 */
	public static String selectedAlbum;
	ActionBarDrawerToggle drawerToggle;
	public static First_Launcher instance;
	public static Typeface typeface;
	
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	public static Uri videoUri;

	@Override
	protected void onResume()
	{
		// Cleared first so that coming back to this screen does not append the same folders again.
		albumList.clear();

	   	// Column order matters here: the grouping in the selection below refers to columns 1 and
	   	// 2, which are bucket_id and bucket_display_name.
	   	final String[] projection = new String[]{ "bucket_id", "bucket_display_name", "datetaken", "_data" };
        
        videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        System.out.println("AAAAAAAAAA>>>>>>>>---------->>>>>First_Launcher"+videoUri);

		// The selection text closes and reopens the parentheses the provider puts around it, so
		// the query groups by those two columns and returns one row per folder. MAX(datetaken)
		// DESC puts the folder with the newest video first.
		Cursor c = getContentResolver().query( videoUri, projection, "1) GROUP BY 1,(2", null,"MAX(datetaken) DESC");//descending order query
    	// With no rows the loop is skipped, and the list and adapter stay empty.
    	if( c.moveToFirst()  )
    	{
    		String album;
    		String timestamp;
    		long bucketId;
    		String path;
    		
    		int columnIndex = c.getColumnIndex ( "bucket_display_name" );
    		final int dateTakenIndex = c.getColumnIndex( "datetaken" );
    		final int dataIndex = c.getColumnIndex( "_data" );
    		final int bucketIdIndex = c.getColumnIndex( "bucket_id" );
    		
			do
			{
				album = c.getString( columnIndex );
				timestamp = c.getString( dateTakenIndex );
				path = c.getString( dataIndex );
				bucketId =c.getInt(bucketIdIndex);
				// Rows without a folder name are skipped. In a do-while, continue still reaches
				// moveToNext, so the loop goes on.
				if( album == null || album.length() == 0 )
					continue;
				
				VideoItem albumItem = new VideoItem();
				// The fields are reused. bucketId holds bucket_id, dateTaken holds datetaken, and
				// videoCount holds the number of videos in the bucket.
				albumItem.bucketId = bucketId;
				albumItem.title = album;
				albumItem.dateTaken = timestamp;
				albumItem.path = path;
				// The count comes from a second query that matches the folder's display name, not
				// its bucket id.
				albumItem.videoCount = countVideos(album);

				countVideos(album);
				
 	    		albumList.add( albumItem );
	    	}while( c.moveToNext() );
    	}
    	c.close();
    	
    	// A new adapter is built on each resume so it reflects the rebuilt albumList. It needs the
    	// ImageLoader set up in onCreate.
    	albumAdapter = new VideoItemAdapter( getApplicationContext(), albumList, imageLoader );
    	listView.setAdapter(albumAdapter);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@SuppressWarnings("deprecation")
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,long id)
    		{
    			// The shared FontConfig.folderVideos list is refilled before VideoHome starts, so that
    			// screen sees this folder's videos; the player's position into it starts again.
    			FontConfig.folderVideos.clear();
    			VideoHome.selectedPosition = 0;
    			try	{	    				
    					// position indexes albumList, the same list the adapter shows.
    					selectedAlbum = albumList.get(position).getTitle();
    					
    					// Fetches every column of the videos whose folder name equals the tapped
    					// title, newest first. The Images DATE_TAKEN constant names the same
    					// datetaken column that video rows use.
    					Cursor localCursor = getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = ?", new String[]{ selectedAlbum },	MediaStore.Images.Media.DATE_TAKEN +" DESC");
    	    			   // An empty result leaves folderVideos empty. Any exception is printed,
    	    			   // and VideoHome still starts.
    	    			   if (localCursor.getCount() > 0)
    	    			   {
    	       				   FontConfig.folderVideos.addAll(VideoLoader.queryVideos(localCursor));
    	    			   }
		    			} catch (Exception e)	{ e.printStackTrace();}
				
    			Intent intent = new Intent(getApplicationContext(), VideoHome.class);
    			// The key is spelled AlubumName, and GallaryPhotosActivity reads the folder name
    			// under the same spelling.
    			intent.putExtra("AlubumName", albumList.get(position).getTitle());
    			startActivity(intent);
    			System.out.println("ZZZZZZZZZZZ"+albumList.get(position).getTitle());
    		}});
		super.onResume();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_first__launcher );
		
		// nextInt(3) gives 0, 1 or 2, so the interstitial is shown on about one creation in three.
		Random rand = new Random();
		int  n = rand.nextInt(3);
		if (n==2)
		AdHelper.showInterstitial(this);
		
		// Set true here and by the folder menu item, and set false by the all-videos item.
		Main_First_Activity.launchFirstLauncher = true;
		
		
	    toolbar=(Toolbar)findViewById(R.id.toolbar_new);
	    toolbar.setTitle("Folder Wise Video");

	    setSupportActionBar(toolbar);
        
        typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD.ttf");

		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout_new);
	    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
	    drawerLayout.setDrawerListener(drawerToggle);
	    // Syncs the drawer icon with the drawer's state. onPostCreate syncs it again after state
	    // is restored.
	    drawerToggle.syncState();
	    // The singleton is configured with memory and disk caching and with views reset before
	    // each load. It must be initialised before onResume hands it to the adapter.
	    imageLoader = ImageLoader.getInstance();//using image loader lib
	    ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        // cacheOnDisk returns the same builder, so both caching flags end up in the options built
        // below.
        DisplayImageOptions.Builder diskCacheBuilder = optionsBuilder.cacheOnDisk(true);
        diskCacheBuilder.resetViewBeforeLoading(true);
        builder.defaultDisplayImageOptions(diskCacheBuilder.build());
        imageLoader.init(builder.build());

	    final NavigationView navigationView=(NavigationView)findViewById(R.id.nav_view_new);
	    navigationView.setNavigationItemSelectedListener( new NavigationView.OnNavigationItemSelectedListener(){
	    	 @Override
	    	 public boolean onNavigationItemSelected(MenuItem item) {
	    	        switch (item.getItemId()) {
	    	        // Clears the flag and opens the all-videos screen on top of this one.
	    	        case R.id.All_Video_Nav:
	    	            // create and start the new activity 
	    	       	 					Main_First_Activity.launchFirstLauncher = false;
				   					  	Intent intent = new Intent(First_Launcher.this, VideoHome111.class);
			    	       	 			startActivity(intent);
	    	        					drawerLayout.closeDrawers();
            	        	            return true;
	    	       	 				
	    	        case R.id.Folder_Video_Nav:
    	            // create and start the new activity 
 	 					Main_First_Activity.launchFirstLauncher = true;

	    			    	        // Starts a fresh copy of this screen on top of the current
	    			    	        // one.
	    			    	        startActivity(new Intent(First_Launcher.this, First_Launcher.class));
	    							drawerLayout.closeDrawers();
		
	            	            return true;
   	       	 	
	    	        default:
	    	        	// Returning false leaves any other item unhandled and not shown as
	    	        	// selected.
	    	        	return false;
	    	        }
	    	    }
	    });

	    // Looked up here so that onResume, which follows onCreate, can set its adapter.
	    listView = ( ListView )findViewById(R.id.listView);
	    // Static reference to the current screen, replaced by each new instance.
	    First_Launcher.instance=this;
	}
	
	 @Override
	 protected void onPostCreate(Bundle savedInstanceState) {
	     super.onPostCreate(savedInstanceState);
	     // Sync the toggle state after onRestoreInstanceState has occurred.
	     drawerToggle.syncState();
	 }	
	
	  /**
	   * Counts the videos whose folder name equals album, using the row count of a matching query.
	   * It returns 0 when nothing matches or the query throws. For example, a folder holding 4
	   * videos gives 4.
	   */
	  private int countVideos(String album)
	  {
		    int count = 0;
			try {
				Cursor localCursor = getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = ?",
				            new String[]{ album },
				            android.provider.MediaStore.Images.Media.DATE_TAKEN +" DESC");
				    if (localCursor.getCount() > 0)
				    {
				    	count = (localCursor.getCount());
				    }
				    localCursor.close();
			 } catch (Exception e)
  	    	{
  	    		e.printStackTrace();
  	    	}
		   return count;
			  
		  }
}
