/*
 * Negative button of the password dialog: it does nothing, so the dialog just closes and openSafe
 * keeps its value.
 */
package cn.brirovia.securitymanager;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final SafeToggleListener owner;

	CancelClickListener(SafeToggleListener oListener) {
		owner = oListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
