/*
 * Stores the set of locked package names in the applockFree_LOCK SQLite table. It keeps
 * AppLockService.lockedApps in step when entries are added or removed. The single instance and its
 * database helper are static. Each method opens the database, works, and closes what it opened in
 * a finally block.
 */
package cn.brirovia.applock.international;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class LockManager {
	private static LockDatabaseHelper dbHelper;
	private static LockManager instance = new LockManager();
	
	/**
	 * The helper is created on the first call only, using the application context. getInstance
	 * must therefore run before any other method, because every method uses dbHelper.
	 */
	public static LockManager getInstance(Context context){
		if(dbHelper == null)
			dbHelper = new LockDatabaseHelper(context.getApplicationContext());
		return instance;
	}

	/**
	 * Toggles a lock. If rows with this name exist, they are deleted and the entry is dropped from
	 * the service list. Otherwise a row is inserted and a new entry is added to that list.
	 */
	public void addLock(String name){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
            String where = "name=?";
            String[] whereArgs =  { name };
            String order = null;
            cursor = db.query("applockFree_LOCK", null, where, whereArgs, null, null, order);
            if(cursor.getCount()>0){
            	// Deletes by name on each pass. The first pass already removes every matching row,
            	// so any later passes find nothing to delete.
            	while(cursor.moveToNext()){
            		db.delete("applockFree_LOCK", "name=?", new String[]{name});
					removeFromService(name);  
            	}
            }
            else{
			ContentValues values = new ContentValues();
			values.put("name", name);
			db.insert("applockFree_LOCK", null, values);
			PackageEntry e = new PackageEntry();
			e.setPackageName(name);
			// Any exception from the in-memory add is printed and ignored, so the row just
			// inserted into the database stays.
			try{
					AppLockService.lockedApps.add(e);
			}catch(Exception ex){
				ex.printStackTrace();
			}	
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
            if(cursor!=null){
              cursor.close();
            }
            if(db!=null){
              db.close();
            }
        }
	}
	
	/**
	 * Reads every row into a new list. If the query fails, the exception is printed and an empty
	 * list is returned, or a partial list if it failed midway.
	 */
	public ArrayList<PackageEntry> getLocks(){
		SQLiteDatabase readableDatabase = null;
		Cursor cursor = null;
		ArrayList<PackageEntry> lockList = new ArrayList<PackageEntry>();
		try {
			readableDatabase = dbHelper.getReadableDatabase();
			cursor = readableDatabase.rawQuery("select * from applockFree_LOCK", null);
			while(cursor.moveToNext()){
				PackageEntry item = new PackageEntry();
				// Reads by position: column 0 is taken as the index and column 1 as the package
				// name, so this depends on the table's column order.
				item.setIndex(cursor.getInt(0));
				item.setPackageName(cursor.getString(1));
				lockList.add(item);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		finally{
            if(cursor!=null){
              cursor.close();
            }
            if(readableDatabase!=null){
              readableDatabase.close();
            }
        }
		return lockList;
		
	}

	/**
	 * Returns true when at least one row has this name. Database exceptions are not caught here
	 * and reach the caller.
	 */
	public boolean isLocked(String packageName) {

        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();

	    String where = "name=?";
        String[] whereArgs =  { packageName };
        String order = null;
        Cursor cursor = readableDatabase.query("applockFree_LOCK", null, where, whereArgs, null, null, order);
		try{
		if(cursor.getCount()>0){
            return true;
        }
		else return false;
		}finally{
			cursor.close();
		}
	}
	
	/**
	 * Removes only the first entry whose package name matches, then returns. It does nothing when
	 * the list is null or holds no match.
	 */
	private  void removeFromService(String pkg){
		if(AppLockService.lockedApps != null){
			int size = AppLockService.lockedApps.size();
			for(int i=0;i<size;i++){
				PackageEntry item = AppLockService.lockedApps.get(i);
				String str = item.getPackageName();
				if(str.equals(pkg)){
					AppLockService.lockedApps.remove(i);
					return;
				}
			}
		}
	}
}
