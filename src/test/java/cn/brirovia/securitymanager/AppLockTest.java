/*
 * Robolectric tests that drive the app lock through the real launcher tabs, dialogs,
 * LockCommandService, AppLockService and the StartActivity lock screen. A helper fakes one
 * foreground process, runs LockCommandService with the settings' extras, and builds the
 * AppLockService that it starts. Other helpers poll for the lock screens that the service
 * launches, or wait to confirm that no further screen arrives.
 */
package cn.brirovia.securitymanager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import cn.brirovia.applock.international.AppLockService;
import cn.brirovia.applock.international.LockCommandService;
import cn.brirovia.applock.international.LockManager;
import cn.brirovia.applock.international.StartActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J2 to J5: the app-lock password, the apps to lock, the lock service and the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
	/**
	 * The tests and the code under test share the Robolectric application and its default
	 * preferences.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** The lock's statics last as long as the app's process does: each test starts a new one. */
	@Before
	public void newProcess() {
		// Both statics are nulled so that no database helper or locked-app list is carried over
		// from an earlier test.
		ReflectionHelpers.setStaticField(LockManager.class, "dbHelper", null);
		AppLockService.lockedApps = null;
	}

	@Test
	public void firstOpeningSetsThePasswordThenAsksForIt() {
		// On first use, tab 2 brings up the set-password dialog. "abc" is refused with the
		// edithint toast; "secret1" is then saved, switches the lock on and starts
		// LockCommandService.
		MainActivityGroup group = AppStartTest.launch();
		AppStartTest.openTab(group, 2);
		AppStartTest.answer(BUTTON_POSITIVE, R.id.newpsd, "abc", R.id.againpsd, "abc");
		assertEquals(app.getString(R.string.edithint), ShadowToast.getTextOfLatestToast());
		AppStartTest.answer(BUTTON_POSITIVE, R.id.newpsd, "secret1", R.id.againpsd, "secret1");
		assertEquals("secret1", prefs.getString("pwd", ""));
		assertTrue(prefs.getBoolean("closelock", false));
		assertEquals(LockCommandService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Leaving and reopening tab 2 makes the lock screen ask for the saved password. A wrong
		// entry returns to tab 0, and the right one keeps tab 2.
		AppStartTest.openTab(group, 0);
		AppStartTest.openTab(group, 2);
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret2");
		assertEquals(app.getString(R.string.wrong_psd), ShadowToast.getTextOfLatestToast());
		assertEquals(0, group.tabHost.getCurrentTab());
		AppStartTest.openTab(group, 2);
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret1");
		assertEquals(2, group.tabHost.getCurrentTab());
	}

	@Test
	public void tapLocksAndASecondTapUnlocks() {
		AppStartTest.installApp("com.example.notes", "Notes", 0);
		prefs.edit().putString("pwd", "secret1").commit();
		MainActivityGroup group = AppStartTest.launch();
		final Activity lockScreen = AppStartTest.openTab(group, 2);
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret1");
		final ListView list = (ListView) lockScreen.findViewById(R.id.protected_apps);
		// The list is filled off the main thread, so the test polls until it becomes visible.
		AppStartTest.await(() -> list.getVisibility() == View.VISIBLE);
		int position = 0;
		while (!((cn.brirovia.applock.international.AppInfo) list.getItemAtPosition(position)).packageName
				.equals("com.example.notes")) {
			position++;
		}
		View row = list.getAdapter().getView(position, null, list);
		LockManager locks = LockManager.getInstance(app);

		// Each click toggles both the lock in LockManager and the row's checkbox: the first click
		// locks, the second unlocks.
		list.performItemClick(row, position, position);
		assertTrue(locks.isLocked("com.example.notes"));
		assertTrue(((CheckBox) row.findViewById(R.id.app_lock)).isChecked());
		list.performItemClick(row, position, position);
		assertFalse(locks.isLocked("com.example.notes"));
		// The CloseGuard error count is compared before and after one more isLocked call; an equal
		// count means the query closed its cursor.
		int openCloseGuards = ShadowCloseGuard.getErrors().size();
		locks.isLocked("com.example.notes");
		assertEquals("the lock check leaves no cursor open", openCloseGuards, ShadowCloseGuard.getErrors().size());
	}

	/** Starts the lock service as the settings do, with the app in the foreground. */
	private ServiceController<AppLockService> startLockService(String foreground) {
		// Using the package as the process name and sole package, with foreground importance,
		// makes the shadow ActivityManager report it as the foreground app.
		RunningAppProcessInfo process = new RunningAppProcessInfo(foreground, 1, new String[] { foreground });
		process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
		Bundle bundle = new Bundle();
		bundle.putBoolean("closelock", true);
		bundle.putString("pwd", "secret1");
		Robolectric.buildService(LockCommandService.class, new Intent(app, LockCommandService.class).putExtras(bundle))
				.create().startCommand(0, 1);
		return Robolectric.buildService(AppLockService.class, shadowOf(app).getNextStartedService()).create();
	}

	private Intent nextLockScreen() {
		ShadowApplication shadow = shadowOf(app);
		// The one-element array lets the lambda pass the found intent out, since captured locals
		// must be effectively final.
		Intent[] started = new Intent[1];
		AppStartTest.await(() -> (started[0] = shadow.getNextStartedActivity()) != null);
		return started[0];
	}

	/** Lets the service's watch settle, then sees that it brings up no lock screen. */
	private void assertNoMoreLockScreens() {
		// The method drains the lock screens already queued, waits again, and then expects none; a
		// screen started during the second pause fails the test.
		AppStartTest.pause(300);
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		AppStartTest.pause(300);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void lockedForegroundAppBringsUpTheLockScreenWhileTheScreenIsOn() {
		LockManager.getInstance(app).addLock("com.example.notes");
		ServiceController<AppLockService> service = startLockService("com.example.notes");
		try {
			Intent lock = nextLockScreen();
			assertEquals(StartActivity.class.getName(), lock.getComponent().getClassName());
			assertEquals("com.example.notes", lock.getStringExtra("nowPackage"));

			// Screen off clears the service's monitorEnabled flag, so no screen follows. Screen on
			// sets it again and wakes the monitor lock, after which a new screen is expected.
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			ShadowLooper.idleMainLooper();
			assertNoMoreLockScreens();

			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			nextLockScreen();
		} finally {
			// Destroying the service in finally runs even when an assertion fails, so the service
			// is not left running.
			service.destroy();
		}
	}

	@Test
	public void appLetThroughByTheLockScreenIsNotLockedAgain() {
		prefs.edit().putString("pwd", "secret1").commit();
		LockManager.getInstance(app).addLock("com.example.notes");
		ServiceController<AppLockService> service = startLockService("com.example.notes");
		try {
			// The lock screen is built from the intent the service started and is given the right
			// password; no further screen is expected for the same foreground app.
			StartActivity screen = Robolectric.buildActivity(StartActivity.class, nextLockScreen()).setup().get();
			((EditText) screen.findViewById(R.id.et_pwd)).setText("secret1");
			screen.findViewById(R.id.btn_enter).performClick();
			assertNoMoreLockScreens();
		} finally {
			service.destroy();
		}
	}

	@Test
	public void lockScreenLetsTheAppThroughOnlyWithTheRightPassword() {
		prefs.edit().putString("pwd", "secret1").commit();
		StartActivity screen = Robolectric.buildActivity(StartActivity.class,
				new Intent().putExtra("nowPackage", "com.example.notes")).setup().get();
		((EditText) screen.findViewById(R.id.et_pwd)).setText("secret2");
		// A wrong password leaves the screen open. The right one finishes it and records Notes as
		// the allowed package, with unlocked set.
		screen.findViewById(R.id.btn_enter).performClick();
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.et_pwd)).setText("secret1");
		screen.findViewById(R.id.btn_enter).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("com.example.notes", app.getAllowedPackage());
		assertTrue(app.isUnlocked());
	}
}
