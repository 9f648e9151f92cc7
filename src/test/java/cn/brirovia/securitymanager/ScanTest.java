/*
 * Tests the risk scan and the features built on it. Before each test five packages are installed,
 * and the assertions show how the scan ranks them: SEND_SMS is high, ACCESS_FINE_LOCATION middle
 * and INTERNET low. A package with no permission is not listed, and neither is a system package.
 * The tests cover the scan screen and its per-app dialog, the alarm set through the scantime
 * setting that starts TimerScanerService, and the package-added receiver that opens
 * NewAppCheckActivity.
 */
package cn.brirovia.securitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;

/** J6 to J9: the scan, acting on a scanned app, the timed scan and the new-app check. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Before
	public void installApps() {
		AppStartTest.installApp("com.example.sms", "Texts", 0, "android.permission.SEND_SMS");
		AppStartTest.installApp("com.example.maps", "Maps", 0, "android.permission.ACCESS_FINE_LOCATION");
		AppStartTest.installApp("com.example.web", "Web", 0, "android.permission.INTERNET");
		AppStartTest.installApp("com.example.plain", "Plain", 0);
		// The FLAG_SYSTEM package is kept out of every list, even though READ_CONTACTS is asked
		// for.
		AppStartTest.installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM,
				"android.permission.READ_CONTACTS");
	}

	/** Opens the scan from the main tab's button and waits for its end. */
	private ScanActivity scan() {
		MainActivityGroup group = AppStartTest.launch();
		AppStartTest.openTab(group, 0).findViewById(R.id.scan_button).performClick();
		final ScanActivity scan = AppStartTest.follow(ScanActivity.class);
		// The scan finishes asynchronously; await polls until the result layout is visible.
		AppStartTest.await(() -> scan.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
		return scan;
	}

	/**
	 * Joins the string form of each row item with ';'. "Texts;" means exactly one row, Texts, and
	 * "" means an empty list.
	 */
	private static String list(ScanActivity scan, int id) {
		ListView list = (ListView) scan.findViewById(id);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			labels.append(list.getItemAtPosition(i)).append(';');
		}
		return labels.toString();
	}

	@Test
	public void scanListsUserAppsByRisk() {
		ScanActivity scan = scan();
		ProgressBar bar = (ProgressBar) scan.findViewById(R.id.scanbar);
		// A finished scan leaves the progress bar at its maximum.
		assertEquals(bar.getMax(), bar.getProgress());
		assertEquals("Texts;", list(scan, R.id.height_Dan));
		assertEquals("Maps;", list(scan, R.id.middle_Dan));
		assertEquals("Web;", list(scan, R.id.low_Dan));
		// The heading adds the row count to the label: one high-risk app gives " (1 apps)".
		assertEquals(app.getString(R.string.heightDan) + " (1 apps)",
				((TextView) scan.findViewById(R.id.heighttext)).getText().toString());
	}

	@Test
	public void scannedAppCanBeUninstalledOrTrusted() {
		ScanActivity scan = scan();
		ListView high = (ListView) scan.findViewById(R.id.height_Dan);
		high.performItemClick(null, 0, 0);
		// Item 0 of the app's dialog starts uninstalling: an ACTION_DELETE intent with a package:
		// URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent uninstall = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals(Uri.parse("package:com.example.sms"), uninstall.getData());

		high.performItemClick(null, 0, 0);
		// Item 1 trusts the app. A fresh scan then leaves the high list empty, so the trust
		// outlasts the screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("", list(scan(), R.id.height_Dan));

		// Compares the count of CloseGuard errors before and after the trust check. Equal counts
		// mean that no resource it opened was left to be collected unclosed.
		int openCloseGuards = ShadowCloseGuard.getErrors().size();
		TimerScanerService.isPackageUntrusted(app, "com.example.web");
		assertEquals("the trust check leaves no cursor open", openCloseGuards, ShadowCloseGuard.getErrors().size());
	}

	@Test
	public void scanIntervalSetsAnAlarmThatPostsTheRiskyAppCount() {
		MainActivityGroup group = AppStartTest.launch();
		AppStartTest.openTab(group, 0).findViewById(R.id.config_button).performClick();
		ConfigureActivity settings = AppStartTest.follow(ConfigureActivity.class);
		ConfigureTest.clickPreference(settings, "scantime");
		// Item 1 of the interval list gives an alarm repeating every 86400000 ms, which is 24 × 60
		// × 60 × 1000, one day.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();

		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(86400000L, alarm.getIntervalMs());
		// Firing the alarm only records a started TimerScanerService, so the test runs that
		// service by hand with the recorded intent.
		alarms.fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(TimerScanerService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(TimerScanerService.class, service).create().startCommand(0, 1);
		// The notification is posted under id R.string.againpsd. Its text ends in 3 because three
		// user apps are risky: Texts, Maps and Web.
		Notification notice = shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(R.string.againpsd);
		assertEquals(app.getString(R.string.scan_count) + "3",
				notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	/**
	 * Sends PACKAGE_ADDED to the receiver that the manifest's filter resolves to (Robolectric's own
	 * delivery drops a manifest filter's data scheme).
	 */
	private void packageAdded(String packageName) {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		// The first matching receiver is taken, so a manifest with no matching filter fails here
		// with an IndexOutOfBoundsException.
		ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo;
		app.sendBroadcast(added.setClassName(receiver.packageName, receiver.name));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newAppShowsItsRiskUnlessTheCheckIsOff() {
		packageAdded("com.example.maps");
		// A one-element array lets the lambda keep the intent it found.
		Intent[] started = new Intent[1];
		AppStartTest.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		NewAppCheckActivity screen = Robolectric.buildActivity(NewAppCheckActivity.class, started[0]).setup().get();
		// Maps, which asks for location, is shown with the middle-risk label on the line after its
		// package name.
		assertTrue(AppStartTest.texts(screen.getWindow().getDecorView())
				.contains("[com.example.maps\n" + app.getString(R.string.mid_dan) + "]"));

		// INTERNET together with READ_SMS rates as high, and the rating reaches the screen through
		// the "level" extra.
		AppStartTest.installApp("com.example.chat", "Chat", 0, "android.permission.INTERNET",
				"android.permission.READ_SMS");
		packageAdded("com.example.chat");
		AppStartTest.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(app.getString(R.string.height_dan), started[0].getStringExtra("level"));

		// With "scanapk" off, no check screen opens. The 300 ms pause gives the receiver's work
		// time to run before the test checks that nothing started.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("scanapk", false).commit();
		packageAdded("com.example.sms");
		AppStartTest.pause(300);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
