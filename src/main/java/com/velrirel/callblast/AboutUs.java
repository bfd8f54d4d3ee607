/*
 * Shows either an about page or a help page in one portrait, title-less screen, chosen by the
 * "ClassName" string extra, and turns web addresses and phone numbers in that text into tappable
 * links. The header buttons open the settings screen, call the more-apps action in StatVar, or
 * show a share dialog. The share dialog is built through onCreateDialog and addingList. Each of
 * its buttons dismisses it before starting its action: a plain-text send chooser, a web viewer, or
 * the PostOnFacebook screen after the logo is saved as a PNG on external storage.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirel.callblast.staics.StatVar;

import java.io.File;
import java.io.FileOutputStream;

public class AboutUs extends Activity {

	TextView about_text = null;
	/**
	 * Holds the "ClassName" extra. Only the exact value "about" selects the about page; null or
	 * any other value falls through to help.
	 */
	String check_intent = null;
	TextView header_text = null;
	Button m_btnMore = null;
	public Button share_btn = null;
	/**
	 * The one dialog id passed to showDialog, onCreateDialog and dismissDialog. All three must use
	 * the same value so the cached dialog is found again.
	 */
	private final int SHARE_DIALOG = 3;
	private Button setting_btn;
	/**
	 * These are assigned only when addingList inflates the share layout, so they stay null until
	 * the share dialog is first shown.
	 */
	public Button smsbtn;
	public Button twitterbtn;
	public Button facebookbtn;
	public Button friendbtn;
	public Button cancelbtn;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Removes the window's own background so only the layout's background is drawn.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.about);
		about_text = (TextView) findViewById(R.id.about_text);
		header_text = (TextView) findViewById(R.id.txt_header);

		check_intent = getIntent().getStringExtra("ClassName");

		m_btnMore = (Button) findViewById(R.id.more_btn);

		share_btn = (Button) findViewById(R.id.refine_btn);
		setting_btn = (Button) findViewById(R.id.setting_btn);
		setting_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent setting_intent = new Intent().setClass(AboutUs.this,
						Settings.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(setting_intent);

			}
		});
		m_btnMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatVar.showMore(AboutUs.this);

			}
		});

		share_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first showDialog call for this id runs onCreateDialog; later calls reuse
				// that same dialog, so the share layout is inflated only once.
				showDialog(SHARE_DIALOG);
			}
		});
		if (check_intent != null && check_intent.equals("about")) {
			setAboutData();

		} else {
			setHelpData();

		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Any other id leaves the builder without a view, which yields an empty dialog.
		switch (id) {
		case SHARE_DIALOG:
			addingList(SHARE_DIALOG, builder);
			break;

		default:
			break;
		}
		AlertDialog dialog = builder.create();


		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Applies the fixed position and size to the attributes object taken from the dialog's
		// window before the dialog is returned.
		setAttributes(lp);
		return dialog;
	}
	private void addingList(int id,AlertDialog.Builder builder)
	{
		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.gallery_share_dialog, (ViewGroup)findViewById(R.id.dialog));
		smsbtn = (Button) layout.findViewById(R.id.smsbtn);

		cancelbtn = (Button) layout.findViewById(R.id.cancelbtn);

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// dismissDialog hides the dialog but keeps it cached for the next showDialog.
				dismissDialog(SHARE_DIALOG);
			}
		});

		facebookbtn  = (Button) layout.findViewById(R.id.facebookbtn);
		facebookbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				facebookFunc(AboutUs.this);
			}
		});
		twitterbtn  = (Button) layout.findViewById(R.id.twitterbtn);
		// The button stays in the layout but is hidden and takes no space, so it gets no listener.
		twitterbtn.setVisibility(View.GONE);
		friendbtn = (Button) layout.findViewById(R.id.friendbtn);
		friendbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				friendFunction();
			}
		});

		smsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleApps"));
				startActivity(intent);
			}
		});
		System.out.println("Jordan");
		builder.setView(layout);
	}//end of addingList
	/**
	 * Wraps an ACTION_SEND text/plain intent, carrying a fixed subject and body, in a chooser so
	 * the user picks the app. If no activity can take it, ActivityNotFoundException is caught and
	 * a short toast is shown instead.
	 */
	public void friendFunction()
	{
		String subject = "Check out this exciting SwiftCallBlast app.";
		String body = "Checkout exciting mobile applications including VoIP,communication and location based services at \n"
				+ "http://apps.example/AndroidA2Billing.php";
		Intent intentClick = new Intent(android.content.Intent.ACTION_SEND);
		intentClick.setType("text/plain");
		intentClick.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intentClick.putExtra(android.content.Intent.EXTRA_TEXT, body);
		try
		{
			startActivity(Intent.createChooser(intentClick, "Send mail..."));
		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Saves the app logo as ScreenShot.png at the root of external storage, overwriting the same
	 * file each time. It then starts PostOnFacebook with a fixed message and a "Schedule" marker
	 * extra.
	 */
	private void facebookFunc(Activity activity)
	{
		Bitmap bmpLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);

		try{
			FileOutputStream out;
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File filename = new File(path + "/" + "ScreenShot" + ".png");
			filename.createNewFile();
			out = new FileOutputStream(filename);
			try {
				// If decoding the logo returned null, the file is still created but left empty.
				if(bmpLogo!=null)
				{
					bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				out.flush();
			} finally {
				// Closes the stream even when compress or flush throws.
				out.close();
			}
		} 
		catch (Exception e)
		{
			// A file failure is only logged. The post screen below is started either way.
			e.printStackTrace();
			Log.d("screenshot", e.getMessage());
		}

			Intent fb = new Intent(this,PostOnFacebook.class);
			String str = "Checkout exciting mobile applications including VoIP,communication and location based services at https://www.facebook.com/ExampleApps";
			fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, str);
			fb.putExtra("Schedule", "Schedule");
			startActivity(fb);

	}//end of sharing function
	/**
	 * Positions the dialog at x 0, y 210 and sizes it 300 wide by 500 high, in pixels.
	 */
	private void setAttributes(WindowManager.LayoutParams lplayout) {
		lplayout.x =0;lplayout.y = 210;
		lplayout.height = 500;
		lplayout.width =300;
	}

	/**
	 * Keeps the text supplied by the layout and only restyles it and makes its links tappable.
	 */
	public void setAboutData() {

		about_text.setLinkTextColor(Color.BLUE);
		about_text.setLinksClickable(true);
		Linkify.addLinks(about_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
	}

	public void setHelpData() {
		// Replaces both the header and the body with the help string resource.
		header_text.setText("View Help");
		about_text.setText(getString(R.string.help));
		about_text.setLinkTextColor(Color.BLUE);
		about_text.setLinksClickable(true);
		// Runs after setText because Linkify scans the text currently held; setting the text
		// afterwards would drop the links.
		Linkify.addLinks(about_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

	}

}
