package cn.brirovia.securitymanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database of one table of package names; the table and the database share its name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private final String table;

	public DatabaseHelper(Context context, String table) {
		super(context, table, null, 1);
		this.table = table;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY autoincrement, packageName TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
