package cn.brirovia.securitymanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import cn.brirovia.securitymanager.util.MessageHelper;

/**
 * Asks for the safe phone number after the anti-theft password is set, then opens the code screen.
 */
public class SafeNumberActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safenumber);
		findViewById(R.id.number_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String number = ((EditText) findViewById(R.id.safe_number)).getText().toString();
		if (number.equals("")) {
			MessageHelper.showMessage(this, getString(R.string.empty_number));
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("phonenumber", number).commit();
		// The extra shows the code screen's finish button, which stores the SIM card.
		startActivity(new Intent(this, CodeActivity.class).putExtra("setup", true));
		finish();
	}
}
