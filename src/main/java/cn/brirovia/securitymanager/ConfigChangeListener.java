/*
 * Reacts to a settings preference change and always returns true so that the new value is kept.
 * Only the "scantime" key has a side effect: its value, read as milliseconds, reschedules a
 * repeating wake-up alarm that broadcasts to AlermReceiver.
 */
package cn.brirovia.securitymanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

/**
 * Accepts every change; a new scan interval sets the alarm of the timed scan.
 */
class ConfigChangeListener implements Preference.OnPreferenceChangeListener {
	final ConfigureActivity activity;
	private final String key;

	ConfigChangeListener(ConfigureActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (key.equals("scantime")) {
			long interval = Long.parseLong(newValue.toString());
			// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
			// setRepeating replaces the earlier alarm rather than adding one. For example, "60000"
			// fires one minute from now and then every minute.
			PendingIntent alarm = PendingIntent.getBroadcast(activity, 0,
					new Intent(activity, AlermReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
			((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).setRepeating(
					AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, alarm);
		}
		return true;
	}
}
