/*
 * Collects a new campaign's name, source type and selected contacts, keeping them in StatVar
 * static fields. Because the screen finishes itself to open the phonebook or file picker, these
 * values outlive it. restore copies StatVar into the views on create and resume, and saveState
 * copies the name and creation time back on every click. Saving checks the name and contact list,
 * stores the campaign and its list through DbInsert, then asks whether to start it. The answer
 * goes to DashBoard through static flags before StatVar is cleared. Header buttons open settings,
 * the more-apps action or a share dialog.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirel.callblast.fileChooser.FileChooser;
import com.velrirel.callblast.intrface.ClickPos;
import com.velrirel.callblast.service.DoCall;
import com.velrirel.callblast.staics.StatVar;
import com.velrirel.callblast.util.CampAlertDialog;
import com.velrirel.callblast.util.DbInsert;
import com.velrirel.callblast.util.MyOnItemSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddNewCamp extends Activity implements OnClickListener {
	
	String formattedDate;
	private EditText campName;
	private Spinner spinner;
	  String selectedSpinnerItem;
	/**
	 * Static, so the button is reachable from outside this instance. Its label decides in onClick
	 * which picker opens.
	 */
	public static Button phoneButton;
	private Button sButton; 
	private Button cancelButton;
	private Button m_btnMore;
	private Button setting_btn;
	public Button smsbtn;
	public Button twitterbtn;
	public Button facebookbtn;
	public Button friendbtn;
	public Button cancelbtn;

	private TextView count;
	public Button share_btn = null;
	/**
	 * Shared by showDialog, onCreateDialog and each dismissDialog in the share buttons.
	 */
	private final int SHARE_DIALOG = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.createnewcamp);
		campName = (EditText) findViewById(R.id.campEdit);
		count = (TextView) findViewById(R.id.count);
         
		phoneButton = (Button) findViewById(R.id.selectNameButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		m_btnMore = (Button)findViewById(R.id.more_btn);
		
		share_btn = (Button)findViewById(R.id.refine_btn);
		setting_btn = (Button)findViewById(R.id.setting_btn);
		
		
		sButton = (Button) findViewById(R.id.saveButton);

		// get current date time with Date()
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		// The timestamp is taken once, when the activity is created. saveState copies it into
		// StatVar on every click, and DbInsert reads it from there.
		formattedDate = df.format(date);
		System.out.println("Current time => " + formattedDate);		
		// spinner code start
        spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.list_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Selection is handled by MyOnItemSelectedListener. This class sets the position only
        // through StatVar.spinnerPos, in restore and before a picker opens.
        spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
        // spinner code end
		phoneButton.setOnClickListener(this);
		sButton.setOnClickListener(this);
		m_btnMore.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		setting_btn.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// onResume also calls restore, so on first launch the views are filled twice from the same
		// StatVar values.
		restore();

	}
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case SHARE_DIALOG:
			// The share dialog is built once per id and then reused by showDialog.
			addingList(SHARE_DIALOG, builder);
			break;

		default:
			break;
		}
		AlertDialog dialog = builder.create();


		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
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
				dismissDialog(SHARE_DIALOG);
			}
		});

		facebookbtn  = (Button) layout.findViewById(R.id.facebookbtn);
		facebookbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				facebookFunc(AddNewCamp.this);
			}
		});
		twitterbtn  = (Button) layout.findViewById(R.id.twitterbtn);
		// Hidden without a listener, so only four share actions remain usable.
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
	 * Same chooser flow as elsewhere with a different subject. A missing handler ends in a toast
	 * rather than a crash.
	 */
	public void friendFunction()
	{
		String subject = "Check out this exciting SwiftSMSBlast app.";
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
	 * Overwrites ScreenShot.png on external storage with the logo, logs any file error, and starts
	 * PostOnFacebook in every case.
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
				if(bmpLogo!=null)
				{
					bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				out.flush();
			} finally {
				out.close();
			}
		} 
		catch (Exception e)
		{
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
	 * Fixed pixel position and size for the share dialog window.
	 */
	private void setAttributes(WindowManager.LayoutParams lplayout) {
		lplayout.x =0;lplayout.y = 210;
		lplayout.height = 500;
		lplayout.width =300;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the form each time the screen returns, so changes another screen made to
		// StatVar appear.
		restore();
	}

	/**
	 * Fills the form from StatVar. For example, 12 contacts taken from "File" named "nums.csv"
	 * shows "12 Contacts Selected from File nums.csv". StatVar.from must be non-null, or equals
	 * throws.
	 */
	private void restore() {
		campName.setText(StatVar.campName);
		spinner.setSelection(StatVar.spinnerPos);
		try {
			count.setText(StatVar.contactSelected.size()+" Contacts Selected from "+
					StatVar.from+" "+StatVar.file);
		} catch (Resources.NotFoundException e) {	}
		
		// An empty source means nothing has been picked yet, so the count line is hidden.
		if (StatVar.from.equals("")){
			count.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the typed name and this screen's creation time in StatVar, where DbInsert and the
	 * pickers read them.
	 */
	private void saveState() {
      StatVar.formattedDate=formattedDate;
		StatVar.campName = campName.getText().toString();
		
	}
	
	@Override
	public void onClick(View v) {
		// Runs before any branch, so the checks below and any picker see the current name.
		saveState();
		if (v.getId() == R.id.selectNameButton) {
			
			// The label is compared ignoring case against two fixed texts; any other label does
			// nothing.
			if (phoneButton.getText().toString()
					.equalsIgnoreCase("Click to open Phonebook")) {
			
				// Records 1 for phonebook or 0 for file, so the spinner shows the matching choice
				// when the form is restored.
				StatVar.spinnerPos=1;
				Intent i = new Intent(getApplicationContext(),
						SelectNumbers.class);
				startActivity(i);
				// This screen closes, so the draft survives only in StatVar.
				finish();
			} else if (phoneButton.getText().toString()
					.equalsIgnoreCase("Click to open File")) {
			
				StatVar.spinnerPos=0;
				Intent i = new Intent(getApplicationContext(),
						FileChooser.class);
				startActivity(i);
				finish();
			}
		}
		if (v.getId() == R.id.saveButton) {
		
				// The checks run in order: empty name, then empty contact list, then saveCamp.
				// Only a false result from saveCamp reaches the final branch.
				if (StatVar.campName.equals("")) {
					
				 CampAlertDialog
								.showAlert(
										this,
										null,
										null,
										"",
										"Please insert Campaign.",
										false, "", true, "OK", true,
										null);
				} else if (StatVar.contactSelected.isEmpty()) {
					
					CampAlertDialog
					        .showAlert(
					        		this,
					        		null,
					        		null,
					        		"",
					        		"You have not selected any number.",
					        		false, "", true, "OK", true, null);
				} else if (DbInsert.saveCamp(AddNewCamp.this)) {
					Log.i("in new camp act", "find true");
					// The contact list is stored only after the campaign row was accepted.
					DbInsert.saveList(AddNewCamp.this);
					Log.i("in new camp act", "list created");
							Toast.makeText(
									AddNewCamp.this,
									"Campaign Successfully Created. To start go to Dash Board. ",
									Toast.LENGTH_LONG).show();
							
							// With name "Promo", 25 contacts and from/file "File" and "a.csv",
							// this reads "Campaign Promo Created Successfully.\n25 records from
							// File a.csv imported successfully...".
							String msg="Campaign " + campName.getText().toString()
									+ " Created Successfully.\n"+
									StatVar.contactSelected.size()+
									" records from "+StatVar.from+" "+StatVar.file+
									" imported successfully.\nWould you like to start this Campaign now !";
									
										CampAlertDialog
										.showAlert(
												this,
												null,
												null,
												"",
												msg,
												true,
												"Yes, Start now",
												true, "No, I'll Start it later",
												false,
												new ClickPos() {

													@Override
													public void clickPositive(
															Context act) {
														// Only one campaign may run at a time. DashBoard is
														// told not to start this one and to set newVisible.
														if (DoCall.isCampRunning) {
															DashBoard.newVisible = true;
															DashBoard.shuldCampRun = false;
															CampAlertDialog
																	.showAlert(
																			AddNewCamp.this,
																			null,
																			null,
																			"",
																			"One Camp Is Already Running",
																			true,
																			"Ok",
																			false,
																			"OK",
																			false,
																			new ClickPos() {

																				@Override
																				public void clickPositive(
																						Context activity) {

																					DashBoard.shuldCampRun = false;
																					// Clears the draft, then restores so the views show
																					// the emptied state before the screen closes.
																					StatVar.clearNewCamp();
																					restore();
																					finish();

																				}

																				@Override
																				public void clickNegative(
																						Context act) {

																				}

																			});

														} else {
															// DashBoard picks up the start request and the
															// campaign name from these static fields.
															DashBoard.shuldCampRun = true;
															DashBoard.campName = campName
																	.getText()
																	.toString();
															StatVar.clearNewCamp();
															restore();
															finish();
														}
													}

													@Override
													public void clickNegative(
															Context act) {
														// Declining leaves the campaign saved but not
														// started, and the draft is cleared.
														DashBoard.shuldCampRun = false;
														StatVar.clearNewCamp();
														restore();
														finish();
													}
												});

					 
				}else {
				
						// Reached when saveCamp returns false; the message treats this as an
						// existing name.
						CampAlertDialog
								.showAlert(

										this,
										null,
										null,
										"",
										"Campaign Allready Exist ! \nPlease Rename it.",
										false, "", true, "OK", false, null);
					} 
		}
		if (v.getId() == R.id.cancelButton) {
			// StatVar is not cleared here, so the next time this screen opens it restores the same
			// draft, including the name just saved by saveState.
			finish();

		}
		if (v.getId() == R.id.more_btn) {
			StatVar.showMore(this);
		}
		if (v.getId() == R.id.refine_btn) {
			showDialog(SHARE_DIALOG);
		}
		if (v.getId() == R.id.setting_btn) {
			// CLEAR_TOP brings an existing Settings instance forward and finishes any activities
			// above it.
			Intent setting_intent = new Intent().setClass(this, Settings.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting_intent);
		}
	}

	@Override
	public void onBackPressed() {
		// As with Cancel, going back keeps the draft in StatVar.
		super.onBackPressed();
		finish();
	}
}
