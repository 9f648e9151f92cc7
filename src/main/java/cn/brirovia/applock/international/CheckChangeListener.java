/*
 * Copies a CompoundButton's checked state into the locked flag of one AppInfo record. The change
 * happens only in memory; nothing is written to storage here.
 */
package cn.brirovia.applock.international;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SelectAppActivity.AppListAdapter adapter;

	private final AppInfo appInfo;

	CheckChangeListener(SelectAppActivity.AppListAdapter adapter, AppInfo appInfo) {
		this.adapter = adapter;
		this.appInfo = appInfo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Fires on every toggle, so the record always holds the box's latest state.
		appInfo.locked = isChecked;
	}
}
