package com.velrirel.callblast;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirel.callblast.intrface.ClickPos;
import com.velrirel.callblast.util.Adds;
import com.velrirel.callblast.util.CampAlertDialog;
import com.velrirel.callblast.util.DbDel;
import com.velrirel.callblast.util.DbRetrive;
import com.velrirel.callblast.util.DbUpdate;
import com.velrirel.callblast.util.SpecialAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits one campaign chosen by name: rename it, list and filter its numbers, and edit or delete
 * single numbers through a context menu.
 */
public class EditCamp extends Activity {

	public ListView lView;
	public ListView lViewPhoneNumber;
	/**
	 * The static list outlives the activity and is shared by every instance; populate() clears it
	 * so entries never pile up across launches.
	 */
	public static ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	String phoneNumber = "";
	String campName = "";
	int campId;
	TextView sourceTxt;
	/**
	 * Used to know the selected items position in the listView.
	 */
	public static int posNumber = 0;
	int status;
	EditText searchtxt;
	HashMap<String, String> hm;
	LinearLayout adds;

	/**
	 * Used to populate all campaign's phone number
	 */
	public ArrayList<HashMap<String, String>> listNumbers = new ArrayList<HashMap<String, String>>();

	/**
	 * Used as reference for all phone numbers which will be displayed on screen
	 */
	public ArrayList<HashMap<String, String>> schdNumbers = new ArrayList<HashMap<String, String>>();

	private SimpleAdapter adapter, adapter2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.editcamplayout);

		adds=(LinearLayout)findViewById(R.id.add);
		Adds ad= new Adds();
		adds.addView(ad.adMobView(this));

		//get the campaign name which was clicked
		Bundle b = getIntent().getExtras();
		// Requires a NAME extra; without extras b is null and this line throws.
		campName = b.getString("NAME");
		//get the campaign Id of a campaign name from database
		campId = DbRetrive.getCampId(this, campName);
		status = DbRetrive.getCampStatus(this, campName);
		lView = (ListView) findViewById(R.id.editlst);
		sourceTxt = (TextView) findViewById(R.id.source);
		hm = new HashMap<String, String>();
		searchtxt = (EditText) findViewById(R.id.searchno);
		searchtxt.setHint("Search number");
		//add the campaign name to top of the listView
		adapter = new SimpleAdapter(this,list, R.layout.edit, new String[] { "1", "2" }, new int[] { R.id.main,R.id.def });
		// Must run after the adapter is created, since populate() notifies it.
		populate();
		lView.setAdapter(adapter);
		lView.setClickable(true);
		lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/*
			 * on clicking name in listView allow user to input new name for
			 * campaign which will replace the previous name in listView also in
			 * campaign table of Database once save button is clicked.
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				LayoutInflater factory = LayoutInflater.from(EditCamp.this);
				final TextView main = (TextView) v.findViewById(R.id.main);
				final View textEntryView = factory.inflate(R.layout.editlout,null);
				final EditText input = (EditText) textEntryView.findViewById(R.id.setnum);
				TextView note = (TextView) textEntryView.findViewById(R.id.note);
				note.setVisibility(View.GONE);
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				input.setText(main.getText().toString());
				input.setSingleLine(false);
				CampAlertDialog.showAlert(EditCamp.this, null, textEntryView,
						"Edit Name", "", true, "Save", true, "Cancle", true,
						new ClickPos() {

							@Override
							public void clickPositive(Context act) {
								// A name that is taken is reported as such; any other failure
								// as a rename that failed.
								try {
									//update new name
									String name = input.getText().toString();
									DbUpdate.updateCampName(EditCamp.this,
											campId, name); 
									campName = name;
									list.get(0).put("1", name);
									main.setText(name);
									main.invalidate();
									Toast.makeText(EditCamp.this,
											"Campaign Renamed Successfully !",
											Toast.LENGTH_LONG).show();
								} catch (SQLiteConstraintException e) {
									Toast.makeText(EditCamp.this,
											input.getText()
											+ " Campaign Already Exist !",
											Toast.LENGTH_LONG).show();
								} catch (Exception e) {
									Toast.makeText(EditCamp.this, "Campaign Not Renamed !",
											Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void clickNegative(Context act) {
								return;
							}
						});

			}
		});	

		lViewPhoneNumber = (ListView) findViewById(R.id.numlist);
		searchtxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Refilters on every edit, including when the box is emptied.
				searchNumber(searchtxt.getText().toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		adapter2 = new SpecialAdapter(this, schdNumbers, R.layout.phonelist, new String[] {
				"phone", "STATUS" }, new int[] { R.id.number, R.id.status });
		// adapter2 must exist before populateNumber() runs, because it notifies adapter2.
		populateNumber();
		lViewPhoneNumber.setAdapter(adapter2);
		registerForContextMenu(lViewPhoneNumber);

	}

	/**
	 *Set campaign name as the default item in listView
	 */
	private void populate() {

		list.clear();
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("1", campName);
		hm.put("2", "Name");
		list.add(hm);
		adapter.notifyDataSetChanged();
		lView.invalidateViews();
	}

	/**
	 * Search / filter the phone number using the phone number entered
	 */
	public void searchNumber(String regex) {
		// The typed text is taken literally with ".*" appended, so it matches numbers that start
		// with it; e.g. "98" matches "98765", and "(" matches nothing.
		schdNumbers.clear();
		// the pattern we want to search for
		regex = Pattern.quote(regex) + ".*";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m;

		Iterator<HashMap<String, String>> ite = listNumbers.iterator();
		// iterate through the array list
		while (ite.hasNext()) {
			HashMap<String, String> candidategp = ite.next();
			String candidate = candidategp.get("phone");
			m = p.matcher(candidate);
			if (m.matches()) {
				schdNumbers.add(candidategp);
			}
		}
		// With no match the full list is shown rather than an empty one.
		if (schdNumbers.isEmpty()) {
			schdNumbers.addAll(listNumbers);
			adapter2.notifyDataSetChanged();
		} else {
			adapter2.notifyDataSetChanged();
		}
	}

	/**
	 * Refresh the phone number list when returning to this activity
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("View camp report", "i am in onResume");
		populateNumber();
	}

	/**
	 *Show the phone number of selected campaign from campaign table.
	 */
	public void populateNumber() {
		// Reloads all the campaign's numbers, then the total and source label, from the database.
		listNumbers.clear();
		hm.clear();
		schdNumbers.clear();
		listNumbers.addAll(DbRetrive.getPhoneList(this, campId, new String[] { "%%" }));
		schdNumbers.addAll(listNumbers);
		adapter2.notifyDataSetChanged();
		lViewPhoneNumber.invalidate();
		hm.putAll(DbRetrive.getTotalCont(EditCamp.this, campId));
		sourceTxt
		.setText(hm.get("TOTAL") + " Contacts from:" + hm.get("LTYPE"));
		sourceTxt.invalidate();
	}

	/**
	 * On long clicking on a item from listView a contextMenu will appear
	 * Select from Edit or Delete
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		if (v == lViewPhoneNumber) {
			menu.setHeaderTitle("Select");
			// Both items share the view id, so onContextItemSelected tells them apart by title
			// only.
			menu.add(0, v.getId(), 0, "Edit");
			menu.add(0, v.getId(), 0, "Delete");
		}
	}

	/**
	 * Depending upon item selected in contextMenu either Edit or Delete the
	 * number from the listView and campaign table also
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Compares by reference, which works only because the title is the same string literal
		// passed to menu.add; a title from resources or a copied string would never match.
		if (item.getTitle() == "Edit") {

			TextView v = (TextView) info.targetView.findViewById(R.id.number);
			final String oldPhone = v.getText().toString();
			//prompt to edit the selected number through a alertDailog
			LayoutInflater factory = LayoutInflater.from(EditCamp.this);
			final View textEntryView = factory.inflate(R.layout.editlout, null);
			final EditText input = (EditText) textEntryView
					.findViewById(R.id.setnum);
			TextView note = (TextView) textEntryView.findViewById(R.id.note);
			note.setVisibility(View.GONE);
			input.setInputType(InputType.TYPE_CLASS_PHONE);
			input.setText(oldPhone);
			input.setSingleLine(true);
			CampAlertDialog.showAlert(EditCamp.this, null, textEntryView,
					"Edit Message", "", true, "Save", true, "Cancle", true,
					new ClickPos() {

						@Override
						public void clickPositive(Context act) {
							try {
								// save the number to campaign table
								DbUpdate.updateNum(EditCamp.this, campId,
										oldPhone, input.getText().toString());
								input.setText("");
								// update listView
								populateNumber();
							} catch (Exception e) {
								Toast.makeText(EditCamp.this, "Number Not Updated !",
										Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void clickNegative(Context act) {
							return;
						}
					});
		}

		else if (item.getTitle() == "Delete") {
			//delete the selected number on user's confirmation
			posNumber = info.position;
			TextView v = (TextView) info.targetView.findViewById(R.id.number);
			phoneNumber = (String) v.getText();

			if (info.id >= 0) {
				CampAlertDialog.showAlert(EditCamp.this, null, null,
						"Sure want to delete", "", true, "Ok", true, "Cancle",
						true, new ClickPos() {

							@Override
							public void clickPositive(Context act) {
								DbDel.delNum(EditCamp.this, phoneNumber,
										campName);
								populateNumber();
							}

							@Override
							public void clickNegative(Context act) {
								return;
							}
						});
			}
		}
		return true;
	}

	/**
	 * Override this method to finish EditCamp activity on pressing back button 
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed() already finishes this activity, so the extra finish() call has no
		// further effect.
		super.onBackPressed();
		finish();
	}
}
