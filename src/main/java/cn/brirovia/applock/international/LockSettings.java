/*
 * Holds the app-lock options in one lazily created instance. The values are read from LockPrefs
 * only when that instance is built, so later preference changes do not show up in it.
 */
package cn.brirovia.applock.international;

import android.content.Context;

public class LockSettings {
	
    private static LockSettings instance;

	private boolean delayLock;//是否延时加锁
    private long delayTime;//家锁时间（毫秒）
    private boolean notification;//是否显示通知栏
    
    private LockSettings(Context context) {
        this.delayLock = LockPrefs.readDelayLock(context);
        this.delayTime = LockPrefs.readDelayTime(context);
        this.notification = LockPrefs.readNotification(context);

    }
    
    /**
     * The method is synchronized so that two threads calling it at once still build only one
     * instance. The context passed on later calls is ignored.
     */
    public static synchronized LockSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LockSettings(context);
        }
        return instance;
    }
    
    public boolean isDelayLock(){
    	return this.delayLock;
    }
    
    public long getDelayTime(){
    	return delayTime;
    }

}
