/*
 * Loads every installed package with its permissions on the main thread, sizes the progress bar to
 * that count, and starts a thread that runs a ScanRunnable. startScan reports each package through
 * progressHandler. It then sorts the user apps from TimerScanerService.getUserApps into three
 * adapters by risk level and signals endHandler. Both handlers exist before the thread starts.
 */
package cn.brirovia.securitymanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.brirovia.adlibs.admob.AdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the installed apps' permissions and lists the user apps by risk.
 */
public class ScanActivity extends Activity implements AdapterView.OnItemClickListener {
	MyApplication app;
	List installedPackages;
	/**
	 * The label, 1-based index and package name are written for each package just before its
	 * progress message is sent.
	 */
	String currentLabel;
	int scannedIndex;
	String scannedAppsText;
	int highRiskCount;
	int mediumRiskCount;
	int lowRiskCount;
	ArrayAdapter<AppInfo> highRiskAdapter;
	ArrayAdapter<AppInfo> mediumRiskAdapter;
	ArrayAdapter<AppInfo> lowRiskAdapter;
	private ScanProgressHandler progressHandler;
	private ScanEndHandler endHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		app = (MyApplication) getApplication();
		app.setAdHelper(new AdHelper(app, "ca-app-pub-0000000000000000/0000000000").load());
		installedPackages = getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
		((ProgressBar) findViewById(R.id.scanbar)).setMax(installedPackages.size());
		progressHandler = new ScanProgressHandler(this);
		endHandler = new ScanEndHandler(this);
		new Thread(new ScanRunnable(this)).start();
	}

	void startScan() {
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo pak = (PackageInfo) installedPackages.get(i);
			currentLabel = pak.applicationInfo.loadLabel(getPackageManager()).toString();
			// The index is 1-based so that the last package reaches the bar's maximum; with 40
			// packages it ends at 40.
			scannedIndex = i + 1;
			scannedAppsText = pak.packageName;
			progressHandler.sendEmptyMessage(0);
		}
		List<AppInfo> high = new ArrayList<AppInfo>();
		List<AppInfo> medium = new ArrayList<AppInfo>();
		List<AppInfo> low = new ArrayList<AppInfo>();
		for (Object o : TimerScanerService.getUserApps(this, installedPackages)) {
			AppInfo info = (AppInfo) o;
			// Level 0 is high risk, 1 is medium and 2 is low; an app with any other level goes
			// into none of the three lists.
			if (info.riskLevel == 0) {
				high.add(info);
			} else if (info.riskLevel == 1) {
				medium.add(info);
			} else if (info.riskLevel == 2) {
				low.add(info);
			}
		}
		highRiskCount = high.size();
		mediumRiskCount = medium.size();
		lowRiskCount = low.size();
		highRiskAdapter = new ArrayAdapter<AppInfo>(this, android.R.layout.simple_list_item_1, high);
		mediumRiskAdapter = new ArrayAdapter<AppInfo>(this, android.R.layout.simple_list_item_1, medium);
		lowRiskAdapter = new ArrayAdapter<AppInfo>(this, android.R.layout.simple_list_item_1, low);
		// The counts and the three adapters are all set before the end message is sent.
		endHandler.sendEmptyMessage(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item is the AppInfo of whichever list was tapped, and its package name goes
		// to the action dialog's listener.
		AppInfo info = (AppInfo) parent.getItemAtPosition(position);
		new AlertDialog.Builder(this).setTitle(info.label)
				.setItems(R.array.app_actions, new AppActionDialogListener(this, info.packageName)).show();
	}
}
