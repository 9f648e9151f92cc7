/*
 * Handles the per-app dialog opened from ScanActivity: button 0 opens the system uninstall prompt
 * for the package, and button 1 records the package in the turstpcg table.
 */
package cn.brirovia.securitymanager;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.brirovia.securitymanager.db.DatabaseHelper;

class AppActionDialogListener implements DialogInterface.OnClickListener {
	final ScanActivity activity;
	private final String packageName;

	AppActionDialogListener(ScanActivity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button index matches neither branch and does nothing.
		if (which == 0) {
			Intent deleteIntent = new Intent(Intent.ACTION_DELETE,
					Uri.parse("package:" + packageName));
			activity.startActivity(deleteIntent);
		} else if (which == 1) {
			// TimerScanerService.isPackageUntrusted looks up this same table by packageName, so
			// once this row exists getUserApps leaves the app out of later scans.
			DatabaseHelper helper = new DatabaseHelper(activity, "turstpcg");
			SQLiteDatabase appdb = helper.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("packageName", packageName);
			appdb.insert("turstpcg", null, cv);
			appdb.close();
		}
	}
}
