/*
 * Handler that refreshes the scan screen while a scan runs, from fields the scan updates on
 * ScanActivity.
 */
package cn.brirovia.securitymanager;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

class ScanProgressHandler extends Handler {
	final ScanActivity activity;

	ScanProgressHandler(ScanActivity activity) {
		this.activity = activity;
	}

	/**
	 * The message is ignored; each call shows currentLabel, scannedIndex as both the count text
	 * and the bar value, and scannedAppsText with a newline.
	 */
	@Override
	public void handleMessage(Message msg) {
		((TextView) activity.findViewById(R.id.scan_file_name))
				.setText(activity.getString(R.string.scaning) + ":"
						+ activity.currentLabel);
		((TextView) activity.findViewById(R.id.scan_count)).setText(activity
				.getString(R.string.scan_count)
				+ ":"
				+ activity.scannedIndex);
		((TextView) activity.findViewById(R.id.scan_apps)).setText(activity.scannedAppsText+"\n");

		((ProgressBar) activity.findViewById(R.id.scanbar))
				.setProgress(activity.scannedIndex);
	}
}
