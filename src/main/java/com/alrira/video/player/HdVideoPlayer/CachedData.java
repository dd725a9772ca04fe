/*
 * Holds a shared stream, JSON object and text in package-wide static fields.
 */
package com.alrira.video.player.HdVideoPlayer;

import java.io.InputStream;

import org.json.JSONObject;

public final class CachedData {
	static InputStream stream = null;
	static JSONObject json = null;
	 static String text = ""; 
}
