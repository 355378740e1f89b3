/*
 * Draws the dots in equal-width cells across the view and moves the highlight with a Runnable that
 * reposts itself on a main-looper Handler. setDotsCount resets the highlight to the first dot,
 * start and stop queue or remove the next step, and onDraw reads dotsCount and activeDot on every
 * redraw.
 */
package com.calritor.ul_s_umed_2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one of which is drawn in a second colour and, while started, moves along the
 * row one step at a time on the main looper.
 */
public class DotsProgressBar extends View {

	private static final long STEP_MS = 300;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int dotsCount;
	private int activeDot;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// Wraps back to the first dot after the last: with 8 dots, index 7 becomes 0.
			activeDot = (activeDot + 1) % dotsCount;
			invalidate();
			// Reposting itself keeps the animation running until stop removes it.
			handler.postDelayed(this, STEP_MS);
		}
	};

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPaint.setColor(Color.LTGRAY);
		activePaint.setColor(Color.rgb(67, 160, 71));
	}

	public void setDotsCount(int count) {
		dotsCount = count;
		activeDot = 0;
		invalidate();
	}

	public void start() {
		// Removing first means a repeated start call does not queue a second chain of steps, which
		// would double the speed.
		handler.removeCallbacks(step);
		handler.postDelayed(step, STEP_MS);
	}

	public void stop() {
		handler.removeCallbacks(step);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no dots there is nothing to draw, and returning here also avoids the division
		// below.
		if (dotsCount == 0) {
			return;
		}
		float cell = (float) getWidth() / dotsCount;
		// A quarter of the smaller of cell width and height keeps each circle inside its cell: a
		// 400 by 40 view with 8 dots gives cells 50 wide and a radius of 10.
		float radius = Math.min(cell, getHeight()) / 4;
		for (int i = 0; i < dotsCount; i++) {
			canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, i == activeDot ? activePaint : dotPaint);
		}
	}
}
