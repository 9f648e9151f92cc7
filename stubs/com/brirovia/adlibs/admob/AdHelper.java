package com.brirovia.adlibs.admob;

import android.content.Context;

/**
 * Stand-in for the ad library's full-screen ad, which can't be had here: no ad is loaded or shown;
 * show() reports the ad as closed at once, so the caller's listener goes on as after a real ad.
 */
public class AdHelper {
    public interface Listener {
        void onAdFailed();

        void onAdClosed();

        void onAdLoaded();
    }

    public AdHelper(Context context, String adUnitId) {
    }

    public AdHelper load() {
        return this;
    }

    /** No ad is loaded, so no event comes to the listener. */
    public void setAdListener(Listener listener) {
    }

    public void show(Listener listener) {
        listener.onAdClosed();
    }
}
