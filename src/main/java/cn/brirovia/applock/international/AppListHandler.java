/*
 * Starts a fresh LoadAppsTask on the owning SelectAppActivity for every message it receives,
 * whatever that message contains.
 */
package cn.brirovia.applock.international;

import android.os.Handler;
import android.os.Message;

class AppListHandler extends Handler {
	final SelectAppActivity activity;

	AppListHandler(SelectAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.new LoadAppsTask().execute();
	}
}
