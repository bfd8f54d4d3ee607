package com.velrirel.callblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrirel.callblast.service.DoCall;
import com.velrirel.callblast.staics.StatVar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens as a user reaches them. The app keeps its state in static fields, which
 * outlive one test, so each test starts from a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	/**
	 * Weak keys let finished activities be collected. comeBack needs the controller to pause and
	 * resume an activity.
	 */
	static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<Activity, ActivityController<?>>();

	/**
	 * The campaign service: the host hands a bind to it its binder, and creates it on the first bind.
	 */
	static ServiceController<DoCall> service;

	@Before
	public void freshApp() {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(DoCall.class);
		// The service is built before any bind so that its binder can be registered. open creates
		// the service later, when a screen binds to it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DoCall.class),
				service.get().onBind(null));
		// Every static value a run can change is reset here, before anything reads it.
		PhoneContent.tables.clear();
		PhoneContent.cursors.clear();
		StatVar.clearNewCamp();
		DashBoard.shuldCampRun = false;
		DoCall.isCampRunning = false;
		DoCall.incoming = false;
		ReflectionHelpers.setStaticField(DoCall.class, "isRunning", false);
		ViewReport.mService = null;
		ViewReport.mIsBound = false;
		ReflectionHelpers.setStaticField(DoCall.class, "mClient", null);
		// Registers mysound so ShadowMediaPlayer can play it: 1000 ms long, prepared with no
		// delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ R.raw.mysound), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static void setting(String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		// Booleans are stored as booleans and anything else as a String, so "time" and "retry" are
		// string settings.
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, (String) value);
		// commit rather than apply, so the value is stored before the app next reads it.
		editor.commit();
	}

	/** Idles the app until done holds, for up to 30 seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is checked before each idle, so a condition that never holds fails after 30
		// s instead of hanging.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(50)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}

	/** The phone: the number the app dials next, or null when it dials none within ms. */
	static String nextCall(long ms) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Polls every 50 ms and lets the main looper run 20 ms each round, so the app's timers
		// move on.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
			idle();
			Intent call = shadowOf(app).getNextStartedActivity();
			if (call != null) {
				// Any activity started while polling must be the call; any other screen fails the
				// test.
				assertEquals(Intent.ACTION_CALL, call.getAction());
				// For "tel:5550001111" this returns "5550001111".
				return call.getData().getSchemeSpecificPart();
			}
		}
		return null;
	}

	/** The phone: the call to number ends after seconds, logged as an outgoing call. */
	static void endCall(String number, int seconds) {
		// The call log row is in place before IDLE is sent, so the app finds it when it reacts. 0
		// seconds means the call was not answered.
		supply(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NAME, CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.DURATION },
				new Object[] { number, "" + CallLog.Calls.OUTGOING_TYPE, null, 0, seconds });
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
	}

	/** The phone: the line goes to state. */
	static void phoneState(String state) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, state));
		idle();
	}

	/** The phone's own content, such as its contacts and call log, as a run supplies it. */
	public static class PhoneContent extends ContentProvider {
		static final Map<String, Object[][]> tables = new HashMap<String, Object[][]>();
		/** Every cursor handed to the app, to see that it closes each. */
		static final List<Cursor> cursors = new ArrayList<Cursor>();

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One table per authority. Any authority the app queries must have been supplied
			// first.
			Object[][] table = tables.get(uri.getAuthority());
			// Row 0 holds the column names and the rows after it are data.
			MatrixCursor cursor = new MatrixCursor((String[]) table[0]);
			for (int i = 1; i < table.length; i++)
				cursor.addRow(table[i]);
			cursors.add(cursor);
			return cursor;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Supplies the phone's rows for uri: the column names first, then the rows. */
	static void supply(Uri uri, Object[]... table) {
		// The provider is registered once per authority. Later calls only replace the table.
		if (!PhoneContent.tables.containsKey(uri.getAuthority()))
			Robolectric.setupContentProvider(PhoneContent.class, uri.getAuthority());
		PhoneContent.tables.put(uri.getAuthority(), table);
	}

	static void idle() {
		// Moves the main looper's clock 20 ms forward and runs whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Builds the activity that from started last, checking that it is of the class given. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		idle();
		// The host only creates the service on a bind, so a screen that bound it while it is not
		// running triggers the create here.
		if (ViewReport.mIsBound && !DoCall.isRunning())
			service.create();
		return controller.get();
	}

	/** The user comes back to activity from the screen it opened. */
	static void comeBack(Activity activity) {
		// Goes through pause and then resume, as a user returning to the screen would cause.
		controllers.get(activity).pause().resume();
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		// String.valueOf turns a dialog with no message into "null" instead of throwing.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** Long-presses the row of list and picks the item called title from its context menu. */
	static void longPress(ListView list, int row, String title) {
		// getChildAt counts only the rows on screen, so row must be visible.
		list.getChildAt(row).performLongClick();
		AlertDialog menu = dialog();
		Adapter items = shadowOf(menu).getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Items are matched by title, so a change in menu order does not break the lookup.
			if (title.equals(((MenuItem) items.getItem(i)).getTitle().toString())) {
				shadowOf(menu).clickOnItem(i);
				idle();
				return;
			}
		}
		fail("no menu item " + title);
	}

	/** Drafts a phone book campaign of numbers, as SelectNumbers hands them on. */
	static void draft(String... numbers) {
		// The draft is cleared first so that numbers from an earlier draft are not carried over.
		StatVar.clearNewCamp();
		StatVar.spinnerPos = 1;
		StatVar.from = "PhoneBook";
		StatVar.contactSelected.addAll(Arrays.asList(numbers));
	}

	/** Saves the campaign drafted in StatVar through AddNewCamp under name. */
	static AddNewCamp save(String name) {
		// A null intent is enough, because the campaign comes from StatVar.
		AddNewCamp add = open(AddNewCamp.class, null);
		((EditText) add.findViewById(R.id.campEdit)).setText(name);
		click(add, R.id.saveButton);
		return add;
	}

	/** Saves a phone book campaign of numbers, to be started later. */
	static void createCampaign(String name, String... numbers) {
		draft(numbers);
		save(name);
		// No to starting now: the campaign stays saved but unstarted.
		press(AlertDialog.BUTTON_NEGATIVE);
	}
}
