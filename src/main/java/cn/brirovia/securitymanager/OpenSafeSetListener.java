/*
 * Click listener from SafeActivity that opens the SafeSetPreActivity settings screen without
 * finishing SafeActivity.
 */
package cn.brirovia.securitymanager;

import android.content.Intent;
import android.view.View;

class OpenSafeSetListener implements View.OnClickListener {
	final SafeActivity activity;

	OpenSafeSetListener(final SafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SafeSetPreActivity.class);
		activity.startActivity(intent);
	}
}
