package cn.brirovia.securitymanager;

import android.content.DialogInterface;

/**
 * Re-checks the closelock box, undoing the uncheck that opened the dialog.
 */
class CancelCheckListener implements DialogInterface.OnClickListener {
	final ConfigureActivity activity;

	CancelCheckListener(ConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.lockCheckPref.setChecked(true);
	}
}
