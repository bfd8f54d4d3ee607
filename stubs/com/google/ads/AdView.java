package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: it takes the place of the banner, shows no ad and takes no
 * height.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void loadAd(AdRequest request) {
	}
}
