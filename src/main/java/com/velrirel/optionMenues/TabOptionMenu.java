/*
 * Activities extending this tab host inflate the tab menu and handle its items. About us and Help
 * both open AboutUs, About us with the extra ClassName set to "about". Home selects the first tab,
 * and Exit finishes the activity.
 */
package com.velrirel.optionMenues;

import android.app.TabActivity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.velrirel.callblast.AboutUs;
import com.velrirel.callblast.R;

/**
 * Gives the tabs of the home screen their options menu: About us, Help, Home and Exit.
 */
public class TabOptionMenu extends TabActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tabmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.aboutus:
			startActivity(new Intent(this, AboutUs.class).putExtra("ClassName", "about"));
			return true;
		case R.id.help:
			startActivity(new Intent(this, AboutUs.class));
			return true;
		case R.id.home:
			getTabHost().setCurrentTab(0);
			return true;
		case R.id.exit:
			finish();
			return true;
		}
		// Any other id gets the default handling.
		return super.onOptionsItemSelected(item);
	}
}
