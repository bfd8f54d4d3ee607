/*
 * Shows a portrait, title-less menu whose buttons are stacked up from the bottom of the screen,
 * each one a twelfth of the display tall, and sends each tap to another screen or closes this one.
 * onCreate inflates the layout and then calls initViews, which finds the buttons, hides four of
 * them and rewrites every button's layout parameters. Only after that does setListener attach one
 * shared click listener, since it reads the fields that initViews fills in. The listener picks its
 * action by view id, and every handled id except the feedback one also finishes this activity.
 */
package com.velrirel.callblast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.velrirel.pager.MyPager;

public class AdditionalInfo extends Activity{

	private int screenHeight;
	private WindowManager wm;
	private Button favoritebtn = null;
	private Button aboutusbtn = null;
	private Button newsbtn = null;
	private Button testimonbtn = null;
	private Button facebookbtn = null;
	private Button twitterbtn = null;
	private Button ourwebsitebtn = null;
	private Button poweredbtn = null;
	private Button cancelbtn = null;
	Button save = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Removes the window background, so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.info);
		initViews();
		setListener();
	}

	public void initViews() {

		wm = getWindowManager();
		screenHeight = wm.getDefaultDisplay().getHeight();

		aboutusbtn = (Button) findViewById(R.id.aboutusbtn);
		newsbtn = (Button) findViewById(R.id.newsbtn);
		facebookbtn = (Button) findViewById(R.id.facebookbtn);
		testimonbtn = (Button) findViewById(R.id.testimonbtn);
		twitterbtn = (Button) findViewById(R.id.twitterbtn);
		ourwebsitebtn = (Button) findViewById(R.id.ourwebsitebtn);
		poweredbtn = (Button) findViewById(R.id.poweredbtn);
		favoritebtn = (Button) findViewById(R.id.favoritebtn);
		cancelbtn = (Button) findViewById(R.id.cancelbtn);
		
		// Integer division sets every button's height: a 1200-pixel display gives 100 px per
		// button, and a 1000-pixel one gives 83, because the remainder is dropped.
		int offset = screenHeight / 12;
		// The GONE buttons take no space. They still get the shared listener, but onClick has no
		// case for their ids, so showing them again would give buttons that do nothing.
		testimonbtn.setVisibility(View.GONE);
		twitterbtn.setVisibility(View.GONE);
		favoritebtn.setVisibility(View.GONE);
		facebookbtn.setVisibility(View.GONE);
		
		// The copy is made from the button's current params as a plain ViewGroup.LayoutParams, so
		// it keeps only the XML width and height. Rules or margins set in XML are lost, which is
		// why every button gets its height, margins and one vertical rule here.
		LayoutParams lp = new RelativeLayout.LayoutParams(cancelbtn.getLayoutParams());
		lp.height = offset;
		lp.setMargins(20,0,20,5);
		// Cancel is the only anchor to the parent. Each following button sits ABOVE the one
		// before, giving this order from bottom to top: cancel, powered, website, twitter,
		// facebook, news, testimon, aboutus, favorite.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		cancelbtn.setLayoutParams(lp);

		LayoutParams lp1 = new RelativeLayout.LayoutParams(poweredbtn.getLayoutParams());
		lp1.height = offset;
		lp1.setMargins(20,0,20,5);
		lp1.addRule(RelativeLayout.ABOVE,R.id.cancelbtn);
		poweredbtn.setLayoutParams(lp1);

		LayoutParams lp2 = new RelativeLayout.LayoutParams(ourwebsitebtn.getLayoutParams());
		lp2.height = offset;
		lp2.setMargins(20,0,20,5);
		lp2.addRule(RelativeLayout.ABOVE,R.id.poweredbtn);
		ourwebsitebtn.setLayoutParams(lp2);

		LayoutParams lp3 = new RelativeLayout.LayoutParams(twitterbtn.getLayoutParams());
		lp3.height = offset;
		lp3.setMargins(20,0,20,5);
		lp3.addRule(RelativeLayout.ABOVE,R.id.ourwebsitebtn);
		twitterbtn.setLayoutParams(lp3);
		
		LayoutParams lp4 = new RelativeLayout.LayoutParams(facebookbtn.getLayoutParams());
		lp4.height = offset;
		lp4.setMargins(20,0,20,5);
		// When the anchor is GONE, RelativeLayout follows that anchor's own ABOVE rule instead. So
		// news lands directly over the website button, and aboutus lands directly over news.
		lp4.addRule(RelativeLayout.ABOVE,R.id.twitterbtn);
		facebookbtn.setLayoutParams(lp4);

		LayoutParams lp5 = new RelativeLayout.LayoutParams(newsbtn.getLayoutParams());
		lp5.height = offset;
		lp5.setMargins(20,0,20,5);
		lp5.addRule(RelativeLayout.ABOVE,R.id.facebookbtn);
		newsbtn.setLayoutParams(lp5);
		
		LayoutParams lp6 = new RelativeLayout.LayoutParams(testimonbtn.getLayoutParams());
		lp6.height = offset;
		lp6.setMargins(20,0,20,5);
		lp6.addRule(RelativeLayout.ABOVE,R.id.newsbtn);
		testimonbtn.setLayoutParams(lp6);
		
		LayoutParams lp7 = new RelativeLayout.LayoutParams(aboutusbtn.getLayoutParams());
		lp7.height = offset;
		lp7.setMargins(20,0,20,5);
		lp7.addRule(RelativeLayout.ABOVE,R.id.testimonbtn);
		aboutusbtn.setLayoutParams(lp7);
		
		LayoutParams lp8 = new RelativeLayout.LayoutParams(favoritebtn.getLayoutParams());
		lp8.height = offset;
		lp8.setMargins(20,0,20,5);
		lp8.addRule(RelativeLayout.ABOVE,R.id.aboutusbtn);
		favoritebtn.setLayoutParams(lp8);
	}
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// The website case builds its own intent; every other case fills in this one.
			Intent intent = new Intent();
			switch (v.getId()) {
			
			case R.id.aboutusbtn:
			{
				intent.setClass(AdditionalInfo.this, AboutUs.class);
				intent.putExtra("ClassName","about");
				startActivity(intent);
				// Finishing after the start takes this menu off the back stack, so Back from the
				// new screen does not come back here.
				finish();
				break;
			}
			case R.id.newsbtn:
			{
				intent.setClass(AdditionalInfo.this, MyPager.class);
				startActivity(intent);
				finish();
				break;
			}		
			case R.id.ourwebsitebtn:
			{
				Intent my_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appvendor.example/"));
				startActivity(my_intent);	
				finish();
				break;
			}
				
			case R.id.poweredbtn:
			{
				intent.setClass(AdditionalInfo.this, Feedback.class);
				startActivity(intent);		
				// This is the one case that does not finish, so Back from Feedback returns to this
				// menu.
				break;
			}

			case R.id.cancelbtn:
			{
				finish();
				break;
			}
			}
		}
	};

	/**
	 * Must run after initViews. Otherwise every button field is still null and the first
	 * setOnClickListener call throws.
	 */
	public void setListener() {

		aboutusbtn.setOnClickListener(buttonClickListener);
		newsbtn.setOnClickListener(buttonClickListener);
		facebookbtn.setOnClickListener(buttonClickListener);
		testimonbtn.setOnClickListener(buttonClickListener);
		favoritebtn.setOnClickListener(buttonClickListener);
		twitterbtn.setOnClickListener(buttonClickListener);
		ourwebsitebtn.setOnClickListener(buttonClickListener);
		poweredbtn.setOnClickListener(buttonClickListener);
		cancelbtn.setOnClickListener(buttonClickListener);
	}
}
