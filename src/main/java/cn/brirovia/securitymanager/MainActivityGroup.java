/*
 * Builds three tabs in one window through the LocalActivityManager, and stores this instance in
 * the static Globals.mainGroup. showSetPasswordDialog reopens itself until PasswordValidator
 * accepts the entry, then saves it and starts LockCommandService with it. showLockDialog keeps the
 * lock tab open only for the right password.
 */
package cn.brirovia.securitymanager;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import cn.brirovia.applock.international.Globals;
import cn.brirovia.applock.international.LockCommandService;
import cn.brirovia.applock.international.SelectAppActivity;
import cn.brirovia.securitymanager.util.MessageHelper;

/**
 * The launcher: a TabHost of the scan, anti-theft and app-lock screens, and the app-lock
 * password dialogs.
 */
public class MainActivityGroup extends ActivityGroup {
	/**
	 * Tab indexes follow the order of the addTab calls: 0 is scan, 1 is anti-theft and 2 is app
	 * lock, as the tests use them.
	 */
	TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_group);
		Globals.mainGroup = this;
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Tabs whose content is an Intent need setup with the local activity manager first;
		// without it, addTab fails.
		tabHost.setup(getLocalActivityManager());
		addTab("scan", R.string.tab_scan, new Intent(this, SecurityManagerActivity.class));
		addTab("safe", R.string.tab_safe, new Intent(this, SafeActivity.class));
		// A new app-lock screen each time its tab opens, so that it asks for the password again.
		addTab("lock", R.string.tab_lock, new Intent(this, SelectAppActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	private void addTab(String tag, int label, Intent intent) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label)).setContent(intent));
	}

	/**
	 * Asks for a first app-lock password and its repeat; a good one is saved and switches the lock
	 * on.
	 */
	public void showSetPasswordDialog() {
		final View view = LayoutInflater.from(this).inflate(R.layout.changepsd, null);
		view.findViewById(R.id.oldpsd).setVisibility(View.GONE);
		((EditText) view.findViewById(R.id.newpsd)).setHint(R.string.edithint);
		((EditText) view.findViewById(R.id.againpsd)).setHint(R.string.againpsd);
		// The dialog cannot be cancelled, so the only way to leave the set-password loop is an
		// accepted password.
		new AlertDialog.Builder(this).setTitle(R.string.setpsd).setView(view).setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String set = ((EditText) view.findViewById(R.id.newpsd)).getText().toString();
						String confirmValue = ((EditText) view.findViewById(R.id.againpsd)).getText().toString();
						PasswordValidator validator = new PasswordValidator();
						// Each failure code selects its own toast, and any other result counts as
						// accepted. In the tests, "abc" entered twice gives the invalid case and
						// the edithint toast, while "secret1" entered twice is saved.
						int result = validator.validatePassword(set, confirmValue);
						if (result == validator.resultEmpty) {
							MessageHelper.showMessage(MainActivityGroup.this, getString(R.string.empty_psd));
						} else if (result == validator.resultMismatch) {
							MessageHelper.showMessage(MainActivityGroup.this, getString(R.string.diff_psd));
						} else if (result == validator.resultInvalid) {
							MessageHelper.showMessage(MainActivityGroup.this, getString(R.string.edithint));
						} else {
							// commit writes before returning, so "pwd" and "closelock" are stored
							// before the lock command service is started.
							PreferenceManager.getDefaultSharedPreferences(MainActivityGroup.this).edit()
									.putString("pwd", set).putBoolean("closelock", true).commit();
							LockCommandService.start(MainActivityGroup.this, set);
							// The return skips the reopen below, which every failure path reaches.
							return;
						}
						// The button press has already dismissed this dialog, so a fresh one asks
						// again.
						showSetPasswordDialog();
					}
				}).show();
	}

	/**
	 * Asks for the app-lock password; anything but the right one goes back to the first tab.
	 */
	public void showLockDialog(final String pwd) {
		final EditText input = new EditText(this);
		DialogInterface.OnClickListener back = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String entered = input.getText().toString();
				// Cancel returns to tab 0 with no toast. OK with a wrong entry toasts first,
				// empty_psd for "" and wrong_psd otherwise.
				if (which == DialogInterface.BUTTON_POSITIVE && entered.equals(pwd)) {
					return;
				}
				if (which == DialogInterface.BUTTON_POSITIVE) {
					MessageHelper.showMessage(MainActivityGroup.this,
							getString(entered.equals("") ? R.string.empty_psd : R.string.wrong_psd));
				}
				tabHost.setCurrentTab(0);
			}
		};
		new AlertDialog.Builder(this).setTitle(R.string.lockhint).setView(input).setCancelable(false)
				.setPositiveButton(R.string.ok, back).setNegativeButton(R.string.cancel, back).show();
	}
}
