/*
 * Does all its work in one onStart call and then stops itself, holding no state and returning no
 * binder. It checks anti-theft first and then, when the lock is on and a password is saved, hands
 * that password to LockCommandService.
 */
package cn.brirovia.securitymanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.brirovia.applock.international.LockCommandService;

/**
 * After a reboot: texts the safe number when the SIM card changed under protection, and starts
 * the app lock again when it is on.
 */
public class RebootService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("openSafe", false)) {
			String simSerialNumber = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.getSimSerialNumber();
			// The saved SIM serial lives in its own "card" preferences file, separate from the
			// default one. Any difference from the current serial sends the sim_changed text to
			// the saved "phonenumber".
			String card = getSharedPreferences("card", Context.MODE_PRIVATE).getString("card", "");
			if (!card.equals(simSerialNumber)) {
				SmsManager.getDefault().sendTextMessage(prefs.getString("phonenumber", ""), null,
						getString(R.string.sim_changed), null, null);
			}
		}
		String pwd = prefs.getString("pwd", "");
		if (prefs.getBoolean("closelock", false) && !pwd.equals("")) {
			LockCommandService.start(this, pwd);
		}
		stopSelf();
	}
}
