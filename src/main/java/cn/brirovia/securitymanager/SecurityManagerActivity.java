/*
 * Tab 0 of the launcher group: the layout's scan button gets an OpenScanListener and its config
 * button gets an OpenConfigureListener, each bound to this activity.
 */
package cn.brirovia.securitymanager;

import android.app.Activity;
import android.os.Bundle;

/**
 * The first tab: opens the scan and the settings.
 */
public class SecurityManagerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		findViewById(R.id.scan_button).setOnClickListener(new OpenScanListener(this));
		findViewById(R.id.config_button).setOnClickListener(new OpenConfigureListener(this));
	}
}
