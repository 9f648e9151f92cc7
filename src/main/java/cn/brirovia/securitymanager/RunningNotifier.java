/*
 * Posts and removes an ongoing "app running" notification; both methods use R.string.running as
 * the id, so cancelNotification removes what showRunningNotification posted.
 */
package cn.brirovia.securitymanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class RunningNotifier {
	private Context context;
	
	public RunningNotifier(Context ctxt){
		context = ctxt;
	}
	public void cancelNotification() {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(R.string.running);
	}

	public void showRunningNotification() {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification externalServiceRunningNotification = new Notification(
				R.drawable.icon, context.getString(R.string.app_name1)+ context.getString(R.string.running),
				System.currentTimeMillis());
		externalServiceRunningNotification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Tapping the notification opens MainActivityGroup as a launcher intent;
		// FLAG_UPDATE_CURRENT reuses any pending intent with request code 0 and replaces its
		// extras.
		intent.setClass(context, MainActivityGroup.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		externalServiceRunningNotification
				.setLatestEventInfo(context, context.getString(R.string.app_name1)+ context.getString(R.string.running), "", contentIntent);
		// Plain assignment replaces the earlier FLAG_AUTO_CANCEL, so the posted notification
		// carries only FLAG_NO_CLEAR and stays until cancelNotification runs.
		externalServiceRunningNotification.flags = Notification.FLAG_NO_CLEAR;

		nm.notify(R.string.running, externalServiceRunningNotification);
	}
}
