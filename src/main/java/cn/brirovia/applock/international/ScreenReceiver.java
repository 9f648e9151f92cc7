package cn.brirovia.applock.international;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the service's watch while the screen is off and wakes it when the screen comes on.
 */
class ScreenReceiver extends BroadcastReceiver {
    final AppLockService service;

    ScreenReceiver(AppLockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            service.monitorEnabled = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            service.monitorEnabled = true;
            synchronized (service.monitorLock) {
                service.monitorLock.notifyAll();
            }
        }
    }
}
