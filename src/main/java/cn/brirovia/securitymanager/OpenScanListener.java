/*
 * Click listener for SecurityManagerActivity that starts ScanActivity, where the app scan runs,
 * without finishing the caller.
 */
package cn.brirovia.securitymanager;

import android.content.Intent;
import android.view.View;

class OpenScanListener implements View.OnClickListener {
	final SecurityManagerActivity activity;
	
	OpenScanListener(SecurityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,ScanActivity.class);
  		activity.startActivity(intent);
	}
	
}
