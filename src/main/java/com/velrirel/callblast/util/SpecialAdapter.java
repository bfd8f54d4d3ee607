/*
 * A SimpleAdapter subclass that adds nothing of its own: it passes data, row layout and
 * key-to-view mapping straight through.
 */
package com.velrirel.callblast.util;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class SpecialAdapter extends SimpleAdapter {

	public SpecialAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
