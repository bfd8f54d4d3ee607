/*
 * Drives the home screen and its menu through Robolectric, using helpers inherited from AppRun to
 * open screens, click, follow started activities and read texts. The first test checks the three
 * tabs, their labels, icons and target screens, the ad area, and the DashBoard's five list tabs.
 * The second checks the options menu's four items and where each one leads. The spec helper
 * switches the tab host, so any read of the current tab spec reflects the tab it last selected.
 */
package com.velrirel.callblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTabHost;

public class HomeTest extends AppRun {

	@Test
	public void homeShowsThreeTabsWithTheDashboardSelectedAndTheAdArea() {
		// The tab host comes up on the "dashboard" tag, which is the first of the three tabs
		// checked below.
		CallBlastHome home = open(CallBlastHome.class, null);
		TabHost tabs = home.getTabHost();
		assertEquals("dashboard", tabs.getCurrentTabTag());
		String[] labels = { "DashBoard", "Reports", "Settings" };
		Class<?>[] screens = { DashBoard.class, Reports.class, Settings.class };
		int[] icons = { R.drawable.hometab, R.drawable.reporttab, R.drawable.settingtab };
		for (int i = 0; i < 3; i++) {
			assertEquals(screens[i].getName(), spec(tabs, i).getComponent().getClassName());
			// This reads the current spec, so it relies on spec(tabs, i) in the line above having
			// just made tab i current.
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabs).getCurrentTabSpec());
			assertEquals(labels[i], spec.getIndicatorLabel());
			assertEquals(icons[i], shadowOf(spec.getIndicatorIcon()).getCreatedFromResId());
		}
		// The ad banner sits two levels down: R.id.add holds a ViewGroup, and that group's first
		// child must be the AdView.
		ViewGroup ad = (ViewGroup) ((ViewGroup) home.findViewById(R.id.add)).getChildAt(0);
		assertTrue(ad.getChildAt(0) instanceof AdView);

		// The dashboard is opened with the first tab's content intent, so it starts the way the
		// tab would start it.
		DashBoard dash = open(DashBoard.class, spec(tabs, 0));
		int[] listTabs = { R.id.allCamp, R.id.newCampTxt, R.id.runningCampTxt, R.id.pausedCampTxt, R.id.finishedCampTxt };
		int[] faded = { R.drawable.left_rect_fade, R.drawable.middle_rect_btn_fade, R.drawable.middle_rect_btn_fade,
				R.drawable.middle_rect_btn_fade, R.drawable.right_rect_fade };
		// No campaign is created in this test, and the dashboard shows all five list tabs disabled
		// with their faded backgrounds: the left and right ends use their own shapes, and the
		// three in the middle share one.
		for (int i = 0; i < listTabs.length; i++) {
			assertFalse(dash.findViewById(listTabs[i]).isEnabled());
			assertEquals(faded[i], shadowOf(dash.findViewById(listTabs[i]).getBackground()).getCreatedFromResId());
		}
	}

	/**
	 * Has the side effect of making the given tab current, then returns the intent that tab's
	 * content would start.
	 */
	static android.content.Intent spec(TabHost tabs, int tab) {
		tabs.setCurrentTab(tab);
		return shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
	}

	@Test
	public void optionsMenuOpensAboutAndHelpGoesHomeAndExits() {
		CallBlastHome home = open(CallBlastHome.class, null);
		Menu menu = new RoboMenu(home);
		// The four titles are joined with spaces so that one assertion checks both their text and
		// their order.
		assertTrue(home.onCreateOptionsMenu(menu));
		assertEquals("About us Help Home Exit", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " "
				+ menu.getItem(2).getTitle() + " " + menu.getItem(3).getTitle());

		shadowOf(home).clickMenuItem(R.id.aboutus);
		AboutUs about = next(home, AboutUs.class);
		assertEquals("about", about.getIntent().getStringExtra("ClassName"));
		assertEquals("About us", text(about, R.id.txt_header));
		shadowOf(home).clickMenuItem(R.id.help);
		// Help opens the same AboutUs screen as About, with a different header and the help string
		// as its body.
		AboutUs help = next(home, AboutUs.class);
		assertEquals("View Help", text(help, R.id.txt_header));
		assertEquals(help.getString(R.string.help), text(help, R.id.about_text));

		// Tab 2 is selected first so that the Home item can be seen moving the host back to tab 0.
		home.getTabHost().setCurrentTab(2);
		shadowOf(home).clickMenuItem(R.id.home);
		assertEquals(0, home.getTabHost().getCurrentTab());
		shadowOf(home).clickMenuItem(R.id.exit);
		assertTrue(home.isFinishing());
	}
}
