/*
 * Builds a LinearLayout that spans its parent's width and wraps its content's height, puts an
 * AdMob banner in it and starts loading an ad. The layout is returned for the caller to place on
 * its own screen. The loaded request carries the color extras that style the ad, and
 * setTesting(true) marks it as a test request.
 */
package com.velrirel.callblast.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class Adds {
	
	public LinearLayout adMobView(Activity act)
	{
		    Map<String, Object> extras= new HashMap<String, Object>();
		    extras.put("color_bg", "AAAAFF");
		    extras.put("color_bg_top", "FFFFFF");
		    extras.put("color_border", "FFFFFF");
		    extras.put("color_link", "000080");
		    extras.put("color_text", "808080");
		    extras.put("color_url", "008000");

		   AdRequest adRequest = new AdRequest();
		   adRequest.setExtras(extras);
		   LinearLayout layout = new LinearLayout(act);
		   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		   layout.setLayoutParams(params);
			// Create the adView
		   AdView adView = new AdView(act, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		   // Add the adView to it
		   layout.addView(adView);

		   // Initiate a generic request to load it with an ad
		   AdRequest request = new AdRequest();
		   request.setTesting(true);
		   request.setExtras(extras);
		   adView.loadAd(request);
		   return layout;
	}
}
