package com.brirovia.adlibs.admob;

import android.content.Context;

/**
 * Stand-in for the ad library's interstitial loader, which can't be had here: an AdHelper that
 * shows no ad.
 */
public class InterstitialLoader extends AdHelper {
    public InterstitialLoader(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
