/*
 * Keeps saved login names and passwords in the userlogin table of a local SQLite file through one
 * shared instance. Each method opens the database from the helper, runs one query or statement,
 * and closes it again, so no connection is held between calls. List reads start from the last row
 * of the query result and walk backwards.
 */
package com.valnonor.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnonor.sdk.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserLoginDao {

	//建立userlogin.db  管理sqlite数据库
	private UserLoginDbHelper dbHelper = null;
	
	private static UserLoginDao instance;
	
	/**
	 * Created on the first call with that call's context; contexts passed later are ignored.
	 */
	public static UserLoginDao getInstance(Context context){
		if(instance==null){
			instance = new UserLoginDao(context);
		}
		return instance; 
	}
	
	private UserLoginDao(Context context){
		// File userlogin.db, schema version 1, default cursor factory.
		dbHelper = new UserLoginDbHelper(context, "userlogin.db", null, 1);
	} 
	
	public List getUsers(){
		List users=null;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// If the database is not open, users stays null and the method returns null rather than an
		// empty list.
		if(database.isOpen()){
			Cursor cursor = database.rawQuery("select * from userlogin", null);
			users = new ArrayList();
			// newest entries first
			try{
				// The last row is read first, then moveToPrevious walks back; rows A, B, C give
				// the list C, B, A, and an empty table gives an empty list.
				if(cursor.moveToLast()){
					UserInfo user = new UserInfo();
					String username = cursor.getString(cursor.getColumnIndex("username"));
					String password = cursor.getString(cursor.getColumnIndex("password")); 
					user.username = username;
					user.password = password;
					users.add(user);
				}
			}catch(Exception e){}
			// Runs even when reading the last row threw, continuing back from the cursor's current
			// position.
			while(cursor.moveToPrevious()){
				UserInfo user = new UserInfo();
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String password = cursor.getString(cursor.getColumnIndex("password")); 
				user.username = username;
				user.password = password;
				users.add(user);  
			}
			cursor.close();
		}
		
		database.close();
		
		return users;
	}
	
	
	public void saveUser(String username,String password){ 
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if(database.isOpen()){ 
		    // Nothing checks for duplicates; call hasUser first to avoid a second row with the
		    // same name.
		    database.execSQL("insert into userlogin(username,password) values(?,?)",new Object[]{username,password}); 
		}
		
		database.close();
		
	}
	
	public boolean hasUser(String username){
		boolean ishas=false;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		if(database.isOpen()){
			Cursor cursor = database.rawQuery("select * from userlogin where username=?", new String[]{username});
			if(cursor.moveToNext()){
				ishas = true;
			}
			cursor.close();
		}
		
		database.close();
		
		return ishas;
	}
	
	/**
	 * Never returns null: with no rows, the UserInfo keeps its default field values.
	 */
	public UserInfo getLastUser(){
		UserInfo user = new UserInfo();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		if(database.isOpen()){
			Cursor cursor = database.rawQuery("select * from  userlogin", null);
			if(cursor.moveToLast()){
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String password = cursor.getString(cursor.getColumnIndex("password")); 
				user.username = username;
				user.password = password;
				   
			}
			cursor.close();
		 
		}
		
		database.close();
		
		 return user;
	}
	
	public void deleteUser(String username){

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if(database.isOpen()){ 
		    // Removes every row with this username, not just one.
		    database.execSQL("delete from userlogin where username=?",new String[]{username}); 
		}
		
		database.close();
	}
	 
	
}
