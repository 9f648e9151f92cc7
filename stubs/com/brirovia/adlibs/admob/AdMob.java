package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad library's banner, which can't be had here: it shows no ad and never fails
 * the app.
 */
public class AdMob {
    public AdMob(Activity activity) {
    }

    public void set(String adUnitId) {
    }

    public void buildAd() {
    }

    /** Leaves the ad's place empty. */
    public void start(LinearLayout container) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
