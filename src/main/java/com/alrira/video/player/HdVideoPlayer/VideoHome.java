/*
 * Shows one folder's videos as a list and lets the user play, delete, inspect or share each one.
 * The rows come from FontConfig.folderVideos, and both the adapter and every click handler index
 * that same list by row position. Each row shows a title and duration in a custom font, plus a
 * thumbnail that Universal Image Loader fetches from a MediaStore video URI. onCreate also refills
 * VideoRepository.videos from the external and internal MediaStore queries. onResume builds the
 * SearchFragment that the toolbar's search action later plugs in. The static selectedPosition
 * records the row last played or inspected.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.util.List;
import java.util.Random;

/**
 * Each screen instance owns its adapter, but the static fields below are shared by every instance
 * and by any class in the package that reads them.
 */
public class VideoHome extends AppCompatActivity {
    /**
     * Replaced with a new empty list on each onCreate and not filled by any method of this class.
     */
    static ArrayList<VideoItem2> videoList;
    /**
     * Set to the adapter position on a row tap, on Play and on Details; it stays 0 until one of
     * those happens.
     */
    static int selectedPosition = 0;
    /**
     * These row fields are overwritten on every getView call, so between calls they hold the views
     * of the row bound last, not of any particular row.
     */
    LayoutInflater inflater;
    private ImageView moreOptionsView;
    RelativeLayout itemLayout;
    TextView titleView, durationView;
    ImageView thumbnailView;
    VideoItem2 currentVideo;
    String albumName;
    RelativeLayout rootLayout;
    ImageLoader imageLoader;
    ImageLoaderConfiguration imageConfig;
    Typeface typeface;
    DisplayImageOptions displayOptions;
    ListView listView;
    ArrayList<Integer> itemIds;
    ContentResolver contentResolver;
    /**
     * Handed to each SearchFragment so it can reach this activity through a weak reference.
     */
    WeakReference<VideoHome> activityRef;
    Toolbar toolbar;
    SearchFragment searchFragment;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window feature request is
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_playing_videos);

        // Sets Main_First_Activity's static flag to true each time this screen is created.
        Main_First_Activity.launchFirstLauncher = true;

        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the sender's spelling exactly; if it is missing, albumName stays
            // null.
            albumName = intent.getStringExtra("AlubumName");
        }

        rootLayout = (RelativeLayout) findViewById(R.id.relativeframe);

        activityRef = new WeakReference<VideoHome>(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(albumName);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = (ListView) findViewById(R.id.videoList);
        itemIds = new ArrayList<Integer>();
        // Loaded once and applied to the title and duration text of every row.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BOD.ttf");
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        displayBuilder.showImageOnLoading(R.drawable.video_list);
        displayBuilder.showImageForEmptyUri(R.drawable.video_list);
        displayBuilder.showImageOnFail(R.drawable.video_list);
        displayBuilder.cacheInMemory(true);
        displayBuilder.cacheOnDisk(true);
        displayBuilder.considerExifParams(true);
        // IN_SAMPLE_INT decodes each thumbnail subsampled by a whole-number factor, which keeps
        // bitmap memory down.
        displayBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);

        displayOptions = displayBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configBuilder.defaultDisplayImageOptions(displayOptions);
        // WeakMemoryCache keeps bitmaps through weak references, so the garbage collector may drop
        // cached thumbnails under memory pressure.
        imageConfig = configBuilder.memoryCache(new WeakMemoryCache()).build();
        // ImageLoader is a process-wide singleton, and init applies a configuration only while it
        // is not yet initialised. The same displayOptions are also passed on each displayImage
        // call, so rows get them either way.
        imageLoader.init(imageConfig);
        videoList = new ArrayList<>();
        contentResolver = getContentResolver();
        // Clearing first means a repeated onCreate refills the shared list instead of appending
        // duplicates; external results go in before internal ones.
        VideoRepository.videos.clear();
        VideoRepository.videos.addAll(VideoHome111.queryVideos(contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        VideoRepository.videos.addAll(VideoHome111.queryVideos(contentResolver, MediaStore.Video.Media.INTERNAL_CONTENT_URI));
        // The adapter is backed by FontConfig.folderVideos, not videoList. The click handlers index that
        // same list, so their positions line up with the rows.
        listView.setAdapter(new VideoAdapter(VideoHome.this, FontConfig.folderVideos));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                VideoItem2 item = FontConfig.folderVideos.get(position);
                // The raw file path, not a content URI, is sent under the "uri" extra.
                String uri = item.path;
                Intent intent = new Intent(getApplicationContext(), PlayingVideo.class);
                intent.putExtra("uri", uri);
                System.out.println("kkkkkkkkk=======putExtra======="+">>>>>>"+uri);

                intent.putExtra("title", item.displayName);
                intent.putExtra("duration", item.duration);
                startActivity(intent);
                // Must follow startActivity so the slide animation applies to this transition.
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // WRITE_SETTINGS is only checked on API 23 and later. The dialog appears only when the
        // ContextCompat.checkSelfPermission check and Settings.System.canWrite both report no access, and it is shown again on
        // every onStart until access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only when the permission check reports no access is Settings.System.canWrite
            // consulted.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    WriteSettingsDialog dialog = new WriteSettingsDialog();

                    dialog.show(VideoHome.this.getSupportFragmentManager(), "qwerty");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh fragment is built on every resume; the search expand listener uses whichever
        // instance is current when the item is expanded, which is after onResume has run.
        searchFragment = new SearchFragment(activityRef);
    }

    /**
     * The toolbar's search action: while it is open, its SearchView sends the query text to the
     * SearchFragment built in onResume, whose list is shown over the video list.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionExpand(MenuItem item) {
                ((SearchView) item.getActionView()).setOnQueryTextListener(searchFragment);
                // replace swaps fragments in the root container only; the ListView is a plain view
                // there, so it stays underneath.
                getSupportFragmentManager().beginTransaction().replace(R.id.relativeframe, searchFragment, "search").commit();
                // commit runs asynchronously, so on the first expansion getView is still null and
                // the fragment keeps its default visibility; later expansions re-show the hidden
                // view.
                if (searchFragment.getView() != null) searchFragment.getView().setVisibility(View.VISIBLE);
                return true;
            }

            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing only hides the fragment's view; the fragment stays attached until the
                // next expansion replaces it.
                if (searchFragment.getView() != null) searchFragment.getView().setVisibility(View.GONE);
                return true;
            }
        });
        return true;
    }

    private final class VideoAdapter extends ArrayAdapter<VideoItem2> {
        int layoutId = R.layout.videolists;

        public VideoAdapter(Context context, List<VideoItem2> list) {
            // The adapter's count follows the size of the list passed here,
            // FontConfig.folderVideos.
            super(context, R.layout.videolists, list);
        }

        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Bound before the view is prepared so the text and thumbnail steps below read this
            // position's item.
            currentVideo = FontConfig.folderVideos.get(position);
            if (convertView == null) {

                itemLayout = new RelativeLayout(getContext());
                inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // With attachToRoot true, the inflated layout becomes a child of the new
                // RelativeLayout, and that wrapper is the view returned. Recycled convertViews are
                // therefore always this wrapper, so the cast below holds.
                inflater.inflate(layoutId, itemLayout, true);

            } else {
                itemLayout = (RelativeLayout) convertView;
            }
            moreOptionsView = (ImageView) itemLayout.findViewById(R.id.more_images_option);
            // Set again on each bind, so a recycled row's button gets a new listener holding its
            // current position instead of the old one.
            moreOptionsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The popup anchors to the tapped view, not to the moreOptionsView field, which
                    // holds the button of the row bound last.
                    PopupMenu popup = new PopupMenu(VideoHome.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {

                                case R.id.play_Menu:
                                    selectedPosition = position;
                                    final VideoItem2 video = FontConfig.folderVideos.get(position);
                                    String uri = video.path;
                                    Intent intent = new Intent(getApplicationContext(), PlayingVideo.class);
                                    intent.putExtra("uri", uri);
                                    System.out.println("kkkkkkkkk=======putExtra======="+">>>>>>"+uri);

                                    intent.putExtra("title", video.displayName);
                                    intent.putExtra("duration", video.duration);
                                    // Request code 1 identifies this launch to any result
                                    // callback.
                                    startActivityForResult(intent, 1);
                                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                                    break;

                                case R.id.delete_Menu:
                                    System.out.println("Successfully Deleted Image!!!");
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                // The same listener serves both buttons, and which
                                                // tells them apart.
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // The path is looked up by the row's adapter
                                                    // position when Yes is pressed, so it comes from
                                                    // whatever FontConfig.folderVideos holds at that index at
                                                    // that moment.
                                                    final String path = FontConfig.folderVideos.get(position).path;
                                                    File file = new File(path);
                                                    // File.delete returns false both when deletion fails
                                                    // and when the file is already gone, so the branches
                                                    // below use exists to tell these apart.
                                                    if (file.delete()) {
                                                        ContentResolver resolver = VideoHome.this.getContentResolver();
                                                        String canonicalPath;
                                                        try {
                                                            // The canonical path resolves symbolic links and
                                                            // relative segments, matching how the media store
                                                            // usually records a file; if resolving throws, the
                                                            // absolute path is used instead.
                                                            canonicalPath = file.getCanonicalPath();
                                                        } catch (IOException e) {
                                                            canonicalPath = file.getAbsolutePath();
                                                        }
                                                        // The generic Files table spans every media type, so
                                                        // a match on the file path removes the video's row
                                                        // too.
                                                        Uri uri =MediaStore.Files.getContentUri("external");
                                                        // MediaStore.Audio.Media.DATA and
                                                        // MediaStore.Images.Media.DATA are both the shared
                                                        // "_data" column, so these two deletes filter on the
                                                        // same column.
                                                        int result = resolver.delete(uri,MediaStore.Audio.Media.DATA + "=?", new String[] {
                                                                canonicalPath
                                                        });

                                                        // A second try is made only when no row matched and
                                                        // the absolute path differs from the canonical one,
                                                        // for example when the file was reached through a
                                                        // symbolic link.
                                                        if (result == 0) {
                                                            final String absolutePath = file.getAbsolutePath();
                                                            if (!absolutePath.equals(canonicalPath)) {
                                                                resolver.delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{
                                                                        absolutePath
                                                                });
                                                            }
                                                        }
                                                        Toast.makeText(VideoHome.this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                                                        // A null MIME type array lets the scanner work out
                                                        // the type itself; rescanning the removed path tells
                                                        // the media store the file is gone.
                                                        MediaScannerConnection.scanFile(VideoHome.this, new String[]{file.toString()}, null,
                                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                                    public void onScanCompleted(String path, Uri uri) {
                                                                        // Nothing to do once the scan finishes.
                                                                    }
                                                                });

                                                    } else if (file.exists()) {
                                                        Toast.makeText(VideoHome.this, "Delete Failed..", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(VideoHome.this, "File Does Not Exit..", Toast.LENGTH_SHORT).show();
                                                    }

                                                    Random random = new Random();
                                                    // nextInt(2) returns 0 or 1, so the interstitial
                                                    // appears after about half of the confirmed deletes.
                                                    int chance = random.nextInt(2);
                                                    if(chance==1) {
                                                        AdHelper.showInterstitial(VideoHome.this);
                                                    }
                                                    // The activity closes after every Yes, whether the
                                                    // delete succeeded, failed or found no file.
                                                    VideoHome.this.finish();
                                                    System.out.println("--------Delete Photo-------- : " + path);
                                                    break;

                                                // No is handled with no action; the dialog dismisses
                                                // itself after any button press.
                                                case DialogInterface.BUTTON_NEGATIVE:

                                            }
                                        }
                                    };
                                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoHome.this);
                                    builder.setMessage("Delete this Image ?").setPositiveButton("Yes", dialogClickListener)
                                            .setNegativeButton("No", dialogClickListener).show();
                                    break;

                                case R.id.detail_menu:
                                    Random random = new Random();
                                    // nextInt(3) returns 0, 1 or 2, so the interstitial appears
                                    // about one time in three.
                                    int chance = random.nextInt(3);
                                    if(chance==1) {
                                        AdHelper.showInterstitial(VideoHome.this.getApplicationContext());
                                    }
                                    selectedPosition = position;
                                    final VideoItem2 selectedVideo = FontConfig.folderVideos.get(position);

                                    // create builds the dialog without showing it, so the title,
                                    // message and button can be set before show.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(VideoAdapter.this.getContext()).create();
                                    TextView title = new TextView(VideoAdapter.this.getContext());
                                    title.setText("Details");
                                    title.setPadding(10, 10, 10, 10);
                                    title.setGravity(Gravity.CENTER);
                                    title.setTextColor(Color.BLACK);
                                    title.setTextSize(20);
                                    alertDialog.setCustomTitle(title);

                                    TextView msg = new TextView(VideoAdapter.this.getContext());

                                    // Size of the file in whole megabytes
                                    File file = new File(selectedVideo.path);
                                    // Integer division truncates. For example, 1,572,864 bytes
                                    // shows as 1MB, and anything under 1 MiB shows as 0MB.
                                    // File.length also returns 0 for a missing file.
                                    long length = file.length()/(1024*1024);

                                    msg.setText("File Name : "+ selectedVideo.displayName +"\n" +
                                                    "Length    : "+ selectedVideo.durationText + "\n" +
                                                    "Location  : "+ selectedVideo.path      + "\n" +
                                                    "Size      : "+ length+"MB"
                                    );

                                    msg.setGravity(Gravity.CENTER_HORIZONTAL);
                                    msg.setTextColor(Color.BLACK);
                                    alertDialog.setView(msg);

                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    Dialog dialog1 = new Dialog(getApplicationContext());
                                    // The dialog's buttons exist only after show, so the styling
                                    // below must come after this call.
                                    alertDialog.show();
                                    Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                    LinearLayout.LayoutParams neutralButtonParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
                                    neutralButtonParams.gravity = Gravity.FILL_HORIZONTAL;
                                    // The 50-pixel left padding moves the neutral button's label
                                    // right.
                                    neutralButton.setPadding(50, 10, 10, 10);   // Set Position
                                    neutralButton.setTextColor(Color.BLUE);
                                    neutralButton.setLayoutParams(neutralButtonParams);

                                    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    LinearLayout.LayoutParams negativeButtonParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                                    negativeButtonParams.gravity = Gravity.FILL_HORIZONTAL;
                                    negativeButton.setTextColor(Color.BLUE);
                                    negativeButton.setLayoutParams(negativeButtonParams);
                                    break;

                                case R.id.share_Menu:
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("video/*");
                                    String path = FontConfig.folderVideos.get(position).path;
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                                    VideoHome.this.startActivity(Intent.createChooser(shareIntent, "Share Video !!!"));
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });

            titleView = (TextView) itemLayout.findViewById(R.id.title);
            titleView.setText(currentVideo.displayName);
            titleView.setTypeface(typeface);
            durationView = (TextView) itemLayout.findViewById(R.id.duration);
            durationView.setTypeface(typeface);
            durationView.setText(currentVideo.durationText);
            thumbnailView = (ImageView) itemLayout.findViewById(R.id.videoimage);
            // The thumbnail URI is the external video content URI plus the item id, for example id
            // 42 gives .../video/media/42. Universal Image Loader recognises a video content URI
            // and loads its MediaStore thumbnail.
            imageLoader.displayImage(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + currentVideo.id, thumbnailView, displayOptions);
            // Set on each bind so recycled rows also crop the thumbnail to fill the view.
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return itemLayout;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button, leaving this screen.
        onBackPressed();
        return true;
    }
}
