/*
 * Builds campaigns through the add-campaign flow: the source is picked on AddNewCamp, numbers are
 * picked on SelectNumbers, and the campaign is saved, with the result checked in the database and
 * on the dashboard and reports lists. The phonebook is faked with supply(), and the CSV file is
 * written under external storage. Selection state lives in static StatVar fields shared by these
 * screens, so some tests set those fields directly instead of going through the screens.
 */
package com.velrirel.callblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrirel.callblast.database.DatabaseHelper;
import com.velrirel.callblast.fileChooser.FileChooser;
import com.velrirel.callblast.staics.StatVar;
import com.velrirel.callblast.util.DbRetrive;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;

public class NewCampaignTest extends AppRun {

	@Test
	public void phoneBookCampaignIsSavedAndListed() {
		// Two fake contacts are given out of name order, with one number containing dashes.
		supply(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER },
				new Object[] { "Zoe", "555-010-1999" }, new Object[] { "Adam", "5550102000" });

		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		click(dash, R.id.newButton);
		AddNewCamp add = next(dash, AddNewCamp.class);
		((Spinner) add.findViewById(R.id.spinner)).setSelection(1);
		idle();
		assertEquals("Click to open Phonebook", ((Button) add.findViewById(R.id.selectNameButton)).getText().toString());
		click(add, R.id.selectNameButton);

		SelectNumbers select = next(add, SelectNumbers.class);
		ListView rows = (ListView) select.findViewById(R.id.ListView01);
		// Adam comes first although he was supplied second, so the rows are ordered by name.
		assertEquals("Adam", rows.getItemAtPosition(0));
		click(select, R.id.select_button);
		// The select button toggles: after selecting every row, its label becomes "Unselect All".
		assertEquals("Unselect All", ((Button) select.findViewById(R.id.select_button)).getText().toString());
		assertTrue(rows.isItemChecked(1));
		click(select, R.id.okButton);

		add = next(select, AddNewCamp.class);
		assertEquals("2 Contacts Selected from PhoneBook ", text(add, R.id.count));
		((TextView) add.findViewById(R.id.campEdit)).setText("Friends");
		click(add, R.id.saveButton);
		assertTrue(message().startsWith("Campaign Friends Created Successfully.\n2 records from PhoneBook"));
		// The negative button of the success dialog closes the add screen.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(add.isFinishing());
		// The dashes are gone in storage: 555-010-1999 is saved as 5550101999.
		assertEquals("[5550101999, 5550102000]", DbRetrive.getPhoneList(add, DbRetrive.getCampId(add, "Friends"), 0).toString());
		// Saving leaves both the Limit and the LOGS tables in the database.
		assertEquals(2, DatabaseUtils.longForQuery(new DatabaseHelper(add).getReadableDatabase(),
				"select count(*) from sqlite_master where name in ('Limit', 'LOGS')", null));
	}

	@Test
	public void csvCampaignReadsTheFileAsTheRulesSay() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "lists");
		folder.mkdirs();
		try (FileWriter csv = new FileWriter(new File(folder, "numbers.csv"))) {
			// Of the eight entries, only three rows survive. The first keeps only its digits,
			// giving 15551234567. 5551234567 appears once although it is listed twice, and
			// 9876543210 is kept. Every other entry is dropped.
			csv.write("+1-555-123-4567,5551234567\n12345,0012345678,abc,555 111 2222,9876543210,5551234567\n");
		}
		AddNewCamp add = Robolectric.buildActivity(AddNewCamp.class).setup().get();
		assertEquals("Click to open File", ((Button) add.findViewById(R.id.selectNameButton)).getText().toString());
		click(add, R.id.selectNameButton);

		FileChooser chooser = next(add, FileChooser.class);
		// The chooser fills its list after starting, so each click is preceded by an idle.
		idle();
		shadowOf(chooser.getListView()).clickFirstItemContainingText("lists");
		idle();
		shadowOf(chooser.getListView()).clickFirstItemContainingText("numbers.csv");

		SelectNumbers select = next(chooser, SelectNumbers.class);
		ListView rows = (ListView) select.findViewById(R.id.ListView01);
		assertEquals(3, rows.getCount());
		assertEquals("15551234567 5551234567 9876543210",
				rows.getItemAtPosition(0) + " " + rows.getItemAtPosition(1) + " " + rows.getItemAtPosition(2));
		click(select, R.id.select_button);
		click(select, R.id.okButton);
		add = next(select, AddNewCamp.class);
		// The count line names the source file by its absolute path.
		assertEquals("3 Contacts Selected from File " + new File(folder, "numbers.csv").getAbsolutePath(), text(add, R.id.count));
	}

	@Test
	public void fileChooserBackReturnsToTheNewCampaign() {
		FileChooser chooser = Robolectric.buildActivity(FileChooser.class).setup().get();
		chooser.onBackPressed();
		next(chooser, AddNewCamp.class);
	}

	@Test
	public void moreThanFiftyNumbersAreRefused() {
		// Row 0 is the header, so 51 contacts follow, one more than the limit. They run from
		// 5550010001 to 5550010051.
		Object[][] table = new Object[52][];
		table[0] = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };
		for (int i = 1; i < table.length; i++)
			table[i] = new Object[] { "Name " + (100 + i), "55500" + (10000 + i) };
		supply(Phone.CONTENT_URI, table);
		// SelectNumbers reads the source from this static field when it is built, so the field has
		// to be set first.
		StatVar.spinnerPos = 1;
		SelectNumbers select = Robolectric.buildActivity(SelectNumbers.class).setup().get();
		click(select, R.id.select_button);
		assertEquals(select.getString(R.string.numlim), message());
		// OK is refused with the same limit message. The screen stays open and nothing goes into
		// the selection.
		click(select, R.id.okButton);
		assertEquals(select.getString(R.string.numlim), message());
		assertFalse(select.isFinishing());
		assertTrue(StatVar.contactSelected.isEmpty());
	}

	@Test
	public void saveRefusesMissingNameMissingNumbersAndATakenName() {
		createCampaign("Alpha", "5550001111");
		AddNewCamp add = Robolectric.buildActivity(AddNewCamp.class).setup().get();
		click(add, R.id.saveButton);
		assertEquals("Please insert Campaign.", message());
		((TextView) add.findViewById(R.id.campEdit)).setText("Beta");
		click(add, R.id.saveButton);
		assertEquals("You have not selected any number.", message());
		// Numbers are put straight into the shared static selection, so the duplicate-name check
		// is reached without picking any.
		StatVar.contactSelected.add("5550002222");
		((TextView) add.findViewById(R.id.campEdit)).setText("Alpha");
		click(add, R.id.saveButton);
		assertEquals("Campaign Allready Exist ! \nPlease Rename it.", message());
	}

	@Test
	public void dashboardAndReportsListTheCampaigns() {
		createCampaign("Alpha", "555-000-1111", "5550002222");
		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		ListView all = (ListView) dash.findViewById(R.id.allCampList);
		View row = all.getChildAt(0);
		// The three texts of the first row are joined for one check: the name, then how many of
		// the two numbers have been called.
		assertEquals("Alpha (0 / 2)", text(row, R.id.text1) + " " + text(row, R.id.text2) + " " + text(row, R.id.text3));
		// Only the list tabs that have campaigns are enabled; this campaign is new, so running
		// stays disabled.
		assertTrue(dash.findViewById(R.id.newCampTxt).isEnabled());
		assertFalse(dash.findViewById(R.id.runningCampTxt).isEnabled());
		click(dash, R.id.newCampTxt);
		assertEquals(View.VISIBLE, dash.findViewById(R.id.newCampLst).getVisibility());
		assertEquals(View.GONE, all.getVisibility());
		click(dash, R.id.pausedCampTxt);
		// A list tab with no campaigns in it shows a dialog titled as below.
		assertEquals("There is no Campaign listed", String.valueOf(shadowOf(dialog()).getTitle()));
		shadowOf((ListView) dash.findViewById(R.id.newCampLst)).performItemClick(0);
		// Clicking a row starts a screen that receives the campaign name in the NAME extra.
		assertEquals("Alpha", shadowOf(dash).getNextStartedActivity().getStringExtra("NAME"));

		Reports reports = Robolectric.buildActivity(Reports.class).setup().get();
		row = ((ListView) reports.findViewById(R.id.campList)).getChildAt(0);
		assertEquals("Alpha 0 / 2", text(row, R.id.main) + " " + text(row, R.id.def) + " " + text(row, R.id.total));
		shadowOf((ListView) reports.findViewById(R.id.campList)).performItemClick(0);
		assertEquals("Alpha", shadowOf(reports).getNextStartedActivity().getStringExtra("NAME"));
	}
}
