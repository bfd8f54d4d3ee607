/*
 * Builds a timed scale animation and makes its view visible at once, when the animation is
 * constructed rather than when it starts.
 */
package com.velrirel.callblast.accordian;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Scale animation that shows its view.
 */
public class ScaleAnimToShow extends ScaleAnimation {

	public ScaleAnimToShow(float fromX, float toX, float fromY, float toY, int duration, View view,
			boolean eraseSpace) {
		super(fromX, toX, fromY, toY);
		setDuration(duration);
		view.setVisibility(View.VISIBLE);
	}
}
