/*
 * Reads campaigns and their phone lists from the CAMPAIGN and LIST tables through DatabaseHelper.
 * Each method opens a helper, runs one or more raw queries, moves to the first row and reads from
 * there, closing the database and cursor in finally. Most methods catch and print exceptions and
 * return a default such as -1, 0, or an empty list or map. getPhoneCount instead lets exceptions
 * reach its caller, and getCamps catches them. getCamps calls getPhoneCount twice per campaign,
 * and each of those calls getCampId, so listing N campaigns opens 1 + 4N helpers.
 */
package com.velrirel.callblast.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrirel.callblast.MsgStatus;
import com.velrirel.callblast.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DbRetrive {

	/**
	 * Shared by the methods that assign these static fields, so calls from two threads at once can
	 * overwrite each other's database and cursor; only the main thread calls those methods, and the
	 * retry counts keep their own.
	 */
	static DatabaseHelper db_helper;
	static SQLiteDatabase db;
	static Cursor cursor = null;

	/**
	 * Returns CAMP_ID of the first row whose CAMPAIGN_NAME equals campName, or -1 when no row
	 * matches or the query fails; getPhoneCount turns that -1 into a count of zero.
	 */
	public static int getCampId(Context context, String campName){
		DatabaseHelper db_helper = new DatabaseHelper(context);
		Cursor cursor = null;
		SQLiteDatabase db = db_helper.getWritableDatabase();
		int campId = -1;
		try{
			cursor = db.rawQuery("select CAMP_ID from CAMPAIGN where CAMPAIGN_NAME = ?", new String[]{campName});
			if(!cursor.isFirst())
				cursor.moveToFirst();
			// The count check keeps getInt off an empty cursor; with no match campId stays -1.
			if(cursor.getCount() != 0)
				campId = cursor.getInt(0);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}
		return campId;
	}

	/**
	 * Status null counts every number in the campaign; otherwise only rows whose STATUS equals the
	 * given text. The cursor and database are closed before returning.
	 */
	public static int getPhoneCount(Context context,String campName,String status)throws Exception{

		db_helper = new DatabaseHelper(context);
		Cursor cu;
		if(status == null)
			cu = db_helper.getReadableDatabase().rawQuery("select Count(*) from LIST where CAMP_ID="+DbRetrive.getCampId(context, campName),null);
		else
			cu = db_helper.getReadableDatabase().rawQuery("select Count(*) from LIST where CAMP_ID="+DbRetrive.getCampId(context, campName)+" and STATUS=?",new String[]{status});

		if(!cu.isFirst())
			cu.moveToFirst();
		try{
			// Count(*) yields one row, so column 0 can be read even when nothing matches; the
			// finally closes the cursor and helper after the value is taken.
			return cu.getInt(0);
		}finally{
			cu.close();
			db_helper.close();
		}

	}


	//	To get list of campaigns from Campaign table 
	public static ArrayList<HashMap<String, String>> getCamps(Context context,String status){
		DatabaseHelper db_helper = new DatabaseHelper(context);
		ArrayList<HashMap<String,String>> campDetail = new ArrayList<HashMap<String,String>>();
		Cursor cursor = null;

		try{

			// Any status other than "ALL" filters on the CAMPAIGN status column; a null status
			// throws here, the exception is caught, and an empty list comes back.
			if(status.equals("ALL"))
				cursor = db_helper.getReadableDatabase().rawQuery("select CAMPAIGN_NAME,CREATED_DATETIME from CAMPAIGN",null);
			else
				cursor = db_helper.getReadableDatabase().rawQuery("select CAMPAIGN_NAME, CREATED_DATETIME from CAMPAIGN where status=?",new String[]{status});


			if(!cursor.isFirst())
				cursor.moveToFirst();

			// If the result is empty, the first getString throws and the list is returned empty; a
			// failure partway through keeps the maps already added.
			do{
				HashMap<String,String> temp = new HashMap<String, String>();
				String name = cursor.getString(cursor.getColumnIndex("CAMPAIGN_NAME"));
				temp.put("camp", name);
				temp.put("date", cursor.getString(cursor.getColumnIndex("CREATED_DATETIME")));

				// Each row costs two getPhoneCount calls, and each call opens its own helper and
				// looks the id up again through getCampId; "tc" holds the total as text, e.g.
				// "12".
				int i = getPhoneCount(context, name, null);
				temp.put("tc", ""+i);

				// Holds the number of processed rows followed by " /", e.g. "4 /", for display
				// beside the total.
				temp.put("proc", getPhoneCount(context, name, ""+MsgStatus.PROCESSED)+" /");

				campDetail.add(temp);
			}while(cursor.moveToNext());


		}catch(Exception e){
			e.printStackTrace();
		}finally{

			// Closes the helper opened here, with its database.
			db_helper.close();
			if(cursor != null)
				cursor.close();
		}
		return campDetail;
	}



	//	To get campaign details
	public static HashMap<String,String> getCamp(Context context,String camp){

		HashMap<String,String> temp = new HashMap<String,String>();
		DatabaseHelper db_helper = new DatabaseHelper(context);
		SQLiteDatabase db = db_helper.getReadableDatabase();
		SQLiteDatabase db1 = db_helper.getReadableDatabase();

		Cursor cursor = null;
		Cursor cursor1 = null;
		try{
			// An empty name reads the first CAMPAIGN row returned, so the map describes whichever
			// campaign comes first.
			if("".equals(camp))
				cursor = db.rawQuery("select * from CAMPAIGN ",null);
			else
				cursor = db.rawQuery("select * from CAMPAIGN where CAMPAIGN_NAME = ?",new String[]{camp});

			if(!cursor.isFirst())
				cursor.moveToFirst();

			String id = cursor.getString(cursor.getColumnIndex("CAMP_ID"));
			temp.put("ID", id);

			// A failure in this inner block drops only the count and list-type keys not yet put;
			// the CAMPAIGN fields below are still filled.
			try{	
				//for ANSWERED
				cursor1 = db1.rawQuery("select Count(*) from LIST where CAMP_ID="+cursor.getInt(cursor.getColumnIndex("CAMP_ID"))+" and STATUS=1", null);

				if(!cursor1.isFirst())
					cursor1.moveToFirst();
				temp.put("ANSD", cursor1.getString(0));
				cursor1.close();

				// for BUSY
				cursor1 = db1.rawQuery("select Count(*) from LIST where CAMP_ID='"+cursor.getInt(cursor.getColumnIndex("CAMP_ID"))
						+"'and STATUS='2'", null);

				if(!cursor1.isFirst())
					cursor1.moveToFirst();
				temp.put("BUSY", cursor1.getString(0));
				cursor1.close();

				// for TOTAL

				cursor1 = db1.rawQuery("select Count(*) from LIST where CAMP_ID='"+cursor.getInt(cursor.getColumnIndex("CAMP_ID"))
						+"'", null);
				if(!cursor1.isFirst())
					cursor1.moveToFirst();
				temp.put("TOTAL", cursor1.getString(0));
				cursor1.close();

				//Get listtype
				cursor1 = db1.rawQuery("select LTYPE, FILE from LIST where CAMP_ID='"+cursor.getInt(cursor.getColumnIndex("CAMP_ID"))
						+"'", null);
				if(!cursor1.isFirst())
					cursor1.moveToFirst();

				// LTYPE comes from the first LIST row of the campaign; with no LIST rows this read
				// throws, and LTYPE is left out of the map.
				String s=cursor1.getString(cursor1.getColumnIndex("LTYPE"));
				// Codes other than "1" and "0" are stored unchanged, e.g. "2" stays "2".
				if(s.equals("1")){
					s = "PhoneBook";
				}else if(s.equals("0")){
					s = "FILE :"+ cursor1.getString(cursor1.getColumnIndex("FILE"));
				}

				temp.put("LTYPE", s);
				cursor1.close();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(db1 != null)
					db1.close();
				if(cursor1 != null)
					cursor1.close();
			}
			
			temp.put("NAME", cursor.getString(cursor.getColumnIndex("CAMPAIGN_NAME")));
			temp.put("STATUS", cursor.getString(cursor.getColumnIndex("STATUS")));
			temp.put("DATE", cursor.getString(cursor.getColumnIndex("CREATED_DATETIME")));
			// This put replaces the LIST count stored under TOTAL earlier, so the map's TOTAL ends
			// up as the CAMPAIGN's TOTAL_CONT.
			temp.put("TOTAL", cursor.getString(cursor.getColumnIndex("TOTAL_CONT")));

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();

			if(cursor != null)
				cursor.close();
		}
		return temp;
	}


	/*To retrive list of contact numbers with status*/
	public static ArrayList<HashMap<String,String>> getPhoneList(Context context , int campid , String[] search){
		// search supplies the single LIKE argument, e.g. {"%98%"} matches numbers containing 98;
		// it needs exactly one element for the one placeholder.
		db_helper = new DatabaseHelper(context);
		cursor = null;
		db = db_helper.getWritableDatabase();

		ArrayList<HashMap<String,String>> arr = new ArrayList<HashMap<String,String>>();
		try{
			cursor = db.rawQuery("select phone_number , STATUS from list where camp_id='"+campid+"' and phone_number like ?", search);	
			if(!cursor.isFirst())
				cursor.moveToFirst();
			do{
				HashMap<String,String> temp = new HashMap<String, String>();
				temp.put("phone", cursor.getString(cursor.getColumnIndex("PHONE_NUMBER")));
				String st = cursor.getString(cursor.getColumnIndex("STATUS"));
				// Codes 0 to 3 map to labels; any other code leaves the map without a STATUS key.
				if(st.equals("0"))
					temp.put("STATUS", "NOT PROCESSED");	
				if(st.equals("1"))
					temp.put("STATUS", "PROCESSED");	
				if(st.equals("2"))
					temp.put("STATUS", "BUSY");
				if(st.equals("3"))
					temp.put("STATUS", "FAILED");
				arr.add(temp);

			}while(cursor.moveToNext());
		}catch(Exception e){
			// An empty result throws on the first read and gives an empty list, as in getCamps.
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}
		return arr;

	}

	/*To retrive list of contacts numbers with status from db*/
	public static ArrayList<String> getPhoneList(Context context , int campid , int status){
		DatabaseHelper db_helper = new DatabaseHelper(context);
		Cursor cursor = null;
		SQLiteDatabase db = db_helper.getWritableDatabase();
		ArrayList<String> arr = new ArrayList<String>();
		try{
			if(status == MsgStatus.BUSY){
				cursor = db.rawQuery("select phone_number , STATUS from list where camp_id='"+campid+"' and status="+status+" and RETRYED <=3", null);
			}else{
				cursor = db.rawQuery("select phone_number , STATUS from list where camp_id='"+campid+"' and status="+status, null);
			}
			if(!cursor.isFirst())
				cursor.moveToFirst();
			do{
				arr.add(cursor.getString(cursor.getColumnIndex("PHONE_NUMBER")));
			}while(cursor.moveToNext());

		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();

		}
		return arr;

	}


	/*To get list of phones with particular status*/
	public static ArrayList<HashMap<String,String>> getPhoneListWithStatus(Context context, int campid, int status, String[] search) {

		db_helper = new DatabaseHelper(context);
		cursor = null;
		db = db_helper.getWritableDatabase();

		ArrayList<HashMap<String,String>> arr = new ArrayList<HashMap<String,String>>();
		try{
			if(status == MsgStatus.BUSY){
				cursor = db.rawQuery("select phone_number , STATUS from list where camp_id='"+campid+"' and status="+status+" and RETRYED <=3 and phone_number like ?", search);
			}else{
				cursor = db.rawQuery("select phone_number , STATUS from list where camp_id='"+campid+"' and status="+status+" and phone_number like ?", search);
			}

			if(!cursor.isFirst())
				cursor.moveToFirst();
			do{
				HashMap<String,String> temp = new HashMap<String, String>();
				temp.put("phone", cursor.getString(cursor.getColumnIndex("PHONE_NUMBER")));
				String st = cursor.getString(cursor.getColumnIndex("STATUS"));
				if(st.equals("0"))
					temp.put("STATUS", "NOT PROCESSED");	
				if(st.equals("1"))
					temp.put("STATUS", "PROCESSED");	
				if(st.equals("2"))
					temp.put("STATUS", "BUSY");
				arr.add(temp);
			}while(cursor.moveToNext());
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}
		return arr;
	}


	/*To get total nmber of contacts and type of list in an existing campaign*/
	public static HashMap<String,String> getTotalCont(Context context,int campid){
		db_helper = new DatabaseHelper(context);
		cursor = null;
		db = db_helper.getWritableDatabase();

		HashMap <String,String> temp = new HashMap<String, String>();

		try{
			// List type and file come from the CAMPAIGN row here, while getCamp reads them from
			// LIST.
			cursor = db.rawQuery("select TOTAL_CONT, LIST_TYPE, FILE from CAMPAIGN where CAMP_ID = "+campid, null);
			if(!cursor.isFirst())
				cursor.moveToFirst();

			temp.put("TOTAL", cursor.getString(cursor.getColumnIndex("TOTAL_CONT")));

			String s=cursor.getString(cursor.getColumnIndex("LIST_TYPE"));

			// LIST_TYPE "1" becomes "PhoneBook", "0" becomes "FILE :" plus the file column, e.g.
			// "FILE :nums.csv"; other values pass through unchanged.
			if(s.equals("1")){
				s = "PhoneBook";
			}else if(s.equals("0")){
				s = "FILE :"+ cursor.getString(cursor.getColumnIndex("FILE"));
			}

			temp.put("LTYPE", s);

		}catch(Exception e){
			e.printStackTrace();

		}finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}

		return temp;
	}

	//	Checking campaign current status 
	public static int getCampStatus(Context context,String name){
		db_helper = new DatabaseHelper(context);
		cursor = null;
		db = db_helper.getWritableDatabase();

		int values=0;
		try{
			cursor = db.rawQuery("select status from CAMPAIGN where CAMPAIGN_NAME=?", new String[]{name});

			if(!cursor.isFirst())
				cursor.moveToFirst();

			int count = cursor.getCount();

			if(count!=0){
				values = cursor.getInt(0);					
			}
			System.out.println("In campid:"+values);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}
		System.out.println("values"+values);
		return values;
	}

	/* for getting outer retry value; the campaign thread calls it, so it keeps its own database and cursor */
	public static int getOuterRetry(Context context,String campid){
		DatabaseHelper db_helper = new DatabaseHelper(context);
		Cursor cursor = null;
		SQLiteDatabase db = db_helper.getWritableDatabase();
		int temp = 0;
		try{
			// campid is bound as text; when no row matches, getInt throws on the empty cursor, the
			// exception is caught, and 0 is returned.
			cursor = db.rawQuery("select Retryed from CAMPAIGN where CAMP_ID=?",new String[]{campid});
			if(!cursor.isFirst())
				cursor.moveToFirst();

			temp = cursor.getInt(0);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}
		return temp;
	}

	/* for getting inner retry value; like the outer one, it keeps its own database and cursor */
	public static int getInnerRetry(Context context,String campid,String num){

		DatabaseHelper db_helper = new DatabaseHelper(context);
		Cursor cursor = null;
		SQLiteDatabase db = db_helper.getWritableDatabase();

		int temp = 0;

		try{
			// If the number occurs twice in the campaign, the first row returned gives the value;
			// a missing row gives 0.
			cursor = db.rawQuery("select RETRYED from LIST where CAMP_ID=? and Phone_number=?", new String[]{campid, num});
			if(!cursor.isFirst())
				cursor.moveToFirst();

			temp = cursor.getInt(0);
		}catch(Exception e){
			e.printStackTrace();
		}finally{

			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}
		return temp;
	}

	/*To get total list of a Campaign*/
	public static int getListCount(Context context, String campId, String numstatus){
		db_helper = new DatabaseHelper(context);
		cursor = null;
		db = db_helper.getWritableDatabase();
		int count = 0;

		try{
			// An empty numstatus counts every LIST row of the campaign, otherwise only rows with
			// that STATUS text; a null numstatus throws, the exception is caught, and the result
			// is 0.
			if(numstatus.equals(""))
				cursor = db.rawQuery("select Count(*) from LIST where CAMP_ID=?",new String[]{campId});
			else
				cursor = db.rawQuery("select Count(*) from LIST where CAMP_ID=? and STATUS=?",new String[]{campId, numstatus});

			if(!cursor.isFirst())
				cursor.moveToFirst();

			count = cursor.getInt(0);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
			if(cursor != null)
				cursor.close();
		}
		return count;
	}


}
