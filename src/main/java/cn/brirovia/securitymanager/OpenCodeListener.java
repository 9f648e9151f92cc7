/*
 * Click listener from SafeActivity that starts CodeActivity with an explicit intent and leaves
 * SafeActivity running beneath it.
 */
package cn.brirovia.securitymanager;

import android.content.Intent;
import android.view.View;

class OpenCodeListener implements View.OnClickListener {
	final SafeActivity activity;

	
	OpenCodeListener(final SafeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CodeActivity.class);
		activity.startActivity(intent);
	}
	
	
}
