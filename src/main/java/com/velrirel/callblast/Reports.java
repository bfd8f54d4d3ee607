/*
 * Lists every campaign that DbRetrive.getCamps returns for the "ALL" filter, and opens ViewReport
 * for the row the user taps. The adapter is built over the arr list before populateCamp fills it.
 * The campaign name passed on is read back from the row's displayed text.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velrirel.callblast.util.DbRetrive;

import java.util.ArrayList;
import java.util.HashMap;

public class Reports extends Activity {
	public static ListView lViewCampaign;

	ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
	SimpleAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.campreports);
		lViewCampaign = (ListView) findViewById(R.id.campList);
		// The "camp", "proc" and "tc" values in each row map fill the main, def and total text
		// views of camplistitem.
		adapter = new SimpleAdapter(this, arr, R.layout.camplistitem,
				new String[] { "camp", "proc", "tc" }, new int[] { R.id.main,
						R.id.def, R.id.total });
		populateCamp();
		lViewCampaign.setAdapter(adapter);
		lViewCampaign.setClickable(true);
		lViewCampaign
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView main = (TextView) view.findViewById(R.id.main);

						Intent msgIntent = new Intent(Reports.this,
								ViewReport.class);
						// ViewReport receives the campaign name under the "NAME" extra.
						msgIntent.putExtra("NAME", main.getText().toString());
						msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(msgIntent);

					}
				});
	}

	/**
	 * Replaces arr's contents in place, so the adapter, which holds the same list object, shows
	 * the new rows.
	 */
	private void populateCamp() {
		arr.clear();
		arr.addAll(DbRetrive.getCamps(this, "ALL"));
		adapter.notifyDataSetChanged();
		lViewCampaign.invalidateViews();

	}

}
