/*
 * Ad listener that ScanEndHandler installs on the application's ad helper; closing an ad makes a
 * new helper, starts its load and stores it on the application.
 */
package cn.brirovia.securitymanager;

class  AdLoadListener implements com.brirovia.adlibs.admob.AdHelper.Listener {
	final ScanEndHandler owner;
	AdLoadListener(ScanEndHandler owner){
		this.owner = owner;
	}
	@Override
	public void onAdFailed() {

	}

	// Loads a fresh ad once the current one is done
	@Override
	public void onAdClosed() {
		owner.activity.app = (MyApplication) owner.activity.getApplication();
		owner.activity.app.setAdHelper(new com.brirovia.adlibs.admob.AdHelper(
				owner.activity.app,"ca-app-pub-0000000000000000/0000000000").load());
	}

	@Override
	public void onAdLoaded() {
	}
}
