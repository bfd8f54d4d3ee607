package com.velrirel.callblast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeShowsThreeTabsWithDashboardSelected() {
		CallBlastHome home = Robolectric.buildActivity(CallBlastHome.class).setup().get();
		TabHost tabs = home.getTabHost();
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals(0, tabs.getCurrentTab());
	}
}
