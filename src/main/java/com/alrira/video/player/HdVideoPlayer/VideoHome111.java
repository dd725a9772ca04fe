/*
 * Lists every video that the MediaStore reports on external and internal storage, and lets the
 * user play, share, inspect or delete each one. onCreate sets up the drawer, the shared
 * ImageLoader and the list. It then refills the static VideoRepository.videos from both volumes
 * and binds VideoAdapter to that same list, so a row position indexes straight into it. Row taps
 * and the per-row popup menu read entries back by position and start PlayingVideo111 with uri,
 * title and duration extras. AdHelper interstitials are tried at random when the screen opens,
 * when details are shown and after a delete is confirmed.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.videoplayer.playhdvideo3d.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public class VideoHome111 extends AppCompatActivity {

    static ArrayList<VideoEntry> videoList;
    // getting video duration,path an thumbnail
    VideoEntry currentVideo;

    RelativeLayout relativeFrame;

    //  video list
    ListView videoListView;

    /**
     * Static row count, set once in onCreate after the adapter is bound.
     */
    static int videoCount;
    //  video titles, durations
    TextView titleText, durationText;

    /** Thumbnail */
   ImageView thumbnail;

    Toolbar toolbar;

    ArrayList<Integer> itemIds;
    LayoutInflater inflater;
    RelativeLayout itemView;
    ContentResolver resolver;
    Typeface typeface;

    private ImageView moreOptionsButton;
    /**
     * Static, so it outlives this instance; set to the row chosen for playing or for details.
     */
    static int selectedPosition = 0;
    ImageLoaderConfiguration imageLoaderConfig;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    WeakReference<VideoHome111> selfRef;
    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_playing_videos111);


        // nextInt(3) returns 0, 1 or 2, so an ad is tried on about one opening in three.
        int rnd = new Random().nextInt(3);
        if (rnd == 2) {
            AdHelper.showInterstitial(this);
        }
        // Cleared here and by the All Videos drawer item; the Folder item sets it to true before
        // opening First_Launcher.
        Main_First_Activity.launchFirstLauncher = false;

        relativeFrame = (RelativeLayout) findViewById(R.id.relativeframe);

        selfRef = new WeakReference<VideoHome111>(this);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar_all_video);
        toolbar.setTitle("All Videos");
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_new);

        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigation = (NavigationView) findViewById(R.id.nav_view_new);

        navigation.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.All_Video_Nav:
                                Main_First_Activity.launchFirstLauncher = false;

                                // Starts a new instance of this same activity, whose onCreate
                                // queries the MediaStore again.
                                startActivity(new Intent(VideoHome111.this, VideoHome111.class));
                                drawerLayout.closeDrawers();

                                return true;

                            case R.id.Folder_Video_Nav:

                                Main_First_Activity.launchFirstLauncher = true;
                                startActivity(new Intent(VideoHome111.this, First_Launcher.class));
                                drawerLayout.closeDrawers();

                                return true;
                        }
                        return false;
                    }
                });

        this.videoListView = (ListView) findViewById(R.id.videoList);

        itemIds = new ArrayList<>();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/BOD.ttf");

        // ImageLoader.getInstance returns a process-wide singleton. Its init call here installs
        // displayOptions as the default and a weak-reference memory cache.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        // The video_list drawable is shown while a thumbnail loads, when the uri is empty and when
        // decoding fails.
        displayOptionsBuilder.showImageOnLoading(R.drawable.video_list);
        displayOptionsBuilder.showImageForEmptyUri(R.drawable.video_list);
        displayOptionsBuilder.showImageOnFail(R.drawable.video_list);
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.cacheOnDisk(true);
        displayOptionsBuilder.considerExifParams(true);
        displayOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = displayOptionsBuilder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configBuilder.defaultDisplayImageOptions(displayOptions);
        imageLoaderConfig = configBuilder.memoryCache(new WeakMemoryCache()).build();
        imageLoader.init(imageLoaderConfig);

        videoList = new ArrayList<>();
        // The list is cleared rather than replaced because the adapter and every click handler
        // read this same static VideoRepository.videos instance.
        if (VideoRepository.videos != null && !VideoRepository.videos.isEmpty()) {
            VideoRepository.videos.clear();
        }
        resolver = getContentResolver();
        // External results are added first, so internal ones follow them; with 3 external and 2
        // internal videos, positions 0 to 2 are external and 3 to 4 are internal.
        VideoRepository.videos.addAll(queryVideos(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        VideoRepository.videos.addAll(queryVideos(resolver, MediaStore.Video.Media.INTERNAL_CONTENT_URI));
        videoListView.setAdapter(new VideoAdapter(this, VideoRepository.videos));
        // With no header or footer views added, this equals the number of entries in
        // VideoRepository.videos.
        videoCount = videoListView.getCount();
        Log.e("", "Video list" + this.videoListView);

        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /** Called when a file is clicked */
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // The position indexes VideoRepository.videos directly because the adapter was
                // built over that list.
                selectedPosition = position;
                VideoEntry video = VideoRepository.videos.get(position);
                String uri = video.uri;
                Intent playNow = new Intent(getApplicationContext(), PlayingVideo111.class);
                playNow.putExtra("uri", uri);
                System.out.println("kkkkkkkkk=======putExtra=======>>>>>>" + uri);
                playNow.putExtra("title", video.title);
                playNow.putExtra("duration", video.duration);
                startActivityForResult(playNow, 1);

                // overridePendingTransition affects only the transition just started, so it must
                // come right after startActivityForResult.
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On API 23 and above, WRITE_SETTINGS is granted through system settings, so
        // Settings.System.canWrite is checked as well. The dialog appears on every start while
        // both checks fail.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, "android.permission.WRITE_SETTINGS") !=
                        PackageManager.PERMISSION_GRANTED &&
                !Settings.System.canWrite(getApplicationContext())) {
            new WriteSettingsDialog().show(getSupportFragmentManager(), "qwerty");
        }

        // Runs on every start, including each return from the player or the system settings
        // screen.
        SettingsHelper.init(this);
        SettingsHelper.apply();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer icon again after any restored instance state has set the drawer open or
        // closed.
        drawerToggle.syncState();
    }

    /**
     * Reads id, display name, path and duration for every video under queryUri; the DATA column is
     * requested twice and feeds both the uri and the extra text field of each VideoEntry.
     */
    static ArrayList<VideoEntry> queryVideos(ContentResolver resolver, Uri queryUri) {
        ArrayList<VideoEntry> queriedVideos = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA
        };
        Cursor videos = resolver.query(queryUri, projection, null, null, null);
        // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is absent
        // from the cursor.
        int idColumn = videos.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int displayNameColumn = videos.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        int dataColumn = videos.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int durationColumn = videos.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        int uriColumn = videos.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        while (videos.moveToNext()) {
            int id = videos.getInt(idColumn);
            String title = videos.getString(displayNameColumn);
            String data = videos.getString(dataColumn);
            // DURATION is in milliseconds and is read as an int, which holds at most 2,147,483,647
            // ms, about 24.8 days.
            int duration = videos.getInt(durationColumn);
            String uri = videos.getString(uriColumn);
            queriedVideos.add(new VideoEntry(uri, id, title, duration, data));
        }
        // The cursor is closed only after every row has been copied into a VideoEntry.
        videos.close();
        return queriedVideos;
    }

    /**
     * Binds rows by reading VideoRepository.videos by position; the list passed to the constructor
     * supplies the row count, and onCreate passes that same list.
     */
    private final class VideoAdapter extends ArrayAdapter<VideoEntry> {

        int layoutResId = R.layout.videolists;

        public VideoAdapter(Context context, ArrayList<VideoEntry> videoList) {
            super(context, R.layout.videolists, videoList);
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // currentVideo is an activity field that each bind overwrites, so it holds this row's
            // entry only until the next getView call.
            currentVideo = VideoRepository.videos.get(position);
            if (convertView == null) {
                // A new row wraps the inflated layout in a RelativeLayout with attachToRoot true.
                // Every view returned is therefore a RelativeLayout, which keeps the cast of a
                // recycled convertView valid.
                itemView = new RelativeLayout(getContext());

                inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                inflater.inflate(layoutResId, itemView, true);

            } else {
                itemView = (RelativeLayout) convertView;
            }

            moreOptionsButton = (ImageView) itemView.findViewById(R.id.more_images_option);
            // The listener is attached again on every bind so that it captures this call's
            // position; a recycled row then acts on its new entry.
            moreOptionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {

                    // Anchored to the tapped button, not to the activity field moreOptionsButton,
                    // which holds the button of the row bound last.
                    PopupMenu popupMenu = new PopupMenu(VideoHome111.this, v);
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.share_Menu:
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("video/*");
                                    // Shares a file Uri built from the path stored in the entry's
                                    // uri field.
                                    String currentpath = VideoRepository.videos.get(position).uri;
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(currentpath)));
                                    startActivity(Intent.createChooser(shareIntent, "Share Video !!!"));
                                    break;

                                case R.id.detail_menu:
                                /* Store the Details*/
                                    int rnd = new Random().nextInt(3);
                                    // nextInt(3) equals 1 about one time in three, and only then
                                    // is an ad tried before the details dialog.
                                    if (rnd == 1) {
                                        AdHelper.showInterstitial(getContext());
                                    }

                                    selectedPosition = position;
                                    VideoEntry currentVideo = VideoRepository.videos.get(position);

                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

                                    TextView title = new TextView(getContext());
                                    title.setText("Details");
                                    title.setPadding(10, 10, 10, 10);
                                    title.setGravity(Gravity.CENTER);
                                    title.setTextColor(Color.BLACK);
                                    title.setTextSize(20);
                                    alertDialog.setCustomTitle(title);
                                    TextView txt = new TextView(getContext());

                                    File file = new File(currentVideo.uri);
                                    // Integer division truncates: a 5,000,000-byte file shows 4MB
                                    // (5,000,000 / 1,048,576 ≈ 4.77). Anything under 1,048,576
                                    // bytes shows 0MB, and so does a missing file, whose length()
                                    // is 0.
                                    long divisor = 1048576;
                                    long megabytes = file.length() / divisor;
                                    txt.setText("File Name : " + currentVideo.title + "\n" +
                                            "Length    : " + currentVideo.durationText + "\n" +
                                            "Location  : " + currentVideo.uri + "\n" +
                                            "Size      : " + megabytes + "MB");
                                    txt.setGravity(Gravity.CENTER_HORIZONTAL);
                                    txt.setTextColor(Color.BLACK);
                                    alertDialog.setView(txt);
                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new
                                            DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                    /*Show the Dialog*/
                                    Dialog SettingsDialog = new Dialog(getApplicationContext());
                                    // An AlertDialog's buttons exist only after show(), so the
                                    // button styling below must follow this call.
                                    alertDialog.show();
                                    Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                                    LinearLayout.LayoutParams neutralButtonParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
                                    neutralButtonParams.gravity = Gravity.FILL_HORIZONTAL;
                                    neutralButton.setPadding(50, 10, 10, 10);
                                    neutralButton.setTextColor(Color.BLUE);
                                    neutralButton.setLayoutParams(neutralButtonParams);

                                    Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    LinearLayout.LayoutParams negativeButtonParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                                    negativeButtonParams.gravity = Gravity.FILL_HORIZONTAL;
                                    negativeButton.setTextColor(Color.BLUE);
                                    negativeButton.setLayoutParams(negativeButtonParams);

                                    break;

                                case R.id.delete_Menu:
                                    System.out.println("Successfully Deleted Image!!!");
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:

                                                    // The path is read again by position when the user
                                                    // confirms, not when the menu opens.
                                                    String path_current_video = VideoRepository.videos.get(position).uri;

                                                    File file = new File(path_current_video);
                                                    // delete() returns false both for a missing file and
                                                    // for a failed delete; the exists() check below
                                                    // tells the two apart.
                                                    if (file.delete()) {
                                                        ContentResolver contentResolver = getContentResolver();
                                                        String canonicalPath;
                                                        try {
                                                            // The canonical path resolves links in the path; if
                                                            // resolving throws IOException, the absolute path is
                                                            // used instead.
                                                            canonicalPath = file.getCanonicalPath();
                                                        } catch (IOException e) {
                                                            canonicalPath = file.getAbsolutePath();
                                                        }
                                                        // Removes the MediaStore row whose DATA equals the
                                                        // path, so later queries drop the file without
                                                        // waiting for a rescan.
                                                        Uri uri = MediaStore.Files.getContentUri("external");
                                                        int result = contentResolver.delete(uri,
                                                                MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
                                                        // If no row matched the canonical path, the absolute
                                                        // path is tried, but only when it differs. For
                                                        // example, a row stored under /sdcard/a.mp4 would
                                                        // not match a canonical /storage/emulated/0/a.mp4.
                                                        if (result == 0) {
                                                            String absolutePath  = file.getAbsolutePath();
                                                            if (!absolutePath.equals(canonicalPath)) {
                                                                result = contentResolver.delete(uri,
                                                                        MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
                                                            }
                                                        }
                                                        Toast.makeText(VideoHome111.this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                                                        // Asks the media scanner to check the path again, so
                                                        // the media database reflects that the file is gone.
                                                        MediaScannerConnection.scanFile(VideoHome111.this, new String[]{file.toString()}, null, new
                                                                MediaScannerConnection.OnScanCompletedListener() {
                                                                    /**
                                                                     * The callback method to be invoked when the scanning was completed.
                                                                     *
                                                                     * @param path The file path for which the media scan is completed.
                                                                     * @param uri  The URI for the scanned file. null if the file was not scanned successfully.
                                                                     */
                                                                    @Override
                                                                    public void onScanCompleted(String path, Uri uri) {
                                                                        StringBuilder sb = new StringBuilder();
                                                                        sb.append("Scanned ").append(path).append(":");
                                                                        sb.append("-> uri=").append(uri);
                                                                    }
                                                                });

                                                    } else if (file.exists()) {
                                                        Toast.makeText(VideoHome111.this, "Delete Failed..", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(VideoHome111.this, "File Does Not Exit..", Toast.LENGTH_SHORT).show();
                                                    }

                                                    // nextInt(2) equals 1 about half the time; this runs
                                                    // whatever the outcome of the delete.
                                                    int chance = new Random().nextInt(2);
                                                    if (chance == 1) {
                                                        AdHelper.showInterstitial(VideoHome111.this);
                                                    }
                                                    // Closes this screen instead of updating the
                                                    // adapter; opening the list again queries the
                                                    // MediaStore afresh in onCreate.
                                                    VideoHome111.this.finish();

                                                    System.out.println("--------Delete Photo-------- : " + path_current_video);

                                                    System.out.println("--------Delete Photo-------- : " + path_current_video);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    //No button clicked
                                                    break;
                                            }
                                        }
                                    };
                                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoHome111.this);
                                    builder.setMessage("Delete this Image ?")
                                            .setPositiveButton("Yes", dialogClickListener)
                                            .setNegativeButton("No", dialogClickListener).show();
                                    break;

                                // Starts the player exactly as a row tap does.
                                case R.id.play_Menu:
                                    selectedPosition = position;
                                    VideoEntry video = VideoRepository.videos.get(position);
                                    String uri = video.uri;
                                    Intent playNow = new Intent(getApplicationContext(), PlayingVideo111.class);
                                    playNow.putExtra("uri", uri);
                                    System.out.println("kkkkkkkkk=======putExtra=======>>>>>>" + uri);
                                    playNow.putExtra("title", video.title);
                                    playNow.putExtra("duration", video.duration);
                                    startActivityForResult(playNow, 1);

                                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                                    break;
                            }
                            // Returns true for every menu item, including ids that match no case.
                            return true;
                        }
                    });

                    popupMenu.show();
                }
            });
            // Title and duration use the BOD.ttf typeface loaded once in onCreate.
            titleText = (TextView) itemView.findViewById(R.id.title);
            titleText.setText(currentVideo.title); // setting the title to the text view
            titleText.setTypeface(typeface);
            durationText = (TextView) itemView.findViewById(R.id.duration);
            durationText.setTypeface(typeface);
            // setting the duration to the text view
            durationText.setText(currentVideo.durationText);
            thumbnail = (ImageView) itemView.findViewById(R.id.videoimage);
            // creats the uri for bitmap creation.
            String uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" +
                    currentVideo.id;
            imageLoader.displayImage(uri, thumbnail, displayOptions);

            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return itemView; // return the view

        }
    }

}
