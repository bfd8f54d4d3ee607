/*
 * Shows the report screen for one campaign, chosen by the NAME extra, and lets the user start,
 * pause, resume, rename, delete and share it. The campaign row is loaded into hm. Its numbers are
 * copied from listNumbers into schdNumbers, which LazyAdapter draws. Play, pause and delete send
 * messages to the DoCall service through a bound Messenger. The service's replies reach
 * IncomingHandler, which reloads the list and updates the buttons. Two pieces of state are shared:
 * the tab flags all_no, unsent_no and sent_no, read by setBttonImage and getView, and status_camp,
 * read by setButtonStatus. adapterall must exist before any populate call.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirel.callblast.animation.ActionItem;
import com.velrirel.callblast.animation.QuickAction;
import com.velrirel.callblast.animation.QuickAction.OnActionItemClickListener;
import com.velrirel.callblast.intrface.ClickPos;
import com.velrirel.callblast.intrface.EditNumber;
import com.velrirel.callblast.service.DoCall;
import com.velrirel.callblast.staics.StatVar;
import com.velrirel.callblast.util.Caller;
import com.velrirel.callblast.util.CampAlertDialog;
import com.velrirel.callblast.util.DbDel;
import com.velrirel.callblast.util.DbRetrive;
import com.velrirel.callblast.util.DbUpdate;
import com.velrirel.callblast.util.SpecialAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One activity instance owns the list state below. mIsBound, lViewPhoneNumber and posNumber are
 * static, so they outlive a single instance.
 */
public class ViewReport extends Activity {

	/**
	 * Set true as soon as a bind is requested in doBindService, before onServiceConnected runs.
	 * sendMessageToService therefore also checks mService.
	 */
	public static boolean mIsBound;
	public static ListView lViewPhoneNumber;
	public static ListView lViewCampaign;

	protected static final String TAG = null;

	/**
	 * Position of the row picked in the context menu. delete(long) removes the row at this index
	 * from listNumbers.
	 */
	public static int posNumber = 0;
	TextView tv1;

	/**
	 * Text of the number view in the context-menu row, captured before the delete confirmation.
	 */
	String phoneNumber = "";

	/**
	 * id of campaign for which report should be shown
	 */
	public static int viewCampId;

	String campName = "";
	EditText nameEdit;
	LinearLayout nameLayout;
	Button nameSave;

	TextView nameTxt;

	LinearLayout msgPan;
	LinearLayout msgLayout;
	EditText msgEdit;
	Button msgSave;

	/**
	 * Campaign id from hm ID, used for every phone-list query and for call-status updates.
	 */
	int campId;

	TextView delevTxt;

	TextView nopro;
	TextView sentTxt;
	TextView pendTxt;
	TextView fldTxt;
	
	boolean isNoPro = false;
	boolean isPro = false;
	
	TextView pro;

	/**
	 * Action ids given to the two quick-action items and matched again in their click listener.
	 */
	private static final int ANSD = 1;
	private static final int BUSY = 2;
	QuickAction mQuickAction;
	
	/**
	 * Campaign row keyed by column name (NAME, ID, STATUS, LTYPE, ANSD, BUSY, TOTAL as read in
	 * onCreate).
	 */
	HashMap<String, String> hm;
	
	EditText searchtxt;

	ArrayList<String> phone;

	/**
	 * Rows last loaded from the database for the current tab and search text. getFilter, getPro
	 * and searchNumber work on this in-memory copy.
	 */
	public ArrayList<HashMap<String, String>> listNumbers = new ArrayList<HashMap<String, String>>();
	/**
	 * The list object handed to LazyAdapter. It is only changed in place with clear and addAll,
	 * because reassigning it would leave the adapter drawing the old list.
	 */
	public ArrayList<HashMap<String, String>> schdNumbers = new ArrayList<HashMap<String, String>>();

	SpecialAdapter adapter;
	protected LazyAdapter adapterall;

	TextView dateTxt;
	TextView sourceTxt;
	
	
	ImageView img_phonebook = null;
	
	int status;
	String statusstr;

	/**
	 * Exactly one of these three flags is set by each tab handler. They select the highlighted tab
	 * and how getView draws rows. onResume and UPDATE_CALL_STATUS reset them to the all tab.
	 */
	private boolean all_no = true;
	private boolean unsent_no = false;
	private boolean sent_no = false;
	private Button btn_pause = null;
	private Button btn_delete = null;
	private Button btn_all_sent = null;
	private Button btn_no_sent = null;
	private Button btn_sent = null;
	
	/**
	 * True after a start or resume is sent and false after a pause. Together with
	 * DoCall.isCampRunning it decides what the play/pause button does next.
	 */
	private boolean play_clicked = false;
	/**
	 * Command taken from the MSG extra; 0 means none is pending. It is cleared once runPending
	 * sends it.
	 */
	private int pendingMsg;
	
	/**
	 * Campaign status re-read from the database on every play/pause click, not taken from
	 * status_camp.
	 */
	int pause_status;
	/**
	 * Same value as campId, used for renaming and as the CID extra for EditNumber.
	 */
	private int id_camp;
	/**
	 * Local campaign state that drives setButtonStatus. It is read from the database only in
	 * onCreate. After that, only runCamp and UPDATE_FINISHED change it.
	 */
	private int status_camp;
	
	HashMap<String, String> status_map;
	Button m_btnMore = null;
	
	public Button share_btn = null;
	/**
	 * Dialog id shared by showDialog, onCreateDialog and dismissDialog.
	 */
	private final int SHARE_DIALOG = 3;

	public Button smsbtn;
	public Button cancelbtn;
	public Button facebookbtn;
	public Button twitterbtn;
	public Button friendbtn;
	
	private Button btn_edit_camp = null;
	private TextView txt_status = null;
	private Button setting_btn = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mQuickAction = new QuickAction(this);
		
		setContentView(R.layout.camprpt);
		
		// The launching intent must carry extras with NAME. A missing MSG reads as 0 through
		// Bundle.getInt, meaning no pending command.
		Bundle rptBundle = getIntent().getExtras();
		campName = rptBundle.getString("NAME");
		pendingMsg = rptBundle.getInt("MSG");
			
		hm = new HashMap<String, String>();
		status_map = new HashMap<String, String>();
		
		nameTxt = (TextView) findViewById(R.id.cname);
		searchtxt = (EditText) findViewById(R.id.searchno);
		setting_btn = (Button) findViewById(R.id.setting_btn);
		m_btnMore=(Button)findViewById(R.id.more_btn);
		share_btn = (Button) findViewById(R.id.refine_btn);
		img_phonebook = (ImageView) findViewById(R.id.image_file);
		btn_edit_camp = (Button) findViewById(R.id.btn_adit);
		btn_pause = (Button) findViewById(R.id.btn_pause);
		btn_delete = (Button) findViewById(R.id.btn_finish);
		txt_status = (TextView) findViewById(R.id.txt_status);
		btn_all_sent = (Button) findViewById(R.id.btn_all_sent);
		btn_no_sent = (Button) findViewById(R.id.btn_no_sent);
		btn_sent = (Button) findViewById(R.id.btn_sent);
		
		searchtxt.setHint("Search number");
		// showDialog calls onCreateDialog only the first time, so the share layout is built once
		// per activity instance and reused.
		share_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				showDialog(SHARE_DIALOG);

			};
		});

		m_btnMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatVar.showMore(ViewReport.this);
			}
		});

		setting_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent setting_intent = new Intent();
				setting_intent.setClass(ViewReport.this, Settings.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(setting_intent);

			}
		});

		btn_edit_camp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayAlert("Edit Name");
			}
		});

		btn_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				delete(ViewReport.this);
			}
		});
		
		/**
		 * The  tab which shows the total number list of campaign.
		 */
		btn_all_sent.setOnClickListener(new OnClickListener() {
			// The all tab reloads every number of the campaign that matches the search box.
			@Override
			public void onClick(View v) {
				
				all_no = true;
				unsent_no =false;
				sent_no = false;
				setBttonImage();
				populateNumber();
				
			}
		});
		/**
		 * The tab which shows that number which is not been processed yet. 
		 */
		
		btn_no_sent.setOnClickListener(new OnClickListener() {
			// The unsent tab asks the database only for rows with status NOT_PROCESSED.
			@Override
			public void onClick(View v) {
				
				all_no = false;
				unsent_no = true;
				sent_no = false;
				setBttonImage();
				populateUnsentNo(MsgStatus.NOT_PROCESSED);
				
			}
		});
		/**
		 * The tab which shows  number which have been processed i.e. call has made to that number.
		 */
		btn_sent.setOnClickListener(new OnClickListener() {
			// The sent tab asks the database only for rows with status PROCESSED.
			@Override
			public void onClick(View v) {
				
				all_no = false;
				unsent_no = false;
				sent_no = true;
				setBttonImage();
				populateUnsentNo(MsgStatus.PROCESSED);
				
			}
		});

		// The status is read fresh so the choice follows the stored state. For example, if nothing
		// was clicked and the service reports no running campaign, a stored NEW_CAMP status goes
		// to start() and any other status goes to resume(). Otherwise the click goes to pause().
		btn_pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// putAll overwrites the keys from the last click, so STATUS is always the current
				// stored value.
				status_map.putAll(DbRetrive.getCamp(ViewReport.this,campName));
				pause_status = Integer.valueOf(status_map.get("STATUS"));
				
				if (!play_clicked && !DoCall.isCampRunning) {
					
					if(pause_status == CampStatus.NEW_CAMP){
						
						start();
					}else{
						
						resume();
					}
				} else if (play_clicked || DoCall.isCampRunning) {
					pause();
				}
			}
		});
		
		sourceTxt = (TextView) findViewById(R.id.source);
		
	
		// hm is cleared first so a reused map holds no keys from an earlier campaign.
		hm.clear();
		hm.putAll(DbRetrive.getCamp(this, campName));

		nameTxt.setText(hm.get("NAME"));
		
		campId = Integer.valueOf(hm.get("ID"));
		status = Integer.valueOf(hm.get("STATUS"));
		
		id_camp = Integer.valueOf(hm.get("ID"));
		status_camp = Integer.valueOf(hm.get("STATUS"));
		// setButtonStatus uses status_camp, which was just set. setBttonImage highlights the all
		// tab because all_no starts true.
		setButtonStatus();
		
		setBttonImage();
		
		// Only the exact LTYPE value PhoneBook gets the phonebook icon; every other source gets
		// the file icon.
		if(hm.get("LTYPE").equals("PhoneBook")){
			
			img_phonebook.setBackgroundDrawable(getResources().getDrawable(R.drawable.phonebook_new));
		}else {
			
			img_phonebook.setBackgroundDrawable(getResources().getDrawable(R.drawable.file));
			
		}
		
		// statusstr is picked by comparing the stored STATUS text with 0 to 3. Any other value
		// leaves statusstr unset. It is shown later by status(View).
		if(hm.get("STATUS").equals("0")){
			statusstr="New Campaign ";	
		}
		if(hm.get("STATUS").equals("1")){
			statusstr="Running Campaign ";	
		}
		if(hm.get("STATUS").equals("2")){
			statusstr="Paused Campaign ";	
		}
		if(hm.get("STATUS").equals("3")){
			statusstr="Finished Campaign ";	
		}

		// Each quick-action label is the stored count from hm followed by a caption on a second
		// line.
		ActionItem sent = new ActionItem(ANSD, hm.get("ANSD")
				+ "\nANSWERED", getResources().getDrawable(R.drawable.yes));

		ActionItem del = new ActionItem(BUSY, hm.get("BUSY")
				+ "\nBUSY", getResources().getDrawable(R.drawable.no));

		sent.setSticky(true);
		del.setSticky(true);
		
		// The clicked action id becomes a filter value, ANSD or BUSY, which populateFilter
		// compares against every column of each loaded row.
		mQuickAction.setOnActionItemClickListener(new OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction quickAction, int pos, int actionId) {
				if (actionId == ANSD) 
				{
					populateFilter("ANSD");
				}else if (actionId == BUSY)
				{
					populateFilter("BUSY");
				} 
			}
		});
		
		sourceTxt.setText(hm.get("TOTAL")+" Contacts");

		lViewPhoneNumber = (ListView) findViewById(R.id.numlist);
		
		
		// Each edit filters the rows already in memory through searchNumber; the database is not
		// queried again.
		searchtxt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				searchNumber(searchtxt.getText().toString());
			}
		});
		
		// The adapter has to be created before populateNumber, which calls
		// adapterall.notifyDataSetChanged.
		adapterall = new LazyAdapter(this, schdNumbers);
		populateNumber();

		lViewPhoneNumber.setAdapter(adapterall);
		
		// runPending here only sends if mService is still set from an earlier connection.
		// Otherwise onServiceConnected calls it again once the bind completes.
		CheckIfServiceIsRunning();
		runPending();
	}

	/**
	 * Only SHARE_DIALOG gets content; any other id yields an empty AlertDialog. The layout params
	 * are changed in place on the dialog's window.
	 */
	@Override 
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
			case SHARE_DIALOG:
				addingList(SHARE_DIALOG, builder);
				break;
		}
		AlertDialog dialog = builder.create();
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		setAttributes(lp);
		return dialog;
	}

	/**
	 * Writes a fixed position and size into the given params. Window layout params are in pixels,
	 * so the size does not scale with screen density.
	 */
	private void setAttributes(WindowManager.LayoutParams lplayout) {
		lplayout.x = 0;
		lplayout.y = 210;
		lplayout.height = 500;
		lplayout.width = 300;
	}

	/**
	 * Builds the share dialog's view and wires its buttons. Every button except twitterbtn first
	 * dismisses SHARE_DIALOG, and twitterbtn is hidden.
	 */
	private void addingList(int id, AlertDialog.Builder builder) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.gallery_share_dialog, (ViewGroup) findViewById(R.id.dialog));
 
		smsbtn = (Button) layout.findViewById(R.id.smsbtn);
		cancelbtn = (Button) layout.findViewById(R.id.cancelbtn);
		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog(SHARE_DIALOG);
			}

		});
		facebookbtn = (Button) layout.findViewById(R.id.facebookbtn);
		facebookbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog(SHARE_DIALOG);
				facebookFunc(ViewReport.this);
			}
		});
		
		twitterbtn=(Button)layout.findViewById(R.id.twitterbtn);
    	twitterbtn.setVisibility(Button.GONE);

		friendbtn = (Button) layout.findViewById(R.id.friendbtn);
		friendbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog(SHARE_DIALOG);
				friendFunction();
			}
		});

		// Despite its name, smsbtn opens a fixed web page with ACTION_VIEW.
		smsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog(SHARE_DIALOG);
				String url = "https://www.facebook.com/ExamplePage";

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});
    	System.out.println("Jordan");
		builder.setView(layout);
  
	}
	
	
	/**
	 * Sends a plain-text subject and body through a chooser. If no app can handle ACTION_SEND, the
	 * ActivityNotFoundException is caught and a toast is shown.
	 */
	public void friendFunction() {

		/** This function is used for sharing the application*/
		String subject = "Check out this exciting SwiftCallBlast app.";
		String body = "Checkout exciting mobile applications including VoIP,communication and location based services at \nhttp://vendor.example/AndroidA2Billing.php";

		Intent intentClick = new Intent(Intent.ACTION_SEND);
		intentClick.setType("text/plain");
		intentClick.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intentClick.putExtra(android.content.Intent.EXTRA_TEXT, body);

		try {
			startActivity(Intent.createChooser(intentClick, "Send mail..."));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Writes the app logo as ScreenShot.png in the external storage root, then opens
	 * PostOnFacebook with the sharing text. A failure while writing the file is only logged, and
	 * the PostOnFacebook screen is still opened.
	 */
	private void facebookFunc(Activity activity) {

		Bitmap bmpLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);

		try {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();

			// create a File object for the output file
			File filename = new File(path + "/" + "ScreenShot" + ".png");

			// createNewFile returns false if the file already exists, and FileOutputStream then
			// truncates it, so an existing file is overwritten.
			filename.createNewFile();
			FileOutputStream out = new FileOutputStream(filename);
			try {
				// decodeResource returns null when the resource cannot be decoded. In that case
				// nothing is compressed and the file is left empty.
				if (null != bmpLogo) {
					bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				}

				out.flush();
			} finally {
				// Closing in finally releases the stream even when compress or flush throws.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("screenshot", e.getMessage());

		}
		String sharing = "Checkout exciting mobile applications including VoIP,communication and location based services at https://www.facebook.com/ExamplePage";
		Intent fb = new  Intent(ViewReport.this,  PostOnFacebook.class);
		
		fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, sharing);
		fb.putExtra("Schedule", "Schedule");
		
		startActivity(fb);
	}

	
		/**
		 * Asks for a new campaign name. The title both labels the dialog and selects the
		 * behaviour: only Edit Name (case ignored) pre-fills the field and acts on Save.
		 */
		private void displayAlert(final String title) {

		View textEntryView = LayoutInflater.from(this).inflate(R.layout.temp_edit, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(title);
		alert.setView(textEntryView);

		final EditText edit_name = (EditText) textEntryView.findViewById(R.id.edit_camp_name);
		// Plain text with suggestions turned off, so the keyboard does not autocorrect campaign
		// names.
		edit_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		if (title.equalsIgnoreCase("Edit Name")) {
			edit_name.setText(campName);
		}

		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				if (title.equalsIgnoreCase("Edit Name")) {
					// A taken name is reported as a duplicate, any other failure as a failed
					// rename. campName and the title change only after the update returns.
					try {
						String name = edit_name.getText().toString();
						DbUpdate.updateCampName(ViewReport.this, id_camp, name);
						nameTxt.setText(name);
						campName = name;
						Toast.makeText(ViewReport.this, "Campaign Renamed Successfully !",
								Toast.LENGTH_LONG).show();
					} catch (SQLiteConstraintException ex) {
						Toast.makeText(ViewReport.this, edit_name.getText() + " Campaign Already Exist !",
								Toast.LENGTH_LONG).show();
					} catch (Exception ex) {
						Toast.makeText(ViewReport.this, "Campaign Not Renamed !", Toast.LENGTH_LONG).show();
					}

				}
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
				dialog.dismiss();
			}
		});
		alert.show();
	}

	private void delete(Activity activity) {
		new AlertDialog.Builder(this)
				.setTitle("Sure want to delete")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						// The service is told to drop this client (MSG_UNREGISTER_CLIENT) before
						// the campaign's rows are deleted, and then the screen closes. The name
						// is read from campName, so a rename made on this screen is used.
						MsgStatus.pause_clicked = false;	
						Bundle camp = new Bundle();
						camp.putString("name", campName);
						sendMessageToService(camp, DoCall.MSG_UNREGISTER_CLIENT);
						DbDel.delCamp(ViewReport.this,campName);
						finish(); 
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				}).show();
	}

	/**
	 * This method retrieves the status of recent processed call.
	 */
	private void getCallStatus() {

		// Reads the newest call-log entry and stores the outcome for that number in this campaign.
		// It is called when the service reports a finished call.
		String recentNumber = null;
		try {

			// The selection compares the type column with itself, so every call-log row qualifies.
			// Ordering by date descending makes the first row the newest.
			String[] strFields = { android.provider.CallLog.Calls.NUMBER, android.provider.CallLog.Calls.TYPE,
					android.provider.CallLog.Calls.CACHED_NAME, android.provider.CallLog.Calls.CACHED_NUMBER_TYPE,
					android.provider.CallLog.Calls.DURATION 
			};

			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";

			Cursor mCallCursor = getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI, strFields, 
					android.provider.CallLog.Calls.TYPE + "="
					+ android.provider.CallLog.Calls.TYPE, null, strOrder);

			// On an empty call log, reading the first row throws. The outer catch only prints the
			// error, so no status is written.
			mCallCursor.moveToFirst();

			recentNumber = mCallCursor.getString(mCallCursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER));

			int numberType = Integer.parseInt(mCallCursor.getString(mCallCursor
					.getColumnIndex(android.provider.CallLog.Calls.TYPE)));

			int duration = mCallCursor.getInt(mCallCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION));
			mCallCursor.close();

			// Only outgoing calls change anything. An outgoing call of 0 seconds is stored as
			// BUSY. One of, say, 42 seconds is stored as PROCESSED and also clears
			// Caller.retryNow. Incoming and missed calls are ignored.
			if (duration <= 0 && numberType == android.provider.CallLog.Calls.OUTGOING_TYPE) {
				try {
					// The number is passed exactly as the call log stores it, together with
					// campId.
					DbUpdate.updatePhoneStatus(this, campId, "" + MsgStatus.BUSY, recentNumber);
					Log.i("dashBoard >>Update call status ", " numberbusy number =" + recentNumber);

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (duration > 0 && numberType == android.provider.CallLog.Calls.OUTGOING_TYPE) {

				try {
					Caller.retryNow = false;
					DbUpdate.updatePhoneStatus(this, campId, "" + MsgStatus.PROCESSED, recentNumber);
					Log.i("dashBoard >>Update call status ", " numberpross number =" + recentNumber);
				} catch (Exception e) {

				}
			}

		} catch (Exception e) {
			
			try{
				
				e.printStackTrace();
			}catch(Exception es){
				
				es.printStackTrace();
			}
		}
	}

	/**
	 * This is used as Messaging mechanisem for starting and stoping service.
	 */

	public static Messenger mService = null;

	/**
	 * Created during field initialisation on the main thread, so replies from the service are
	 * handled on the UI thread and may touch views.
	 */
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The UPDATE_* codes and NothingToRetry come back from the service through mMessenger.
			switch (msg.what) {
			// UPDATE_CALL_STATUS arrives after a call ends. The call log is read before the list
			// is reloaded so the reload shows the new status, and the view is forced back to the
			// "all" tab.
			case DoCall.UPDATE_CALL_STATUS:
				Log.i("dashBoard >>Update call status ", "");
				getCallStatus();
				
				all_no = true;
				unsent_no = false;
				sent_no = false;

				populateNumber();
				setBttonImage();
				break;
			// Running, paused and resume updates only reload the full list for the campaign; the
			// tab flags are left as they are.
			case DoCall.UPDATE_RUNNING:
				Log.i("dashBoard >>Update running ", "");
				populateNumber();
				break;

			case DoCall.UPDATE_PAUSED:
				Log.i("dashBoard >>Update pause ", "");
				populateNumber();
				break;

			case DoCall.UPDATE_RESUME:
				Log.i("dashBoard >>Update resume ", "");
				populateNumber();
				break;

			// UPDATE_FINISHED marks the campaign finished locally, which disables play/pause and
			// enables delete.
			case DoCall.UPDATE_FINISHED:
				Log.i("dashBoard >>Update finish ", "");
				populateNumber();
				status_camp = CampStatus.FINISHED_CAMP;
				setButtonStatus();
				break;

			// NothingToRetry is accepted and ignored so it does not fall through to the default
			// handling.
			case DoCall.NothingToRetry:
				break;

			default:
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * Sent to the service as replyTo on every message, so replies arrive at IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	/**
	 * Gets the service's Messenger once binding completes. runPending runs afterwards so a command
	 * passed in through the MSG extra is sent as soon as a channel exists.
	 */
	ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {

			mService = new Messenger(service);
			try {
				// A first MSG_CONNECT_CLIENT message carries replyTo, so the service has this
				// activity's Messenger for the replies handled above.
				Message msg = Message.obtain(null, DoCall.MSG_CONNECT_CLIENT);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
			}
			runPending();
		}

		// With mService null, sendMessageToService and runPending stop sending until a new
		// connection arrives.
		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been unexpectedly disconnected -- that is, its process crashed.
			mService = null;
		}
	};

	/**
	 * Nothing is sent unless a bind was requested and the connection has arrived. Messages sent
	 * before onServiceConnected are dropped, not queued. Codes used here: MSG_UNREGISTER_CLIENT on
	 * delete, MSG_START_CAMP, MSG_PAUSE_CAMP and MSG_RESUME_CAMP.
	 */
	public void sendMessageToService(Bundle name, int msgs) {
		if (mIsBound && mService != null) {
			try {
				// arg1 and arg2 are 0. The campaign name travels in the data bundle under the key
				// name.
				Message msg = Message.obtain(null, msgs, 0, 0);
				msg.setData(name);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
			}
		}
	}

	/**
	 * Requests the bind with BIND_AUTO_CREATE, which creates the service if needed. The connection
	 * arrives later through mConnection.
	 */
	void doBindService() {

		// All client components can bind to the same service.
		// If service has not yet been instantiated, it is instantiated upon successful binding.
		getApplicationContext().bindService(new Intent(this, DoCall.class), mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	/**
	 * Called in the onCreate() of Camp Reports to check whether the service is running or not.
	 */
	private void CheckIfServiceIsRunning() {
		// Bind to the service only when it is not running yet
		if (!DoCall.isRunning()) {
			doBindService();
		}
	}

	/**
	 * Confirms with the user before sending MSG_START_CAMP; Cancel does nothing.
	 */
	private void start() {

		CampAlertDialog.showAlert(this, null, null, "Sure want to start", "", true, "Ok", true, "Cancle",
				true, new ClickPos() {
					@Override
					public void clickPositive(Context act) {
						runCamp(DoCall.MSG_START_CAMP);
					}

					@Override
					public void clickNegative(Context act) {
					}
				});
	}
	
	/**
	 * Confirms with the user before sending MSG_RESUME_CAMP; Cancel does nothing.
	 */
	private void resume() {

		CampAlertDialog.showAlert(this, null, null, "Sure want to Resume", "", true, "Ok", true, "Cancle",
				true, new ClickPos() {
					@Override
					public void clickPositive(Context act) {
						runCamp(DoCall.MSG_RESUME_CAMP);
					}

					@Override
					public void clickNegative(Context act) {
					}
				});
	}

	/**
	 * Confirms with the user before sending MSG_PAUSE_CAMP; Cancel does nothing.
	 */
	private void pause() {

		CampAlertDialog.showAlert(this, null, null, "Sure want to pause", "", true, "Ok", true, "Cancle",
				true, new ClickPos() {
					@Override
					public void clickPositive(Context activity) {
						runCamp(DoCall.MSG_PAUSE_CAMP);
					}

					@Override
					public void clickNegative(Context act) {
					}
				});
	}
	
	/**
	 * Sends the service msgs for this campaign, start (3), pause (4) or resume (5), and shows the
	 * campaign as running, or as paused after a pause.
	 */
	private void runCamp(int msgs) {
		// The buttons change before sending. Because sendMessageToService silently skips sending
		// without a connection, the screen can show running or paused even if the service received
		// nothing.
		boolean pause = msgs == DoCall.MSG_PAUSE_CAMP;
		status_camp = pause ? CampStatus.PAUSED_CAMP : CampStatus.RUNNING_CAMP;
		setButtonStatus();
		play_clicked = !pause;
		// The static MsgStatus.pause_clicked flag is only set here; the delete confirmation clears
		// it.
		if (pause)
			MsgStatus.pause_clicked = true;
		Bundle camp = new Bundle();
		camp.putString("name", campName);
		sendMessageToService(camp, msgs);
	}

	/**
	 * Sends the message that opened this report (extra "MSG": start, pause or resume from the
	 * dashboard) once the service is connected.
	 */
	private void runPending() {
		if (pendingMsg != 0 && mService != null) {
			runCamp(pendingMsg);
			// Reset so a later reconnect does not send the same command again.
			pendingMsg = 0;
		}
	}

	/**
	 * Changing the button image in Camp Report List to show the corresponding list image.
	 */
	
	private void setBttonImage()
	{
		// If none of the three flags is set, the backgrounds are left unchanged.
		if(all_no)
		{
			btn_all_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect_btn_focus));
			btn_no_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
			btn_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
		}else if(unsent_no)
		{
			btn_all_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
			btn_no_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_focus));
			btn_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
		}else if(sent_no)
		{
			btn_all_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
			btn_no_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
			btn_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect_btn_focus));
		}
	}

	/**
	 * Setting and showing the button labels according to the status of campaigns.
	 * 
	 */
	private void setButtonStatus() {

		// New and paused show the run icon. Running shows the pause icon and disables delete.
		// Finished disables play/pause. Any other value leaves the buttons unchanged.
		if (status_camp == CampStatus.NEW_CAMP || status_camp == CampStatus.PAUSED_CAMP) {
			if (status_camp == CampStatus.NEW_CAMP)
				txt_status.setText("New Campaign");
			else 
				txt_status.setText("Paused Campaign");
			
			btn_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.running));
			btn_pause.setClickable(true);
			btn_pause.setEnabled(true);
			btn_delete.setClickable(true);
			btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete));
			btn_delete.setEnabled(true);
			
		} else if(status_camp == CampStatus.RUNNING_CAMP){
			
			txt_status.setText("Running Campaign");
			
			btn_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.paused));
			btn_pause.setClickable(true);
			btn_pause.setEnabled(true);
			btn_delete.setClickable(false);
			btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_fade));
			btn_delete.setEnabled(false);
		
		}else if(status_camp == CampStatus.FINISHED_CAMP){
			
			txt_status.setText("Finished Campaign");
			
			btn_pause.setClickable(false);
			btn_pause.setEnabled(false);
			btn_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.running_fade));
			btn_delete.setClickable(true);
			btn_delete.setEnabled(true);
			btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete));
		}
	}
	
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate and after returning from EditNumber, so the list
		// is reloaded from the database and the all tab is reselected each time.
		super.onResume();
		
		Log.i("View camp report", "i am in onResume");
		
		all_no = true;
		unsent_no =false;
		sent_no = false;
		
		
		populateNumber();
		setBttonImage();

	}

	
	/**
	 * This method is used to populate the view for the phone numbers in respect of each campaign
	 */
	public void populateNumber() {

		// The search text is wrapped in percent signs as the pattern argument. For example, 98
		// becomes %98%, and an empty box gives %%.
		String[] selectionArgs = { "%" + searchtxt.getText().toString() + "%" };
		listNumbers.clear();
		schdNumbers.clear();
		listNumbers.addAll(DbRetrive.getPhoneList(this, campId,selectionArgs));
		Log.i("Populated   ", "campid        " + campId + "Status      " + status + listNumbers);
		// schdNumbers gets a copy of the loaded rows, so later filtering can narrow it without
		// losing listNumbers.
		schdNumbers.addAll(listNumbers);
		adapterall.notifyDataSetChanged();

		lViewPhoneNumber.invalidate();
		
		
	}
	
	/**
	 * This method is used to populate the view for the phone numbers of a campaign having the given status
	 */
	public void populateUnsentNo(int msg_status) {

		// Same search-pattern argument as populateNumber, passed together with the requested row
		// status.
		String[] selectionArgs = { "%" + searchtxt.getText().toString() + "%" };
		listNumbers.clear();
		schdNumbers.clear();
		
		if(selectionArgs != null){
		
			listNumbers.addAll(DbRetrive.getPhoneListWithStatus(this, campId,msg_status,selectionArgs));
		}else{
			
			String select[] = {"%%"};
			listNumbers.addAll(DbRetrive.getPhoneListWithStatus(this, campId,msg_status,select));
		}
		
		Log.i("Populated   ", "campid        " + campId + "Status      " + status + listNumbers);
		schdNumbers.addAll(listNumbers);
		adapterall.notifyDataSetChanged();
		
		lViewPhoneNumber.invalidate();
	}
	
	/**
	 * Keeps rows where no column has the value NOT PROCESSED. containsValue checks every value in
	 * the map, not only STATUS.
	 */
	public ArrayList<HashMap<String, String>> getPro() {
		ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> hmi : listNumbers) {
			if (!hmi.containsValue("NOT PROCESSED")) {
				arr.add(hmi);
			}
		}
		return arr;
	}
	
	/**
	 * Replaces the shown rows with those matching filter. An empty result shows a No Number
	 * Available alert, and the empty list stays in place.
	 */
	public void populateFilter(String filter) {

		schdNumbers.clear();
		schdNumbers.addAll(getFilter(filter));
		if(schdNumbers.isEmpty()){
			new AlertDialog.Builder(this)
			.setTitle("No Number Available")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			})
		.show();
		}

		adapter.notifyDataSetChanged();
		lViewPhoneNumber.invalidate();
	}
	
	
	/**
	 * A row matches when any of its values equals filter exactly. For example, with filter BUSY, a
	 * row whose STATUS is BUSY is kept.
	 */
	public ArrayList<HashMap<String, String>> getFilter(String filter) {
		ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> hmi : listNumbers) {
			if (hmi.containsValue(filter)) {
				arr.add(hmi);
			}
		}
		return arr;
	}
	
	/**
	 * A row matches when its phone value starts with the typed text. For example, 98 matches 9876
	 * but not 1987, and empty text matches every row. Pattern.quote keeps characters such as plus
	 * signs literal.
	 */
	public void searchNumber(String regex) {
		
		schdNumbers.clear();
		
		// the typed text is matched literally as a prefix
	    Pattern p = Pattern.compile(Pattern.quote(regex)+".*", Pattern.CASE_INSENSITIVE);

	    for (Iterator<HashMap<String, String>> ite = listNumbers.iterator(); ite.hasNext();) {

    	String candidate = null;
    	HashMap<String, String> candidategp = ite.next();
    	candidate = candidategp.get("phone");

    	Matcher m = p.matcher(candidate);
    	if (m.matches()) {
    		schdNumbers.add(candidategp);
    	}
    }
	    // When nothing matches, the full loaded list is shown again rather than an empty one.
	    if(schdNumbers.isEmpty()){
	    	schdNumbers.addAll(listNumbers);
	    	adapterall.notifyDataSetChanged();
	    }else{
	    	adapterall.notifyDataSetChanged();
	    }

	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The header and both items are added only for the number list. Both items share the
		// view's id, so onContextItemSelected tells them apart by title.
		if (v == lViewPhoneNumber) {
			menu.setHeaderTitle("Select");
			menu.add(0, v.getId(), 0, "Edit");
			menu.add(0, v.getId(), 0, "Delete");

		}

	}

	/**
	 * Edit only records the chosen row's position and number. Delete records them and then asks
	 * for confirmation.
	 */
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		if (item.getTitle() == "Edit") {
			posNumber = info.position;
			TextView v = (TextView) info.targetView.findViewById(R.id.number);
			phoneNumber = (String) v.getText();
		} else if (item.getTitle() == "Delete") {
			posNumber = info.position;
			TextView v = (TextView) info.targetView.findViewById(R.id.number);
			phoneNumber = (String) v.getText();
			delete(info.id);

		}

		return true;
	}

	/**
	 * rowId comes from info.id, which LazyAdapter.getItemId makes equal to the row position, so it
	 * is never negative for a real row.
	 */
	private void delete(final long rowId) {
		System.out.println("inside delete list1");
		if (rowId >= 0) {
			System.out.println("inside delete alert");
			new AlertDialog.Builder(this)
					.setTitle("Sure want to delete")
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Do Delete
							processDelete(rowId); 
							listNumbers.remove(posNumber);
							adapter.notifyDataSetChanged();

						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Canceled.
						}
					}).show();

		}
	}

	private void processDelete(long rowId) {

		String[] arr = { phoneNumber };

	}
	
	/**
	 * Shows statusstr, set once in onCreate from the stored status, as a long toast. Later changes
	 * to status_camp do not change this text.
	 */
	public void status(View v) {
		 Toast.makeText(getApplicationContext(), statusstr,Toast.LENGTH_LONG).show();
	}

	/**
	 * Holds a reference to the list it is given (schdNumbers), so the activity's in-place clear
	 * and addAll plus notifyDataSetChanged are enough to redraw it.
	 */
	public class LazyAdapter extends BaseAdapter {

		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;

		public LazyAdapter(Activity act, ArrayList<HashMap<String, String>> items) {
			activity = act;
			data = items;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return data.size();

		}

		/**
		 * Returns the position rather than the row map. getItemId does the same, which is why
		 * context-menu ids equal row positions.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given one and rebinds every field and listener, because a
		 * recycled row still carries the previous row's state.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.phonelist, null);
			final TextView number = (TextView) vi.findViewById(R.id.number); 
			TextView status = (TextView) vi.findViewById(R.id.status); 
			Button btn_edit_name = (Button) vi.findViewById(R.id.btn_edit_name);
			Button btn_delete_number = (Button) vi.findViewById(R.id.btn_delete_number);
			LinearLayout base = (LinearLayout) vi.findViewById(R.id.linearLayout1);
			
			if (data.get(position).get("phone") != null)
				;
			number.setText(data.get(position).get("phone"));
			
			// On the all tab, STATUS text NOT PROCESSED, PROCESSED or BUSY (case ignored) maps to
			// a caption, and the row buttons are hidden. On the unsent tab the caption is empty
			// and the edit and delete buttons are shown. On the sent tab both the caption and the
			// buttons are cleared.
			if (all_no) 
			{
				if(data.get(position).get("STATUS").equalsIgnoreCase("NOT PROCESSED")){
				
						status.setText("(To be called)");
						
				}else if(data.get(position).get("STATUS").equalsIgnoreCase("PROCESSED")){
				
					status.setText("(Processed)");
				}
				else if(data.get(position).get("STATUS").equalsIgnoreCase("BUSY")){
				
					status.setText("(Can not process)");
				}
				
				btn_edit_name.setVisibility(View.GONE);
				btn_delete_number.setVisibility(View.GONE);
				
			} else if (unsent_no) 
			{
				status.setText("");
				btn_edit_name.setVisibility(View.VISIBLE);
				btn_delete_number.setVisibility(View.VISIBLE);
				
			}
			else{
				btn_edit_name.setVisibility(View.GONE);
				status.setText("");
				btn_delete_number.setVisibility(View.GONE);
				
				
			}
			
			// Edit and delete both open EditNumber and differ only in ButtonName. The phone is
			// read from the row's number view when clicked, so a recycled row sends its current
			// number.
			btn_edit_name.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(getApplicationContext(),EditNumber.class);
					intent.putExtra("ButtonName", "Edit");
					intent.putExtra("PHONE", number.getText().toString());
					intent.putExtra("NAME", campName);
					intent.putExtra("CID", id_camp);
					intent.putExtra("STATUS", status_camp);
					startActivity((intent));
					
				}
			});
			
			
			btn_delete_number.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(getApplicationContext(),EditNumber.class);
					intent.putExtra("ButtonName", "Delete");
					intent.putExtra("PHONE", number.getText().toString());
					intent.putExtra("NAME", campName);
					intent.putExtra("CID", id_camp);
					intent.putExtra("STATUS", status_camp);
					startActivity((intent));
				}
			});
			
			
			// Picks the row background by position. For three rows: 0 and 1 get result_btn_new and
			// 2 gets bottom. A single row gets result_btn_new.
			if (position == 0)
			{
				base.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_btn_new));
			}
			else if (position == data.size() - 1)
			{	
				if(data.size() ==1)
					base.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_btn_new));
				else
					base.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom));
			}
		
			else
				base.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_btn_new));
			return vi;
		}
	}
}
