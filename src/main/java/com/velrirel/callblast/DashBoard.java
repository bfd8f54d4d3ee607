/*
 * Shows the campaign dashboard: five lists (all, new, running, paused and finished), each filled
 * by DbRetrive.getCamps with a status filter into a static list that backs its own LazyAdapter.
 * Five header TextViews act as tabs: onClick passes every click to hideOthers, which sets one
 * selection flag, restyles the tabs through setBttonImage, reloads that list, fades empty tabs
 * through setAlpha and shows only the chosen list. Tapping a row opens ViewReport with the row's
 * name. Long-pressing a row in one of the four status lists opens a context menu whose start,
 * pause, resume and retry actions go through runInReport, which adds the MSG extra. onResume
 * reloads every list, returns to the "all" tab and first starts campName when the static
 * shuldCampRun flag is set.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrirel.callblast.database.DatabaseHelper;
import com.velrirel.callblast.intrface.ClickPos;
import com.velrirel.callblast.service.DoCall;
import com.velrirel.callblast.staics.StatVar;
import com.velrirel.callblast.util.CampAlertDialog;
import com.velrirel.callblast.util.DbDel;
import com.velrirel.callblast.util.DbRetrive;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DashBoard extends  Activity implements View.OnClickListener{
	/**
	 * Public static, so other classes can reach these lists; onCreate reassigns them, so they
	 * refer to the views of the most recently created DashBoard.
	 */
	public static ListView lView1;
	public static ListView lView2;
	public static ListView lView3;
	public static ListView lView4;
	public static ListView listAll;
	/**
	 * Name of the campaign that onResume starts when shuldCampRun is true.
	 */
	public static String campName="";
	public static String count="";
	/**
	 * This class only reads this flag and resets it to false in onResume, so each time it is set
	 * to true at most one start follows.
	 */
	static public boolean shuldCampRun=false;
	static public boolean newVisible=false;
	static public boolean runVisible=false;
	int idcampaign;
	Button campaign;
	private Button setting_btn;
	ViewGroup.LayoutParams params;
	int rows;
	/**
	 * Holds the five list views in tab order: all, new, running, paused, finished.
	 */
	ArrayList <ListView> listArray = new ArrayList<ListView>();
	/**
	 * Backing data for the five adapters; LazyAdapter reads each row map under the keys camp, proc
	 * and tc. The adapters keep these same list objects, so the populate methods must clear and
	 * refill them in place; assigning a new list here would leave an adapter showing the old one.
	 */
	public static ArrayList<HashMap<String, String>> listall = new ArrayList<HashMap<String, String>>();						
	public static ArrayList<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();								
	public static ArrayList<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> list3 = new ArrayList<HashMap<String, String>>();		
	public static ArrayList<HashMap<String, String>> list4 = new ArrayList<HashMap<String, String>>();
	
	public static DatabaseHelper db_helper=null;
	Button m_btnMore;
	int status;
	
	Bundle bundle;
	
	protected LazyAdapter adapterall;
	protected LazyAdapter adapter1;//new
	protected LazyAdapter adapter2;//running
	protected LazyAdapter adapter3;//pause
	protected LazyAdapter adapter4;//finish
	public Button share_btn=null;
	/**
	 * Dialog id shared by showDialog, onCreateDialog and every dismissDialog call; all of them
	 * must use the same value.
	 */
	private final int SHARE_DIALOG = 3;
	public Button smsbtn,cancelbtn ,friendbtn,facebookbtn,twitterbtn;
	
	TextView text0,text1,text2,text3,text4, text5 ;
	/**
	 * Tab selection flags: hideOthers and onResume leave exactly one of the five true, and
	 * setBttonImage styles the first true flag in the order all, new, running, paused, finished.
	 */
	private boolean all_camp=true;
	private boolean new_camp=false;
	private boolean run_camp=false;
	private boolean pause_camp=false;
	private boolean finish_camp=false;
	static public boolean fromRetry=false;
	int height;
	View openLayout;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle=savedInstanceState;
        // The platform requires requestWindowFeature to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dashboard);
        
        db_helper = new DatabaseHelper(this);
        
        campaign=(Button) findViewById(R.id.newButton);
        m_btnMore=(Button)findViewById(R.id.more_btn);
        share_btn=(Button)findViewById(R.id.refine_btn);
        setting_btn=(Button)findViewById(R.id.setting_btn);
        
        campaign.setOnClickListener(this);
        m_btnMore.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        setting_btn.setOnClickListener(this);
        listAll=(ListView)findViewById(R.id.allCampList);
        lView1 = (ListView)findViewById(R.id.newCampLst);
        lView2 = (ListView)findViewById(R.id.runningCampLst);
        lView3 = (ListView)findViewById(R.id.pausedCampLst);
        lView4 = (ListView)findViewById(R.id.finishedCampLst);
 
        listArray.add(listAll);
        listArray.add(lView1);
        listArray.add(lView2);
        listArray.add(lView3);
        listArray.add(lView4);
        
        text0=(TextView)findViewById(R.id.allCamp);
        text1=(TextView)findViewById(R.id.newCampTxt);
        text2=(TextView)findViewById(R.id.runningCampTxt);
        text3=(TextView)findViewById(R.id.pausedCampTxt);
        text4=(TextView)findViewById(R.id.finishedCampTxt);
        
        // all_camp starts true, so this first styling highlights the "all" tab.
        setBttonImage();
        
		text0.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		
		// Each adapter is built before its populate call because populate calls
		// notifyDataSetChanged on it; swapping the two lines would dereference a null adapter.
		adapterall = new LazyAdapter(this,listall);
		populateListAll();		
		listAll.setAdapter(adapterall);

		adapter1 = new LazyAdapter(this,list1);
        populateList();
        lView1.setAdapter(adapter1);
        
        adapter2 = new LazyAdapter(this,list2);
        populateRunningList();
        lView2.setAdapter(adapter2);
        
        adapter3 = new LazyAdapter(this,list3);
        populatePausedList();
        lView3.setAdapter(adapter3);
        
        adapter4 = new LazyAdapter(this,list4);
        populateFinishedList();
        lView4.setAdapter(adapter4);
        
        // Runs after all five lists are loaded so it sees their sizes; a tab with no rows is
        // disabled and given a faded background, overriding what setBttonImage set.
        setAlpha();
        // The "all" list is not registered, so long-pressing its rows shows no menu;
        // onCreateContextMenu also adds items only for these four views.
        registerForContextMenu(lView1);
        registerForContextMenu(lView2);
        registerForContextMenu(lView3);
        registerForContextMenu(lView4);
        
        // The name comes from the row's text1 view, which LazyAdapter fills from the "camp" key,
        // and only NAME is sent, so ViewReport gets no MSG from a plain tap. The four handlers
        // below do the same for each status list.
        listAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			TextView name=(TextView)view.findViewById(R.id.text1);
            	String cam_name=name.getText().toString();
            	Intent intent=new Intent (DashBoard.this, ViewReport.class);
            	intent.putExtra("NAME", cam_name);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
    		}
        	});
        lView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			TextView name=(TextView)view.findViewById(R.id.text1);
            	String cam_name=name.getText().toString();
            	Intent intent=new Intent (DashBoard.this, ViewReport.class);
            	intent.putExtra("NAME", cam_name);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
    		}
        	});
        
        lView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			TextView name=(TextView)view.findViewById(R.id.text1);
            	String cam_name=name.getText().toString();
            	Intent intent=new Intent (DashBoard.this, ViewReport.class);
            	intent.putExtra("NAME", cam_name);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
    		}
        	});
        lView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			TextView name=(TextView)view.findViewById(R.id.text1);
            	String cam_name=name.getText().toString();
            	Intent intent=new Intent (DashBoard.this, ViewReport.class);
            	intent.putExtra("NAME", cam_name);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
    		}
        	});
        lView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			TextView name=(TextView)view.findViewById(R.id.text1);
            	String cam_name=name.getText().toString();
            	Intent intent=new Intent (DashBoard.this, ViewReport.class);
            	intent.putExtra("NAME", cam_name);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
    		}
        	});
	}
    /**
     * For each list, zero rows disables the tab, makes it unclickable and fades it, while one or
     * more rows re-enables it. The else branches leave the background alone, so callers run
     * setBttonImage first so a tab that regains rows gets its normal background back. Example:
     * with no paused campaigns, text3 is disabled and shows middle_rect_btn_fade.
     */
    private void setAlpha(){
        if(listall.size()==0){
        	text0.setEnabled(false);
        	text0.setClickable(false);
        	text0.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect_fade));
        }else{
        	text0.setEnabled(true);
            text0.setClickable(true);
        }
        
        if(list1.size()==0){
        	text1.setEnabled(false);
        	text1.setClickable(false);
        	text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_fade));
        }else{
        	text1.setEnabled(true);
            text1.setClickable(true);
        }
        if(list2.size()==0){
        	text2.setEnabled(false);
        	text2.setClickable(false);
        	text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_fade));
        }else{
        	text2.setEnabled(true);
            text2.setClickable(true);
        }
        if(list3.size()==0){
        	text3.setEnabled(false);
        	text3.setClickable(false);
        	text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_fade));
        }else{
        	text3.setEnabled(true);
            text3.setClickable(true);
        }
        
        if(list4.size()==0){
        	text4.setEnabled(false);
        	text4.setClickable(false);
        	text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect_fade));
        }else{
        	text4.setEnabled(true);
            text4.setClickable(true);
        }
    }
    /**
     * The selected tab gets the focus drawable and the rest get the plain one; the end tabs use
     * left and right shapes and the three middle tabs a middle shape. If no flag is true, no
     * background changes.
     */
    private void setBttonImage(){
    	if(all_camp){
    		text0.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect_btn_focus));
    		text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
    	}else if(new_camp){
    		text0.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
    		text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_focus));
    		text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
    	}else if(run_camp){
    		text0.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
    		text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_focus));
    		text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
    	}else if(pause_camp){
    		text0.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
    		text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_focus));
    		text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
    	}else if(finish_camp){
    		text0.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
    		text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text3.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
    		text4.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect_btn_focus));
    	}
    }
	/**
	 * ACTION_CALL places the call directly through a tel: URI instead of only opening the dialer,
	 * which needs the CALL_PHONE permission.
	 */
	public void doCall(String number){
		Intent intent = new Intent(Intent.ACTION_CALL,
    	                Uri.parse("tel:"+number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	}
    
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Reloads every campaign with the "ALL" filter and returns the new row count, which hideOthers
     * uses to choose between showing the list and the no-campaign dialog.
     */
    private int populateListAll() {
		listall.clear();
		listall.addAll(DbRetrive.getCamps(this,"ALL"));
		// notifyDataSetChanged tells the adapter its data changed, and invalidateViews also
		// redraws the rows already on screen.
		adapterall.notifyDataSetChanged();
		listAll.invalidateViews();
		return listall.size();
	}
    
	private int populateList() {
		list1.clear();
		// The status constant is joined with an empty string so it is passed to getCamps as a
		// string filter, the same way "ALL" is.
		list1.addAll(DbRetrive.getCamps(this,CampStatus.NEW_CAMP+""));
		adapter1.notifyDataSetChanged();
		lView1.invalidateViews();
		return list1.size();
	}
	private int populateRunningList() {
		list2.clear();
		list2.addAll(DbRetrive.getCamps(this,CampStatus.RUNNING_CAMP+""));
		adapter2.notifyDataSetChanged();
		lView2.invalidateViews();
		return list2.size();
	}
	private int populatePausedList() {
		list3.clear();
		list3.addAll(DbRetrive.getCamps(this,CampStatus.PAUSED_CAMP+""));
		adapter3.notifyDataSetChanged();
		lView3.invalidateViews();
		return list3.size();
	}
	private int populateFinishedList() {
		list4.clear();
		list4.addAll(DbRetrive.getCamps(this,CampStatus.FINISHED_CAMP+""));
		adapter4.notifyDataSetChanged();
		lView4.invalidateViews();
		return list4.size();
	}
	
	/**
	 * Reloads all five lists without calling setAlpha, so tab enabling is not updated here.
	 */
	private void refressAll() {
		populateListAll();
		populateRunningList();
		populateList();
		populatePausedList();
		populateFinishedList();
	}
    
    @Override
    public void onClick(View v) {
    	// These are separate ifs, not else-ifs, and every click then reaches hideOthers, which
    	// acts only on the five tab ids, so the buttons pass through it unchanged.
    	if(v.getId()==R.id.newButton){
    		StatVar.clearNewCamp();
    		Intent intent=new Intent(getApplicationContext(),AddNewCamp.class);
    		startActivity(intent);
    	}
    	if(v.getId()==R.id.more_btn){
    		StatVar.showMore(this);
    	}
    	if(v.getId()==R.id.refine_btn){
    		// With managed dialogs, onCreateDialog runs only the first time this id is shown;
    		// later calls show the same dialog object again.
    		showDialog(SHARE_DIALOG);
    	}
    	if(v.getId()==R.id.setting_btn){
    		// CLEAR_TOP brings back an existing Settings instance and closes the activities above
    		// it instead of stacking a new copy.
    		Intent setting_intent = new Intent().setClass(this, Settings.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(setting_intent);
    	}
    	hideOthers(v);
    }
    
    @Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch(id)
		{
			case SHARE_DIALOG:
			{
				addingList(SHARE_DIALOG, builder);
			}break;
		}
		
		final AlertDialog dialog = builder.create();
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		setAttributes(lp);
		return dialog;
	}
    
    /**
     * WindowManager.LayoutParams measures these in pixels, so the dialog is 300 by 500 pixels, 210
     * pixels down, whatever the screen density.
     */
    private void setAttributes(WindowManager.LayoutParams lplayout) {
    	lplayout.x=0;
    	lplayout.y=210;
    	lplayout.height=500;
    	lplayout.width=300;
	}

	/**
	 * Inflates the share layout and wires its buttons: cancel closes the dialog, facebookbtn saves
	 * the logo and opens PostOnFacebook, twitterbtn is hidden, friendbtn opens a share chooser and
	 * smsbtn opens a web page.
	 */
	private void addingList(int id, AlertDialog.Builder builder) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.gallery_share_dialog,(ViewGroup) findViewById(R.id.dialog));
		
		smsbtn=(Button) layout.findViewById(R.id.smsbtn);
		cancelbtn=(Button) layout.findViewById(R.id.cancelbtn);
		cancelbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dismissDialog hides the managed dialog but keeps it, so the next showDialog
				// reuses the same buttons and listeners.
				dismissDialog(SHARE_DIALOG);
			}
		});
		facebookbtn=(Button) layout.findViewById(R.id.facebookbtn);
		facebookbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				
				facebookFunc(DashBoard.this);
				
			}
		});

		twitterbtn=(Button) layout.findViewById(R.id.twitterbtn);
		// GONE removes the button from layout, so it takes no space in the dialog.
		twitterbtn.setVisibility(View.GONE);
		
		friendbtn=(Button) layout.findViewById(R.id.friendbtn);
		friendbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				friendFunction();
			}
		});		
		smsbtn.setOnClickListener(new View.OnClickListener()
		{
			// Whatever its id suggests, this button opens a web page with ACTION_VIEW in whatever
			// app handles the link.
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				
				Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/ExampleApps"));
				startActivity(intent);
			}
		});
		System.out.println("Tester");
		builder.setView(layout);
	}
	
	
	
	/**
	 * Sends a subject and body as plain text through ACTION_SEND. The chooser lets the user pick
	 * any app that accepts text, and the catch shows a toast when no app can take the intent.
	 */
	public void friendFunction() {
		String subject="Check out this exciting SwiftCallBlast app.";
		String body="Checkout exciting mobile applications including VoIP,communication and location based services at \nhttp://apps.example/AndroidA2Billing.php";
		Intent intentClick = new Intent(android.content.Intent.ACTION_SEND);
		intentClick.setType("text/plain");
		intentClick.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intentClick.putExtra(android.content.Intent.EXTRA_TEXT, body);
		
		try {
			startActivity(Intent.createChooser(intentClick, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			android.widget.Toast.makeText(this, "There are no email clients installed.", android.widget.Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Writes the logo as PNG to ScreenShot.png at the root of external storage and then opens
	 * PostOnFacebook with a share text. Any failure while saving is only logged, so the posting
	 * screen opens either way.
	 */
	private void facebookFunc(Activity activity) {
		// Save the app logo to external storage before opening the posting screen
		Bitmap bmpLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
		try{
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			File filename = new File(path + "/ScreenShot.png");
			// createNewFile returns false when the file already exists, and the stream below then
			// truncates it, so an old file is overwritten.
			filename.createNewFile();
			FileOutputStream out = new FileOutputStream(filename);
			try {
				// If the resource does not decode, nothing is compressed, and the stream is only
				// flushed and closed, leaving an empty file.
				if (bmpLogo != null)
				{
					// PNG is lossless, so the quality value of 100 has no effect on the output.
					bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				out.flush();
			} finally {
				out.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.d("screenshot",e.getMessage());
		}
		
		
		Intent fb = new Intent(this, PostOnFacebook.class);
		String str = "Checkout exciting mobile applications including VoIP,communication and location based services at https://www.facebook.com/ExampleApps";
		fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, str);
        fb.putExtra("Schedule", "Schedule");
        startActivity(fb);
	}
	/**
	 * Each tab branch sets its flag, restyles the tabs, reloads its list, updates tab enabling and
	 * then either shows the list or opens the no-campaign dialog. Example: tapping the paused tab
	 * with two paused campaigns sets pause_camp, x becomes 2, and if lView3 is not VISIBLE it is
	 * shown while the other four become GONE. If the chosen list is already VISIBLE, the others
	 * are left as they are.
	 */
	private void hideOthers(View layoutView){
    	
    	if(layoutView.getId()==R.id.newCampTxt){
    		new_camp=true;
    		
    		all_camp=false;
    		run_camp=false;
    		pause_camp=false;
    		finish_camp=false;
    		
    		setBttonImage();
    		
    		populateList();
    		setAlpha();
    		
    		// x is the row count just loaded; it decides whether the list is shown or noCamp
    		// opens.
    		int x=populateList();
    		int v = lView1.getVisibility();
    		// After onResume the status lists are INVISIBLE, and after noCamp they are GONE, so
    		// either state counts as not visible here and lets the list appear.
    		if(v!=View.VISIBLE && x!=0){
    			lView1.setVisibility(View.VISIBLE);
    			lView2.setVisibility(View.GONE);
    			lView3.setVisibility(View.GONE);
    			lView4.setVisibility(View.GONE);
    			listAll.setVisibility(View.GONE);
    		}
    		// Can happen when the tab was still enabled from an earlier setAlpha but the reload
    		// found no rows.
    		if(x==0){
    			noCamp();
    		}
    		
    	}else if(layoutView.getId()==R.id.runningCampTxt){
    		new_camp=false;
    		
    		all_camp=false;
    		run_camp=true;
    		pause_camp=false;
    		finish_camp=false;
    		
    		setBttonImage();
    		
    		populateRunningList();
    		setAlpha();
    		
    		int x=populateRunningList();
    		int v = lView2.getVisibility();
    		if(v!=View.VISIBLE && x!=0){
    			lView2.setVisibility(View.VISIBLE);
    			lView1.setVisibility(View.GONE);
    			lView3.setVisibility(View.GONE);
    			lView4.setVisibility(View.GONE);
    			listAll.setVisibility(View.GONE);
    		}
    		if(x==0){
    			noCamp();
    		}
    		
    		
    	}else if(layoutView.getId()==R.id.pausedCampTxt){
    		new_camp=false;
    		
    		all_camp=false;
    		run_camp=false;
    		pause_camp=true;
    		finish_camp=false;
    		
    		setBttonImage();
    		
    		populatePausedList();
    		setAlpha();
    		
    		int x=populatePausedList();
    		int v = lView3.getVisibility();
    		if(v!=View.VISIBLE && x!=0){
    			lView3.setVisibility(View.VISIBLE);
    			lView2.setVisibility(View.GONE);
    			lView1.setVisibility(View.GONE);
    			lView4.setVisibility(View.GONE);
    			listAll.setVisibility(View.GONE);
    			
    		}
    		if(x==0){
    			noCamp();
    		}
    		
    		
    	}else if(layoutView.getId()==R.id.finishedCampTxt){
    		new_camp=false;
    		
    		all_camp=false;
    		run_camp=false;
    		pause_camp=false;
    		finish_camp=true;
    		
    		setBttonImage();
    		
    		populateFinishedList();
    		setAlpha();
    		
    		int x=populateFinishedList();
    		int v = lView4.getVisibility();
    		if(v!=View.VISIBLE && x!=0){
    			lView4.setVisibility(View.VISIBLE);
    			lView3.setVisibility(View.GONE);
    			lView2.setVisibility(View.GONE);
    			lView1.setVisibility(View.GONE);
    			listAll.setVisibility(View.GONE);
    		}
    		if(x==0){
    			noCamp();
    		}
    		
    	}else if(layoutView.getId()==R.id.allCamp){
    		new_camp=false;
    		
    		all_camp=true;
    		run_camp=false;
    		pause_camp=false;
    		finish_camp=false;
    		
    		setBttonImage();
    		
    		populateListAll();
    		setAlpha();
    		
    		int x=populateListAll();
    		int v = listAll.getVisibility();
    		if(v!=View.VISIBLE && x!=0){
    			listAll.setVisibility(View.VISIBLE);
    			lView3.setVisibility(View.GONE);
    			lView2.setVisibility(View.GONE);
    			lView1.setVisibility(View.GONE);
    			lView4.setVisibility(View.GONE);
    		}
    		if(x==0){
    			noCamp();
    		}
    		
    	}
    }
	/**
	 * The dialog only hides the lists when Ok is pressed; they stay GONE until a tab with rows is
	 * chosen or onResume shows the "all" list again.
	 */
	private void noCamp(){
		
			new AlertDialog.Builder(this).setTitle(
	    			"There is no Campaign listed").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int whichButton) {
	    					lView2.setVisibility(View.GONE);
			    			lView1.setVisibility(View.GONE);
			    			lView3.setVisibility(View.GONE);
			    			lView4.setVisibility(View.GONE);
			    			listAll.setVisibility(View.GONE);
		                }
		            }).show();
	}

	/**
	 * The new, running, paused and finished lists are registered for this menu in onCreate. Every
	 * item uses the list's view id as its item id, so items can only be told apart by their title.
	 */
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
    	
    	
    	    super.onCreateContextMenu(menu, v, menuInfo);
    	    // The titles added here must match the strings onContextItemSelected compares with ==;
    	    // that works because both sides are the same interned string literal, so a title built
    	    // at run time would not match.
    	    if(v==lView1){
    	    	menu.setHeaderTitle("New Campaign Menu");
    	    	menu.add(0, v.getId(), 0, "Start");
    	    	
    	    	menu.add(0, v.getId(), 0, "Edit Campaign");
    	    	menu.add(0, v.getId(), 0, "View Reports");
    	    }
    	    if(v==lView2){
    		menu.setHeaderTitle("Running Menu");
    		menu.add(0, v.getId(), 0, "Pause");
    		menu.add(0, v.getId(), 0, "View Reports");
    	    }
    	    if(v==lView3){
    		menu.setHeaderTitle("Pause Menu");
    		menu.add(0, v.getId(), 0, "Resume");
    		menu.add(0, v.getId(), 0, "Delete Campaign");
    		menu.add(0, v.getId(), 0, "View Reports");
    	    }
    	    if(v==lView4){
    		menu.setHeaderTitle("Finished Menu");
    		menu.add(0, v.getId(), 0, "Retry");
    		menu.add(0, v.getId(), 0, "Delete Campaign");
    		menu.add(0, v.getId(), 0, "View Reports");
    	    }
	    	  	   
	}

    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	// targetView is the long-pressed row, and its text1 view holds the campaign name that each
    	// action below uses.
    	final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	if(item.getTitle()=="Start"){
    		TextView view = (TextView)info.targetView.findViewById(R.id.text1);
    		
    		// DoCall.isCampRunning is checked before Start, Retry and Resume so that only one
    		// campaign runs at a time from this menu; Pause does not check it.
    		if(DoCall.isCampRunning){
    			CampAlertDialog.showAlert(this, null, null, "One Camp Is Already Running", "", true, "Ok", false, "", true, null);
    		}else{
    			runInReport(view.getText().toString(), DoCall.MSG_START_CAMP);
    		}
    		
    	}
    	if(item.getTitle()=="Retry"){
    		final TextView tv = (TextView)info.targetView.findViewById(R.id.text1);
    		
    		if(DoCall.isCampRunning){
    			CampAlertDialog.showAlert(this, null, null, "One Camp Is Already Running", "", true, "Ok", false, "", true, null);
    		}else if(item.getItemId()>=0){

	    			CampAlertDialog.showAlert(this, null, null, "Sure want to retry",
	    					"", true, "Ok", true, "Cancle", true,
	    					new ClickPos() {

								public void clickPositive(Context act) {
			    					// The campaign runs again while its pass count is within the
			    					// retry setting. parseInt throws NumberFormatException if the
			    					// stored value is not a number.
			    					int retry = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(DashBoard.this).getString("retry", "0"));
			    					// Example: with the retry setting "2", returned counts of 0, 1
			    					// and 2 start the campaign again and 3 shows the limit alert;
			    					// with no setting stored, the default "0" allows a rerun only
			    					// at count 0.
			    					if(DbRetrive.getOuterRetry(DashBoard.this,DbRetrive.getCampId(DashBoard.this,tv.getText().toString()) +"") <= retry){
			    						runInReport(tv.getText().toString(), DoCall.MSG_START_CAMP);
			    					}else{
			    						CampAlertDialog.showAlert(DashBoard.this, null,null,"Retry limit ended!", "",false, "", true, "Cancle",true, null);
			    					}
								}

								public void clickNegative(Context act) {
								}
							});
    		
    			}
    		
    	}
    	if(item.getTitle()=="Restart"){
    		TextView view = (TextView)info.targetView.findViewById(R.id.text1);
    		if(DoCall.isCampRunning){
    			if(DoCall.isCampRunning){
    				CampAlertDialog.showAlert(this, null, null, "One Camp Is Already Running", "", true, "Ok", false, "", true, null);
    			}
    		}
    	}
    	// This starts a new if/else-if chain; Start, Retry and Restart above are separate ifs, and
    	// each item matches only one title.
    	if(item.getTitle()=="Edit Campaign"){
    		
    		TextView tv = (TextView)info.targetView.findViewById(R.id.text1);
    		Intent intent=new Intent(getApplicationContext(),EditCamp.class);
    		intent.putExtra("NAME", tv.getText().toString());
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(intent);
    		
    	}
    	else if (item.getTitle() == "Resume") {

    		TextView view = (TextView) info.targetView.findViewById(R.id.text1);
    		
    		if(DoCall.isCampRunning){
    			CampAlertDialog.showAlert(this, null, null, "One Camp Is Already Running", "", true, "Ok", false, "", true, null);
    		}else{
    			runInReport(view.getText().toString(), DoCall.MSG_RESUME_CAMP);
    		}
    	}

		    else if (item.getTitle() == "Pause") {

		    	
		    	TextView view = (TextView) info.targetView.findViewById(R.id.text1);
		    	runInReport(view.getText().toString(), DoCall.MSG_PAUSE_CAMP);
		    	
		        }
		        
		    
		        else if (item.getTitle() == "Delete Campaign") {
		        	
		        	TextView view = (TextView) info.targetView.findViewById(R.id.text1);
		        	// The delete is followed by refressAll so that every list drops the row, but
		        	// tab enabling is only updated on the next tab click or onResume.
		        	DbDel.delCamp(this, view.getText().toString());
		        	refressAll();

		        }
		    
		    else if (item.getTitle() == "View Reports") {
	        	
	        	TextView tv = ( TextView ) info.targetView.findViewById(R.id.text1);
	        	Intent intent=new Intent(getApplicationContext(),ViewReport.class);
	        	
	        	
	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    	
	        	intent.putExtra("NAME", tv.getText().toString());
	        	startActivity(intent);
	        }

		    // Returning true marks every selection as handled, including titles that match no
		    // branch.
		    return true;
		}

    /**
     * Opens the campaign's report, which sends the service msg (start, pause or resume) and
     * records the result of each call.
     */
    private void runInReport(String name, int msg) {
    	Intent intent = new Intent(getApplicationContext(), ViewReport.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.putExtra("NAME", name);
    	// The MSG extra is what sets this apart from a row tap, which sends only NAME.
    	intent.putExtra("MSG", msg);
    	startActivity(intent);
    }
    
	protected void onResume() {
    	// A campaign saved with "Yes, Start now" starts here.
    	if(shuldCampRun){
    		// Cleared before starting, so coming back to this activity later does not start
    		// campName a second time.
    		shuldCampRun=false;
    		runInReport(campName, DoCall.MSG_START_CAMP);
    	}
    	// Reloads every list on each resume, so campaigns added, edited or changed in other
    	// screens show here.
    	refressAll();
    	
    	all_camp=true;
		new_camp=false;
		run_camp=false;
		pause_camp=false;
		finish_camp=false;
		
		setBttonImage();
		setAlpha();
		
		// The status lists are set INVISIBLE rather than GONE; hideOthers still treats them as
		// hidden and shows the chosen one.
		listAll.setVisibility(View.VISIBLE);
		lView1.setVisibility(View.INVISIBLE);
		lView2.setVisibility(View.INVISIBLE);
		lView3.setVisibility(View.INVISIBLE);
		lView4.setVisibility(View.INVISIBLE);
		super.onResume();
	}

    /**
     * Not a static class, so getResources below resolves to the enclosing DashBoard. The adapter
     * keeps the list it was given, not a copy, so it sees each refill done by the populate
     * methods.
     */
    public class LazyAdapter extends BaseAdapter {

		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;

		public LazyAdapter(Activity act, ArrayList<HashMap<String, String>> items) {
		        activity = act;
		        data = items;
		        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    }

			public int getCount() {
		        return data.size();
		    }

			/**
			 * Returns the position itself as the item rather than the row map.
			 */
			public Object getItem(int position) {
		        return position;
			}

			public long getItemId(int position) {
		        return position;
		    }
			
			/**
			 * Reuses convertView when the list passes one in and inflates list_text otherwise; the
			 * row views are then looked up again each time.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
		        View vi = convertView;
		        if(convertView == null)
		            vi = inflater.inflate(R.layout.list_text, null);
		        
		        TextView title = (TextView)vi.findViewById(R.id.text1);;
		        TextView total =  (TextView)vi.findViewById(R.id.text2);;
		        TextView remain =  (TextView)vi.findViewById(R.id.text3);;
		        LinearLayout base=(LinearLayout)vi.findViewById(R.id.root);
		        
		        if(data.get(position).get("camp")!=null && data.get(position).get("proc")!=null && data.get(position).get("tc")!=null){
		        	
		        }
		        
		        
		        // The count is split across two views: with proc "3" and tc "10", total shows "(3"
		        // and remain shows "10)". A missing key gives null, and string joining turns it
		        // into the text "null".
		        title.setText(data.get(position).get("camp"));
		        total.setText("("+data.get(position).get("proc"));
		        remain.setText(data.get(position).get("tc")+")");
		        
		        // Example: with three rows, positions 0 and 1 get result_btn_new and position 2
		        // gets bottom; a single row gets result_btn_new because the size check excludes it
		        // from the bottom case.
		        if(position==0){
		        	base.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_btn_new));
		        }else if(position==data.size()-1 && data.size()!=1){
		        	base.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom));
		        }else{
		        	base.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_btn_new));
		        }
		        
				return vi;
			}

	}
    
}
