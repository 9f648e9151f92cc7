/*
 * start() puts the password and closelock=true into the extras and starts this service. onStart
 * writes the password and the negation of "closelock" to the private "applock" preferences, then
 * starts AppLockService. A call through start() therefore stores closelock as false.
 */
package cn.brirovia.applock.international;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stores the password and lock state from the start intent and starts
 * AppLockService
 * 
 */
public class LockCommandService extends Service {

    /**
     * Starts the app lock with this password.
     */
    public static void start(Context context, String pwd) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("closelock", true);
        bundle.putString("pwd", pwd);
        context.startService(new Intent(context, LockCommandService.class).putExtras(bundle));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Bundle bundle = intent.getExtras();
        String pwd = bundle.getString("pwd");

        // getBoolean returns false when the key is missing, and the value stored below would then
        // be true.
        boolean closeLock = bundle.getBoolean("closelock");
        SharedPreferences prefs = getSharedPreferences("applock", MODE_PRIVATE);
        prefs.edit().putString("pwd", pwd).commit();
        // Each value is written in its own edit and committed synchronously.
        prefs.edit().putBoolean("closelock", !closeLock).commit();
        Intent serviceIntent = new Intent(this, AppLockService.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(serviceIntent);
        super.onStart(intent, startId);
    }

}
