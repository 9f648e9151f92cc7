/*
 * Preference change listener in SafeSetPreActivity that refuses an empty phone number and
 * otherwise copies the new number into the summary and activity.phoneNumber.
 */
package cn.brirovia.securitymanager;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import cn.brirovia.securitymanager.util.MessageHelper;

class PhoneNumberChangeListener implements Preference.OnPreferenceChangeListener {

	final SafeSetPreActivity activity;

	PhoneNumberChangeListener(SafeSetPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().equals("phonenumber")) {
			// An empty entry writes the previous number back, restores the summary and returns
			// false, so the preference keeps its old value.
			if (newValue.toString().equals("")) {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				sharedPreferences.edit()
						.putString("phonenumber", activity.phoneNumber)
						.commit();
				activity.phonePref.setSummary(activity.phoneNumber);
				activity.phoneNumber = sharedPreferences.getString(
						"phonenumber", activity.getString(R.string.safenum));
				MessageHelper.showMessage(activity, activity.getString(R.string.empty_number));
				return false;
			} else {
				activity.phonePref.setSummary(newValue.toString());
				activity.phoneNumber = String.valueOf(newValue);
			}

		}
		// Any other key, and any non-empty number, is accepted.
		return true;
	}

}
