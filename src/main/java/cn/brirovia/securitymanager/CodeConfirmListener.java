/*
 * Confirm button of CodeActivity: saves the safe state first, then closes the activity.
 */
package cn.brirovia.securitymanager;

import android.view.View;

class CodeConfirmListener implements View.OnClickListener {
	final CodeActivity activity;

	CodeConfirmListener(CodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveSafeState();
		activity.finish();
	}
}
