/*
 * Checks the home screen with and without a network. With no active network, only the top image
 * shows and each of the three views opens a list screen. With a network, the house-ads server is
 * started and the activity fetches its product list off the main thread. The test polls until
 * Main_First_Activity.appNames is filled, then checks which apps are listed, their order, and the
 * store page each opens. Static fields of Main_First_Activity carry results across tests, so they
 * are reset first.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videoplayer.playhdvideo3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home screen (Main_First_Activity): its two buttons, the top image and the house ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Clicks the view and returns the started activity's class name, or the data string when the
	 * intent has no component, as with a store link.
	 */
	private static String opened(Main_First_Activity home, int view) {
		home.findViewById(view).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
	}

	@Test
	public void withoutNetworkOnlyTheTopImageShowsAndTheButtonsOpenTheLists() {
		// A null active network info means no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Main_First_Activity home = Robolectric.buildActivity(Main_First_Activity.class).setup().get();
		assertTrue(home.findViewById(R.id.img).isShown());
		assertEquals(View.GONE, home.findViewById(R.id.lineartopAd).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.more).getVisibility());
		assertEquals(First_Launcher.class.getName(), opened(home, R.id.img));
		assertEquals(VideoHome111.class.getName(), opened(home, R.id.l1));
		assertEquals(First_Launcher.class.getName(), opened(home, R.id.l2));
	}

	@Test
	public void houseAdsAreFetchedFilteredFeaturedFirstAndOpenTheirStorePages() throws Exception {
		// Starts the house-ads server and points productsUrl and imageBaseUrl at it.
		StartApp.houseAds();
		// With com.example.maps installed, its ad should be filtered out.
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.example.maps";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		// Reset so the polling loop below waits for this run's fetch rather than a previous one.
		Main_First_Activity.uid100Found = false;
		Main_First_Activity.appNames.clear();
		Main_First_Activity home = Robolectric.buildActivity(Main_First_Activity.class).setup().get();
		// Both a real sleep and a looper idle are needed, because the fetch runs on another thread
		// and posts its result to the main looper. The loop gives up after 400 rounds of 25 ms,
		// about 10 s.
		for (int i = 0; i < 400 && Main_First_Activity.appNames.isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		// uid 3, 2, 1 first; Maps is installed, the app's own entry, Torch (icontype 0) and Photos (2) stay out
		ViewGroup rows = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recyler_grid_ads)).getChildAt(0);
		String[] names = {"Notes", "Radio", "Clock", "Calculator"};
		for (int i = 0; i < names.length; i++) {
			// Cells sit three to a row, so index i is row i / 3, column i % 3; the fourth name,
			// Calculator, is row 1, column 0.
			View cell = ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3);
			assertEquals(names[i], ((TextView) cell.findViewById(R.id.appname_gridview_ads)).getText().toString());
		}
		// Four ads make two rows, the second holding one cell.
		assertEquals(2, rows.getChildCount());
		assertEquals(1, ((ViewGroup) rows.getChildAt(1)).getChildCount());
		assertTrue(Main_First_Activity.uid100Found);
		assertEquals("Radio", ((TextView) home.findViewById(R.id.topadname)).getText().toString());

		// The top ad (Radio) opens its store page as a plain URL intent.
		assertEquals("https://play.google.com/store/apps/details?id=com.example.radio&hl=en", opened(home, R.id.lineartopAd));
		((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.calc&hl=en",
				shadowOf(home).getNextStartedActivity().getDataString());
	}
}
