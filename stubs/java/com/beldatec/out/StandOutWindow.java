// Stands in for the floating-window library's StandOutWindow (com.beldatec.out, not served here):
// a Service that shows numbered windows (com.beldatec.out.ui.Window) through the WindowManager, runs in
// the foreground while any shows, and keeps each window's place as "x,y,w,h" under "_id" + id in
// the default shared preferences.
package com.beldatec.out;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beldatec.out.constants.StandOutFlags;
import com.beldatec.out.ui.Window;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

public abstract class StandOutWindow extends Service {
	public static final String SHOW = "SHOW", CLOSE_ALL = "CLOSE_ALL";
	private final TreeMap<Integer, Window> windows = new TreeMap<Integer, Window>();
	private Window focused;

	/** Shows window id of the given service class, starting the service. */
	public static void show(Context context, Class<? extends StandOutWindow> service, int id) {
		context.startService(new Intent(context, service).setAction(SHOW).putExtra("id", id));
	}

	/** The title bar's text. */
	public abstract String getAppName();

	/** Fills a new window's body. */
	public abstract void createAndAttachView(FrameLayout body);

	/** Place, size and minimum size of window id. */
	public abstract StandOutLayoutParams getParams(int id);

	/** Focus callback (FLAG_FOCUS_CALLBACK_ENABLE); true when handled. */
	public abstract boolean onFocusChange(Window window, boolean focus);

	/** Key events of the focused window (FLAG_KEY_EVENTS_ENABLE); true when handled. */
	public abstract boolean onKeyEvent(KeyEvent event);

	/** The StandOutFlags of this window type. */
	public abstract int getFlags();

	/** Notification title, text and the intent its tap sends. */
	public abstract String getPersistentNotificationTitle();

	public abstract String getPersistentNotificationMessage();

	public abstract Intent getPersistentNotificationIntent();

	/** The foreground notification. */
	public abstract Notification getPersistentNotification();

	/** What the title bar's second button runs. */
	public abstract Runnable getNewWindowRunnable();

	/** Ids of the open windows. */
	public Set<Integer> getExistingIds() {
		return windows.keySet();
	}

	/** Closes every window. */
	public void closeAll() {
		for (int id : new ArrayList<Integer>(windows.keySet())) {
			close(id);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && SHOW.equals(intent.getAction())) {
			show(intent.getIntExtra("id", 0));
		} else if (intent != null && CLOSE_ALL.equals(intent.getAction())) {
			closeAll();
		}
		return START_NOT_STICKY;
	}

	private WindowManager wm() {
		return (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	private void show(int id) {
		Window window = windows.get(id);
		if (window == null) {
			window = new Window(this, id);
			if (windows.isEmpty()) {
				startForeground(1, getPersistentNotification());
			}
			windows.put(id, window);
			wm().addView(window, window.params);
		}
		focus(window);
	}

	/** Removes window id and its saved place; the last one stops the service. */
	public void close(int id) {
		Window window = windows.remove(id);
		if (window == null) {
			return;
		}
		if (focused == window) {
			focused = null;
		}
		wm().removeView(window);
		PreferenceManager.getDefaultSharedPreferences(this).edit().remove("_id" + id).commit();
		if (windows.isEmpty()) {
			stopForeground(true);
			stopSelf();
		}
	}

	/** Gives the focus to window (a touch on it), taking it from the one that had it. */
	public void focus(Window window) {
		if (focused != window) {
			if (focused != null) {
				unfocus(focused);
			}
			focused = window;
			setFocus(window, true);
		}
	}

	/** Takes the focus from window (a touch outside it). */
	public void unfocus(Window window) {
		if (focused == window) {
			focused = null;
		}
		setFocus(window, false);
	}

	private void setFocus(Window window, boolean focus) {
		if ((getFlags() & StandOutFlags.FLAG_KEY_EVENTS_ENABLE) != 0) {
			if (focus) {
				window.params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				window.params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			}
			wm().updateViewLayout(window, window.params);
		}
		if ((getFlags() & StandOutFlags.FLAG_FOCUS_CALLBACK_ENABLE) != 0) {
			onFocusChange(window, focus);
		}
	}

	/** Applies a moved or resized window's place and size; save: keeps them too. */
	public void update(Window window, boolean save) {
		StandOutLayoutParams p = window.params;
		wm().updateViewLayout(window, p);
		if (save) {
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString("_id" + window.id, p.x + "," + p.y + "," + p.width + "," + p.height).commit();
		}
	}

	/** A window's layout: its size, minimum size and place (Integer.MIN_VALUE: centred). */
	public class StandOutLayoutParams extends WindowManager.LayoutParams {
		public final int minWidth, minHeight;

		public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos, int minWidth, int minHeight) {
			super(w, h, TYPE_PHONE, FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			DisplayMetrics screen = getResources().getDisplayMetrics();
			gravity = Gravity.TOP | Gravity.LEFT;
			x = xpos == Integer.MIN_VALUE ? (screen.widthPixels - w) / 2 : xpos;
			y = ypos == Integer.MIN_VALUE ? (screen.heightPixels - h) / 2 : ypos;
			this.minWidth = minWidth;
			this.minHeight = minHeight;
		}
	}
}
