package cn.brirovia.applock.international;

import android.os.Handler;
import android.os.Message;

class AppListHandler extends Handler {
	final SelectAppActivity activity;

	AppListHandler(SelectAppActivity selectappactivity) {
		super();
		activity = selectappactivity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.new LoadAppsTask().execute(new Void[0]);
	}
}
