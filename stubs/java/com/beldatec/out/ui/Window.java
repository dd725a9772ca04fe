// Stands in for the floating-window library's window (not served here): a
// FrameLayout holding a title bar (title, a button that runs the service's getNewWindowRunnable(), a close button),
// the body the service fills, and a corner to resize from. Touches move, resize and focus it as
// the service's flags allow; key events go to the service when it is focused.
package com.beldatec.out.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldatec.out.StandOutWindow;
import com.beldatec.out.constants.StandOutFlags;
import com.videoplayer.playhdvideo3d.R;

public class Window extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
	public final int id;
	public final StandOutWindow.StandOutLayoutParams params;
	private final StandOutWindow service;
	private float touchX, touchY;
	private int startX, startY, startW, startH;

	public Window(StandOutWindow service, int id) {
		super(service);
		this.service = service;
		this.id = id;
		LayoutInflater.from(service).inflate(R.layout.standout_window, this, true);
		// each window draws and fades its own backgrounds
		for (int part : new int[] {R.id.window, R.id.titlebar, R.id.body}) {
			findViewById(part).getBackground().mutate();
		}
		((TextView) findViewById(R.id.window_title)).setText(service.getAppName());
		findViewById(R.id.window_new).setOnClickListener(this);
		findViewById(R.id.window_close).setOnClickListener(this);
		findViewById(R.id.titlebar).setOnTouchListener(this);
		findViewById(R.id.window_corner).setOnTouchListener(this);
		service.createAndAttachView((FrameLayout) findViewById(R.id.body));
		params = service.getParams(id);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.window_close) {
			service.close(id);
		} else {
			service.getNewWindowRunnable().run();
		}
	}

	/** Title bar: drag to move (FLAG_TITLEBAR_MOVE_ENABLE); corner: drag to resize (FLAG_CORNER_RESIZE_ENABLE). Saved on release. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean move = v.getId() == R.id.titlebar;
		if ((service.getFlags() & (move ? StandOutFlags.FLAG_TITLEBAR_MOVE_ENABLE : StandOutFlags.FLAG_CORNER_RESIZE_ENABLE)) == 0) {
			return false;
		}
		float dx = event.getRawX() - touchX, dy = event.getRawY() - touchY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getRawX();
			touchY = event.getRawY();
			startX = params.x;
			startY = params.y;
			startW = params.width;
			startH = params.height;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (move) {
				params.x = startX + (int) dx;
				params.y = startY + (int) dy;
			} else {
				params.width = Math.max(params.minWidth, startW + (int) dx);
				params.height = Math.max(params.minHeight, startH + (int) dy);
			}
			service.update(this, event.getActionMasked() == MotionEvent.ACTION_UP);
			break;
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			service.focus(this);
		} else if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
			service.unfocus(this);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return (service.getFlags() & StandOutFlags.FLAG_KEY_EVENTS_ENABLE) != 0 && service.onKeyEvent(event) || super.dispatchKeyEvent(event);
	}
}
