package com.velrirel.callblast.animation;

import android.graphics.drawable.Drawable;

/**
 * One item of a {@link QuickAction}: its id, title and icon.
 */
public class ActionItem {
	int actionId;
	String title;
	Drawable icon;
	/**
	 * Stays false until setSticky is called.
	 */
	boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
