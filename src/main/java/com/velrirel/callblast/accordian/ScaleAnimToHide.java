package com.velrirel.callblast.accordian;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Scale animation that hides its view when it ends; with eraseSpace the view also frees its space.
 */
public class ScaleAnimToHide extends ScaleAnimation {

	public ScaleAnimToHide(float fromX, float toX, float fromY, float toY, int duration, final View view,
			final boolean eraseSpace) {
		super(fromX, toX, fromY, toY);
		setDuration(duration);
		setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// With GONE the layout takes back the view's space. With INVISIBLE the space stays
				// reserved while the view is hidden.
				view.setVisibility(eraseSpace ? View.GONE : View.INVISIBLE);
			}
		});
	}
}
