package cn.brirovia.securitymanager;

import com.brirovia.adlibs.admob.InterstitialLoader;

/**
 * Loads a fresh interstitial ad into the application once the settings screen's ad is closed.
 */
class InterstitialLoadListener implements com.brirovia.adlibs.admob.AdHelper.Listener {
	final ConfigureActivity activity;

	InterstitialLoadListener(ConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailed() {
	}

	@Override
	public void onAdClosed() {
		activity.app = (MyApplication) activity.getApplication();
		activity.app.setAdHelper(new InterstitialLoader(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID").load());
	}

	@Override
	public void onAdLoaded() {
	}
}
