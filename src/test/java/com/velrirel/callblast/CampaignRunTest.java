/*
 * Drives whole campaigns through the screens and AppRun's phone helpers. A campaign is saved, then
 * started from its report or the dashboard, and each number dialed is answered by endCall, which
 * writes a call-log row and sends an idle phone state. Tests then check the dial order, the status
 * stored for the campaign, the report's rows and the waits between calls. Dialing runs on the
 * service's thread, so every check of a next call or of the finished state polls with a time limit
 * rather than reading once.
 */
package com.velrirel.callblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.widget.ListView;

import com.velrirel.callblast.util.DbRetrive;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampaignRunTest extends AppRun {
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * A saved campaign not yet run is started through its report: the pause button asks "Sure want
	 * to start", and the positive button confirms.
	 */
	ViewReport startFromReport(String name) {
		ViewReport report = ReportTest.openReport(name);
		click(report, R.id.btn_pause);
		assertEquals("Sure want to start", String.valueOf(shadowOf(dialog()).getTitle()));
		press(AlertDialog.BUTTON_POSITIVE);
		return report;
	}

	/** Waits until report, the service's client, hears that the campaign finished: its thread's last act. */
	static void finished(ViewReport report) throws InterruptedException {
		waitFor(() -> text(report, R.id.txt_status).equals("Finished Campaign"));
	}

	/** Starts a campaign of two numbers with setting key on, up to its first call. */
	ViewReport startTwoNumbers(String key) throws InterruptedException {
		createCampaign("Alpha", "5550001111", "5550002222");
		// The "time" setting is written directly as the string "1", below what the settings screen
		// accepts, to shorten the wait between calls.
		setting("time", "1");
		setting(key, true);
		ViewReport report = startFromReport("Alpha");
		assertEquals("5550001111", nextCall(5000));
		return report;
	}

	/**
	 * The status the database holds for a campaign by name; these tests see 0 for one saved and
	 * never started, 1 running, 2 paused and 3 finished.
	 */
	int status(String name) {
		return DbRetrive.getCampStatus(app, name);
	}

	@Test
	public void campaignDialsEachNumberAndRecordsAnsweredOrBusy() throws Exception {
		createCampaign("Alpha", "5550001111", "5550002222", "5550003333");
		setting("time", "1");
		// Every MediaPlayer the app creates is recorded, so the sound played at the end of the
		// campaign can be checked.
		final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		long start = System.currentTimeMillis();
		final ViewReport report = startFromReport("Alpha");
		assertEquals("Running Campaign", text(report, R.id.txt_status));
		assertFalse(report.findViewById(R.id.btn_finish).isEnabled());
		// The pause button shows the paused drawable while the campaign runs, and notification 1
		// carries the service-started ticker.
		assertEquals(R.drawable.paused, shadowOf(report.findViewById(R.id.btn_pause).getBackground()).getCreatedFromResId());
		assertEquals(app.getString(R.string.service_started),
				shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1).tickerText);

		assertEquals("5550001111", nextCall(5000));
		// Even with "time" at "1" the first dial is not immediate: at least 1.8 seconds pass
		// between the confirm and the call.
		assertTrue(System.currentTimeMillis() - start >= 1800);
		assertEquals(1, status("Alpha"));
		// A call logged with 12 seconds counts as answered and one with 0 seconds as not, which
		// the report shows as "Processed" and "Can not process".
		endCall("5550001111", 12);
		assertEquals("5550002222", nextCall(8000));
		endCall("5550002222", 0);
		assertEquals("5550003333", nextCall(8000));
		endCall("5550003333", 5);
		finished(report);
		assertEquals(3, status("Alpha"));
		assertFalse(report.findViewById(R.id.btn_pause).isEnabled());
		assertEquals("[5550001111 (Processed), 5550002222 (Can not process), 5550003333 (Processed)]",
				ReportTest.rows(report, R.id.numlist).toString());
		assertNull(nextCall(1000));
		// One call-log query per call, three in all, and the app must close each cursor it got.
		assertEquals(3, PhoneContent.cursors.size());
		for (Cursor callLog : PhoneContent.cursors)
			assertTrue(callLog.isClosed());
		// Two players are created; the second plays the raw sound and has been released, reaching
		// END.
		assertEquals(2, sounds.size());
		assertEquals(R.raw.mysound, sounds.get(1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.END, sounds.get(1).getState());
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		// The 12-entry vibration pattern was started and then cancelled by the end of the run.
		assertEquals(12, vibrator.getPattern().length);
		assertTrue(vibrator.isCancelled());
	}

	@Test
	public void campaignThatCannotPlaceItsCallEndsFinished() throws Exception {
		createCampaign("Alpha", "5550001111");
		// With checkActivities on, starting an activity nothing handles throws, so the call cannot
		// be placed; the campaign must still end with status 3.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ViewReport report = startFromReport("Alpha");
		finished(report);
		assertEquals(3, status("Alpha"));
	}

	@Test
	public void pausedCampaignDialsNoMoreUntilResumed() throws Exception {
		createCampaign("Alpha", "5550001111", "5550002222");
		setting("time", "1");
		ViewReport report = startFromReport("Alpha");
		assertEquals("5550001111", nextCall(5000));
		click(report, R.id.btn_pause);
		assertEquals("Sure want to pause", String.valueOf(shadowOf(dialog()).getTitle()));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Paused Campaign", text(report, R.id.txt_status));
		assertEquals(2, status("Alpha"));
		// While paused, the ended call must not lead to the next dial within four seconds.
		endCall("5550001111", 7);
		assertNull(nextCall(4000));

		click(report, R.id.btn_pause);
		assertEquals("Sure want to Resume", String.valueOf(shadowOf(dialog()).getTitle()));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Running Campaign", text(report, R.id.txt_status));
		assertEquals(1, status("Alpha"));
		assertEquals("5550002222", nextCall(8000));
		endCall("5550002222", 3);
		finished(report);
	}

	@Test
	public void retryPassesDialTheNumbersNotAnsweredAgain() throws Exception {
		// One retry pass is allowed: 5550001111 gets 0 seconds and 5550002222 gets 9, so only the
		// first is dialed again, and the stored outer retry count ends at 2.
		setting("retry", "1");
		ViewReport report = startTwoNumbers("whenretry");
		endCall("5550001111", 0);
		assertEquals("5550002222", nextCall(8000));
		endCall("5550002222", 9);
		assertEquals("5550001111", nextCall(10000));
		endCall("5550001111", 0);
		finished(report);
		assertEquals(2, DbRetrive.getOuterRetry(app, "" + DbRetrive.getCampId(app, "Alpha")));
		assertNull(nextCall(1000));
	}

	@Test
	public void rejectedIncomingCallLetsTheCampaignGoOn() throws Exception {
		// With "reject" on, ringing does not pause the campaign, so after ringing and idle the
		// second number is dialed as usual.
		ViewReport report = startTwoNumbers("reject");
		endCall("5550001111", 4);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertEquals("5550002222", nextCall(8000));
		endCall("5550002222", 4);
		finished(report);
	}

	@Test
	public void incomingCallPausesTheCampaignUntilTenSecondsAfterItEnds() throws Exception {
		// With "resume" on and "reject" off, ringing pauses the campaign; nothing is dialed while
		// the line is off the hook, and after idle the next dial waits at least 9.5 seconds.
		ViewReport report = startTwoNumbers("resume");
		endCall("5550001111", 4);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		assertNull(nextCall(4000));
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		long ended = System.currentTimeMillis();
		assertEquals("5550002222", nextCall(15000));
		assertTrue(System.currentTimeMillis() - ended >= 9500);
		endCall("5550002222", 4);
		finished(report);
	}

	@Test
	public void settingsRefuseGapsUnderTwentyAndRejectTurnsResumeOff() {
		DashBoard dash = open(DashBoard.class, null);
		click(dash, R.id.setting_btn);
		Settings settings = next(dash, Settings.class);
		EditTextPreference time = (EditTextPreference) settings.findPreference("time");
		assertEquals(InputType.TYPE_CLASS_NUMBER, time.getEditText().getInputType());
		// The time check refuses text that isn't a number and values under 20: "19" is refused and
		// "20" accepted.
		assertFalse(time.getOnPreferenceChangeListener().onPreferenceChange(time, "abc"));
		assertFalse(time.getOnPreferenceChangeListener().onPreferenceChange(time, "19"));
		assertTrue(time.getOnPreferenceChangeListener().onPreferenceChange(time, "20"));
		ListPreference retry = (ListPreference) settings.findPreference("retry");
		assertEquals("[0, 1, 2, 3]", Arrays.toString(retry.getEntryValues()));

		CheckBoxPreference resume = (CheckBoxPreference) settings.findPreference("resume");
		ListView rows = settings.getListView();
		// Rows 6 and 5 of the settings list are the resume and reject checkboxes; checking reject
		// unchecks and disables resume, and unchecking it enables resume again.
		shadowOf(rows).performItemClick(6);
		assertTrue(resume.isChecked());
		shadowOf(rows).performItemClick(5);
		assertTrue(((CheckBoxPreference) settings.findPreference("reject")).isChecked());
		assertFalse(resume.isChecked());
		assertFalse(resume.isEnabled());
		shadowOf(rows).performItemClick(5);
		assertTrue(resume.isEnabled());
	}

	@Test
	public void startNowRunsTheSavedCampaignUnlessOneIsRunning() throws Exception {
		setting("time", "1");
		DashBoard dash = open(DashBoard.class, null);
		draft("5550001111");
		AddNewCamp add = save("Alpha");
		// The positive button of the save dialog starts the campaign at once; AddNewCamp finishes,
		// and the dashboard opens the report when the user comes back.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(add.isFinishing());
		comeBack(dash);
		ViewReport report = next(dash, ViewReport.class);
		assertEquals("Running Campaign", text(report, R.id.txt_status));
		assertEquals("5550001111", nextCall(5000));

		draft("5550002222");
		save("Beta");
		press(AlertDialog.BUTTON_POSITIVE);
		// A second start while Alpha runs is refused with a message, no report opens, and Beta
		// stays saved with status 0.
		assertEquals("One Camp Is Already Running", message());
		press(AlertDialog.BUTTON_POSITIVE);
		comeBack(dash);
		assertNull(shadowOf(dash).getNextStartedActivity());
		assertEquals(0, status("Beta"));
		endCall("5550001111", 5);
		finished(report);
	}

	/** While Alpha dials its first number: Pause from the Running list, end that call, Resume from the Paused list. */
	void pauseAndResume(DashBoard dash, int seconds) throws InterruptedException {
		click(dash, R.id.runningCampTxt);
		longPress((ListView) dash.findViewById(R.id.runningCampLst), 0, "Pause");
		next(dash, ViewReport.class);
		assertEquals(2, status("Alpha"));
		// The call ended while paused must not be followed by the next dial.
		endCall("5550001111", seconds);
		assertNull(nextCall(4000));
		comeBack(dash);
		click(dash, R.id.pausedCampTxt);
		longPress((ListView) dash.findViewById(R.id.pausedCampLst), 0, "Resume");
		next(dash, ViewReport.class);
		assertEquals("5550002222", nextCall(8000));
	}

	@Test
	public void dashboardMenuStartsPausesResumesAndRetries() throws Exception {
		createCampaign("Alpha", "5550001111", "5550002222");
		createCampaign("Beta", "5550003333");
		setting("time", "1");
		DashBoard dash = open(DashBoard.class, null);
		click(dash, R.id.newCampTxt);
		longPress((ListView) dash.findViewById(R.id.newCampLst), 0, "Start");
		ViewReport report = next(dash, ViewReport.class);
		assertEquals("5550001111", nextCall(5000));
		comeBack(dash);
		click(dash, R.id.newCampTxt);
		// Only one campaign may run: starting another from the new list while Alpha dials gets a
		// refusal dialog instead of a report.
		longPress((ListView) dash.findViewById(R.id.newCampLst), 0, "Start");
		assertEquals("One Camp Is Already Running", String.valueOf(shadowOf(dialog()).getTitle()));

		pauseAndResume(dash, 0);
		endCall("5550002222", 0);
		finished(report);

		comeBack(dash);
		click(dash, R.id.finishedCampTxt);
		longPress((ListView) dash.findViewById(R.id.finishedCampLst), 0, "Retry");
		// With the default retry setting the retry is refused after confirming; once "retry" is
		// "1" the same menu item asks to confirm and reopens the report.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Retry limit ended!", String.valueOf(shadowOf(dialog()).getTitle()));
		setting("retry", "1");
		longPress((ListView) dash.findViewById(R.id.finishedCampLst), 0, "Retry");
		assertEquals("Sure want to retry", String.valueOf(shadowOf(dialog()).getTitle()));
		press(AlertDialog.BUTTON_POSITIVE);
		report = next(dash, ViewReport.class);
		assertEquals("5550001111", nextCall(5000));
		comeBack(dash);
		// The retry pass dials both numbers again, since each was logged with 0 seconds in the
		// first run.
		pauseAndResume(dash, 3);
		endCall("5550002222", 3);
		finished(report);
	}
}
