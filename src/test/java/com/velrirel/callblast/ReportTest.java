/*
 * Exercises the campaign report and edit screens. The database is changed through DbRetrive and
 * DbUpdate, and each screen is checked against it. Campaigns are created through AppRun's
 * createCampaign, and reports are reached through a dashboard click, so the tests run the same
 * path as a user. The rows helper reads every adapter row, so the checks hold even for rows the
 * ListView has not laid out.
 */
package com.velrirel.callblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velrirel.callblast.intrface.EditNumber;
import com.velrirel.callblast.staics.StatVar;
import com.velrirel.callblast.util.DbRetrive;
import com.velrirel.callblast.util.DbUpdate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ReportTest extends AppRun {
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the first dashboard row containing the name and returns the ViewReport it starts.
	 */
	static ViewReport openReport(String name) {
		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		shadowOf((ListView) dash.findViewById(R.id.allCampList)).clickFirstItemContainingText(name);
		return next(dash, ViewReport.class);
	}

	/** The rows of the list with id as the screen shows them: each row's texts, joined. */
	static List<String> rows(android.app.Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are built from the adapter, not from the list's children. The trim drops the
			// trailing space when the status text is empty, as in the "[5550001111]" of the
			// to-be-called filter.
			View row = adapter.getView(i, null, list);
			rows.add((text(row, R.id.number) + " " + text(row, R.id.status)).trim());
		}
		return rows;
	}

	@Test
	public void reportShowsTheCampaignItsNumbersAndFilters() throws Exception {
		createCampaign("Alpha", "5550001111", "5550002222", "5551113333");
		int id = DbRetrive.getCampId(app, "Alpha");
		// Status "1" shows as Processed and "2" as Can not process; a number left untouched shows
		// as To be called.
		DbUpdate.updatePhoneStatus(app, id, "1", "5550002222");
		DbUpdate.updatePhoneStatus(app, id, "2", "5551113333");
		ViewReport report = openReport("Alpha");
		assertEquals("Alpha", text(report, R.id.cname));
		assertEquals("New Campaign", text(report, R.id.txt_status));
		assertEquals(R.drawable.phonebook_new, shadowOf(report.findViewById(R.id.image_file).getBackground()).getCreatedFromResId());
		assertEquals("3 Contacts", text(report, R.id.source));
		assertEquals("[5550001111 (To be called), 5550002222 (Processed), 5551113333 (Can not process)]",
				rows(report, R.id.numlist).toString());

		// The not-sent filter shows only the uncalled numbers, without a status, and gives each
		// row an edit button.
		click(report, R.id.btn_no_sent);
		assertEquals("[5550001111]", rows(report, R.id.numlist).toString());
		ListView list = (ListView) report.findViewById(R.id.numlist);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.btn_edit_name).getVisibility());
		click(report, R.id.btn_sent);
		assertEquals("[5550002222]", rows(report, R.id.numlist).toString());

		click(report, R.id.btn_all_sent);
		EditText search = (EditText) report.findViewById(R.id.searchno);
		search.setText("5551");
		assertEquals("[5551113333 (Can not process)]", rows(report, R.id.numlist).toString());
		search.setText("1111");
		assertEquals(3, rows(report, R.id.numlist).size());
		search.setText("777");
		// The empty result for "777" is read only after the report has come back to the
		// foreground.
		comeBack(report);
		assertEquals(0, rows(report, R.id.numlist).size());

		click(report, R.id.txt_status);
		// Tapping the status shows it as a toast, with a trailing space.
		assertEquals("New Campaign ", toast());
	}

	@Test
	public void reportRenamesTheCampaignUnlessTheNameIsTaken() {
		createCampaign("Alpha", "5550001111");
		createCampaign("Gamma", "5550002222");
		ViewReport report = openReport("Alpha");
		rename(report, "Gamma");
		// A taken name is refused with a toast, and the header keeps the old name.
		assertEquals("Gamma Campaign Already Exist !", toast());
		assertEquals("Alpha", text(report, R.id.cname));
		rename(report, "Beta");
		assertEquals("Campaign Renamed Successfully !", toast());
		assertEquals("Beta", text(report, R.id.cname));
		// After the rename the old name is gone: getCampId returns -1 for a name it cannot find.
		assertEquals(-1, DbRetrive.getCampId(app, "Alpha"));
		assertNotEquals(-1, DbRetrive.getCampId(app, "Beta"));
	}

	/**
	 * Opens the rename dialog, types the name and confirms with the positive button.
	 */
	static void rename(ViewReport report, String name) {
		click(report, R.id.btn_adit);
		((EditText) dialog().findViewById(R.id.edit_camp_name)).setText(name);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void reportDeletesTheCampaignOnlyAfterOk() {
		createCampaign("Alpha", "5550001111");
		int id = DbRetrive.getCampId(app, "Alpha");
		ViewReport report = openReport("Alpha");
		click(report, R.id.btn_finish);
		assertEquals("Sure want to delete", String.valueOf(shadowOf(dialog()).getTitle()));
		// The negative button keeps the campaign, with the same id as before.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(id, DbRetrive.getCampId(app, "Alpha"));
		click(report, R.id.btn_finish);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(report.isFinishing());
		assertEquals(-1, DbRetrive.getCampId(app, "Alpha"));
		// Deleting also removes the campaign's numbers, so its list count for that id is 0.
		assertEquals(0, DbRetrive.getListCount(app, "" + id, ""));
		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		assertEquals(0, ((ListView) dash.findViewById(R.id.allCampList)).getAdapter().getCount());
	}

	@Test
	public void numbersAreEditedAndDeletedFromTheToBeCalledList() {
		createCampaign("Alpha", "5550001111", "5550002222");
		ViewReport report = openReport("Alpha");
		click(report, R.id.btn_no_sent);
		ListView list = (ListView) report.findViewById(R.id.numlist);
		list.getChildAt(0).findViewById(R.id.btn_edit_name).performClick();
		EditNumber edit = next(report, EditNumber.class);
		((EditText) edit.findViewById(R.id.editNumberEdit)).setText("5559990000");
		click(edit, R.id.updateButton);
		// The edit happens on another screen, so the report has to come back before its list shows
		// the new number.
		comeBack(report);
		assertEquals("[5559990000 (To be called), 5550002222 (To be called)]", rows(report, R.id.numlist).toString());

		click(report, R.id.btn_no_sent);
		list.getChildAt(0).findViewById(R.id.btn_delete_number).performClick();
		EditNumber delete = next(report, EditNumber.class);
		assertEquals("Are you sure, You want to delete this no?", text(delete, R.id.editText));
		click(delete, R.id.updateButton);
		comeBack(report);
		assertEquals("[5550002222 (To be called)]", rows(report, R.id.numlist).toString());
		// TOTAL is stored as text and drops to "1" once a number is deleted.
		assertEquals("1", DbRetrive.getCamp(app, "Alpha").get("TOTAL"));
	}

	@Test
	public void dashboardLongPressOpensEditAndReportAndDeletes() throws Exception {
		createCampaign("Alpha", "5550001111");
		createCampaign("Omega", "5550002222");
		// Status "3" places Omega in the finished list, which is where it is deleted from below.
		DbUpdate.updateCampStatus(app, DbRetrive.getCampId(app, "Omega"), "3");
		DashBoard dash = open(DashBoard.class, null);
		click(dash, R.id.newCampTxt);
		ListView news = (ListView) dash.findViewById(R.id.newCampLst);
		longPress(news, 0, "View Reports");
		// Each long-press menu item starts its screen with the pressed campaign's name.
		assertEquals("Alpha", next(dash, ViewReport.class).campName);
		longPress(news, 0, "Edit Campaign");
		assertEquals("Alpha", next(dash, EditCamp.class).campName);
		click(dash, R.id.finishedCampTxt);
		longPress((ListView) dash.findViewById(R.id.finishedCampLst), 0, "Delete Campaign");
		assertEquals(-1, DbRetrive.getCampId(app, "Omega"));
		// Only Alpha is left in the all-campaigns list after Omega's deletion.
		assertEquals(1, ((ListView) dash.findViewById(R.id.allCampList)).getAdapter().getCount());
	}

	@Test
	public void editCampRenamesFiltersEditsAndDeletesNumbers() {
		// The selection and its file source are set in StatVar directly, so save() can create the
		// campaign without going through the chooser.
		StatVar.clearNewCamp();
		StatVar.file = "/sdcard/numbers.csv";
		StatVar.from = "File";
		StatVar.contactSelected.add("5550001111");
		StatVar.contactSelected.add("5550002222");
		StatVar.contactSelected.add("5551113333");
		save("Alpha");
		press(AlertDialog.BUTTON_NEGATIVE);
		int id = DbRetrive.getCampId(app, "Alpha");
		EditCamp edit = open(EditCamp.class, new android.content.Intent().putExtra("NAME", "Alpha"));
		// The source line shows the file path after an upper-case FILE label.
		assertEquals("3 Contacts from:FILE :/sdcard/numbers.csv", text(edit, R.id.source));
		ListView numbers = (ListView) edit.findViewById(R.id.numlist);
		assertEquals(3, numbers.getAdapter().getCount());
		((EditText) edit.findViewById(R.id.searchno)).setText("5551");
		assertEquals(1, numbers.getAdapter().getCount());
		((EditText) edit.findViewById(R.id.searchno)).setText("5(");
		assertEquals(3, numbers.getAdapter().getCount());
		((EditText) edit.findViewById(R.id.searchno)).setText("");
		idle();

		shadowOf((ListView) edit.findViewById(R.id.editlst)).performItemClick(0);
		((EditText) dialog().findViewById(R.id.setnum)).setText("Beta");
		press(AlertDialog.BUTTON_POSITIVE);
		// The rename keeps the campaign's id: Beta resolves to the id Alpha had.
		assertEquals(id, DbRetrive.getCampId(app, "Beta"));

		longPress(numbers, 0, "Edit");
		((EditText) dialog().findViewById(R.id.setnum)).setText("5559990000");
		press(AlertDialog.BUTTON_POSITIVE);
		// Editing rewrites the number in place, so it keeps its first position in the stored list.
		assertEquals("[5559990000, 5550002222, 5551113333]", DbRetrive.getPhoneList(app, id, 0).toString());
		longPress(numbers, 0, "Delete");
		assertEquals("Sure want to delete", String.valueOf(shadowOf(dialog()).getTitle()));
		press(AlertDialog.BUTTON_POSITIVE);
		// After the delete is confirmed, the adapter holds the two remaining numbers.
		assertEquals(2, numbers.getAdapter().getCount());
	}
}
