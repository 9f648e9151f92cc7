/*
 * Save button of BurglarproofActivity: validates the two typed passwords, shows one message per
 * failure code, and on success stores the password and moves on to SafeNumberActivity.
 */
package cn.brirovia.securitymanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import cn.brirovia.securitymanager.util.MessageHelper;

class PasswordSetListener implements View.OnClickListener{
	
	final BurglarproofActivity activity;
	PasswordSetListener(BurglarproofActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String set = activity.passwordInput.getText().toString();
		String confirmValue = activity.confirmInput.getText().toString();
		
		PasswordValidator validator = new PasswordValidator();
		
		// Checks run empty first, then length, then equality, so "abc" typed twice gives
		// resultInvalid, not resultOk.
		int result = validator.validatePassword(set, confirmValue);
		if(result == validator.resultEmpty){
			Toast.makeText(activity, R.string.empty_psd, Toast.LENGTH_SHORT).show();
		}else if (result == validator.resultMismatch) {
			MessageHelper.showMessage(activity, activity.getString(R.string.diff_psd));
		}else if (result == validator.resultInvalid) {				
			Toast.makeText(activity,R.string.edithint, Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(activity);
			// Saved under the default preferences key "password", which PasswordConfirmListener
			// and SafeSetPasswordListener compare against.
			sharedPreferences.edit().putString("password", set).commit();
			
			Toast.makeText(activity, R.string.psd_set_success, Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(activity, SafeNumberActivity.class);
			activity.startActivity(intent);
			// Finishing takes BurglarproofActivity off the back stack once the password is saved.
			activity.finish();
		}		
	}
}
