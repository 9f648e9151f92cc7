/*
 * Password dialog button in SafeSetPreActivity: a match with the stored password turns protection
 * off and disables the phone and password settings.
 */
package cn.brirovia.securitymanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.brirovia.securitymanager.util.MessageHelper;

class SafeSetPasswordListener implements DialogInterface.OnClickListener{
	
	final SafeSetPreActivity activity;
	
	private final EditText input;
	private final SharedPreferences preferences;
	
	SafeSetPasswordListener(SafeSetPreActivity activity,EditText input,SharedPreferences preferences){
		this.activity = activity;
		this.input = input;
		this.preferences = preferences;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = input.getText().toString();
		String desiredPassword = preferences.getString("password", "");
		if (password.equals(desiredPassword)) {
			preferences.edit().putBoolean("openSafe", false).commit();
			activity.phonePref.setEnabled(false);
			activity.passwordPref.setEnabled(false);
		}else{
			// On a wrong or empty entry the openSafe checkbox is checked again, and a message
			// tells which of the two cases it was.
			activity.openSafePref.setChecked(true);
			if (!password.equals("")) {
				MessageHelper.showMessage(activity, activity.getString(R.string.wrong_psd));
			}
			else {
				MessageHelper.showMessage(activity, activity.getString(R.string.empty_psd));
			}
		}
	}
}
