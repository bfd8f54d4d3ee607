/*
 * Deletes campaign data: delCamp removes a campaign together with its numbers, and delNum removes
 * one number and refreshes the campaign's stored contact total. Both open the database through
 * DatabaseHelper into static fields that every call reassigns, and close it when done.
 */
package com.velrirel.callblast.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrirel.callblast.database.DatabaseHelper;

public class DbDel {
	
	static SQLiteDatabase db;
	static DatabaseHelper db_helper;
	static Cursor cursor = null;
	
	public static void delCamp(Context ctx, String name){
		db_helper = new DatabaseHelper(ctx);
		db = db_helper.getWritableDatabase();
		String[] args = { name };
		// The id is looked up from the name while the CAMPAIGN row still exists, and LIST rows are
		// deleted by that id before the campaign row itself.
		String[] cid = { DbRetrive.getCampId(ctx,name)+"" };
		db.delete("LIST", "CAMP_ID=?",cid);
		db.delete("CAMPAIGN", "CAMPAIGN_NAME=?", args);
		db.close();
	}
	public static void delNum(Context ctx, String num,String campName){
		
		int id = DbRetrive.getCampId(ctx, campName);
		String[] arg = { id+"",num };
		String[] ar = { id+"" };
		db_helper = new DatabaseHelper(ctx);
		db = db_helper.getWritableDatabase();
		try {
			db.delete("list", "CAMP_ID=? and PHONE_NUMBER=?", arg);
			ContentValues cv = new ContentValues();
			cv.put("TOTAL_CONT", DbRetrive.getListCount(ctx, id+"", ""));
			db.update("campaign", cv, "camp_id=?", ar);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
