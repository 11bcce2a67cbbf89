/*
 * Creates the userlogin table of saved user names and passwords.
 */
package com.valnonor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存登录过的账号, 按保存的先后排列(自增id)。
 */
public class UserLoginDbHelper extends SQLiteOpenHelper {

	public UserLoginDbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; autoincrement ids keep insertion
		// order and are not reused.
		db.execSQL("create table userlogin(id integer primary key autoincrement, username varchar(50), password varchar(50))");
	}

	/**
	 * Left empty, so raising the version keeps the old table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
