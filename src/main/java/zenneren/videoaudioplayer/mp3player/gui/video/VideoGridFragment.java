/*
 * Shows the library's videos in a GridView, grouped by folder at top level or filtered to one
 * folder after a group is tapped, and opens PlayingVideo for a tapped video. reloadMedia refills
 * the adapter from MediaLibrary and queues thumbnail jobs. refreshAdapter then sorts, re-attaches
 * the adapter and restores the scroll position on the UI thread. A modal multi-choice mode keeps
 * the selected adapter positions in the adapter. Its share and delete actions act on the selected
 * videos in folder view, and at top level on every library video in the selected items' folders.
 * onResume registers the fragment as the library's browser and update handler, and onPause undoes
 * both.
 */
package zenneren.videoaudioplayer.mp3player.gui.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrira.video.player.HdVideoPlayer.PlayingVideo;
import com.videoplayer.playhdvideo3d.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import org.videolan.libvlc.Media;

import zenneren.videoaudioplayer.mp3player.MediaDatabase;
import zenneren.videoaudioplayer.mp3player.MediaGroup;
import zenneren.videoaudioplayer.mp3player.MediaLibrary;
import zenneren.videoaudioplayer.mp3player.MediaWrapper;
import zenneren.videoaudioplayer.mp3player.SdCardAccess;
import zenneren.videoaudioplayer.mp3player.SdCardPermissionDialog;
import zenneren.videoaudioplayer.mp3player.Thumbnailer;
import zenneren.videoaudioplayer.mp3player.audio.AudioServiceController;
import zenneren.videoaudioplayer.mp3player.gui.MainActivity;
import zenneren.videoaudioplayer.mp3player.gui.MediaBrowserFragment;
import zenneren.videoaudioplayer.mp3player.gui.MediaPathUtils;
import zenneren.videoaudioplayer.mp3player.gui.SecondaryActivity;
import zenneren.videoaudioplayer.mp3player.interfaces.Sortable;
import zenneren.videoaudioplayer.mp3player.interfaces.VideoBrowser;
import zenneren.videoaudioplayer.mp3player.util.ItemRunnable;
import zenneren.videoaudioplayer.mp3player.util.Themes;
import zenneren.videoaudioplayer.mp3player.util.VLCInstance;
import zenneren.videoaudioplayer.mp3player.widget.SwipeRefreshLayout;

/**
 * Provides methods to display a grid of all videos on the device along with options to sort and scroll through the media items.
 */
@SuppressWarnings("ALL")
public final class VideoGridFragment extends MediaBrowserFragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, VideoBrowser, Sortable {

  /**
   * Log tag used only by onActivityResult.
   */
  private static final String TAG = "videoplayer";

  /**
   * Shared by the grid, the multi-choice listener and every delete path; selectedPositions holds
   * the selected adapter positions as decimal strings, which each consumer turns back into ints
   * with Integer.parseInt.
   */
  public VideoListAdapter adapter;
  protected GridView gridView;
  protected LinearLayout loadingLayout;
  protected TextView noMediaText;
  protected View emptyView;

  protected MediaWrapper currentMedia;
  protected String folder;
  /**
   * Two parties: a thread calling awaitLoad or awaitBarrier blocks until one other thread also
   * awaits, or until resetBarrier or onDestroy resets the barrier, which breaks the pending wait.
   */
  protected final CyclicBarrier barrier = new CyclicBarrier(2);

  /**
   * Set when delete is chosen in the selection mode, so the confirmation dialogs can end that mode
   * after the user answers or, in some paths, right after the dialog is shown.
   */
  ActionMode folderActionMode;
  /**
   * The mode last reported by onItemCheckedStateChanged.
   */
  public ActionMode actionMode;
  /**
   * First visible position, saved in onPause and applied with setSelection in onResume;
   * refreshAdapter also overwrites it.
   */
  private int savedPosition;
  /**
   * Set in onResume only when the host is a MainActivity; the refreshMenu, showPlayer,
   * hideNavigation and forwardMenuItem delegates do nothing while it is null.
   */
  private MainActivity mainActivity;

  /**
   * Handler that keeps a reference to the main fragment
   */
  private Handler handler = new OverlayView(this);

  /**
   * Request code that onActivityResult matches before saving the returned tree URI and taking a
   * persistable permission on it.
   */
  private final static int FILE_ACCESS_REQUEST_CODE=818;
  /**
   * Used by the permission-aware delete paths to check storage access and to retry a failed
   * deletion, and by onActivityResult to store the granted URI.
   */
  SdCardAccess storageHelper;

  //Media Library
  MediaLibrary mediaLibrary;
  //Audio Player
  AudioServiceController audioPlayer;

  /**
   * Stays null if onCreate ran without an activity, so each use below is null-checked and
   * thumbnails are then skipped for the fragment's life.
   */
  private Thumbnailer thumbnailer;

  /**
   * First visible position recorded whenever the scroll state changes outside folder view;
   * refreshAdapter scrolls the top-level grid back to it, while a folder view always starts at 0.
   */
  private int scrollPosition = 0;
  /**
   * While true, reloadMedia calls refreshAdapter itself; refreshAdapter sets it back to true on
   * the UI thread.
   */
  private boolean needsRefresh = true;

  /**
   * BroadcastReceiver for Scanning
   */
  private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The actions match the two added to the IntentFilter in onViewCreated; the comparison
      // ignores case, and any other action leaves both views as they are.
      String action = intent.getAction();
      if (action.equalsIgnoreCase("zenneren.videoaudioplayer.mp3player.gui.ScanStart")) {
        loadingLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the text's space in the layout, so the loading layout
        // does not shift it.
        noMediaText.setVisibility(View.INVISIBLE);
      } else if (action.equalsIgnoreCase("zenneren.videoaudioplayer.mp3player.gui.ScanStop")) {
        loadingLayout.setVisibility(View.INVISIBLE);
        noMediaText.setVisibility(View.VISIBLE);
      }
    }
  };

  private boolean unusedFlag = false;
  /**
   * True from the first checked-state change until onDestroyActionMode, so the orientation is
   * locked only once per selection mode.
   */
  public boolean multiChoiceActive = false;
  /**
   * True after a group is tapped and false after showAllMedia; it chooses between the per-video
   * and per-folder share and delete branches, and whether refreshAdapter jumps to the top or to
   * scrollPosition.
   */
  public boolean folderMode = false;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
     storageHelper=new SdCardAccess(getActivity());
    audioPlayer = AudioServiceController.getInstance();


    // The adapter is created here, not in onCreateView, so its items survive a recreated view;
    // onResume reloads only when it is empty.
    adapter = new VideoListAdapter(getActivity(), this);
    //Initialise Media Library for Video
    mediaLibrary = MediaLibrary.getInstance();
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // The thumbnailer is given the activity's default display.
      thumbnailer = new Thumbnailer(activity, activity.getWindowManager().getDefaultDisplay());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.video_grid, container, false);
    loadingLayout = (LinearLayout) v.findViewById(R.id.layout_flipper_loading);
    noMediaText = (TextView) v.findViewById(R.id.textview_nomedia);
    emptyView = v.findViewById(android.R.id.empty);
    // The grid uses android.R.id.list, the same id setLoadingVisible passes when moving menu and
    // search focus.
    gridView = (GridView) v.findViewById(android.R.id.list);

    // The refresh listener is this fragment, so a pull gesture reaches onRefresh.
    swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeLayout);
    swipeRefreshLayout.setColorSchemeResources(R.color.orange700);
     swipeRefreshLayout.setOnRefreshListener(this);

    gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
       // In a folder view the position is not recorded, so leaving the folder still returns to
       // where the top-level grid was.
       if (!folderMode) {
         scrollPosition = gridView.getFirstVisiblePosition();
       }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is enabled only while the first item is visible, so a downward drag
        // inside a scrolled grid scrolls it instead of starting a refresh.
        swipeRefreshLayout.setEnabled((firstVisibleItem == 0) ? true : false);
      }
    });
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Lets long presses on grid items reach onCreateContextMenu.
    registerForContextMenu(gridView);
    IntentFilter filter = new IntentFilter();
    filter.addAction("zenneren.videoaudioplayer.mp3player.gui.ScanStart");
    filter.addAction("zenneren.videoaudioplayer.mp3player.gui.ScanStop");
    // Registered once per view and unregistered in onDestroyView, so each registration has a
    // matching unregister.
    getActivity().registerReceiver(scanReceiver, filter);
    // A scan is already running: report its start
   if(mediaLibrary.isWorking()){
      Themes.notifyScanStarted();
    }
    // Created here because onResume, which runs after the view exists, reads and posts its scroll
    // task.
    gridScroller = new GridScroller(gridView);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Portrait gets 2 columns; landscape gets 6 on tablets and 4 otherwise, chosen from boolean
    // resources.
    if (!getActivity().getResources().getBoolean(R.bool.islandscape))
      gridView.setNumColumns(2);
    else {
      if(getActivity().getResources().getBoolean(R.bool.isTablet)){
        gridView.setNumColumns(6);
    }else {
        gridView.setNumColumns(4);
      }
    }
  }


  @Override
  public void onPause() {
    super.onPause();
    // Only hosts other than MainActivity unbind, matching the bind that onResume does for those
    // hosts.
    if (!(getActivity() instanceof MainActivity)){
        AudioServiceController.getInstance().unbindAudioService(getActivity());
    }
    // Saved here so onResume can call setSelection with it after the grid is rebuilt.
    savedPosition = gridView.getFirstVisiblePosition();
    // Undoes the browser and update-handler registration made in onResume.
    mediaLibrary.browser = null;
    mediaLibrary.removeUpdateHandler(handler);
      if (thumbnailer != null) {
          // Stopped while paused; onResume starts it again.
          thumbnailer.stop();
      }
  }

  private GridScroller gridScroller;

  @Override
  public void onResume() {
    super.onResume();

    // A MainActivity host is kept for the menu and player delegates; any other host binds the
    // audio service itself, and onPause unbinds it again.
    if (getActivity() instanceof MainActivity)
      mainActivity = (MainActivity)getActivity();
    else
      AudioServiceController.getInstance().bindAudioService(getActivity(), null);

    /**
     * Updating our VideoList on Resume
     */
    mediaLibrary.browser = (this);
    // Registers this fragment as the library's browser and update handler; onPause removes both.
    mediaLibrary.addUpdateHandler(handler);
   // Captured before any reload, because the end of this method also uses it to decide whether to
   // start the grid scroller.
   boolean isEmpty = adapter.isEmpty();
    if (isEmpty){
      reloadMedia();
    }
    else {
      // The adapter already has items, so the empty view is hidden and loading focus is released
      // without a reload.
      emptyView.setVisibility(View.GONE);
      setLoadingVisible(false);
    }

    // Refresh the saved playback times of the listed items
    final VideoListAdapter gridAdapter = adapter;
    // The map is keyed by location. For example, an entry of 120000 for the location of the video
    // at position 2 sets that item's time to 120000; the grid is notified once, and only if at
    // least one item matched.
    HashMap<String, Long> times = MediaDatabase.getInstance().getVideoTimes();
    boolean notify = false;
    for (int i = 0; i < gridAdapter.getCount(); i++) {
      MediaWrapper mw = gridAdapter.getItem(i);
      Long progress = times.get(mw.location);

      if (progress != null) {
        notify = true;
        mw.time = progress;
      }
    }
    if (notify) gridAdapter.notifyDataSetChanged();

    // Restores the position that onPause saved.
    gridView.setSelection(savedPosition);
    if (getView() != null) {
      // The layout and selection-mode setup runs only while both the view and the activity exist.
      if (getActivity() !=null){
      Resources resources = getResources();
      boolean forceList = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                      PreferenceManager.getDefaultSharedPreferences(getActivity()).
                              getBoolean("force_list_portrait", false);
      DisplayMetrics metrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

      // get screen width and density
      int screenWidth = metrics.widthPixels;
      double density = Math.pow(metrics.density, 3);

      // Portrait gives 2 columns and landscape 4; any other orientation value leaves the column
      // count as it was.
      if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        gridView.setNumColumns(2);
      } else if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        gridView.setNumColumns(4);
      }

     gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
      // The same dimension is used for horizontal and vertical spacing.
      gridView.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.grid_card_vertical_spacing));
      gridView.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.grid_card_vertical_spacing));
      gridAdapter.listMode = false;
      // Strictly greater than HONEYCOMB, so API 11 itself gets no multi-choice mode; the listener
      // is set again on every resume.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
          @Override
          public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            actionMode = mode;
            if(!multiChoiceActive){
              multiChoiceActive =true;
              // Lock the current screen orientation while selecting
              int rotation = getRotation();
              if (rotation == Surface.ROTATION_90) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              } else if (rotation == Surface.ROTATION_0) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              }
              else if (rotation == Surface.ROTATION_270) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
              }
            }
            // For example, 3 checked items give the title "3 " followed by the selected string.
            mode.setTitle(gridView.getCheckedItemCount()+" "+getResources().getString(R.string.selected));
            // Toggle the selection state of the item
            VideoListAdapter listAdapter = adapter;
            Log.e("selection", "position toggle" + position);
            // The new state comes from negating the adapter's own selectedItems entry, not from
            // the checked argument. For position 4 not yet selected, "4" is appended to
            // selectedPositions and selectedItems gets true; a second toggle removes the first "4"
            // and stores false.
            boolean select = !listAdapter.selectedItems.get(position);
            Log.e("selection", "position selectview" + position);
            if (select) {
              listAdapter.selectedPositions.add(String.valueOf(position));
              listAdapter.selectedItems.put(position, true);
            } else {
              listAdapter.selectedPositions.remove(String.valueOf(position));
              listAdapter.selectedItems.put(position, false);
            }
            // Redraws the items so the selection state shows.
            listAdapter.notifyDataSetChanged();

          }

          @Override
          public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.activity_main, menu);
            return true;
          }

          @Override
          public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Nothing in the menu changes on prepare, so false is returned.
            return false;
          }

          @Override
          public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
              case R.id.share_multiple:
                // In folder view each selected position is a single video, so exactly those videos
                // are shared.
                if (folderMode == true){
                  ArrayList<MediaWrapper> sharingvideos = new ArrayList<MediaWrapper>();
                  ArrayList<String> positionlist = adapter.selectedPositions;
                  String selectedVideoName = "";
                  for (int i = 0; i < positionlist.size(); i++) {
                    // For tracking the position in the adapter
                    final int currentPosition = Integer.parseInt(positionlist.get(i));
                    final MediaWrapper video = adapter.getItem(currentPosition);
                    selectedVideoName = selectedVideoName + "\n" + video.getTitle() + ", ";
                    sharingvideos.add(video);
                  }

                  final Intent sharingIntent = new Intent();
                  sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                  sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                  ArrayList<Uri> imageUris = new ArrayList<Uri>();
                  for (int i = 0; i < sharingvideos.size(); i++)
                  {
                    imageUris.add(Uri.parse(sharingvideos.get(i).location));
                  }
                  sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                  sharingIntent.setType("video/*");
                  startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_video_dialog)));
                  mode.finish();
                }else {
                  // At top level a selected item may stand for a whole folder, so the share covers
                  // each library video whose folder path matches the folder of a selected item.
                  String selectedVideoName = "";
                  ArrayList<MediaWrapper> selectedEntries = new ArrayList<MediaWrapper>();
                  ArrayList<MediaWrapper> folderVideos = new ArrayList<MediaWrapper>();
                  ArrayList<String> positionlist = adapter.selectedPositions;
                  ArrayList<String> positionsCopy = new ArrayList<>();
                  ArrayList<String> folderToDelete = new ArrayList<>();
                  String folderPath;
                  for (int i = 0; i < positionlist.size(); i++) {
                    // For tracking the position in the adapter
                    final int currentPosition = Integer.parseInt(positionlist.get(i));

                    positionsCopy.add(positionlist.get(i));

                    final MediaWrapper itemRemove = adapter.getItem(currentPosition);
                    selectedEntries.add(itemRemove);
                    selectedVideoName = (selectedVideoName + "\n" + MediaPathUtils.getFolderName(itemRemove.location) + ", ");
                    folderPath = MediaPathUtils.getFolderPath(itemRemove.location);
                    folderToDelete.add(folderPath);
                  }

                  MediaWrapper libraryVideo;
                  List<MediaWrapper> localMediaList = mediaLibrary.getVideoItems();
                  int localMediaListSize = localMediaList.size();
                  // Each library video is compared with each collected folder path; a folder
                  // collected twice adds each of its videos twice.
                  for (int i = 0; i < localMediaListSize; i++) {
                    libraryVideo = localMediaList.get(i);
                    folderPath = MediaPathUtils.getFolderPath(libraryVideo.location);
                    for (int j = 0; j < folderToDelete.size(); j++) {
                      if (folderToDelete.get(j).equals(folderPath)) {
                        folderVideos.add(libraryVideo);
                      }
                    }
                  }
                  // Drops the ", " after the last entry; this expects at least one selected item.
                  selectedVideoName = selectedVideoName.substring(0, selectedVideoName.length() - 2);


                  final Intent sharingIntent = new Intent();
                  sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                  sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                  ArrayList<Uri> imageUris = new ArrayList<Uri>();
                  for (int i = 0; i < folderVideos.size(); i++)
                  {
                    imageUris.add(Uri.parse(folderVideos.get(i).location));
                  }
                  sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                  sharingIntent.setType("video/*");
                  startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_video_dialog)));
                  mode.finish();
                }
                return true;

              case R.id.delete:
                folderActionMode = mode;
                // Below LOLLIPOP the plain delete is used; from LOLLIPOP on, a failed delete can
                // fall back to storageHelper and the SD card permission dialog.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
                  deleteSelected();
                }else {
                  deleteSelectedWithPermission();
                }

                return true;
            }
            return false;
          }

          @Override
          public void onDestroyActionMode(ActionMode mode) {
            // Clears the adapter's selection, re-arms the orientation lock for the next mode and
            // lets the sensor rotate the screen again.
            adapter.removeSelection();
            multiChoiceActive = false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
          }
        });
      }

    }
    }
    // Only at top level, and only when the adapter was empty on entry, the scroller restarts at
    // position -1; removing the callback first keeps a single scroll task queued.
    if (folder == null && isEmpty)
    {
      gridScroller.running = true;
      gridScroller.position = -1;
      gridScroller.view.removeCallbacks(gridScroller.scrollTask);
      gridScroller.view.post(gridScroller.scrollTask);
    }

      // Started on each resume after the matching stop in onPause.
      if (thumbnailer != null)
          thumbnailer.start(this);
  }

  @Override
  public void onDestroyView() {
    // Unregisters the receiver registered in onViewCreated before the view goes away.
    getActivity().unregisterReceiver(scanReceiver);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
      if (thumbnailer != null)
          thumbnailer.clearJobs();
    // Resetting the barrier makes any thread still waiting in awaitBarrier get a
    // BrokenBarrierException instead of staying blocked.
    barrier.reset();
    adapter.clear();
  }

  @Override
  protected String getTitle() {
    // The video string at top level, otherwise the name of the current folder path.
    return folder == null ? getString(R.string.video) : MediaPathUtils.getName(folder);
  }

  @SuppressLint("NewApi")
    protected void deleteSelected() {

    // Folder view: the selected videos are copied into a list before the dialog, so ending the
    // selection mode below cannot change what gets deleted.
    if (folderMode == true) {
      MediaWrapper itemRemove;
      ArrayList<MediaWrapper> selectedVideos = new ArrayList<MediaWrapper>();
      ArrayList<String> positionlist = adapter.selectedPositions;
      String selectedVideoName = "";
      for (int i = 0; i < positionlist.size(); i++) {
        // For tracking the position in the adapter
        final int currentPosition = Integer.parseInt(positionlist.get(i));
        itemRemove = adapter.getItem(currentPosition);
        selectedVideoName = selectedVideoName + "\n" + itemRemove.getTitle() + ", ";
        selectedVideos.add(itemRemove);
      }
      selectedVideoName = selectedVideoName.substring(0, selectedVideoName.length() - 2);
      final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(getString(R.string.are_you_sure));
      builder.setMessage(getString(R.string.delete_following) + selectedVideoName).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        public void onClick(final DialogInterface dialog, final int id) {
          final int count = selectedVideos.size();
          for (int i = 0; i < count; i++) {
            final MediaWrapper item = selectedVideos.get(i);
            // A video whose deleteFile returns false is skipped and stays in the library, the
            // adapter and the audio player.
            if (!Themes.deleteFile(getActivity(),item.location)) continue;
            // The handler receives the item given to the constructor and removes it from the
            // library items, the adapter and the audio player's locations.
            new ItemRunnable(item) {
              @Override
              public void handle(Object o) {
                MediaWrapper wrapper = (MediaWrapper) o;
                mediaLibrary.items.remove(wrapper);
                adapter.remove(wrapper);
                audioPlayer.removeLocation(wrapper.location);
              }
            }.run();
          }
        }
      }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
        public void onClick(final DialogInterface dialog, final int id) {
          dialog.cancel();
        }
      });
      final AlertDialog alert = builder.create();
      alert.show();
      // This runs right after show(), before the user answers; the dialog works only on its own
      // copied lists.
      if (folderActionMode != null){
        folderActionMode.finish();
      }
      adapter.notifyDataSetChanged();
    }
    else {

      // Top level: each selected item stands for its folder, so every library video in those
      // folders is collected, as in the share action.
      MediaWrapper itemRemove;
      MediaWrapper libraryVideo;
      ArrayList<MediaWrapper> selectedEntries = new ArrayList<MediaWrapper>();
      ArrayList<MediaWrapper> folderVideos = new ArrayList<MediaWrapper>();
      ArrayList<String> positionlist = adapter.selectedPositions;
      ArrayList<String> positionsCopy = new ArrayList<>();
      ArrayList<String> folderToDelete = new ArrayList<>();
      String folderPath;
      String selectedVideoName = "";
      for (int i = 0; i < positionlist.size(); i++) {
        // For tracking the position in the adapter
        final int currentPosition = Integer.parseInt(positionlist.get(i));

        positionsCopy.add(positionlist.get(i));

        itemRemove = adapter.getItem(currentPosition);
        selectedEntries.add(itemRemove);
        selectedVideoName = selectedVideoName + "\n" + MediaPathUtils.getFolderName(itemRemove.location) + ", ";
        folderPath = MediaPathUtils.getFolderPath(itemRemove.location);
        folderToDelete.add(folderPath);
      }

      List<MediaWrapper> localMediaList = mediaLibrary.getVideoItems();
      int localMediaListSize = localMediaList.size();
      for (int i = 0; i < localMediaListSize; i++) {
        libraryVideo = localMediaList.get(i);
        folderPath = MediaPathUtils.getFolderPath(libraryVideo.location);
        for (int j = 0; j < folderToDelete.size(); j++) {
          if (folderToDelete.get(j).equals(folderPath)) {
            folderVideos.add(libraryVideo);
          }
        }
      }
      // Drops the trailing ", " after the last folder name; at least one item must be selected.
      selectedVideoName = selectedVideoName.substring(0, selectedVideoName.length() - 2);


      final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(getString(R.string.are_you_sure));
      builder.setMessage(getString(R.string.delete_folder) + selectedVideoName).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        public void onClick(final DialogInterface dialog, final int id) {
          // run() is called directly, so the deletions happen synchronously inside the click
          // handler.
          new Runnable() {
            @Override
            public void run() {
              final int count = folderVideos.size();
              for (int i = 0; i < count; i++) {
                final MediaWrapper item = folderVideos.get(i);
                // Videos that fail to delete are skipped, but the adapter entries of the selected
                // items are removed below either way.
                if (!Themes.deleteFile(getActivity(),item.location)) continue;
                mediaLibrary.items.remove(item);
                audioPlayer.removeLocation(item.location);
              }
              int entryCount = selectedEntries.size();
              for (int i = 0; i < entryCount; i++) {
                final MediaWrapper item = selectedEntries.get(i);
                adapter.remove(item);
              }


            }
          }.run();

        }
      }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
        public void onClick(final DialogInterface dialog, final int id) {
          dialog.cancel();

        }
      });
      final AlertDialog alert = builder.create();
      alert.show();
      if (folderActionMode != null) {
        folderActionMode.finish();
      }
    }

  }
    /**
     * Same flow as deleteSelected. A failed delete without permission, or one where the access
     * state is 3 or 4, opens the SD card dialog and stops.
     */
    protected void deleteSelectedWithPermission() {

        // Folder view: only the selected videos are deleted, as in deleteSelected's folder branch.
        if (folderMode == true) {
            MediaWrapper itemRemove;
            ArrayList<MediaWrapper> selectedVideos = new ArrayList<MediaWrapper>();
            ArrayList<String> positionlist = adapter.selectedPositions;
            String selectedVideoName = "";
            for (int i = 0; i < positionlist.size(); i++) {
                // For tracking the position in the adapter
                final int currentPosition = Integer.parseInt(positionlist.get(i));
                itemRemove = adapter.getItem(currentPosition);
                selectedVideoName = selectedVideoName + "\n" + itemRemove.getTitle() + ", ";
                selectedVideos.add(itemRemove);
            }
            selectedVideoName = selectedVideoName.substring(0, selectedVideoName.length() - 2);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.are_you_sure));
            // Not cancelable, so the dialog ends only through OK or Cancel, both of which finish
            // the selection mode.
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.delete_following) + selectedVideoName).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                public void onClick(final DialogInterface dialog, final int id) {
                    final int count = selectedVideos.size();
                    for (int i = 0; i < count; i++) {
                        final MediaWrapper item = selectedVideos.get(i);

                        // Deleting failed: ask for SD card access if it is missing
                        if (!Themes.deleteFile(getActivity(), item.location)) {
                            // Returning here leaves the rest of the loop undone; videos handled
                            // before this one stay deleted and removed, and the selection mode is
                            // not finished.
                            if (!storageHelper.hasPermission()) {
                                new SdCardPermissionDialog().show(getChildFragmentManager(), "Dialog Fragment");
                                return;
                            }else if (3 <= storageHelper.deleteFile(item.location)){
                                new SdCardPermissionDialog().show(getChildFragmentManager(), "Dialog Fragment");
                                return;
                            }
                        }

                        new ItemRunnable(item) {
                            @Override
                            public void handle(Object o) {
                                MediaWrapper wrapper = (MediaWrapper) o;
                                mediaLibrary.items.remove(wrapper);
                                adapter.remove(wrapper);
                                audioPlayer.removeLocation(wrapper.location);
                            }
                        }.run();
                    }
                    // Reached only when the loop completes without an early return.
                    if (folderActionMode != null) {
                      folderActionMode.finish();}


                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
              public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                  if (folderActionMode != null) {
                    folderActionMode.finish();
                  }
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            // Runs right after show(), before the user answers.
            adapter.notifyDataSetChanged();
        } else {

            MediaWrapper itemRemove;
            MediaWrapper libraryVideo;
            ArrayList<MediaWrapper> selectedEntries = new ArrayList<MediaWrapper>();
            ArrayList<MediaWrapper> folderVideos = new ArrayList<MediaWrapper>();
            ArrayList<String> positionlist = adapter.selectedPositions;
            ArrayList<String> positionsCopy = new ArrayList<>();
            ArrayList<String> folderToDelete = new ArrayList<>();
            String folderPath;
            String selectedVideoName = "";
            for (int i = 0; i < positionlist.size(); i++) {
                // For tracking the position in the adapter
                final int currentPosition = Integer.parseInt(positionlist.get(i));

                positionsCopy.add(positionlist.get(i));

                itemRemove = adapter.getItem(currentPosition);
                selectedEntries.add(itemRemove);
                selectedVideoName = selectedVideoName + "\n" + MediaPathUtils.getFolderName(itemRemove.location) + ", ";
                folderPath = MediaPathUtils.getFolderPath(itemRemove.location);
                folderToDelete.add(folderPath);
            }

            List<MediaWrapper> localMediaList = mediaLibrary.getVideoItems();
            int localMediaListSize = localMediaList.size();
            for (int i = 0; i < localMediaListSize; i++) {
                libraryVideo = localMediaList.get(i);
                folderPath = MediaPathUtils.getFolderPath(libraryVideo.location);
                for (int j = 0; j < folderToDelete.size(); j++) {
                    if (folderToDelete.get(j).equals(folderPath)) {
                        folderVideos.add(libraryVideo);
                    }
                }
            }
            selectedVideoName = selectedVideoName.substring(0, selectedVideoName.length() - 2);


            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.are_you_sure));
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.delete_folder) + selectedVideoName).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                public void onClick(final DialogInterface dialog, final int id) {
                    new Runnable() {
                        @Override
                        public void run() {
                            final int count = folderVideos.size();
                            for (int i = 0; i < count; i++) {
                                final MediaWrapper item = folderVideos.get(i);
                                if (!Themes.deleteFile(getActivity(), item.location)) {
                                    // The access check runs only when the first video fails; a
                                    // later failure goes straight to storageHelper.deleteFile.
                                    if (i == 0) {
                                        if (!storageHelper.hasPermission()) {
                                            new SdCardPermissionDialog().show(getChildFragmentManager(), "Dialog Fragment");
                                            // This return leaves only the Runnable: videos already
                                            // handled stay removed, the selected entries stay in
                                            // the adapter, and the selection mode is still
                                            // finished below.
                                            return;
                                        }
                                    }
                                    // A result of 3 or more stops here; lower results let the
                                    // video be removed from the library and the audio player.
                                    if (3 <= storageHelper.deleteFile(item.location)){
                                        new SdCardPermissionDialog().show(getChildFragmentManager(), "Dialog Fragment");
                                        return;
                                    }
                                }
                                mediaLibrary.items.remove(item);
                                audioPlayer.removeLocation(item.location);
                            }
                            int entryCount = selectedEntries.size();
                            for (int i = 0; i < entryCount; i++) {
                                final MediaWrapper item = selectedEntries.get(i);
                                // The adapter loses only the selected entries, not each video
                                // found in their folders.
                                adapter.remove(item);
                            }


                        }
                    }.run();
                    // Runs after every outcome of run(), including its early returns.
                    if (folderActionMode != null) {
                        folderActionMode.finish();}
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                public void onClick(final DialogInterface dialog, final int id) {
                    if (folderActionMode != null) {
                        folderActionMode.finish();}
                    dialog.cancel();

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }

    }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Tapping a group narrows the grid to that group's folder; tapping a single video plays it.
    final MediaWrapper item = adapter.getItem(position);
    System.out.println("KKKKKKKKK>>>>>>>>onItemClick11");
    if (item instanceof MediaGroup) {
      System.out.println("KKKKKKKKK>>>>>>>>onItemClick22");
      folderMode= true;
        // The folder path comes from the group's location, and reloadMedia then keeps only the
        // videos whose folder path equals it exactly.
        folder = MediaPathUtils.getFolderPath(item.location);

        MainActivity.setFolderTitle(MediaPathUtils.getFolderName(item.location));
      reloadMedia();
    }
    else {
      System.out.println("KKKKKKKKK>>>>>>>>onItemClick33");
      // fromStart is false for a plain tap.
      playVideo(item, false, adapter,position);
    }
  }

  /**
   * The player receives only the media location, as the intent's data (its single-file mode).
   */
  private void playVideo(MediaWrapper media, boolean fromStart, VideoListAdapter mVideoAdapter, int position) {
    System.out.println("KKKKKKKKK>>>>>>>>playVideo");
    System.out.println(">>>>>>>>>>>>>>>>>>=========media.getLocation()=========>>>"+media.location);
    System.out.println(">>>>>>>>>>>>>>>>>>=========fromStart=========>>>"+fromStart);
    System.out.println(">>>>>>>>>>>>>>>>>>=========mVideoAdapter=========>>>"+mVideoAdapter);
    System.out.println(">>>>>>>>>>>>>>>>>>=========position=========>>>"+position);

    Intent intent = new Intent(getActivity(), PlayingVideo.class);
    // The location string is parsed into the intent's data Uri.
    intent.setData(Uri.parse(media.location));
    startActivity(intent);
  }

  /**
   * Builds the context menu for a single video item; groups get no menu.
   *
   * @param contextMenu
   * 		The context menu that is being built
   * @param view
   * 		The view for which the context menu is being built
   * @param menuInfo
   */
  @Override
  public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    // Without an AdapterContextMenuInfo or an adapter no menu is built.
    if (menuInfo == null) return;
    final AdapterView.AdapterContextMenuInfo cmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
    if (cmi == null || adapter == null)
      return;

    final MediaWrapper item = adapter.getItem(cmi.position);
    // Groups get no context menu; only single videos do.
    if (item == null || item instanceof MediaGroup)
      return;

    getActivity().getMenuInflater().inflate(R.menu.video_list, contextMenu);
    updateContextMenu(contextMenu, item);
  }

  final static void updateContextMenu(Menu menu, MediaWrapper selection) {
    // Play-from-start is shown only when a saved time above 0 exists; otherwise the item keeps its
    // state from the inflated menu.
    if (selection.time > 0)
      menu.findItem(R.id.video_list_play_from_start).setVisible(true);

    // The location is parsed through libVLC, and the info entry is shown only when track 0 is not
    // null.
    Media info = new Media(VLCInstance.get(), selection.location);
    info.parse();
    info.release();

    boolean seekable = info.getTrack(0) != null;
    menu.findItem(R.id.video_list_info).setVisible(seekable);

    boolean canWrite = true;
    // The delete entry is always shown.
    menu.findItem(R.id.video_list_delete).setVisible(canWrite);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    // Falls back to super when there is no menu info or handleContextItem does not handle the id.
    return menuInfo != null && handleContextItem(item, menuInfo.position) || super.onContextItemSelected(item);
  }

  /**
   * Shared by the long-press context menu and VideoPopupMenuListener; returns true for a handled
   * id and false for any other.
   */
  boolean handleContextItem(MenuItem item, int position) {
    final MediaWrapper media = adapter.getItem(position);
    switch (item.getItemId()) {
      case R.id.video_list_play_audio:
        // Sends the location to the audio player; the second argument is true.
        audioPlayer.loadLocation(media.location, true);
        break;
      case R.id.video_list_play_from_start:
        // The same as a tap except that fromStart is true.
        playVideo(media, true, adapter, position);
        break;
      case R.id.video_list_info:

        FragmentActivity activity = getActivity();
        // A MainActivity host shows the mediaInfo fragment itself; any other host starts
        // SecondaryActivity with the fragment name and the location as extras.
        if (activity instanceof MainActivity) {
          ((MainActivity) activity).showSecondaryFragment("mediaInfo", media.location);
        } else {
          Intent i = new Intent(activity, SecondaryActivity.class);
          i.putExtra("fragment", "mediaInfo");
          i.putExtra("param", media.location);
          startActivity(i);
        }
        break;
      case R.id.video_list_delete:
        // Below LOLLIPOP a failed delete just returns and leaves the item listed; from LOLLIPOP on
        // it falls back to storageHelper and the permission dialog.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
          final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle(getString(R.string.are_you_sure));
          builder.setMessage(getString(R.string.delete_folder) + media.getFileName()).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
              new Runnable() {
                @Override
                public void run() {
                  if (!Themes.deleteFile(getActivity(),media.location)) return;
                  mediaLibrary.items.remove(media);
                  audioPlayer.removeLocation(media.location);
                  adapter.remove(media);
                }
              }.run();
            }
          }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
              dialog.cancel();
            }
          });
          final AlertDialog alert = builder.create();
          alert.show();
        }else {
          final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle(getString(R.string.are_you_sure));
              builder.setMessage(getString(R.string.delete_folder) + media.getFileName()).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                  // Deleting failed: ask for SD card access if it is missing
                  if (!Themes.deleteFile(getActivity(), media.location)) {
                    if (!storageHelper.hasPermission()) {
                      new SdCardPermissionDialog().show(getChildFragmentManager(), "Dialog Fragment");
                      return;
                    }
                    // A result of 3 or more stops before the item is removed; a lower result
                    // removes it from the library, the adapter and the audio player.
                    if (3 <= storageHelper.deleteFile(media.location)) {
                      new SdCardPermissionDialog().show(getChildFragmentManager(), "Dialog Fragment");
                      return;
                    }
                  }
                  new ItemRunnable(media) {
                    @Override
                    public void handle(Object o) {
                      MediaWrapper wrapper = (MediaWrapper) o;
                      mediaLibrary.items.remove(wrapper);
                      adapter.remove(wrapper);
                      audioPlayer.removeLocation(wrapper.location);
                    }
                  }.run();
                }
              }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                  dialog.cancel();
                }
              });
          final AlertDialog alert = builder.create();
          alert.show();
        }
        break;
      default:
        return false;
    }
    return true;
  }

  @Override
  public void awaitLoad() {
    // Hands the current media to the adapter, then blocks until a second party reaches the
    // barrier; an interrupt or a broken barrier ends the wait without being rethrown.
    adapter.update(currentMedia);
    try {
      barrier.await();
    } catch (InterruptedException e) {
    } catch (BrokenBarrierException e) {
    }
  }

  private void setLoadingVisible(boolean visible) {
    View v = getView();
    // Only a MainActivity host receives the flag; getView() may be null here and is passed on as
    // it is.
    if(getActivity() != null && getActivity() instanceof MainActivity) {
      MainActivity activity = (MainActivity)getActivity();
      activity.setMenuFocusDown(visible, android.R.id.list);
      activity.setSearchFocusDown(visible, v, android.R.id.list);
    }
  }

  @Override
  public void reloadMedia() {
    // The refresh indicator is on during the reload and is turned off at the end of this method,
    // so it lasts only as long as the call.
    if(!swipeRefreshLayout.isRefreshing())
      swipeRefreshLayout.setRefreshing(true);
     // Get the data from Media Library
    List<MediaWrapper> list = (mediaLibrary.getVideoItems());
    // Jobs for the old items are dropped before the adapter is refilled.
    if (thumbnailer != null)
      thumbnailer.clearJobs();
    //Clear the existing adapter data
    adapter.setNotifyOnChange(false);
    adapter.clear();
    if (list.size() > 0) {
      if (folder != null){
        adapter.setNotifyOnChange(false);
        for (MediaWrapper item : list) {
          String folderPath = MediaPathUtils.getFolderPath(item.location);
          String folderValue = folder;
          if (folderPath.equals(folderValue)) {
            adapter.add(item);
            Log.e("item",item.getTitle());
            Log.e("folder",folderValue);
            if (thumbnailer != null)
              thumbnailer.addJob(item);
          }
        }
      }else {
        // A group with one video is added as that video, so tapping it plays instead of opening a
        // folder; the thumbnail job is queued for the group in both cases.
        List<MediaGroup> groups = MediaGroup.group(list);
        adapter.setNotifyOnChange(false);
        for (MediaGroup group : groups) {
          adapter.add(group.mediaList.size() == 1 ? group.mediaList.get(0) : group);
          if (thumbnailer != null)
            thumbnailer.addJob(group);
        }
      }
    // When needsRefresh is false the adapter is filled but not redrawn here.
    if (needsRefresh) {
      refreshAdapter();
    }
    } else {
      // An empty library skips refreshAdapter, so the empty view and sort are not updated by this
      // call.
      setLoadingVisible(true);
    }
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void refreshMenu() {
    // This and the three delegates below do nothing unless the host is a MainActivity.
    if(mainActivity != null)
      mainActivity.refreshMenu();
  }

  @Override
  public void showPlayer() {
    if(mainActivity != null)
      mainActivity.showPlayer();
  }

  @Override
  public void hideNavigation() {
    if(mainActivity != null)
      mainActivity.hideNavigation();
  }

  @Override
  public void forwardMenuItem(String fragment, int param, int id) {
    if(mainActivity != null)
      mainActivity.forwardMenuItem(fragment, param, id);
  }

  @Override
  public void setSortMode(int sortby) {
    final VideoListAdapter gridAdapter = adapter;
    switch (sortby) {
      case 1:
        if (gridAdapter.sortBy == 1)
          gridAdapter.sortDirection *= -1;
        else {
          gridAdapter.sortBy = 1;
          gridAdapter.sortDirection *= 1;
        }
        break;
      case 2:
        if (gridAdapter.sortBy == 2)
          gridAdapter.sortDirection *= -1;
        else {
          gridAdapter.sortBy = 2;
          gridAdapter.sortDirection *= 1;
        }
        break;
      case 0:
        // Repeating 0 flips the direction; any other current field, or an unknown value, resets to
        // field 0 with direction 1.
        if (gridAdapter.sortBy == 0) {
          gridAdapter.sortDirection *= -1;
          break;
        }
        // otherwise fall through and reset to the default ascending order
      default:
        gridAdapter.sortBy = 0;
        gridAdapter.sortDirection = 1;
        break;
    }
    gridAdapter.sort();
  }

  @Override
  public int getSortOrder(int sortby) {
    final VideoListAdapter gridAdapter = adapter;
    // For example, with sortBy 2 and direction 1, getSortOrder(2) returns 1 and getSortOrder(1)
    // returns -1.
    return sortby == gridAdapter.sortBy ? gridAdapter.sortDirection : -1;
  }

  @Override
  public void setCurrentMedia(MediaWrapper mw) {
    // awaitLoad passes this field to the adapter.
    currentMedia = mw;
    handler.sendEmptyMessage(0);
  }

  public void setFolder(String name) {
    // Only sets the folder; folderMode and the displayed items change on the next reload.
    folder = name;
  }

  @Override
  public void awaitBarrier() throws InterruptedException, BrokenBarrierException {
    // Unlike awaitLoad, this rethrows interruption and broken-barrier failures to the caller.
    barrier.await();
  }

  @Override
  public void resetBarrier() {
    barrier.reset();
  }

  /**
   * Swipe-to-refresh callback: rescans the media library unless a scan is already running.
   */
  @Override
  public void onRefresh() {
    if (getActivity() != null && !MediaLibrary.getInstance().isWorking())
      MediaLibrary.getInstance().scanMediaItems();
  }

  @Override
  public void setNeedsRefresh(boolean value) {
    // setNeedsRefresh(true) while the flag is false refreshes at once, and refreshAdapter sets it
    // true; every other call just stores the value.
    if (value && !needsRefresh)
      refreshAdapter();
    else needsRefresh = value;
  }

  @Override
  public void refreshAdapter() {
    if(getActivity() != null){
    // Posted to the UI thread, so callers on other threads can use it; without an activity nothing
    // happens.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The empty view shows only when the adapter has no items.
        emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        needsRefresh = true;
        adapter.setNotifyOnChange(true);
        adapter.sort();
        // Re-attaching the adapter rebuilds the grid; savedPosition is then read from the rebuilt
        // grid.
        gridView.setAdapter(adapter);
        savedPosition = gridView.getFirstVisiblePosition();
        if (folderMode){
          // A folder view opens at its first item, while the top-level grid returns to
          // scrollPosition.
          gridView.setSelection(0);
        }else {
          gridView.setSelection(scrollPosition);
        }
        gridView.requestFocus();
        setLoadingVisible(false);
      }
    });
    }
  }

  @Override
  public void clearAdapter() {
    adapter.clear();
  }

  @SuppressLint("NewApi")
  public int getCheckedCount() {
    return gridView.getCheckedItemCount();
  }


  public void showAllMedia() {
    // Leaves the folder view, and reloadMedia rebuilds the grouped list.
    folderMode= false;
    folder = null;
    reloadMedia();
  }


  final int getRotation() {
    final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    final Display display = wm.getDefaultDisplay();
    // Below FROYO the rotation comes from getOrientation; otherwise getRotation is called by
    // reflection, and any failure there yields ROTATION_0.
    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
      return display.getOrientation();
    } else {
      try {
        final Method getRotation = display.getClass().getDeclaredMethod("getRotation");
        return (Integer) getRotation.invoke(display);
      } catch (final Exception e) {
        // we can do nothing here
      }
      return Surface.ROTATION_0;
    }
  }
  @SuppressLint("NewApi")
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result with data is handled; other request codes pass straight to super.
    if (resultCode == getActivity().RESULT_OK&&data!=null) {
      Log.e(TAG, "onActivityResult result ok");
      if (requestCode==FILE_ACCESS_REQUEST_CODE) {
        Log.e(TAG, "FILE_ACCESS_REQUEST_CODE result ok");
        Uri treeUri = data.getData();
        storageHelper.saveSdCardUri(data);
        // Keeps only the read and write grant bits present in the returned intent, which are then
        // taken as a persistable permission on the tree URI.
        final int takeFlags = data.getFlags()
                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
      }
    } else {
      Log.e(TAG, "onActivityResult result failed");
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
