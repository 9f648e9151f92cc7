/*
 * Reads the app-lock options from the "applock" preferences file, returning a default for each key
 * that has not been set.
 */
package cn.brirovia.applock.international;

import android.content.Context;
import android.content.SharedPreferences;

public class LockPrefs {

	public static boolean readDelayLock(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("applock",
				Context.MODE_PRIVATE);
		boolean defaultValue = true;
		
		return prefs.getBoolean("delaylock", defaultValue);
	}
	
	public static long readDelayTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("applock",
				Context.MODE_PRIVATE);
		int defaultValue = 0;
		int value =  prefs.getInt("delaytime",defaultValue);
		// The stored int is an index into this table: 0 to 4 map to 15 s, 30 s, 1 min, 2 min and 5
		// min. The default 0 gives 15000 ms. Any index outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException.
		long time[] = {15000,30000,60000,120000,300000};
		return time[value];
	}
	
	public static boolean readNotification(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("applock",
				Context.MODE_PRIVATE);
		boolean defaultValue = true;
		
		return prefs.getBoolean("notification", defaultValue);
	}
}
