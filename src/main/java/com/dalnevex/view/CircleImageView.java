/*
 * Clips all drawing to a circle centred in the view with half the smaller side as radius, so a
 * 100x60 view shows a 60-wide disc in its middle.
 */
package com.dalnevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image cut to the largest circle that fits, for the avatar.
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// The clip must come before super.onDraw, because only drawing done after it is cut to the
		// circle.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
