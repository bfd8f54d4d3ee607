/*
 * Builds the app's SQLite schema the first time the database file CallBlast.db is opened:
 * campaigns, their phone-number lists, a time setting, a limit setting and a log table. With
 * version 1 and an empty onUpgrade, raising DatabaseVersion leaves existing tables unchanged.
 */
package com.velrirel.callblast.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	
	public static final int DatabaseVersion = 1;
	public static final String DatabaseName = "CallBlast.db";
	
	/**
	 * Holds the statement being run; because it is a field, it still holds the last statement
	 * after onCreate returns.
	 */
	String sql ="";
	
	public DatabaseHelper(Context context) {
		super(context,DatabaseName,null,DatabaseVersion);
	}
	
	public void onCreate(SQLiteDatabase db) {
		
		// All statements share one try; a failing statement is printed and thrown on, so the
		// database is not marked created and the whole schema is made again on the next open.
		try{
			
			//CAMPAIGN
			sql = "CREATE TABLE CAMPAIGN("   		
					
				+ "CAMP_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "CAMPAIGN_NAME nvarchar(50) NOT NULL UNIQUE on conflict fail,"
				+ "STATUS numeric(18, 0) NULL,"
				+ "RETRYED numeric(18, 0) NULL,"
				+ "TOTAL_CONT numeric(18, 0) NULL,"
				+ "LIST_TYPE numeric(18, 0) NULL,"
				+ "FILE nvarchar(50) NULL,"
				+ "CREATED_DATETIME datetime NULL" 
				+ ");";
			// CAMPAIGN_NAME is unique with ON CONFLICT FAIL, so inserting a second campaign with
			// an existing name fails.
			db.execSQL(sql);
			
		 	//LIST
		 
			sql = "CREATE TABLE  LIST("
					+ "LIST_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "CAMP_ID numeric(18, 0) NOT NULL ,"
					+ "PHONE_NUMBER numeric(18, 0) NULL,"
					+ "LTYPE numeric(18,0) NULL, "
					+ "FILE nvarchar(50) NULL, "
					+ "STATUS numeric(18, 0) NULL,"
					+ "RETRYED numeric(18, 0) NULL,"
				+ "FOREIGN KEY(CAMP_ID) REFERENCES CAMPAIGN(CAMP_ID)" 
				+ ");";
			
			
			// SQLite checks this foreign key only when foreign key enforcement is switched on for
			// the connection.
			db.execSQL(sql);
			
			// Time
			sql = "CREATE TABLE TIME("
					+ "TID INTEGER PRIMARY KEY,"
					+ "INELTIME numeric (18,0) NULL"
				+ ");";

			db.execSQL(sql);
			
			// Limit
			sql = "CREATE TABLE \"Limit\"("
					+ "LID INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "NO_LIMIT numeric (18,0) NULL,"
					+ "ADD_Required numeric (18,0) NULL);";

			
			// Limit is quoted because LIMIT is an SQL keyword; queries on this table have to quote
			// it too.
			db.execSQL(sql);
			
			//LOGS
				
			sql =  "CREATE TABLE LOGS("
					+ "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "CREATED_DATETIME datetime NULL,"
					+ "TAG nvarchar(50) NULL, "
					+ "TOTAL_CONT nvarchar(50) NULL, "
					+ "FAILED nvarchar(50) NULL, "
					+ "MSG nvarchar(50) NULL"
				+ ");";
			db.execSQL(sql);
		}
		catch(Exception ex)

		{
			ex.printStackTrace();
			throw ex;
		}
			
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
