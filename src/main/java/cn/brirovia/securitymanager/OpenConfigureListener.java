/*
 * Click listener for SecurityManagerActivity that starts ConfigureActivity; the caller is not
 * finished, so Back returns to it.
 */
package cn.brirovia.securitymanager;

import android.content.Intent;
import android.view.View;

class OpenConfigureListener implements View.OnClickListener {
	final SecurityManagerActivity activity;
	
	OpenConfigureListener(SecurityManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,ConfigureActivity.class);
  		activity.startActivity(intent);
	}
	
}
