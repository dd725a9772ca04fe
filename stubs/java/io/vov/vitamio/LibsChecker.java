// Stands in for Vitamio's LibsChecker (not served here). Vitamio unpacks its native decoder
// before first use; the stand-in plays through android.media.MediaPlayer, which needs nothing
// unpacked, so the check always passes.
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
