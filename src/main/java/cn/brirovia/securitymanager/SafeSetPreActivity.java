/*
 * Loads the safeset preference screen and shows the saved safe number as the phone preference's
 * summary. The number and password entries are enabled only while the openSafe box is checked.
 * Checking the box enables them at once. Unchecking it opens a password dialog, handled by
 * SafeSetPasswordListener on OK and ResetCheckListener on cancel.
 */
package cn.brirovia.securitymanager;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;

/**
 * Anti-theft settings: protection on or off, the safe number and the anti-theft password.
 */
public class SafeSetPreActivity extends PreferenceActivity {
	String phoneNumber;
	Preference phonePref;
	CheckBoxPreference openSafePref;
	Preference passwordPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.safeset);
		// Until a number is saved, the safenum string is shown as the summary.
		phoneNumber = PreferenceManager.getDefaultSharedPreferences(this).getString("phonenumber",
				getString(R.string.safenum));
		phonePref = findPreference("phonenumber");
		phonePref.setSummary(phoneNumber);
		phonePref.setOnPreferenceChangeListener(new PhoneNumberChangeListener(this));
		openSafePref = (CheckBoxPreference) findPreference("openSafe");
		passwordPref = findPreference("safepassword");
		phonePref.setEnabled(openSafePref.isChecked());
		passwordPref.setEnabled(openSafePref.isChecked());
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// A CheckBoxPreference toggles itself before the tree click reaches the activity, so
		// isChecked already gives the new state here.
		if (preference == openSafePref) {
			if (openSafePref.isChecked()) {
				phonePref.setEnabled(true);
				passwordPref.setEnabled(true);
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				EditText input = new EditText(this);
				new AlertDialog.Builder(this).setTitle(R.string.lockhint).setView(input).setCancelable(false)
						.setPositiveButton(R.string.ok, new SafeSetPasswordListener(this, input, prefs))
						.setNegativeButton(R.string.cancel, new ResetCheckListener(this)).show();
			}
		}
		// The click is still passed to the superclass, so this method returns whatever the default
		// handling decides.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
