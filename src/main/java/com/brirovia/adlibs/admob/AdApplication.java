/*
 * An Application subclass that keeps one AdHelper for the whole app, set and read through the
 * methods below.
 */
package com.brirovia.adlibs.admob;

import android.app.Application;

public class AdApplication extends Application {
    /**
     * Null until setAdHelper runs; the getter returns whatever was set last, including null.
     */
    protected AdHelper adHelper;

    public void setAdHelper(AdHelper helper) {
        adHelper = helper;
    }

    public AdHelper getAdHelper() {
        return adHelper;
    }
}
