package com.alrira.video.player.HdVideoPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import houseads.HouseAdsServer;
import mediastore.MediaStoreProvider;

/**
 * The start runner: boots Robolectric, fills the media store stand-in from a folder of videos
 * (each registered as playable), starts the house-ads stand-in, launches a screen (default:
 * LaunchActivity with the permissions granted), taps or opens the further steps given, follows
 * the screens they open, prints their visible text and writes a PNG of the last. Its setup is
 * shared with the tests. Not a test class (surefire does not pick up its name).
 *
 * Usage (README): mvn -q test-compile exec:java -Dstart="FOLDER [SCREEN[>STEP...]] [PNG]"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static void main(String[] args) {
		// A value given on the command line is kept; otherwise it is set to false.
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		}
		// The arguments reach the test method only through system properties.
		System.setProperty("start.folder", args.length > 0 ? args[0] : "stubs/sample");
		System.setProperty("start.activity", args.length > 1 ? args[1] : "LaunchActivity");
		System.setProperty("start.png", args.length > 2 ? args[2] : "target/screen.png");
		// Run through JUnit, so RobolectricTestRunner sets up the Android environment.
		Result r = JUnitCore.runClasses(StartApp.class);
		for (Failure f : r.getFailures()) System.err.println(f.getTrace());
		// Robolectric leaves threads running: exit explicitly
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		String folder = System.getProperty("start.folder");
		Application app = RuntimeEnvironment.getApplication();
		// With these granted, LaunchActivity goes straight on without a permission request.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		mediaStore();
		addFolder(new File(folder));
		houseAds();
		// "SCREEN>STEP>STEP": the first part is the screen, and each later part is a step.
		String[] steps = System.getProperty("start.activity").split(">");
		Intent intent = intent(app, steps[0]);
		View screen = null;
		// step counts both the screens opened and the steps used. At most 9 screens open, and the
		// loop stops when nothing further is started.
		for (int step = 1; intent != null && step < 10; step++) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			Activity activity = controller.get();
			// Two seconds of looper time let posted work, such as the ads fetch, finish before the
			// dump.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			System.out.println("== " + activity.getClass().getName());
			screen = activity.getWindow().getDecorView();
			dump(screen, "");
			intent = null;
			if (step < steps.length) {
				// a further step: a screen of its own, or a tap on the view showing that text
				intent = intent(app, steps[step]);
				// intent() turns any text into a class name. If no such class exists, the step is
				// text to tap instead.
				if (!isClass(intent.getComponent().getClassName())) {
					System.out.println("-- tap \"" + steps[step] + "\"");
					tap(screen, steps[step]);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
					intent = shadowOf(activity).getNextStartedActivity();
				}
			} else if (activity.isFinishing()) {
				intent = shadowOf(activity).getNextStartedActivity();
			}
			if (activity.isFinishing()) {
				// Finishing activities are run down their lifecycle.
				controller.pause().stop().destroy();
			}
		}
		// services the screens started (the floating player's windows), run as the system would
		for (int wait = 0; wait < 30; wait++) {
			Intent service = shadowOf(app).getNextStartedService();
			if (service == null) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				continue;
			}
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
					service).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
				// Attached windows other than the last screen belong to the service. The last one
				// found becomes the PNG.
				if (window != screen && window.getParent() != null) {
					System.out.println("== window of " + service.getComponent().getClassName());
					dump(window, "");
					screen = window;
				}
			}
		}
		View decor = screen;
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png"))) {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + System.getProperty("start.png"));
	}

	/**
	 * SCREEN: an activity by simple or full name, "launch" for the floating player's action;
	 * SCREEN:FILE gives it that file as data, SCREEN?KEY=VALUE&... string extras.
	 */
	private Intent intent(Application app, String name) {
		// The action is resolved to a concrete class, because the loop needs a component name.
		if (name.equals("launch")) {
			Intent intent = new Intent("com.beldatec.outstanding.intent.action.Launch");
			android.content.pm.ActivityInfo target = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
			return intent.setClassName(target.packageName, target.name);
		}
		String[] extras = name.split("\\?", 2);
		String[] screen = extras[0].split(":", 2);
		// A name without a dot is taken from this test's package.
		Intent intent = new Intent().setClassName(app, screen[0].contains(".") ? screen[0] : getClass().getPackage().getName() + "." + screen[0]);
		if (screen.length > 1) intent.setData(Uri.fromFile(new File(screen[1]).getAbsoluteFile()));
		for (String extra : extras.length > 1 ? extras[1].split("&") : new String[0]) {
			// Each extra must contain "="; the value keeps any later "=".
			intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
		}
		return intent;
	}

	private static boolean isClass(String name) {
		try {
			return Class.forName(name) != null;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** Taps the visible view showing text: a list's row through its list, else the clickable view. */
	private static boolean tap(View v, String text) {
		// Hidden views and everything under them are skipped.
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			// From the matching text, the walk goes up the tree. The first AdapterView parent gets
			// an item click at that child's position; failing that, the first clickable view on
			// the way, the text itself included, is clicked.
			for (View at = v; at.getParent() instanceof View; at = (View) at.getParent()) {
				View parent = (View) at.getParent();
				if (parent instanceof android.widget.AdapterView) {
					android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
					int position = list.getPositionForView(at);
					return list.performItemClick(at, position, list.getItemIdAtPosition(position));
				}
				if (at.isClickable()) return at.performClick();
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Depth first; the first match wins.
			for (int i = 0; i < g.getChildCount(); i++) if (tap(g.getChildAt(i), text)) return true;
		}
		return false;
	}

	private static void dump(View v, String indent) {
		// Hidden subtrees are left out, and each level indents two spaces more.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
		}
	}

	/** Starts the house-ads stand-in and points the home screen at it. */
	public static void houseAds() throws Exception {
		// The URLs are static, so they are set before Main_First_Activity is built.
		String base = HouseAdsServer.start();
		Main_First_Activity.productsUrl = base + HouseAdsServer.PRODUCTS;
		Main_First_Activity.imageBaseUrl = base + HouseAdsServer.IMAGES;
	}

	/** Registers the media store stand-in under the authority "media". */
	public static MediaStoreProvider mediaStore() {
		return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** One video row on the given volume (bucket = the file's folder), playable for durationMs. */
	public static Uri addVideo(String volume, File file, int durationMs, long dateTaken) {
		File folder = file.getAbsoluteFile().getParentFile();
		ContentValues row = new ContentValues();
		row.put("_data", file.getAbsolutePath());
		row.put("_display_name", file.getName());
		// Only the last extension is dropped: "a.b.mp4" becomes "a.b".
		row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
		row.put("duration", durationMs);
		// The hash of the lowercase absolute path gives every file in a folder the same bucket_id.
		row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
		row.put("bucket_display_name", folder.getName());
		row.put("datetaken", dateTaken);
		// File.length is 0 for a file that does not exist, as with the /sdcard paths in the tests.
		row.put("_size", file.length());
		Context context = RuntimeEnvironment.getApplication();
		Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.getContentUri(volume), row);
		// No preparation delay.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
		for (String source : new String[] {file.getAbsolutePath(), "file://" + file.getAbsolutePath(), uri.toString()}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), info);
		}
		return uri;
	}

	/**
	 * Fills the media store from a folder's video files: their durations come from the folder's
	 * index.txt ("name milliseconds" a line), their date taken from their modification time.
	 */
	public static void addFolder(File folder) throws Exception {
		List<String> index = Files.readAllLines(new File(folder, "index.txt").toPath());
		for (String line : index) {
			// Lines without exactly two fields are skipped. A duration that is not an int throws.
			String[] parts = line.trim().split("\\s+");
			if (parts.length == 2) {
				File file = new File(folder, parts[0]);
				// lastModified is 0 for a missing file.
				addVideo("external", file, Integer.parseInt(parts[1]), file.lastModified());
			}
		}
	}
}
