/*
 * Robolectric tests of AdHelper's static interstitialAd field: each test loads or shows through
 * AdHelper, then idles the main looper so posted callbacks run before the assertions.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared interstitial: loaded, shown and reloaded after closing (idle() returns: no endless
 * reloads); a one-off when none is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aLoadedAdIsShownAndTheNextOneLoadedWhenItCloses() {
		// The isLoaded check below holds only after idle() has run the main looper's queued tasks.
		AdHelper.loadInterstitial("unit", app);
		shadowOf(Looper.getMainLooper()).idle();
		InterstitialAd first = AdHelper.interstitialAd;
		assertTrue(first.isLoaded());

		// Showing consumes the ad at once, before any idling: isLoaded is already false on the
		// next line.
		AdHelper.showInterstitial(app);
		assertFalse(first.isLoaded());
		shadowOf(Looper.getMainLooper()).idle();
		// After closing, a different InterstitialAd object replaces the shown one and has finished
		// loading, with no toast on this path.
		assertNotSame(first, AdHelper.interstitialAd);
		assertTrue(AdHelper.interstitialAd.isLoaded());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAReadyAdAOneOffIsLoadedAndShown() {
		// Clearing the shared field forces the branch where no ad is ready.
		AdHelper.interstitialAd = null;
		AdHelper.showInterstitial(app);
		shadowOf(Looper.getMainLooper()).idle();
		// The toast text is the visible sign that the one-off load started.
		assertEquals("Loading ads...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadReloadsOnceAndTheReloadArrives() throws Exception {
		AdHelper.loadInterstitial("unit", app);
		InterstitialAd failed = AdHelper.interstitialAd;
		// The ad's listener field is private, so reflection reaches it to report a failed load
		// with error code 2.
		java.lang.reflect.Field listener = InterstitialAd.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((com.google.android.gms.ads.AdListener) listener.get(failed)).onAdFailedToLoad(2);
		shadowOf(Looper.getMainLooper()).idle();
		// The failure put a fresh ad in the field, and that one loaded during idle().
		assertNotSame(failed, AdHelper.interstitialAd);
		assertTrue(AdHelper.interstitialAd.isLoaded());
	}
}
