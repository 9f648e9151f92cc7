/*
 * Service that, each time it is started, reads the installed packages, counts the user apps not
 * marked trusted by risk level, and posts a notification with the total. getUserApps filters the
 * packages and asks classifyPermissions for a level and isPackageUntrusted for trust, which reads
 * the table AppActionDialogListener writes.
 */
package cn.brirovia.securitymanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import cn.brirovia.securitymanager.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class TimerScanerService extends Service {

	/**
	 * Raw list of PackageInfo, read again on every onStart.
	 */
	private List installedPackages;

	// 0: SMS/contacts/calls, 1: location/bluetooth, 2: internet/storage, 3: none of these
	static int classifyPermissions(String[] permissions) {
		// A null array and an empty one both give 3.
		if (permissions == null) {
			return 3;
		} else {
			int count = permissions.length;
			int level = 3;
			for (int i = 0; i < count; i++) {
				if (permissions[i].contains("SMS")
						|| permissions[i].contains("CONTACTS")
						|| permissions[i].contains("CALL_PHONE")) {
					// One high-risk permission ends the loop at once.
					return 0;
				} else if (permissions[i].contains("LOCATION")
						|| permissions[i].contains("BLUETOOTH")) {
					// Once level is 1 it can't go back to 2, since the INTERNET/STORAG branch runs
					// only while level is still 3; [ACCESS_FINE_LOCATION, INTERNET] and [INTERNET,
					// ACCESS_FINE_LOCATION] both give 1.
					level = 1;
				} else if (level > 2 && (permissions[i].contains("INTERNET")
						|| permissions[i].contains("STORAG"))) {
					level = 2;
				}
			}
			return level;
		}
	}

	/**
	 * The user apps among installedPackages that are not trusted, each with its risk level.
	 */
	public static List getUserApps(Context context, List installedPackages) {
		List apps = new ArrayList();
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo pak = (PackageInfo) installedPackages.get(i);
			AppInfo app = new AppInfo();
			app.label = pak.applicationInfo.loadLabel(context.getPackageManager())
					.toString();

			// Skips system apps and any package whose name contains "cn.brirovia".
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& !pak.packageName.contains("cn.brirovia")) {
				app.requestedPermissions = pak.requestedPermissions;
				app.packageName = pak.packageName;
				app.icon = pak.applicationInfo.loadIcon(context.getPackageManager());
				app.riskLevel = classifyPermissions(pak.requestedPermissions);
				app.trusted = !isPackageUntrusted(context, pak.packageName);
				// Trusted apps are left out, so the returned list holds only apps with no row in
				// turstpcg.
				if (!app.trusted) {
					apps.add(app);
				}
			}
		}
		return apps;
	}

	/**
	 * True only when no row has this packageName; one matching row or several count as trusted.
	 * The database is opened and closed on each call.
	 */
	public static boolean isPackageUntrusted(Context context, String packageName) {
		DatabaseHelper helper = new DatabaseHelper(context, "turstpcg");
		SQLiteDatabase appdb = helper.getWritableDatabase();
		Cursor cursor = appdb.query("turstpcg", null, "packageName=?",
				new String[] { packageName }, null, null, null);
		boolean isempty = cursor.getCount() == 0;
		cursor.close();
		appdb.close();
		return isempty;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// GET_PERMISSIONS fills requestedPermissions; without it each array is null and every app
		// would get level 3.
		installedPackages = getPackageManager().getInstalledPackages(
				PackageManager.GET_PERMISSIONS);
		List scanApps = getUserApps(this, installedPackages);
		int highRiskCount = 0, mediumRiskCount = 0, lowRiskCount = 0;
		// Level 3 apps are in scanApps but match no branch, so the total leaves them out: 2 high,
		// 1 medium, 4 low and 3 level-3 apps give 7.
		for (int i = 0; i < scanApps.size(); i++) {
			if (((AppInfo) scanApps.get(i)).riskLevel == 0) {
				highRiskCount++;
			} else if (((AppInfo) scanApps.get(i)).riskLevel == 1) {
				mediumRiskCount++;
			} else if (((AppInfo) scanApps.get(i)).riskLevel == 2) {
				lowRiskCount++;
			}
		}
		String title = getString(R.string.total_app);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification securityReminder = new Notification(R.drawable.icon, title,
				System.currentTimeMillis());

		securityReminder.flags = Notification.FLAG_AUTO_CANCEL;
		Intent reminderIntent = new Intent(this, ScanActivity.class);
		 PendingIntent intentBack =
		 PendingIntent.getActivity(this,R.string.app_name,reminderIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		securityReminder.setLatestEventInfo(this, title, "", intentBack);
		// This second call replaces the text of the first, so the notification shows scan_count
		// followed by the total.
		securityReminder.setLatestEventInfo(this, title,getString(R.string.scan_count)+ (lowRiskCount + highRiskCount + mediumRiskCount), intentBack);
		// Posted under id R.string.againpsd, so each new start replaces the previous reminder
		// instead of adding another.
		nm.notify(R.string.againpsd, securityReminder);
	}

}
