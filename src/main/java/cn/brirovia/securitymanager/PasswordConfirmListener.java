/*
 * Positive button of the dialog SafeToggleListener shows while protection is on: it checks the
 * typed text against the stored password and, on a match, turns protection off.
 */
package cn.brirovia.securitymanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.brirovia.securitymanager.util.MessageHelper;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

	final SafeToggleListener owner;

	private final EditText input;
	private final SharedPreferences preferences;

	PasswordConfirmListener(SafeToggleListener toggleListener,
			EditText inputParam, SharedPreferences uiPreferences) {
		owner = toggleListener;
		input = inputParam;
		preferences = uiPreferences;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pwd = input.getText().toString();
		// The default preferences, under the key PasswordSetListener writes to.
		String password = preferences.getString("password", "");

		// On a match openSafe is committed as false and the screen is updated; a wrong non-empty
		// entry and an empty one get different messages.
		if (pwd.equals(password)) {
			owner.activity.openSafeImage.setImageResource(R.drawable.btnon);
			preferences.edit().putBoolean("openSafe", false).commit();
			owner.activity.statusText.setText(R.string.open);
		} else if (!pwd.equals("")) {
			MessageHelper.showMessage(owner.activity, owner.activity.getString(R.string.wrong_psd));
		} else {
			MessageHelper.showMessage(owner.activity, owner.activity.getString(R.string.empty_psd));
		}
	}
}
