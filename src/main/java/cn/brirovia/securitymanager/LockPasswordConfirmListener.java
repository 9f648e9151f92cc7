/*
 * Runs when OK is pressed in the dialog that guards switching the app lock off. It compares the
 * typed text with the password kept in default shared preferences under the activity's pwdKey. A
 * match stops AppLockService and disables the password preference. A mismatch restores the lock
 * checkbox and shows a toast.
 */
package cn.brirovia.securitymanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import cn.brirovia.applock.international.AppLockService;
import cn.brirovia.securitymanager.util.MessageHelper;

/**
 * Turns the app lock off when the typed password matches; otherwise the lock stays on.
 */
class LockPasswordConfirmListener implements DialogInterface.OnClickListener {
	final ConfigureActivity activity;
	private final EditText input;

	LockPasswordConfirmListener(ConfigureActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = input.getText().toString();
		String desiredPassword = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(activity.pwdKey, "");
		if (password.equals(desiredPassword)) {
			activity.stopService(new Intent(activity, AppLockService.class));
			activity.psdPref.setEnabled(false);
		} else {
			// The checkbox is set back on because the lock service keeps running.
			activity.lockCheckPref.setChecked(true);
			// The toast tells an empty entry apart from a wrong one.
			if (!password.equals("")) {
				MessageHelper.showMessage(activity, activity.getString(R.string.wrong_psd));
			} else {
				MessageHelper.showMessage(activity, activity.getString(R.string.empty_psd));
			}
		}
	}
}
