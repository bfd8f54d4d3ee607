/*
 * Collects free-text feedback and sends it to a feedback portal, together with the app's version
 * code, its name and the user's email. The portal address comes from the "portal" preference, and
 * the values are added to it as query parameters. Submit first refreshes these values through
 * initData, then checks that the text is non-empty and that isOnline is true. It then shows the
 * progress bar and makes the request on a worker thread. The worker never touches views; it posts
 * 1 or 2 to m_handler, which hides the bar and shows an error or a success dialog. Cancel just
 * finishes the activity.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.velrirel.callblast.util.HttpConnectionUtil;
import com.velrirel.callblast.util.XMLParser;

public class Feedback extends Activity {

	private ProgressBar pb;
	public EditText txt_feedback = null;
	public Button btn_submit = null;
	private Button btn_cancel = null;
	String my_feedback = null;
	String vCode = null;
	String appName = null;
	String email = null;
	String feedbackStatus = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.feedback);
		intiViews();
		setListners();

	}

	private void intiViews() {
		txt_feedback = (EditText) findViewById(R.id.txt_feedback);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		pb = (ProgressBar) findViewById(R.id.api_screenpb);
		pb.setVisibility(View.GONE);

	}

	private void setListners() {
		btn_submit.setOnClickListener(buttonClickListener);
		btn_cancel.setOnClickListener(buttonClickListener);
	}

	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit:
				initData();
				// Only empty text is rejected; text made only of spaces still gets sent.
				if (my_feedback != null && !(my_feedback.equals(""))) {
					// Being offline takes the same handler path as a failed request, so the user
					// sees the same dialog in both cases.
					if (isOnline()) {
						pb.setVisibility(View.VISIBLE);
						// The network call runs on a separate thread because Android does not
						// allow network access on the main thread. Results reach the views only
						// through m_handler.
						Thread th = new Thread(new Runnable() {
							public void run() {
								try {
									HttpConnectionUtil con = new HttpConnectionUtil();
									XMLParser xmlparser = new XMLParser(con);
									try {
										// The request is sent only when initData has set all three
										// values. If one is still null, the thread ends without
										// posting anything.
										if (vCode != null && appName != null
												&& email != null) {
											// The "portal" setting points at the feedback portal.
											String feedback_url = PreferenceManager.getDefaultSharedPreferences(Feedback.this)
													.getString("portal", "http://203.0.113.22/vendor/vendor/Portal/feedback.php")
													+ "?email="
													+ encodeParam(email)
													+ "&feedback="
													+ encodeParam(my_feedback)
													+ "&appname="
													+ encodeParam(appName)
													+ "&appversion=" + encodeParam(vCode);
											feedbackStatus = xmlparser
													.getFeedbackData(feedback_url);
											// Only "1" means stored; no reply, "0" or any other
											// answer shows the same "no network" dialog as being
											// offline.
											if (!"1".equals(feedbackStatus)) {
												m_handler.sendEmptyMessage(1);

											} else {
												m_handler.sendEmptyMessage(2);
											}
										}
									} catch (Exception e) {
										// Any failure while building the URL or making the request
										// is shown as error message 1.
										e.printStackTrace();
										m_handler.sendEmptyMessage(1);
									}

								} catch (Exception e) {
									// This outer catch covers failures in creating the connection
									// or parser. It only logs the stack trace and posts no
									// message.
									e.printStackTrace();
								}
							}

						});
						th.start();

					} else {
						// Here the message is queued from the UI thread itself, so the handler
						// hides a progress bar that was never shown, which changes nothing.
						m_handler.sendEmptyMessage(1);
					}
				} else {
					Toast.makeText(getBaseContext(),
							"Please enter your feedback first",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.btn_cancel:
				finish();
				break;
			}
		}

	};

	/**
	 * Created on the UI thread, so the worker thread can post 1 (failure) or 2 (success) here to
	 * touch views safely. After Cancel has closed the screen the answer is dropped.
	 */
	public Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isFinishing())
				return;

			if (msg.what == 1) {
				pb.setVisibility(View.GONE);
				AlertDialog.Builder dialog = new AlertDialog.Builder(Feedback.this);
				dialog.setTitle("Error Message");
				dialog.setMessage("No network Found, Please check your internet connection.");
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								return;
							}
						});
				dialog.show();
			} else if (msg.what == 2) {
				pb.setVisibility(View.GONE);
				AlertDialog.Builder dialog = new AlertDialog.Builder(Feedback.this);
				dialog.setTitle("Success Message");
				dialog.setMessage("Your feedback submitted successfully.");
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								return;
							}
						});
				dialog.show();
			}
		}
	};

	/**
	 * Reloads the inputs every time Submit is pressed, so edits to the text are picked up.
	 */
	private void initData() {
		my_feedback = txt_feedback.getText().toString();
		try {
			// The version is read from the package that holds DashBoard; a versionCode of 12
			// becomes "12".
			ComponentName comp = new ComponentName(this, DashBoard.class);
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					comp.getPackageName(), 0);
			vCode = String.valueOf(pinfo.versionCode);

			appName = getResources().getString(R.string.app_name);
			email = EmailFecher.getEmail(Feedback.this);
			// A null email is replaced so that the null check in the worker still lets the request
			// go out.
			if (email == null) {
				email = "";
			}

		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * URLEncoder uses form encoding, which turns spaces into "+". Replacing "+" with "%20" turns
	 * "great app" into "great%20app". A literal "+" in the input was already encoded as "%2B", so
	 * the replace does not change it.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, and the method returns false. A network that is
		// still connecting counts as online, and if the request then fails, the worker reports the
		// failure.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}
}
