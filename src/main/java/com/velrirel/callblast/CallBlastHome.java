package com.velrirel.callblast;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.velrirel.callblast.util.Adds;
import com.velrirel.optionMenues.TabOptionMenu;

/**
 * Homepage of Callblaster which extends {@link TabOptionMenu} which provides
 * the menu facility for all the tabs of {@link CallBlastHome}. {@link CallBlastHome}
 * is a container for all the tabs, {@link DashBoard}, {@link Reports} and {@link Settings}
 */
public class CallBlastHome extends TabOptionMenu implements TabHost.OnTabChangeListener{

	TabHost tabHost;
	Intent intent;
	LinearLayout adds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		adds=(LinearLayout)findViewById(R.id.add);
		Adds ad= new Adds();
		adds.addView(ad.adMobView(this));

		tabHost = getTabHost();
		Resources res = getResources();

		// CLEAR_TOP on each tab intent reuses an existing instance of the tab activity rather than
		// stacking a new copy.
		intent = new Intent().setClass(this, DashBoard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabHost.TabSpec spec = tabHost.newTabSpec("dashboard")
		.setIndicator("DashBoard",
				res.getDrawable(R.drawable.hometab))
				.setContent(intent);
		// Tabs are added in index order; setCurrentTab(0) below selects the dashboard because it
		// is added first.
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, Reports.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("reports")
		.setIndicator("Reports",
				res.getDrawable(R.drawable.reporttab))
				.setContent(intent);

		tabHost.addTab(spec);

		intent = new Intent().setClass(this, Settings.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("settings")
		.setIndicator("Settings",
				res.getDrawable(R.drawable.settingtab))
				.setContent(intent);
		tabHost.addTab(spec);
		tabHost.setCurrentTab(0);
		// The change listener does nothing, so tab switches only swap the hosted activities.
		tabHost.setOnTabChangedListener(this);
	}
	@Override
	public void onTabChanged(String tabId) {
	}

}
