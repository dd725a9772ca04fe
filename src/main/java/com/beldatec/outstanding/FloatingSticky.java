/*
 * Runs a floating, movable and resizable video player window on the StandOutWindow framework, with
 * a playlist of device videos that plays the tapped item in a VodView. createAndAttachView fills
 * one of two lists from MediaStore, chosen by the static Main_First_Activity.launchFirstLauncher
 * flag: videoItems holds one album bucket and deviceVideos holds all external videos. Each play
 * path copies the chosen item into the static GridSettings fields, hides the playlist behind the
 * player, and starts progressUpdater on the shared handler to drive the seek bar and time labels.
 * Saved preferences decide whether playback resumes on creation, and resizetobig saves the current
 * position, opens a full-screen activity and closes the window.
 */
package com.beldatec.outstanding;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beldatec.out.StandOutWindow;
import com.beldatec.out.constants.StandOutFlags;
import com.beldatec.out.ui.Window;
import com.alrira.video.player.HdVideoPlayer.First_Launcher;
import com.alrira.video.player.HdVideoPlayer.Main_First_Activity;
import com.alrira.video.player.HdVideoPlayer.VideoItem2;
import com.videoplayer.playhdvideo3d.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are assigned in createAndAttachView from the frame it receives, so each
 * later call overwrites them with the newest window's views.
 */
public class FloatingSticky extends StandOutWindow {
	
	RelativeLayout playerLayout;
	LinearLayout playlistLayout, controllerLayout;
	VodView videoView;
	ImageView playPauseButton, nextButton, prevButton;
	ListView videoList;
	TextView leftTime, rightTime;
	SeekBar seekBar;
	/**
	 * Handler() binds to the looper of the thread that constructs the service, so progressUpdater
	 * runs there and can update the views.
	 */
	private Handler handler = new Handler();
	int totalTime;
	/**
	 * Set only by the resume path in createAndAttachView, to pick the restored list item.
	 */
	int playlistIndex;
	/**
	 * Start offset in milliseconds, read from the "currenttime" preference; loadVideo seeks to it
	 * right after starting playback.
	 */
	int resumePosition;
	/**
	 * Copy of the "confirm" flag: 1 after a direct resume, otherwise 0. resizetobig stores it
	 * under "direct".
	 */
	int direct=0;
	private TimeFormatter timeFormatter;	
	@Override
	public void createAndAttachView(final FrameLayout frame) {
		// cloneInContext gives an inflater bound to the service context, and attachToRoot true
		// places the layout inside frame, which is why every lookup below searches frame.
		LayoutInflater.from(this).cloneInContext(this).inflate(R.layout.floating_player, frame, true);
		timeFormatter = new TimeFormatter();
		seekBar = (SeekBar) frame.findViewById(R.id.musicSeekbar);
		leftTime = (TextView) frame.findViewById(R.id.left_time);
		rightTime  = (TextView) frame.findViewById(R.id.right_time);
	
		playerLayout = (RelativeLayout) frame.findViewById(R.id.player_layout);
		playlistLayout = (LinearLayout) frame.findViewById(R.id.playlist_layout);		
		controllerLayout = (LinearLayout) frame.findViewById(R.id.controller_layout);	
		videoView = (VodView) frame.findViewById(R.id.videoView);
		playPauseButton = (ImageView) frame.findViewById(R.id.play_pause);			
		nextButton = (ImageView) frame.findViewById(R.id.next_video);		
		prevButton = (ImageView) frame.findViewById(R.id.prev_video);
		videoList = (ListView) frame.findViewById(R.id.videoList);
				
		// Both lists are emptied first so a repeated call does not append duplicates; only one of
		// them is filled below.
		videoItems.clear();
		deviceVideos.clear();
		// Album branch: keeps only videos whose bucket name equals First_Launcher.selectedAlbum,
		// newest DATE_TAKEN first.
		if(Main_First_Activity.launchFirstLauncher)
		{
		ContentResolver lContentResolver=getContentResolver();
        Uri lUri_External= MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String Selection="bucket_display_name = ?";
        String[] selectionArgs = {String.valueOf(First_Launcher.selectedAlbum)};
        // A null projection returns every column, so most reads below find their column by name.
        Cursor Cur_External = lContentResolver.query(lUri_External, null,Selection,selectionArgs,MediaStore.Video.Media.DATE_TAKEN + " DESC");
	    // On an empty result moveToFirst returns false, so the loop is skipped and the cursor is
	    // only closed.
	    if(Cur_External != null && Cur_External.moveToFirst()){ // if list contains atleast one element
	      do {
              long idExternal = Cur_External.getLong(Cur_External.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
              // Content URI for this item, built from its _ID and stored next to the raw path.
              Uri curi = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(idExternal));
              String path = Cur_External.getString(1);
              int durationColumn= Cur_External.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
              String name = Cur_External.getString((Cur_External.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
		    	 int ID = Cur_External.getInt(0);
		    	 int durationMs =Cur_External.getInt(durationColumn);
		    	 videoItems.add(new VideoItem2(ID, path, curi.toString(), name, durationMs));
		     }
	     while (Cur_External!= null && Cur_External.moveToNext());
	     Cur_External.close();
	     }
	    else if(Cur_External != null) Cur_External.close();
	}
	else if(!Main_First_Activity.launchFirstLauncher)
	{
		ContentResolver contentResolver = getContentResolver();
	     Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	     // The explicit projection fixes the column order, so positions 0 to 3 below are _ID,
	     // DATA, DISPLAY_NAME and DURATION.
	     String queryFields[] = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.DURATION };
	     Cursor cursor = (contentResolver.query(uri, queryFields, null, null, null));
	     deviceVideos = new ArrayList<VideoInfo>();
	         // The cursor starts before the first row, so moveToNext visits each row once; an
	         // empty result adds nothing.
	         while (cursor.moveToNext()) {
	        	 int id = cursor.getInt(0);
	        	    String path = cursor.getString(1);
	        	    String name = cursor.getString(2);	      
	        	    // MediaStore DURATION is in milliseconds.
	        	    int time = cursor.getInt(3);	                
	        	    deviceVideos.add(new VideoInfo(id, path, name, time));           
	        	          }
	         cursor.close();
	       
	}

	// The adapter wraps the list that was just filled, so a list position is also an index into
	// videoItems or deviceVideos.
	if(Main_First_Activity.launchFirstLauncher)
	{
		videoList.setAdapter(new VideoItemAdapter(getApplicationContext(), videoItems));		
		}
	else if(!Main_First_Activity.launchFirstLauncher)
	{
		videoList.setAdapter(new DeviceVideoAdapter(getApplicationContext(), deviceVideos));
	}
	// On a tap, the item's content URI is built from its id, its details go into GridSettings, and
	// the player replaces the playlist.
	videoList.setOnItemClickListener(new OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id)
        {	
        	if(Main_First_Activity.launchFirstLauncher)
        	{
        	VideoItem2 video = videoItems.get(position);
        	// currentIndex records the tapped list position. Next and prev step from it, so it must
        	// stay an index into the same list.
        	GridSettings.currentIndex = position;
        	// Produces text such as EXTERNAL_CONTENT_URI followed by "/42" for id 42, which is
        	// parsed back into a Uri below.
        	String play = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + video.id;
        	GridSettings.currentPath = video.path;
        	GridSettings.currentTitle = video.displayName;
        	GridSettings.currentDuration = video.duration;
        	playerLayout.setVisibility(View.VISIBLE);		
			playlistLayout.setVisibility(View.GONE);
			totalTime = GridSettings.currentDuration;
			Uri uri = Uri.parse(play);
			if(videoView.isPlaying()==true)
			{
				videoView.stopPlayback();
			}
			videoView.setVideoURI(uri);
			videoView.start();
			// The bar works in percent, 0 to 100, which both progressUpdater and
			// onStopTrackingTouch assume.
			seekBar.setProgress(0);
			seekBar.setMax(100);
			// Restarts the 100 ms refresh chain for the new video.
			startProgressUpdates();
			// The completion listener is replaced on every play. It shows a toast and sets
			// isCompleted; it does not move on to another item.
			videoView.setOnCompletionListener(new OnCompletionListener() {				
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					isCompleted = false;
					Toast.makeText(getApplicationContext(), "Video Completed.", Toast.LENGTH_LONG).show();
				}
			});
           }
        	else if(!Main_First_Activity.launchFirstLauncher)
        	{
        		// Same steps as the album branch, reading title and durationMs from VideoInfo.
        		VideoInfo video = deviceVideos.get(position);
        	GridSettings.currentIndex= position;
        	String url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + video.id;
        	GridSettings.currentPath = video.path;
        	GridSettings.currentTitle = video.title;
        	GridSettings.currentDuration =video.durationMs; 
        	playerLayout.setVisibility(View.VISIBLE);
			playlistLayout.setVisibility(View.GONE);
			totalTime = GridSettings.currentDuration;
			Uri uri = Uri.parse(url);
			if(videoView.isPlaying()==true)
			{
				videoView.stopPlayback();
			}
			videoView.setVideoURI(uri);
			videoView.start();
			seekBar.setProgress(0);
			seekBar.setMax(100);
			startProgressUpdates();
			videoView.setOnCompletionListener(new OnCompletionListener() {				
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					isCompleted = false;
					Toast.makeText(getApplicationContext(), "Video Completed.", Toast.LENGTH_LONG).show();
				}
			});
        	}
        }
    });
	// Resume logic. When "confirm" is 1, it replays the saved "urlpath" from "currenttime".
	// Otherwise it takes the saved "index" into whichever list was just loaded; an index past its
	// end leaves the list shown.
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FloatingSticky.this.getApplicationContext());
	// "confirm" is checked before "index". Example: confirm 1 restores the saved path directly;
	// otherwise a saved index of 3 with 5 items restores item 3.
	if(sharedPreferences.getInt("confirm", 0)==1)
		{
			// Always 1 here, since this branch runs only when "confirm" is 1.
			direct=sharedPreferences.getInt("confirm", 0);
			resumePosition = sharedPreferences.getInt("currenttime", 0); 
			playerLayout.setVisibility(View.VISIBLE);		
			playlistLayout.setVisibility(View.GONE);
			// The stored string goes to loadVideo unchanged, with an empty default when the key is
			// missing.
			GridSettings.currentPath = sharedPreferences.getString("urlpath", "");
			GridSettings.currentTitle = sharedPreferences.getString("title", "");
			GridSettings.currentDuration = sharedPreferences.getInt("total", 0);
			totalTime = GridSettings.currentDuration;
			loadVideo(GridSettings.currentPath);			
		}
	else if(sharedPreferences.getInt("index", 0) < (Main_First_Activity.launchFirstLauncher ? videoItems.size() : deviceVideos.size())){
		// GridSettings.currentIndex is set too, so next and prev step from the restored item.
		playlistIndex = GridSettings.currentIndex = sharedPreferences.getInt("index", 0);
		resumePosition = sharedPreferences.getInt("currenttime", 0); 
		playerLayout.setVisibility(View.VISIBLE);		
		playlistLayout.setVisibility(View.GONE);
		if(Main_First_Activity.launchFirstLauncher)
		{
			VideoItem2 video = videoItems.get(playlistIndex);
			GridSettings.currentPath = video.path;
			GridSettings.currentTitle = video.displayName;
			GridSettings.currentDuration = video.duration;
				totalTime = GridSettings.currentDuration;
			// loadVideo receives the item's file path, not a content URI.
			loadVideo(GridSettings.currentPath);		
		}
		else if(!Main_First_Activity.launchFirstLauncher)
		{
			VideoInfo video = deviceVideos.get(playlistIndex);
			GridSettings.currentPath = video.path;
			GridSettings.currentTitle = video.title;
			GridSettings.currentDuration = video.durationMs;
			totalTime = GridSettings.currentDuration;
			loadVideo(GridSettings.currentPath);		
		}
	}
	
	// Toggles on the player's current state and swaps the button background to the action a
	// further tap would perform.
	playPauseButton.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View v) {			
			 if (videoView.isPlaying()) 
			 {
				 playPauseButton.setBackgroundResource(R.drawable.play_selector);
				 videoView.pause();
             } 
			 else 
			 {
				 playPauseButton.setBackgroundResource(R.drawable.pause_selector);
				 videoView.start();
             }
			
		}
	});
	// Moves one step forward in the active list. On the last item (index equal to size minus 1,
	// e.g. 3 of 4) the click does nothing.
	nextButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// An exception from the lookups or player calls is printed and the click is dropped.
			try{
			if(Main_First_Activity.launchFirstLauncher)
			{
			if(GridSettings.currentIndex!=(videoItems.size()-1))
			{
			VideoItem2 nextVideo = videoItems.get(GridSettings.currentIndex + 1);
		
			GridSettings.currentIndex +=1;
			GridSettings.currentPath = nextVideo.path;
        	GridSettings.currentTitle = nextVideo.displayName;
        	GridSettings.currentDuration = nextVideo.duration;
			totalTime = GridSettings.currentDuration;
			
			// Unlike the tap path, this path parses the file path string as the URI.
			Uri uri = Uri.parse(nextVideo.path);
			if (videoView.isPlaying()) 
			{
				videoView.stopPlayback();
            }
			videoView.setVideoURI(uri);
			videoView.start();			
			seekBar.setProgress(0);
			seekBar.setMax(100);
			startProgressUpdates();
			videoView.setOnCompletionListener(new OnCompletionListener() {				
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					isCompleted = false;
					Toast.makeText(getApplicationContext(), "Video Completed.", Toast.LENGTH_LONG).show();
				}
			});
			// Shows the pause drawable because playback has just started.
			playPauseButton.setBackgroundResource(R.drawable.pause);
				}
			}
			else if(!Main_First_Activity.launchFirstLauncher)
			{
				if(GridSettings.currentIndex!=(deviceVideos.size()-1))
				{
				VideoInfo nextVideo = deviceVideos.get(GridSettings.currentIndex + 1);
				GridSettings.currentIndex +=1;
				GridSettings.currentPath = nextVideo.path;
	        	GridSettings.currentTitle = nextVideo.title;
	        	GridSettings.currentDuration = nextVideo.durationMs;
				totalTime = GridSettings.currentDuration;				
				Uri uri = Uri.parse(nextVideo.path);
				if (videoView.isPlaying()) 
				{
					videoView.stopPlayback();
	            }
				videoView.setVideoURI(uri);
				videoView.start();			
				seekBar.setProgress(0);
				seekBar.setMax(100);
				startProgressUpdates();
				videoView.setOnCompletionListener(new OnCompletionListener() {				
					@Override
					public void onCompletion(MediaPlayer mp) 
					{
						isCompleted = false;
						Toast.makeText(getApplicationContext(), "Video Completed.", Toast.LENGTH_LONG).show();
					}
				});
				playPauseButton.setBackgroundResource(R.drawable.pause);
					}
			}
			}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	});
	// Mirrors the next button, stepping back one item; at index 0 nothing happens.
	prevButton.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// An exception is printed and the click is dropped, as in the next button.
			try{
			if(Main_First_Activity.launchFirstLauncher)
			{
			if(GridSettings.currentIndex!=0)
			{
			VideoItem2 previousVideo = videoItems.get(GridSettings.currentIndex - 1);
			GridSettings.currentIndex -=1;
			GridSettings.currentPath = previousVideo.path;
        	GridSettings.currentTitle = previousVideo.displayName;
			GridSettings.currentDuration = previousVideo.duration;				
			totalTime = GridSettings.currentDuration;
			Uri uri = Uri.parse(previousVideo.path);
			if (videoView.isPlaying()) 
			{
				videoView.stopPlayback();
            }
			videoView.setVideoURI(uri);
			videoView.start();			
			seekBar.setProgress(0);
			seekBar.setMax(100);
			startProgressUpdates();
			videoView.setOnCompletionListener(new OnCompletionListener() {				
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					isCompleted = false;
					Toast.makeText(getApplicationContext(), "Video Completed.", Toast.LENGTH_LONG).show();
				}
			});
			playPauseButton.setBackgroundResource(R.drawable.pause);
			}
			}
			else if(!Main_First_Activity.launchFirstLauncher)
			{
				if(GridSettings.currentIndex!=0)
				{
				VideoInfo previousVideo = deviceVideos.get(GridSettings.currentIndex - 1);
				GridSettings.currentIndex -=1;
				GridSettings.currentPath = previousVideo.path;
	        	GridSettings.currentTitle = previousVideo.title;
				GridSettings.currentDuration = previousVideo.durationMs;				
				totalTime = GridSettings.currentDuration;
				Uri uri = Uri.parse(previousVideo.path);
				if (videoView.isPlaying()) 
				{
					videoView.stopPlayback();
	            }
				videoView.setVideoURI(uri);
				videoView.start();			
				seekBar.setProgress(0);
				seekBar.setMax(100);
				startProgressUpdates();
				videoView.setOnCompletionListener(new OnCompletionListener() {				
					@Override
					public void onCompletion(MediaPlayer mp) 
					{
						isCompleted = false;
						Toast.makeText(getApplicationContext(), "Video Completed.", Toast.LENGTH_LONG).show();
					}
				});
				playPauseButton.setBackgroundResource(R.drawable.pause);
				}
			}
			}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	});
	// Each touch toggles the controller bar between GONE and VISIBLE. Returning false lets the
	// event continue to the view's own handling.
	videoView.setOnTouchListener(new View.OnTouchListener() {		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(controllerLayout.getVisibility()==View.GONE)
			{
				controllerLayout.setVisibility(View.VISIBLE);
			}
			else if(controllerLayout.getVisibility()==View.VISIBLE)
			{
				controllerLayout.setVisibility(View.GONE);
			}
			return false;
		}
	});
	// On a playback error the window falls back to the playlist. Returning true marks the error as
	// handled, so MediaPlayer does not also call the completion listener.
	videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			
				Toast.makeText(getApplicationContext(), "Cannot play this file", Toast.LENGTH_LONG).show();
					videoView.stopPlayback();
					videoView.setVisibility(View.GONE);
					videoView.setVisibility(View.VISIBLE);
					playerLayout.setVisibility(View.GONE);
					playlistLayout.setVisibility(View.VISIBLE);
						
			return true;
		}
	});
	seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
	{		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Removes the pending update again before seeking, so a stale refresh cannot run
			// between the seek and the restart below.
			handler.removeCallbacks(progressUpdater);
			// whole seconds of the duration scaled by the bar's percentage, back to milliseconds
			videoView.seekTo((int) (videoView.getDuration() / 1000 * (seekBar.getProgress() / 100.0)) * 1000);
			// Example: a duration of 95,500 ms at progress 50 gives 95 whole seconds times 0.5 =
			// 47.5, cast to 47, so the seek lands at 47,000 ms; the refresh then resumes from
			// there.
			startProgressUpdates(); 
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Stops the refresh chain while the thumb is dragged, so updates do not move it under
			// the finger.
			handler.removeCallbacks(progressUpdater);
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,  boolean fromUser) {
			
		}
	});

}  
	/**
	 * Plays url from resumePosition. The seek is issued right after start, and the bar is reset to
	 * 0 until the first refresh reads the real position.
	 */
	private void loadVideo(String url)
	{
		 Uri uri = Uri.parse(url);
		 if(videoView.isPlaying()==true)
		 {
			 videoView.stopPlayback();
		 }
		 videoView.setVideoURI(uri);
		 videoView.start();
		 videoView.seekTo(resumePosition);
		 seekBar.setProgress(0);
		 seekBar.setMax(100);
		 startProgressUpdates();
		 videoView.setOnCompletionListener(new OnCompletionListener() {				
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					isCompleted = false;
					Toast.makeText(getApplicationContext(), "Video Completed.", Toast.LENGTH_LONG).show();
				}
			});	
	}
	/**
	 * getView reads from the videoItems field, which is the same list object passed to the
	 * superclass in createAndAttachView.
	 */
	private final class VideoItemAdapter extends ArrayAdapter<VideoItem2> {	
		int layoutId;
		public VideoItemAdapter(Context context, List<VideoItem2> objects) {
			super(context, R.layout.videolist_mini, objects);
			layoutId = R.layout.videolist_mini;
		}
		@Override
	    public View getView(int position, View view, ViewGroup parent) {
	    	RelativeLayout current = null;
			VideoItem2 item = videoItems.get(position);
	        // A recycled row is reused as it is. A new row wraps the inflated videolist_mini
	        // layout in a RelativeLayout, which is why the cast on recycled views holds.
	        if (view == null) {
				current = new RelativeLayout(getContext());
	            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            inflater.inflate(layoutId, current, true);
	        } else {
	        	current = (RelativeLayout)view;
			}
	        TextView titleView = (TextView)current.findViewById(R.id.title);
			final InputFilter[] FilterArray = new InputFilter[1];
			// Limits the shown title to 25 characters; setText applies the filters already set on
			// the view, so the filter must come first.
			FilterArray[0] = new InputFilter.LengthFilter(25);
			titleView.setFilters(FilterArray);
			titleView.setText(item.displayName);
			TextView durationTextView = (TextView)current.findViewById(R.id.duration);
			durationTextView.setText(item.durationText);
	        return current;
	    }
    }
	/**
	 * Saves the current item and position, starts a full-screen player activity in a new task,
	 * then stops the service and closes every floating window. The two branches differ only in the
	 * activity class they start.
	 */
	public void resizetobig(View view)
	{
		if(Main_First_Activity.launchFirstLauncher)
		{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FloatingSticky.this.getApplicationContext());
		Editor spEditor = sharedPreferences.edit();
		spEditor.putString("urlpath", GridSettings.currentPath);
		// Uses the same "currenttime" key that createAndAttachView reads when resuming.
		spEditor.putInt("currenttime", videoView.getCurrentPosition());
		spEditor.putInt("totaltime", GridSettings.currentDuration);
		spEditor.putString("name", GridSettings.currentTitle);		
		spEditor.putInt("direct", direct);
		// commit writes synchronously, so the values are stored before the activity is started.
		spEditor.commit();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		ComponentName cn = new ComponentName( "zenneren.videoaudioplayer.mp3player","com.alrira.video.player.HdVideoPlayer.PlayingVideo");
		// FLAG_ACTIVITY_NEW_TASK is required because the start comes from a service rather than an
		// activity.
		intent.setComponent(cn);intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent); 
	    stopSelf();
	    closeAll();
		}
		else if(!Main_First_Activity.launchFirstLauncher)
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FloatingSticky.this.getApplicationContext());
			Editor spEditor = sharedPreferences.edit();
			spEditor.putString("urlpath", GridSettings.currentPath);
			spEditor.putInt("currenttime", videoView.getCurrentPosition());
			spEditor.putInt("totaltime", GridSettings.currentDuration);
			spEditor.putString("name", GridSettings.currentTitle);		
			spEditor.putInt("direct", direct);
			spEditor.commit();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cn = new ComponentName( "zenneren.videoaudioplayer.mp3player","com.alrira.video.player.HdVideoPlayer.PlayingVideo111");
			intent.setComponent(cn);intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent); 
		    stopSelf();
		    closeAll();
		}
	}
	/**
	 * Refreshes both time labels and the seek bar, then reposts itself every 100 ms until
	 * removeCallbacks on handler ends the chain.
	 */
	private Runnable progressUpdater = new Runnable() {
		        public void run() {
		              
		        	long totalDuration = videoView.getDuration();
		            long currentDuration = videoView.getCurrentPosition();		            
		            rightTime.setText(""+timeFormatter.formatDuration(totalDuration));
		            leftTime.setText(""+timeFormatter.formatDuration(currentDuration));
		            // percentage computed on whole seconds
		            Double progress = (double) (int) (currentDuration / 1000) / (int) (totalDuration / 1000) * 100;
		            // Example: a position of 30,400 ms out of 120,900 ms gives 30 / 120 * 100 =
		            // 25. A total under one second divides by zero in double, giving NaN, which
		            // intValue turns into 0, or infinity, which becomes Integer.MAX_VALUE.
		            seekBar.setProgress(progress.intValue());
		            handler.postDelayed(this, 100);
		            
		        }
	};
		    /**
		     * Removes any pending copy of progressUpdater first, so only one chain runs at once.
		     */
		    public void startProgressUpdates() {
		            handler.removeCallbacks(progressUpdater);
		            handler.postDelayed(progressUpdater, 100);
		    }
	@Override
	public void onDestroy() {
		// Dropping the pending update keeps the chain from touching the player after the service
		// is destroyed.
		handler.removeCallbacks(progressUpdater);
		super.onDestroy();
	}
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public Notification getPersistentNotification() {		
			long when = System.currentTimeMillis();
			CharSequence title = getPersistentNotificationTitle();
			CharSequence message = getPersistentNotificationMessage();
			// Tapping the notification sends getPersistentNotificationIntent(), the CLOSE_ALL action, back to this service.
			// FLAG_UPDATE_CURRENT replaces the extras of any existing intent with the same request
			// code.
			PendingIntent pendingIntent = PendingIntent.getService(
					this, 0, getPersistentNotificationIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
			 // From Jelly Bean onward, build() is used with minimum priority. Older versions use
			 // the deprecated getNotification() with a ticker and a timestamp.
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			 {
				 return new Notification.Builder(this).setSmallIcon(R.drawable.icon_48).setContentTitle(title).setContentText(message).setPriority(Notification.PRIORITY_MIN).setContentIntent(pendingIntent).build();
				
			 } 
			 else 
			 {
			@SuppressWarnings("deprecation")
			Notification notification = new Notification.Builder(this)
					.setContentIntent(pendingIntent).setContentTitle(title)
					.setTicker(String.format("%s: %s", title, message))
					.setWhen(when).setSmallIcon(R.drawable.icon_48).getNotification();
			    return notification;
			 }
     }
	/**
	 * Builds rows the same way as VideoItemAdapter, reading title and durationText from the
	 * deviceVideos field.
	 */
	private final class DeviceVideoAdapter extends ArrayAdapter<VideoInfo> {
		int layoutId;		
		public DeviceVideoAdapter(Context context, List<VideoInfo> objects) {
			super(context, R.layout.videolist_mini , objects);
			layoutId = R.layout.videolist_mini ;
		}		
		public View getView(int position, View view, ViewGroup parent) {
		RelativeLayout current = null;
		VideoInfo item = deviceVideos.get(position);
		if (view == null) {
				current = new RelativeLayout(getContext());
	            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            inflater.inflate(layoutId, current, true);
	        } else {
	        	current = (RelativeLayout)view;
			}
	        TextView titleView = (TextView)current.findViewById(R.id.title);
			final InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(25);
			titleView.setFilters(FilterArray);
			titleView.setText(item.title);
			TextView durationTextView = (TextView)current.findViewById(R.id.duration);
			durationTextView.setText(item.durationText);
	        return current;
	    }
	}   
	@Override
	public String getAppName() {
		return "Floating V-Player";
	}
	@Override
	public boolean onFocusChange(Window window, boolean focus) {
		if (focus == true)
		{ 
			window.findViewById(R.id.body).getBackground().setAlpha(255);
			window.findViewById(R.id.window).getBackground().setAlpha(100);
			window.findViewById(R.id.titlebar).getBackground().setAlpha(255);
		} 
		else 
		{			
			window.findViewById(R.id.body).getBackground().setAlpha(160);
			window.findViewById(R.id.window).getBackground().setAlpha(80);
			window.findViewById(R.id.titlebar).getBackground().setAlpha(160);

		}
		return false;
	}
	@Override
	public int getFlags() {
		// Flags from StandOutFlags combined with bitwise OR; each set bit adds one behaviour
		// to this window type.
		return StandOutFlags.FLAG_TITLEBAR_MOVE_ENABLE | StandOutFlags.FLAG_CORNER_RESIZE_ENABLE | StandOutFlags.FLAG_FOCUS_CALLBACK_ENABLE | StandOutFlags.FLAG_KEY_EVENTS_ENABLE;
	}
	/**
	 * Restores saved geometry from the "_id<id>" preference, stored as "x,y,w,h". Width and height
	 * are raised to at least 230 and 180 times density. Example: "10,20,300,200" at density 2
	 * gives w 460 and h 360. A missing value skips to the default.
	 */
	@Override
	public StandOutLayoutParams getParams(int id) {
		     
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FloatingSticky.this.getApplicationContext());
        String key = "_id" + id;
        try 
        {
        String sWindowConfig = sharedPreferences.getString(key, "");
        	if (sWindowConfig.equals("") == false)
    		 {
        		// A string with fewer than four parts throws ArrayIndexOutOfBoundsException, and a
        		// non-number throws NumberFormatException. Both land in the catch, and the default
        		// below is returned.
        		final int x = Integer.parseInt(sWindowConfig.split(",")[0]);
        		final int y = Integer.parseInt(sWindowConfig.split(",")[1]);    	
    		    final int w = Math.max((int) (230 *MainActivity1.density), Integer.parseInt(sWindowConfig.split(",")[2]));
    			final int h = Math.max((int) (180 * MainActivity1.density), Integer.parseInt(sWindowConfig.split(",")[3]));
        		return new StandOutLayoutParams(id, w, h, x, y,(int) (230 *MainActivity1.density), (int) (180 * MainActivity1.density));
    		 }
	    } catch (Exception e)  
        {
               e.printStackTrace();          
        }
       
      // Default size is 260 by 210 times density, used when nothing is saved or parsing failed.
      return new StandOutLayoutParams(
                     id,
                     (int) (260* MainActivity1.density) ,
                     (int) (210 * MainActivity1.density),
                     Integer.MIN_VALUE, Integer.MIN_VALUE,
                     (int) (260 * MainActivity1.density) ,
                     (int) (210* MainActivity1.density));
	}
	@Override
	public String getPersistentNotificationTitle() {
		return "Floating V-Player";
	}
	@Override
	public String getPersistentNotificationMessage() {
		return "Click to Exit!";
	}
	@Override
	public Intent getPersistentNotificationIntent() {
		return new Intent(this, getClass()).setAction("CLOSE_ALL");
	}
	@Override
	public boolean onKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
			switch (keyEvent.getKeyCode()) {
			
			}
		}

		return false;
	}
	/**
	 * Playlist for the album branch, filled in createAndAttachView and indexed by
	 * GridSettings.currentIndex.
	 */
	ArrayList<VideoItem2> videoItems = new ArrayList<VideoItem2>();
	/**
	 * Playlist for the all-videos branch; each load in createAndAttachView replaces it with a new
	 * list.
	 */
	ArrayList<VideoInfo> deviceVideos = new ArrayList<VideoInfo>();
	public boolean isCompleted;

	/**
	 * Picks a window id one above the largest existing id, or 0 when none exist. Example: ids 0
	 * and 3 give 4.
	 */
	@Override
	public Runnable getNewWindowRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				int i = 0;
				for (int cur : getExistingIds()) {
					i = Math.max(i, cur + 1);
				}
				StandOutWindow.show(getApplicationContext(), FloatingSticky.class, i);
			}
		};
	}

	
}
