/*
 * Writes single-column changes to the CAMPAIGN and LIST tables. Each method creates a fresh
 * DatabaseHelper, updates the rows matched by campaign id, or by campaign id and phone number for
 * LIST, then closes the helper. Nothing is returned, so a match on zero rows passes silently, and
 * exceptions go to the caller because none are caught here.
 */
package com.velrirel.callblast.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.velrirel.callblast.database.DatabaseHelper;

public class DbUpdate {
	static DatabaseHelper db_helper;

	static Cursor cursor = null;


	//	For updating Number
	public static void updateNum(Context context,int campId,String oldNum,String newNum)throws Exception{
		db_helper = new DatabaseHelper(context);

		String whereArgs[]= new String[2];
		String table = "LIST";
		whereArgs[0] = oldNum;
		whereArgs[1] = campId+"";
		ContentValues cv = new ContentValues();
		cv.put("PHONE_NUMBER", newNum);
		db_helper.getWritableDatabase().update(table, cv, "PHONE_NUMBER=? and CAMP_ID=?", whereArgs);

		db_helper.close();

	}
	
	//	For updating campaign name
		public static void updateCampName(Context context,int campId,String campName)throws Exception{
			db_helper = new DatabaseHelper(context);

			String whereArgs[]= new String[1];
			String table = "CAMPAIGN";
			whereArgs[0] = campId+"";
			ContentValues cv = new ContentValues();
			cv.put("CAMPAIGN_NAME", campName);
			db_helper.getWritableDatabase().update(table, cv, "Camp_id=?", whereArgs);

			db_helper.close();

		}
		
//		For updating status of campaign
		public static void updateCampStatus(Context context,int campId,String status)throws Exception
		{
			db_helper = new DatabaseHelper(context);

			String whereArgs[]= new String[1];
			String table = "CAMPAIGN";
			whereArgs[0] = campId+"";
			ContentValues cv = new ContentValues();
			// The status is written as the given text, and the where clause matches the id as
			// text, e.g. campId 7 binds "7".
			cv.put("Status", status);
			db_helper.getWritableDatabase().update(table, cv, "Camp_id=?", whereArgs);

			db_helper.close();

		}

	//	For updating Inner retry value 
	public static void updateInnerRetry(Context cont,int campId,String num,String retryValue)throws Exception
	{
		db_helper = new DatabaseHelper(cont);

		String whereArgs[]= new String[2];
		String table = "LIST";
		whereArgs[0] = campId+"";
		whereArgs[1] = num;

		ContentValues cv = new ContentValues();
		cv.put("RETRYED", retryValue);

		db_helper.getWritableDatabase().update(table, cv, "Camp_id=? and PHONE_NUMBER=?", whereArgs);
		db_helper.close();

	}

	//	For updating Outer retry value 
	public static void updateOuterRetry(Context context,int campId,int retryValue)throws Exception{
		db_helper = new DatabaseHelper(context);

		String whereArgs[]= new String[1];
		String table = "CAMPAIGN";
		whereArgs[0] = campId+"";
		ContentValues cv = new ContentValues();
		cv.put("RETRYED", retryValue);
		db_helper.getWritableDatabase().update(table, cv, "Camp_id=?", whereArgs);

		db_helper.close();


	}

	//	For updating phone number status
	public static void updatePhoneStatus(Context cont,int campId,String status,String num)throws Exception{

		db_helper = new DatabaseHelper(cont);

		String whereArgs[]= new String[2];
		String table = "LIST";
		whereArgs[0] = campId+"";
		whereArgs[1] = num;
		ContentValues cv = new ContentValues();
		cv.put("STATUS", status);

		db_helper.getWritableDatabase().update(table, cv, "Camp_id=? and PHONE_NUMBER=?", whereArgs);
		db_helper.close();

	}

}
