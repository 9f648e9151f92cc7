package cn.brirovia.applock.international;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final cn.brirovia.applock.international.SelectAppActivity.AppListAdapter adapter;

	private final AppInfo holder;

	CheckChangeListener(
			cn.brirovia.applock.international.SelectAppActivity.AppListAdapter applistadapter,
			AppInfo appinfo) {
		super();
		adapter = applistadapter;
		holder = appinfo;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		holder.locked = flag;
	}
}
