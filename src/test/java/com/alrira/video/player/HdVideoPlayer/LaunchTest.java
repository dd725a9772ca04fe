/*
 * Drives LaunchActivity's runtime permission flow. It asks for storage and audio permissions, then
 * opens VideoHome and finishes once all are granted. When they are already granted, it skips the
 * request. On any denial it shows a toast and finishes without starting anything or clearing app
 * data. onRequestPermissionsResult is called directly with the request code Robolectric recorded.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * The permissions in the order the activity must request them; the test compares lists, so
	 * order matters.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
	/**
	 * Short names for the grant results passed to onRequestPermissionsResult.
	 */
	private static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;

	/**
	 * VideoHome must be the next started activity, and the launch screen must be finishing.
	 */
	private static void assertOpensVideoHome(LaunchActivity launch) {
		assertEquals(VideoHome.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launch.isFinishing());
	}

	@Test
	public void asksForThePermissionsAndOpensVideoHomeWhenGranted() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
		assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
		// Robolectric records the permission request as a started activity, so it is consumed
		// before checking that nothing else was started.
		shadowOf(launch).getNextStartedActivity(); // the permission dialog, nothing else
		assertNull(shadowOf(launch).getNextStartedActivity());
		launch.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {G, G, G});
		assertOpensVideoHome(launch);
	}

	@Test
	public void opensVideoHomeAtOnceWhenAlreadyGranted() {
		// With everything granted up front, setup should not request anything.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertNull(shadowOf(launch).getLastRequestedPermission());
		assertOpensVideoHome(launch);
	}

	@Test
	public void anyDenialKeepsTheAppDataAndClosesTheLaunchScreen() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(launch).getNextStartedActivity();
		// Only the third of three results is a denial, showing that one is enough.
		launch.onRequestPermissionsResult(shadowOf(launch).getLastRequestedPermission().requestCode, PERMISSIONS, new int[] {G, G, D});
		assertFalse(shadowOf(launch.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
		assertTrue(ShadowToast.showedToast("Permission denied"));
		assertNull(shadowOf(launch).getNextStartedActivity());
		assertTrue(launch.isFinishing());
	}
}
