/*
 * Handles an incoming broadcast by starting TimerScanerService and storing the time it was
 * received.
 */
package cn.brirovia.securitymanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlermReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Receiver");
		context.startService(new Intent(context,TimerScanerService.class));
		long t = System.currentTimeMillis();
		SharedPreferences alertTime = context.getSharedPreferences("alert", Context.MODE_PRIVATE);
		// The receipt time in milliseconds is kept under "lasttime" in the "alert" preferences.
		// commit writes it synchronously, before onReceive returns.
		alertTime.edit().putLong("lasttime", t).commit();
	}//接受广播

}
