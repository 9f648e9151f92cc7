/*
 * Collects the launcher activities of all installed apps and stores them on the shared
 * SelectAppActivity. The apps are sorted by display name and their package names are copied into
 * the activity's arrays. It then signals the activity's handler with an empty message, which hands
 * control back to the activity.
 */
package cn.brirovia.applock.international;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Message;
import android.view.View;

import cn.brirovia.securitymanager.R;

import java.util.Collections;
import java.util.Iterator;

class AppLoaderTask implements Runnable {
	final SelectAppActivity activity;

	AppLoaderTask(SelectAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Changes a view's visibility, so this must run on the UI thread. Other threads cannot
		// touch views.
		activity.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		activity.packageManager = activity.getPackageManager();
		activity.resolvedApps = activity.packageManager.queryIntentActivities(intent, 0);
		// DisplayNameComparator sorts the apps by their shown label, not by package name. Both
		// arrays below follow this order.
		Collections.sort(activity.resolvedApps,
				new ResolveInfo.DisplayNameComparator(activity.packageManager));
		activity.appNames = new String[activity.resolvedApps.size()];
		ResolveInfo resolveInfo;
		// appCount is the write index and is never reset here, so it must be 0 when run starts. If
		// it is not, the writes start past the array's end.
		for (Iterator<ResolveInfo> iterator = activity.resolvedApps.iterator(); iterator
				.hasNext(); activity.appCount++) {
			resolveInfo = iterator.next();
			activity.appNames[activity.appCount] = resolveInfo.activityInfo.packageName;
		}

		// The array is one slot longer than the copied range. For example, with 3 apps, appNames
		// has length 3, appCount ends at 3, and packageNames has length 4 with index 3 left null.
		activity.packageNames = new String[activity.appCount + 1];
		for (int i = 0; i < activity.appCount; i++)
			activity.packageNames[i] = activity.appNames[i];

		// This message is only posted after every field above is filled, so whatever the handler
		// does next can read them.
		activity.handler.sendMessage(new Message());
	}
}
