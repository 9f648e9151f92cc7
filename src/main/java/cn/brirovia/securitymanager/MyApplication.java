package cn.brirovia.securitymanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brirovia.adlibs.admob.AdApplication;

/**
 * App-wide state: the package the lock last let through, whether that pass is in force, the
 * package last unlocked, and the settings timer.
 */
public class MyApplication extends AdApplication {
	private String allowedPackage = "";
	private boolean unlocked;
	private String lastUnlockedPackage;
	private int timerCount;

	public String getAllowedPackage() {
		return allowedPackage;
	}

	public void setAllowedPackage(String allowedPackage) {
		this.allowedPackage = allowedPackage;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public String getLastUnlockedPackage() {
		return lastUnlockedPackage;
	}

	public void setLastUnlockedPackage(String lastUnlockedPackage) {
		this.lastUnlockedPackage = lastUnlockedPackage;
	}

	public int getTimerCount() {
		return timerCount;
	}

	/**
	 * While the timer runs the count is not 0; when it ends the count is 0 again and a broadcast
	 * whose action is the package name goes out.
	 */
	public void startTimer(long time) {
		timerCount++;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				timerCount = 0;
				sendBroadcast(new Intent(getPackageName()));
			}
		}, time);
	}
}
