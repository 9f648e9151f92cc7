/*
 * Starts RebootService whenever this receiver gets a broadcast; it does not check the intent's
 * action.
 */
package cn.brirovia.securitymanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootComplete extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context,RebootService.class);
		context.startService(serviceIntent);
	}

}
