/*
 * Runnable that only calls ScanActivity.startScan on whatever thread runs it.
 */
package cn.brirovia.securitymanager;

class ScanRunnable implements Runnable {
	final ScanActivity activity;

	ScanRunnable(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startScan();
	}
}
