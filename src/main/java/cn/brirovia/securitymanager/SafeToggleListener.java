/*
 * Toggles anti-theft protection from SafeActivity through the openSafe flag in the default
 * preferences. With no stored card value it sends the user to BurglarproofActivity instead; with
 * protection on it asks for the password through PasswordConfirmListener; with it off it turns it
 * on at once.
 */
package cn.brirovia.securitymanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

class SafeToggleListener implements View.OnClickListener {
	final SafeActivity activity;

	SafeToggleListener(final SafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity);
		boolean opensafe = settings.getBoolean("openSafe", false);
		SharedPreferences cardSetting = activity.getSharedPreferences(
				"card", 0);
		String simcard = cardSetting.getString("card", "");

		// An empty or absent "card" value in the "card" preferences file skips the toggle
		// entirely.
		if (simcard.equals("")) {
			Intent intent = new Intent(activity, BurglarproofActivity.class);
			activity.startActivity(intent);
		} else {
			if (opensafe) {
				final EditText editText = new EditText(activity);
				// Not cancelable, so the dialog closes only through its OK or Cancel button.
				new AlertDialog.Builder(activity)
						.setTitle(R.string.lockhint)
						.setView(editText)
						.setCancelable(false)
						.setPositiveButton(R.string.ok,
								new PasswordConfirmListener(this, editText,
										settings))
						.setNegativeButton(R.string.cancel,
								new CancelClickListener(this)).show();
			} else {

				activity.openSafeImage.setImageResource(R.drawable.btnoff);
				settings.edit().putBoolean("openSafe", true).commit();
				activity.statusText.setText(R.string.opened);
			}
		}
	}
}
