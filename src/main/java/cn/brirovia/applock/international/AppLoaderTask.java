package cn.brirovia.applock.international;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.brirovia.securitymanager.R;

import java.util.Collections;
import java.util.Iterator;

class AppLoaderTask implements Runnable {
	final SelectAppActivity activity;

	AppLoaderTask(SelectAppActivity selectappactivity) {
		super();
		activity = selectappactivity;
	}

	@Override
	public void run() {
		((FrameLayout) activity.findViewById(R.id.progressLayout))
				.setVisibility(View.VISIBLE);
		Intent i = new Intent();
		i.setAction("android.intent.action.MAIN");
		i.addCategory("android.intent.category.LAUNCHER");
		activity.packageManager = activity.getPackageManager();
		activity.resolvedApps = activity.packageManager.queryIntentActivities(i, 0);
		Collections.sort(activity.resolvedApps,
				new android.content.pm.ResolveInfo.DisplayNameComparator(
						activity.packageManager));
		activity.appNames = new String[activity.resolvedApps.size()];
		android.content.pm.ResolveInfo appInfo;
		for (Iterator iterator = activity.resolvedApps.iterator(); iterator
				.hasNext(); activity.appCount = activity.appCount + 1) {
			appInfo = (android.content.pm.ResolveInfo) iterator.next();
			activity.appNames[activity.appCount] = appInfo.activityInfo.packageName
					.toString();
		}

		activity.packageNames = new String[activity.appCount + 1];
		for (int i1 = 0; i1 < activity.appCount; i1++)
			activity.packageNames[i1] = activity.appNames[i1];

		Message message = new Message();
		activity.handler.sendMessage(message);
	}
}
