/*
 * Shows the starting intent's "package" and "level" string extras on two lines of one TextView;
 * string concatenation shows a missing extra as the text null.
 */
package cn.brirovia.securitymanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a newly installed app and its risk level.
 */
public class NewAppCheckActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.new_app);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("package") + "\n" + getIntent().getStringExtra("level"));
		setContentView(text);
	}
}
