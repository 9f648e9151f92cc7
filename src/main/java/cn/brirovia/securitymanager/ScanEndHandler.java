/*
 * Handler that ScanActivity messages when a scan is done; handleMessage turns the progress screen
 * into the result screen. It reads state the scan must already have filled in on the activity: the
 * three risk counts, the three adapters, installedPackages and app. Each of the three lists gets
 * its adapter, item clicks sent back to ScanActivity, and its own scroll listener. The message's
 * contents are never read, so any message to this handler triggers the whole rebuild.
 */
package cn.brirovia.securitymanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ScanEndHandler extends Handler {
	final ScanActivity activity;

	ScanEndHandler(ScanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every step touches views, so this handler must run on the UI thread's looper; each count
	 * reads as label, app_parenthesis_1, number, app_parenthesis_2, and the bar is set to
	 * installedPackages.size() so it ends full.
	 */
	@Override
	public void handleMessage(Message msg) {
		((TextView) activity.findViewById(R.id.scan_file_name))
				.setText(activity.getString(R.string.scan_end));
		((TextView) activity.findViewById(R.id.scan_count)).setText(activity
				.getString(R.string.scan_result));
		((TextView) activity.findViewById(R.id.scan_apps))
				.setVisibility(View.GONE);
		((LinearLayout) activity.findViewById(R.id.resultLayout))
				.setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.heighttext)).setText(activity
				.getString(R.string.heightDan)
				+ activity.getString(R.string.app_parenthesis_1)
				+ activity.highRiskCount
				+ activity.getString(R.string.app_parenthesis_2));
		((TextView) activity.findViewById(R.id.midtext)).setText(activity
				.getString(R.string.middleDan)
				+ activity.getString(R.string.app_parenthesis_1)
				+ activity.mediumRiskCount
				+ activity.getString(R.string.app_parenthesis_2));
		((TextView) activity.findViewById(R.id.lowtext)).setText(activity
				.getString(R.string.lowDan)
				+ activity.getString(R.string.app_parenthesis_1)
				+ activity.lowRiskCount
				+ activity.getString(R.string.app_parenthesis_2));
		((ListView) activity.findViewById(R.id.low_Dan))
				.setAdapter(activity.lowRiskAdapter);
		((ListView) activity.findViewById(R.id.low_Dan))
				.setScrollingCacheEnabled(false);
		((ListView) activity.findViewById(R.id.low_Dan))
				.setFastScrollEnabled(true);
		((ListView) activity.findViewById(R.id.low_Dan))
				.setOnItemClickListener(activity);
		((ListView) activity.findViewById(R.id.low_Dan))
				.setOnScrollListener(new LowDanScrollListener(
						this));
		((ListView) activity.findViewById(R.id.middle_Dan))
				.setAdapter(activity.mediumRiskAdapter);
		((ListView) activity.findViewById(R.id.middle_Dan))
				.setScrollingCacheEnabled(false);
		((ListView) activity.findViewById(R.id.middle_Dan))
				.setFastScrollEnabled(true);
		((ListView) activity.findViewById(R.id.middle_Dan))
				.setOnItemClickListener(activity);
		((ListView) activity.findViewById(R.id.middle_Dan))
				.setOnScrollListener(new MiddleDanScrollListener(
						this));
		((ListView) activity.findViewById(R.id.height_Dan))
				.setAdapter(activity.highRiskAdapter);
		((ListView) activity.findViewById(R.id.height_Dan))
				.setScrollingCacheEnabled(false);
		((ListView) activity.findViewById(R.id.height_Dan))
				.setFastScrollEnabled(true);
		((ListView) activity.findViewById(R.id.height_Dan))
				.setOnItemClickListener(activity);
		((ListView) activity.findViewById(R.id.height_Dan))
				.setOnScrollListener(new HeightDanScrollListener(
						this));
		((ProgressBar) activity.findViewById(R.id.scanbar))
				.setProgress(activity.installedPackages.size());
		// Swaps the ad helper's listener so that closing the current ad loads a new one through
		// AdLoadListener; activity.app must already be set.
		activity.app.getAdHelper().setAdListener(new AdLoadListener(this));
	}
}
