package com.velrirel.callblast.animation;

import android.content.Context;

/**
 * Quick-action popup of {@link ActionItem}s that reports the item clicked to its listener.
 */
public class QuickAction {
	Context context;
	/**
	 * Only the last listener set is kept, and this stays null until setOnActionItemClickListener
	 * is called.
	 */
	OnActionItemClickListener listener;

	public QuickAction(Context context) {
		this.context = context;
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}
}
