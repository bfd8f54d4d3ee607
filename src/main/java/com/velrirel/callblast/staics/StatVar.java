/*
 * Holds, in static fields shared across the app, the details of a campaign being set up, which
 * DbInsert reads when saving it. It also offers two screen helpers: a one-button alert and a jump
 * to the AdditionalInfo screen.
 */
package com.velrirel.callblast.staics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velrirel.callblast.AdditionalInfo;
import com.velrirel.callblast.R;

import java.util.ArrayList;

public class StatVar {
	public static int spinnerPos;
	public static String campName;
	public static String file;
	public static String from;
	
	public static String formattedDate;
	public static ArrayList<String> contactSelected = new ArrayList<String>();
	/**
	 * Clears the list in place rather than replacing it, so every holder of this same list sees it
	 * emptied.
	 */
	public static void clearNewCamp()
	{
	    formattedDate="";
	    campName="";
		spinnerPos=0;
		file=""; 
		from="";
		contactSelected.clear();
	}
	public static void showAlert(String msg, Context mContext)
	{
		new AlertDialog.Builder(mContext).setTitle(msg).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        }}).show();
 
	}
	 /**
	  * overridePendingTransition only takes effect when called right after startActivity, so these
	  * two calls stay together.
	  */
	 public static  void showMore(Activity act){
		    Intent i = new Intent(act, AdditionalInfo.class);
  	    	
  	    	act.startActivity(i); 
  	    	 //pend trans				
  	    	act.overridePendingTransition(R.anim.push_up_in,R.anim.hold);
  	}

}
