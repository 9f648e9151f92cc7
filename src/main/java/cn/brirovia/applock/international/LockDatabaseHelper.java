/*
 * Opens the SQLite database file "cn.brirovia.securitymanager" at version 1. On first creation it
 * makes the applockFree_LOCK table, with an autoincrement _id and a name text column. onUpgrade is
 * empty, so raising the version leaves the schema unchanged.
 */
package cn.brirovia.applock.international;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Embedded SQLite database of Android , to store Android app's package names
 * which be locked 
 *
 */
public class LockDatabaseHelper extends SQLiteOpenHelper {
    public LockDatabaseHelper(Context context) {
        super(context, "cn.brirovia.securitymanager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE applockFree_LOCK (" + " _id INTEGER PRIMARY KEY autoincrement, name TEXT);";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
