/*
 * Lets the user tick up to 50 phone numbers, taken either from the device contacts or from a
 * comma-separated file, and hands them to AddNewCamp through StatVar. StatVar.spinnerPos picks the
 * source. With 1, contact names go into listContact and their numbers into the contacts map. With
 * 0, StatVar.file is parsed into listContact as bare numbers. The OK button turns the checked rows
 * into numbers, stores them in StatVar.contactSelected and StatVar.from, and returns to
 * AddNewCamp. The select button checks or clears all rows and flips its own label.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velrirel.callblast.staics.StatVar;
import com.velrirel.callblast.util.Adds;
import com.velrirel.callblast.util.CampAlertDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;

public class SelectNumbers extends Activity implements View.OnClickListener {
	private ArrayList<String> listContact = new ArrayList<String>();
	private ArrayList<String> listContactNumber = new ArrayList<String>();
	private ArrayAdapter<String> adapterList;
	private Cursor people;
	/**
	 * Maps display name to phone number and is filled only in contact mode; a name seen twice
	 * keeps its last number, while listContact holds that name twice.
	 */
	private HashMap<String, String> contacts;
	private Button okbutton;
	public static ListView lViewPhone;
	public boolean getall = true;
	public Button select_button = null;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.senectnumber);
		okbutton = (Button) findViewById(R.id.okButton);
		select_button = (Button) findViewById(R.id.select_button);
		okbutton.setOnClickListener(this);
		select_button.setOnClickListener(this);
		new Adds();
		lViewPhone = (ListView) findViewById(R.id.ListView01);
		lViewPhone.setItemsCanFocus(false);
		lViewPhone.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		contacts = new HashMap<String, String>();

		if (StatVar.spinnerPos == 1) {
			Cursor phones = getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null, null, null, null);
			while (phones.moveToNext()) {
				String name = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				contacts.put(name, phoneNumber);
				listContact.add(name);
			}
			phones.close();
			// Sorting only reorders the names; OK maps each checked name back to its number
			// through contacts, not by index.
			Collections.sort(listContact);
		} else if (StatVar.spinnerPos == 0) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(StatVar.file));
				String strLine = "";

				while ((strLine = br.readLine()) != null) {
					// parse comma separated string
					StringTokenizer st = new StringTokenizer(strLine, ",");
					while (st.hasMoreTokens()) {

						try {

							// Strips plus signs and dashes, then round-trips the token through
							// Long, so leading zeros drop: "+0044-2071234567" becomes
							// "442071234567" (12 digits, kept). Tokens with spaces, letters or
							// other characters throw and are skipped by the catch, and results
							// shorter than 10 digits or already listed are not added.
							String token = st.nextToken().replace("+", "")
									.replace("-", "");
							String number = "" + Long.valueOf(token);
							if (!listContact.contains(number) && number.length() >= 10) {
								listContact.add(number);
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				}
				br.close();

				Collections.sort(listContact);

			} catch (Exception ex) {
				System.out.println("Exception while reading csv file: " + ex);
				Toast.makeText(this, "Can not read file " + StatVar.file, Toast.LENGTH_LONG).show();
			}
		}

		adapterList = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, listContact);
		lViewPhone.setAdapter(adapterList);
	}

	/**
	 * Back always reopens AddNewCamp and finishes this screen.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), AddNewCamp.class);
		startActivity(i);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.okButton) {

			listContactNumber.clear();
			// In file mode the row text is the number itself; in contact mode it is a name that is
			// looked up in contacts.
			for (int i = 0; i < listContact.size(); ++i) {
				if (lViewPhone.isItemChecked(i) == true) {
					if (StatVar.spinnerPos == 0) {
						listContactNumber
								.add((String) lViewPhone.getItemAtPosition(i));
					} else if (StatVar.spinnerPos == 1) {
						listContactNumber.add(contacts.get(lViewPhone
								.getItemAtPosition(i)));
					}

				}

			}
			// At most 50 numbers are accepted: 50 passes, while 51 shows the numlim alert and
			// stays on this screen with the ticks intact.
			if (listContactNumber.size() <= 50) {
				Collections.sort(listContactNumber);
				StatVar.contactSelected.clear();
				StatVar.contactSelected.addAll(listContactNumber);
				StatVar.from = StatVar.spinnerPos == 0 ? "File" : "PhoneBook";
				listContactNumber.clear();
				Intent i = new Intent(getApplicationContext(), AddNewCamp.class);

				startActivity(i);
				this.finish();

			} else {
				CampAlertDialog.showAlert(this, null, null, "",
						getString(R.string.numlim), true, "OK", false, "", true,
						null);

			}

		}
		if (v.getId() == R.id.select_button) {
			// The button's current label decides the action, so the label that setButtonTitle sets
			// also serves as the select-all state.
			if (select_button.getText().toString().equals("Select All")) {
				getall = true;
			} else {
				getall = false;
			}
			if (getall) {

				listContactNumber.clear();
				for (int i = 0; i < listContact.size(); ++i) {
					// Rows are checked before the count is tested, so with more than 50 rows the
					// alert appears but every row stays checked; OK then applies the 50 limit
					// again.
					lViewPhone.setItemChecked(i, true);
					if (lViewPhone.isItemChecked(i) == true) {
						if (StatVar.spinnerPos == 0) {
							listContactNumber.add(listContact.get(i));
						} else if (StatVar.spinnerPos == 1) {
							listContactNumber.add(listContact.get(i));
						}

					}

				}
				if (listContactNumber.size() <= 50) {
					Collections.sort(listContactNumber);
					adapterList.notifyDataSetChanged();
					lViewPhone.invalidate();

				} else {
					CampAlertDialog.showAlert(this, null, null, "",
							getString(R.string.numlim), true, "OK", false, "",
							true, null);

				}

			} else {
				listContactNumber.clear();
				for (int i = 0; i < listContact.size(); ++i) {
					lViewPhone.setItemChecked(i, false);
					// After unchecking, isItemChecked is false for every row, so listContactNumber
					// stays empty and the alert branch is not reached.
					if (lViewPhone.isItemChecked(i) == true) {
						if (StatVar.spinnerPos == 0) {
							listContactNumber.add(listContact.get(i));
						} else if (StatVar.spinnerPos == 1) {
							listContactNumber.add(listContact.get(i));
						}

					}

				}
				if (listContactNumber.size() <= 50) {
					Collections.sort(listContactNumber);
					adapterList.notifyDataSetChanged();
					lViewPhone.invalidate();

				} else {
					CampAlertDialog.showAlert(this, null, null, "",
							getString(R.string.numlim), true, "OK", false, "",
							true, null);

				}

			}

		}
		// Runs after every click, OK included: after select-all the label reads "Unselect All",
		// and after clearing it reads "Select All".
		setButtonTitle();
	}

	private void setButtonTitle() {
		if (getall) {
			select_button.setText("Unselect All");
		} else {
			select_button.setText("Select All");
		}

	}

}
