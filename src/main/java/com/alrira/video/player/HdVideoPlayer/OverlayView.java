/*
 * Fills its whole area with one ARGB colour; all four channels start at 0, so nothing shows until
 * they change.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class OverlayView extends View {

	private int alpha;
	private int red;
	private int green;
	private int blue;

	public OverlayView(Context context) {
		super(context);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawARGB(alpha, red, green, blue);
	}

	public final void reset() {
		// Alpha 0 hides the grey 100,100,100 fill, and invalidate schedules onDraw with the new
		// values.
		alpha = 0;
		red = 100;
		green = 100;
		blue = 100;
		invalidate();
	}

}
