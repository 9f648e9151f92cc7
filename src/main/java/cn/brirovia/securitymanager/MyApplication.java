package cn.brirovia.securitymanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brirovia.adlibs.admob.AdApplication;

/**
 * App-wide state: the package the lock last let through ("lock password"), whether that pass is
 * in force, the package last unlocked ("phone number"), and the settings timer.
 */
public class MyApplication extends AdApplication {
	private String lockPassword = "";
	private boolean lockEnabled;
	private String phoneNumber;
	private int scanCount;

	public String getLockPassword() {
		return lockPassword;
	}

	public void setLockPassword(String lockPassword) {
		this.lockPassword = lockPassword;
	}

	public boolean isLockEnabled() {
		return lockEnabled;
	}

	public void setLockEnabled(boolean lockEnabled) {
		this.lockEnabled = lockEnabled;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getScanCount() {
		return scanCount;
	}

	/**
	 * While the timer runs the count is not 0; when it ends the count is 0 again and a broadcast
	 * whose action is the package name goes out.
	 */
	public void startTimer(long time) {
		scanCount++;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				scanCount = 0;
				sendBroadcast(new Intent(getPackageName()));
			}
		}, time);
	}
}
