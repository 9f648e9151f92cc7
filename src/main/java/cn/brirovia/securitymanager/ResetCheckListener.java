/*
 * Dialog button listener that puts a check back on SafeSetPreActivity's openSafePref whichever
 * button index it gets.
 */
package cn.brirovia.securitymanager;

import android.content.DialogInterface;

class ResetCheckListener implements DialogInterface.OnClickListener{
	final SafeSetPreActivity activity;
	ResetCheckListener(SafeSetPreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openSafePref.setChecked(true);
	}
}
