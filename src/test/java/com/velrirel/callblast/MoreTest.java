/*
 * Covers the More screen, the news pager, feedback sending and the share dialog, with each test
 * building its screens through AppRun helpers. The feedback tests start a local FeedbackPortal
 * HTTP server and point the app's "portal" setting at it, so the app's requests are received and
 * stored by the test itself. AlertDialog shadows are reset between steps so that dialog() and
 * message() see only the newest dialog. The share tests register a fake package-manager match to
 * take the branch where the target app is installed.
 */
package com.velrirel.callblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrirel.pager.MyPager;
import com.velrirel.portal.FeedbackPortal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

public class MoreTest extends AppRun {
	/**
	 * The application context shared by the account, connectivity and package-manager shadows.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Opens a new More screen from the dashboard and also checks the push-up enter animation.
	 * Several tests call it again after each button, because each button leaves the screen it was
	 * pressed on.
	 */
	AdditionalInfo openMore() {
		DashBoard dash = open(DashBoard.class, null);
		click(dash, R.id.more_btn);
		assertEquals(R.anim.push_up_in, shadowOf(dash).getPendingTransitionEnterAnimationResourceId());
		return next(dash, AdditionalInfo.class);
	}

	@Test
	public void moreStacksItsButtonsFromTheBottomAndOpensEach() {
		AdditionalInfo more = openMore();
		// Every stacked button must be one twelfth of the display height, using integer division:
		// a 640-pixel display gives 53.
		int twelfth = more.getWindowManager().getDefaultDisplay().getHeight() / 12;
		int[] stack = { R.id.cancelbtn, R.id.poweredbtn, R.id.ourwebsitebtn, R.id.newsbtn, R.id.aboutusbtn };
		for (int i = 0; i < stack.length; i++) {
			View button = more.findViewById(stack[i]);
			assertEquals(twelfth, button.getHeight());
			// Each button must lie wholly above the one before it in the array, so cancel is the
			// lowest and about-us the highest.
			if (i > 0)
				assertTrue(button.getBottom() < more.findViewById(stack[i - 1]).getTop());
		}
		// These four buttons exist in the layout, but the screen must hide them.
		for (int hidden : new int[] { R.id.testimonbtn, R.id.twitterbtn, R.id.favoritebtn, R.id.facebookbtn })
			assertEquals(View.GONE, more.findViewById(hidden).getVisibility());

		click(more, R.id.aboutusbtn);
		AboutUs about = next(more, AboutUs.class);
		assertEquals("About us", text(about, R.id.txt_header));
		TextView aboutText = (TextView) about.findViewById(R.id.about_text);
		assertEquals(about.getString(R.string.abouttext), aboutText.getText().toString());
		// The about text must carry a link, and the first URLSpan over the whole text holds its
		// address.
		assertEquals("http://www.appvendor.example/",
				((Spanned) aboutText.getText()).getSpans(0, aboutText.length(), URLSpan.class)[0].getURL());
		click(more = openMore(), R.id.newsbtn);
		next(more, MyPager.class);
		click(more = openMore(), R.id.ourwebsitebtn);
		// The website button opens the site with a VIEW intent and not through another screen of
		// the app.
		Intent site = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://www.appvendor.example/", site.getAction() + " " + site.getData());
		click(more = openMore(), R.id.poweredbtn);
		next(more, Feedback.class);
		// The powered button starts Feedback while More stays open; only cancel finishes it.
		assertFalse(more.isFinishing());
		click(more, R.id.cancelbtn);
		assertTrue(more.isFinishing());
	}

	@Test
	public void newsPagesThroughFivePagesBySwiping() {
		MyPager news = open(MyPager.class, null);
		ViewPager pager = (ViewPager) news.findViewById(R.id.myfivepanelpager);
		String[] texts = { "firsttext", "secondtext", "thirdtext", "fourthtext", "fifthtext" };
		// Each pass checks the current page, then swipes left. On the fifth pass the pager is
		// already on the last page, so the swipe leaves it at index 4.
		for (int page = 0; page < 5; page++) {
			assertEquals(page, pager.getCurrentItem());
			// The page texts are looked up by resource name, so the array holds string names and
			// not ids.
			assertTrue(pageShown(pager, news.getString(news.getResources().getIdentifier(texts[page], "string", news.getPackageName()))));
			swipeLeft(pager);
		}
		assertEquals(4, pager.getCurrentItem());
	}

	/**
	 * Finds the child whose text matches and returns true only if its left edge equals the current
	 * item times the pager width. For example, page 2 of a 360-pixel pager must sit at left 720.
	 * The method returns false when no child matches, and it casts every child it reaches to
	 * TextView.
	 */
	static boolean pageShown(ViewPager pager, String text) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page).getText().toString().equals(text))
				return page.getLeft() == pager.getCurrentItem() * pager.getWidth();
		}
		return false;
	}

	/**
	 * Fakes a drag from 10 pixels inside the right edge to x = 10. It sends ten moves 10 ms apart,
	 * each shifting left by a twelfth of the width: at width 360 each move is 30 pixels, the last
	 * at x = 50, and the up event comes at 110 ms.
	 */
	static void swipeLeft(ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
		for (int i = 1; i <= 10; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - i * pager.getWidth() / 12, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
		// Idling lets the pager finish settling on its new page before the next check reads
		// getCurrentItem.
		idle();
	}

	/**
	 * Fills the feedback box and presses submit, then returns the screen with its request possibly
	 * still in flight.
	 */
	Feedback openFeedback(String text) {
		Feedback feedback = open(Feedback.class, null);
		((TextView) feedback.findViewById(R.id.txt_feedback)).setText(text);
		click(feedback, R.id.btn_submit);
		return feedback;
	}

	@Test
	public void feedbackReachesThePortalWithTheAccountsEmail() throws Exception {
		// Two accounts are added, but only the second is of type com.google, and the stored email
		// must be that one.
		shadowOf(AccountManager.get(app)).addAccount(new Account("Tester", "com.example"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("tester@example.com", "com.google"));
		FeedbackPortal portal = new FeedbackPortal(0);
		try {
			setting("portal", portal.url());
			openFeedback("Great app, more retries please");
			// The dialog comes only once the portal has answered, so the test polls instead of
			// asserting at once.
			waitFor(() -> dialog() != null && "Your feedback submitted successfully.".equals(message()));
			Map<String, String> stored = portal.stored.get(0);
			// The portal's stored query parameters must carry the email, the text, the app name
			// and version 1, joined with bars for a single comparison.
			assertEquals("tester@example.com|Great app, more retries please|CallBlast|1",
					stored.get("email") + "|" + stored.get("feedback") + "|" + stored.get("appname") + "|" + stored.get("appversion"));

			ShadowAlertDialog.reset();
			Feedback cancelled = open(Feedback.class, null);
			((TextView) cancelled.findViewById(R.id.txt_feedback)).setText("Sent, then cancelled");
			cancelled.findViewById(R.id.btn_submit).performClick();
			cancelled.findViewById(R.id.btn_cancel).performClick();
			// Polls every 50 ms, failing after 30 seconds, until a message with code 2 is queued
			// on the screen's handler. Cancel was pressed before that point, and no dialog may be
			// showing afterwards.
			for (long end = System.currentTimeMillis() + 30000; !cancelled.m_handler.hasMessages(2); Thread.sleep(50))
				assertTrue("timed out", System.currentTimeMillis() < end);
			assertNull(dialog());
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			portal.stop();
		}
	}

	@Test
	public void feedbackRefusedOrUnansweredOrOfflineShowsTheNoNetworkDialog() throws Exception {
		// Empty text is refused with a toast, and no request is sent.
		openFeedback("");
		assertEquals("Please enter your feedback first", toast());
		String noNetwork = "No network Found, Please check your internet connection.";

		FeedbackPortal portal = new FeedbackPortal(0);
		setting("portal", portal.url());
		// Blank text is sent. The portal's trim check stores nothing and answers status 0, and the
		// app then shows the no-network dialog.
		openFeedback("   ");
		waitFor(() -> dialog() != null && noNetwork.equals(message()));
		assertTrue(portal.stored.isEmpty());
		portal.stop();

		org.robolectric.shadows.ShadowAlertDialog.reset();
		// The portal is stopped now, so the request gets no answer, and the result is the same
		// dialog.
		openFeedback("Hello");
		waitFor(() -> dialog() != null && noNetwork.equals(message()));

		org.robolectric.shadows.ShadowAlertDialog.reset();
		// With no active network the dialog is already showing when submit returns, so the test
		// asserts without waiting.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openFeedback("Hello");
		assertEquals(noNetwork, message());
	}

	@Test
	public void shareDialogPostsMailsAndOpensThePage() {
		DashBoard dash = open(DashBoard.class, null);
		click(dash, R.id.refine_btn);
		AlertDialog share = dialog();
		assertEquals(View.GONE, share.findViewById(R.id.twitterbtn).getVisibility());
		// With no matching app installed, the button still writes ScreenShot.png to external
		// storage and starts PostOnFacebook, which shows a toast and finishes.
		share.findViewById(R.id.facebookbtn).performClick();
		idle();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ScreenShot.png").length() > 0);
		PostOnFacebook post = next(dash, PostOnFacebook.class);
		assertEquals("Facebook app is not installed.", toast());
		assertTrue(post.isFinishing());

		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.packageName = "com.facebook.katana";
		facebook.activityInfo.name = "Composer";
		Intent send = new Intent(Intent.ACTION_SEND).setPackage("com.facebook.katana").setType("image/png");
		// Registering a match for a PNG SEND intent to that package makes PostOnFacebook start the
		// send with text and the screenshot stream.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, facebook);
		click(dash, R.id.refine_btn);
		dialog().findViewById(R.id.facebookbtn).performClick();
		idle();
		post = next(dash, PostOnFacebook.class);
		Intent posted = shadowOf(post).getNextStartedActivity();
		assertEquals("com.facebook.katana", posted.getPackage());
		assertTrue(posted.getStringExtra(Intent.EXTRA_TEXT).startsWith("Checkout exciting mobile applications"));
		assertTrue(posted.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/ScreenShot.png"));

		click(dash, R.id.refine_btn);
		dialog().findViewById(R.id.friendbtn).performClick();
		Intent chooser = shadowOf(dash).getNextStartedActivity();
		// The friend button starts a chooser titled "Send mail..." that wraps a mail intent
		// carrying the subject.
		assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("Check out this exciting SwiftCallBlast app.",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
		click(dash, R.id.refine_btn);
		dialog().findViewById(R.id.smsbtn).performClick();
		assertEquals("https://www.facebook.com/ExampleApps", shadowOf(dash).getNextStartedActivity().getDataString());
		click(dash, R.id.refine_btn);
		dialog().findViewById(R.id.cancelbtn).performClick();
		// After the cancel button, the dialog still exists but is no longer showing.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void everyHeaderSharesAndOpensSettings() {
		// A campaign named Alpha is created so that ViewReport has one to show when given that
		// NAME.
		createCampaign("Alpha", "5550001111");
		Activity[] screens = { open(DashBoard.class, null), open(AddNewCamp.class, null),
				open(ViewReport.class, new Intent().putExtra("NAME", "Alpha")), open(AboutUs.class, null) };
		// Each header must open Settings, then a share dialog whose first button leads to
		// PostOnFacebook.
		for (Activity screen : screens) {
			click(screen, R.id.setting_btn);
			next(screen, Settings.class);
			click(screen, R.id.refine_btn);
			dialog().findViewById(R.id.facebookbtn).performClick();
			idle();
			assertEquals(PostOnFacebook.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
