/*
 * Short-lived screen that starts floating windows. onCreate finishes at once, and onDestroy
 * records the screen density and size in statics. It then uses a background thread to show a
 * FloatingSticky window through StandOutWindow for each saved preference whose key contains _id
 * and whose value is not empty, pausing 1.5 s between windows. If none match, it shows window 0.
 * onTouch fades the touched view out and then finishes.
 */
package com.beldatec.outstanding;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.beldatec.out.StandOutWindow;

import java.util.Map;

public class MainActivity1 extends Activity implements OnTouchListener
{
	/**
	 * Width and height in pixels, read from the default display when onDestroy runs.
	 */
	public static float screenWidth;
	public static float screenHeight;
	public static float density;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}

	protected void onDestroy()
	{
		super.onDestroy();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		density = displayMetrics.density;
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		Thread thread = new Thread(new Runnable()
		{
			public final void run()
			{
				boolean noSavedWindow = true;
				SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity1.this.getApplicationContext());
				for (java.util.Map.Entry entry : sharedpreferences.getAll().entrySet())
					try
					{
						// For a key such as 3_id with a non-empty value, the window id is
						// parseInt("3"), which is 3. The flag is cleared before parsing, so a key
						// whose remainder is not a number still prevents the window 0 fallback.
						// Its exception is printed and the loop moves on.
						if (((String)entry.getKey()).contains("_id") && !entry.getValue().equals(""))
						{
							noSavedWindow = false;
							StandOutWindow.show(MainActivity1.this, com.beldatec.outstanding.FloatingSticky.class, Integer.parseInt(((String)entry.getKey()).replace("_id", "")));
							// The sleep runs on the worker thread, so the main thread is not
							// blocked.
							Thread.sleep(1500L);
							noSavedWindow = false;
						}
					}
					catch (Exception exception)
					{
						exception.printStackTrace();
					}

				if (noSavedWindow)
					StandOutWindow.show(MainActivity1.this, com.beldatec.outstanding.FloatingSticky.class, 0);
			}
		});
		thread.start();
	}

	protected void onPause()
	{
		super.onPause();
		finish();
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
			animation.setAnimationListener(new AnimationListener()
			{
				@Override
				public final void onAnimationStart(Animation animation)
				{
				}

				@Override
				public final void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public final void onAnimationEnd(Animation animation)
				{
					PreferenceManager.getDefaultSharedPreferences(MainActivity1.this.getApplicationContext()).edit().commit();
					finish();
				}
			});
			view.startAnimation(animation);
		}
		// Returning true also consumes ACTION_DOWN, which is what lets this listener receive the
		// later ACTION_UP.
		return true;
	}
}
