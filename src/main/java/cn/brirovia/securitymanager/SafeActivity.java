/*
 * Wires the toggle image and the code and settings buttons to their listeners in onCreate.
 * onResume redraws the toggle and status text from the "openSafe" preference, so a change made on
 * another screen shows on return.
 */
package cn.brirovia.securitymanager;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The anti-theft tab: the protection toggle and its state, the code screen and the settings.
 */
public class SafeActivity extends Activity {
	ImageView openSafeImage;
	TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe);
		openSafeImage = (ImageView) findViewById(R.id.openSafeImage);
		statusText = (TextView) findViewById(R.id.statusText);
		openSafeImage.setOnClickListener(new SafeToggleListener(this));
		findViewById(R.id.code_button).setOnClickListener(new OpenCodeListener(this));
		findViewById(R.id.safeset_button).setOnClickListener(new OpenSafeSetListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With protection on, the toggle shows btnoff and the opened text. When it is off or was
		// never set, it shows btnon and the open text.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("openSafe", false)) {
			openSafeImage.setImageResource(R.drawable.btnoff);
			statusText.setText(R.string.opened);
		} else {
			openSafeImage.setImageResource(R.drawable.btnon);
			statusText.setText(R.string.open);
		}
	}
}
