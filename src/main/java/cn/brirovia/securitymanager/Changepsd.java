/*
 * Preference dialog for changing the stored password under key "pwd" in the default preferences.
 * The dialog layout's three fields are bound when it opens. The checks run when the positive
 * button is pressed. A new password is saved only if the old one matches the stored value, both
 * new entries agree, and its length is between 6 and 12. After saving, the new password is passed
 * to LockCommandService.start.
 */
package cn.brirovia.securitymanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class Changepsd extends DialogPreference{

	public EditText oldInput;
	public EditText newInput;
	public EditText againInput;
	public String prefKey;
	public int minLength;
	public Context context;
	
	public Changepsd(Context context, AttributeSet attributes) {
		super(context, attributes);
		setDialogLayoutResource(R.layout.changepsd);
		this.context = context;
		// Both values come from overridable getters, so a subclass can change the key or the
		// minimum length.
		prefKey = getPrefKey();
		minLength = getMinLength();
	}
	
	public int getMinLength(){
		return 4;
	}
	
	public String getPrefKey(){
		String key="pwd";
		return key;
	}
	
	@Override
	protected void onBindDialogView(View view){
		super.onBindDialogView(view);
		oldInput = (EditText)view.findViewById(R.id.oldpsd);
		newInput = (EditText)view.findViewById(R.id.newpsd);
		againInput = (EditText)view.findViewById(R.id.againpsd);
		if(minLength == 4){
			newInput.setHint(R.string.edithint);
			againInput.setHint(R.string.againpsd);
		}else{
			newInput.setHint(R.string.edithint);
			againInput.setHint(R.string.againpsd);
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		super.onClick(dialog, which);
		// BUTTON1 is the positive button. Any other button closes the dialog without checking
		// anything.
		if(which == DialogInterface.BUTTON1){//Modify
			String oldpsd = oldInput.getText().toString();
			String newpsd = newInput.getText().toString();
			String againpsd = againInput.getText().toString();
			
			// Leaving all three fields empty closes the dialog with no change and no message.
			if(oldpsd.equals("")&&newpsd.equals("")&&againpsd.equals(""))//密码为空不更改
			{
				
			}
			else if(oldpsd.equals("")||newpsd.equals("")||againpsd.equals("")){
				// Only some fields are empty, so the user is told that all are required.
				Toast.makeText(context, context.getString(R.string.empty_psd), Toast.LENGTH_SHORT).show();
				}
			else{
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					String savedPassword = prefs.getString(prefKey, "");
					// When no password has been stored yet, nothing happens and no message is
					// shown.
					if(!savedPassword.equals("")){
					// The empty-string alternative cannot hold here, because empty fields were
					// handled above. In practice, the old entry must equal the stored password.
					if(!(oldInput.getText().toString().equals(savedPassword)||oldInput.getText().toString().equals("")))//不一致跳出 
					{
						Toast.makeText(context, context.getString(R.string.wrong_old), Toast.LENGTH_SHORT).show();
					}else{
						// A mismatch between the two new entries is reported and nothing is saved.
						if(!newInput.getText().toString().equals(againInput.getText().toString())&&!newInput.getText().toString().equals("")) {
							Toast.makeText(context, context.getString(R.string.diff_psd), Toast.LENGTH_SHORT).show();
						}else{
							int length = newInput.getText().toString().length();
							// The length rule here is 6 to 12 characters inclusive, whatever
							// minLength holds. For example, "abc12" (5 characters) is rejected and
							// "abc123" (6) is accepted.
							if((length>12||length<6))//密码长度不合法
							{
								Toast.makeText(context, context.getString(R.string.edithint), Toast.LENGTH_SHORT).show();
							}else{
								// commit writes the new password synchronously before the service
								// is started with it.
								prefs.edit().putString(prefKey, newInput.getText().toString()).commit();
								cn.brirovia.applock.international.LockCommandService.start(context, newInput.getText().toString());
							}
						}
					}
					}
	        }
		}		
		
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
	    super.onDialogClosed(positiveResult);
	  }
}
