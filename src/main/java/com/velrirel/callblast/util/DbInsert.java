/*
 * Saves a new campaign from the static fields in StatVar: saveCamp inserts its CAMPAIGN row and
 * saveList inserts one LIST row per selected number. saveList looks the campaign id up by
 * StatVar.campName, so saveCamp has to have stored that row first. Each method opens the database
 * into shared static fields, closes it before returning and reports success as a boolean.
 */
package com.velrirel.callblast.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velrirel.callblast.database.DatabaseHelper;
import com.velrirel.callblast.staics.StatVar;

public class DbInsert {
	static SQLiteDatabase db;
	static DatabaseHelper db_helper;
	static Cursor cursor = null;

	public static boolean saveCamp(Context ctx) {
		db_helper = new DatabaseHelper(ctx);
		cursor = null;
		db = db_helper.getWritableDatabase();
		boolean b = false;
		try {
			ContentValues values1 = new ContentValues();
			values1.put("CAMPAIGN_NAME", StatVar.campName);
			// A new campaign starts with its status and retry count both at zero.
			values1.put("STATUS", "0");
			values1.put("RETRYED", "0");
			values1.put("CREATED_DATETIME", StatVar.formattedDate);
			values1.put("TOTAL_CONT", StatVar.contactSelected.size());
			values1.put("LIST_TYPE", StatVar.spinnerPos);
			values1.put("FILE", StatVar.file);
			// db.insert returns the new row id, or -1 on failure, and that decides the result.
			long res = db.insert("CAMPAIGN", null, values1);
			System.out.println("insert successful for Campaign" + res);
			Log.i("Return", "Insert Return" + res);
			if (res != -1)
				b = true;
			Log.i("Return", "Insert Return" + b);

		} catch (Exception e) {
			b = false;
			System.out.println("insert failed");
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}

			if (cursor != null) {
				cursor.close();
			}

		}
		return b;
	}

	public static boolean saveList(Context ctx) {
		db_helper = new DatabaseHelper(ctx);
		cursor = null;
		db = db_helper.getWritableDatabase();
		boolean b = false;
		if (DbRetrive.getCampId(ctx, StatVar.campName) < 2000) {

			try {
				for (int i = 0; i < StatVar.contactSelected.size(); i++) {
					ContentValues values1 = new ContentValues();
					values1.put("CAMP_ID",
							DbRetrive.getCampId(ctx, StatVar.campName));
					String num = StatVar.contactSelected.get(i);
					// Dashes are stripped, so "98-765-4321" is stored as "987654321".
					if(num.contains("-")){
						num = num.replaceAll("-", "");
					}
					values1.put("PHONE_NUMBER", num);
					values1.put("FILE", StatVar.file);
					values1.put("LTYPE", StatVar.spinnerPos);
					values1.put("STATUS", 0);
					values1.put("RETRYED", 0);
					db.insert("LIST", null, values1);
				}
				// Returning here still runs the finally block, which closes the database.
				return true;

			} catch (Exception e) {
				b = false;
				System.out.println("insert failed");
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}

				if (cursor != null) {
					cursor.close();
				}

			}
		} else {
			// When the id check fails, nothing is inserted and false is returned.
			db.close();
		}
		return b;
	}
}
