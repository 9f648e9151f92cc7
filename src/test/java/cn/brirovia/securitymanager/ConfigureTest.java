/*
 * Drives the settings screen under Robolectric as a user would. Before each test a lock password
 * is stored, and the screen is opened from the config button on the main tab. Each test then taps
 * preferences through clickPreference and answers the dialogs that follow with AppStartTest
 * helpers. Results are read from the services the application starts or stops, from toasts,
 * notifications and stored preferences, and from the enabled or checked state of the screen's
 * preferences. The other screen tests reuse clickPreference.
 */
package cn.brirovia.securitymanager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;

import cn.brirovia.applock.international.AppLockService;
import cn.brirovia.applock.international.LockCommandService;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J10: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private ConfigureActivity settings;

	/** Taps a preference in the screen's list, as a user does. */
	static void clickPreference(PreferenceActivity screen, String key) {
		// The click goes through the ListView, so the preference's own click handling runs as it
		// does on a phone.
		ListView list = screen.getListView();
		Preference preference = screen.findPreference(key);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are matched by identity, so only a row whose item is that same Preference
			// object is clicked; a key that is not on the screen clicks nothing.
			if (list.getItemAtPosition(i) == preference) {
				list.performItemClick(null, i, i);
			}
		}
		// Runs the work the click posted to the main thread, such as showing a dialog, before the
		// caller checks anything.
		ShadowLooper.idleMainLooper();
	}

	@Before
	public void openSettings() {
		// The password is stored before the screen opens so that the screen sees it; later dialogs
		// are answered right or wrong against "secret1".
		prefs.edit().putString("pwd", "secret1").commit();
		MainActivityGroup group = AppStartTest.launch();
		AppStartTest.openTab(group, 0).findViewById(R.id.config_button).performClick();
		settings = AppStartTest.follow(ConfigureActivity.class);
	}

	private String startedService(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void appLockNotificationAndAdEntriesWork() {
		// With no dialog, the first tap starts LockCommandService and hands it the stored
		// password.
		clickPreference(settings, "closelock");
		Intent command = shadowOf(app).getNextStartedService();
		assertEquals(LockCommandService.class.getName(), startedService(command));
		assertEquals("secret1", command.getStringExtra("pwd"));
		assertTrue(settings.psdPref.isEnabled());

		// Further taps ask for the password. A wrong one shows wrong_psd and leaves the entry
		// checked, and cancelling also leaves it checked. Only "secret1" stops AppLockService and
		// disables psdPref.
		clickPreference(settings, "closelock");
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret2");
		assertEquals(app.getString(R.string.wrong_psd), ShadowToast.getTextOfLatestToast());
		assertTrue(settings.lockCheckPref.isChecked());
		clickPreference(settings, "closelock");
		AppStartTest.answer(BUTTON_NEGATIVE);
		assertTrue(settings.lockCheckPref.isChecked());
		clickPreference(settings, "closelock");
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret1");
		assertEquals(AppLockService.class.getName(), startedService(shadowOf(app).getNextStoppedService()));
		assertFalse(settings.psdPref.isEnabled());

		NotificationManager notices = app.getSystemService(NotificationManager.class);
		// Two taps are checked: the first removes the notification posted under R.string.running,
		// and the second posts it again.
		clickPreference(settings, "notify");
		assertNull(shadowOf(notices).getNotification(R.string.running));
		clickPreference(settings, "notify");
		assertNotNull(shadowOf(notices).getNotification(R.string.running));

		// Passes as long as tapping this entry throws nothing.
		clickPreference(settings, "interad");
	}

	@Test
	public void settingsReopenedWithinThreeMinutesKeepTheLockEntriesOffUntilTheTimerEnds() {
		// A first settings screen runs its whole life and is destroyed before a second one opens.
		// The second starts with lockCheckPref disabled.
		Robolectric.buildActivity(ConfigureActivity.class).setup().pause().stop().destroy();
		ConfigureActivity again = Robolectric.buildActivity(ConfigureActivity.class).setup().get();
		assertFalse(again.lockCheckPref.isEnabled());
		// Moves the main looper's clock on by three minutes, so the delayed step that enables the
		// entry again gets to run.
		ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
		assertTrue(again.lockCheckPref.isEnabled());
	}

	/**
	 * Fills the old, new and confirmation fields of the password dialog, then presses its positive
	 * button.
	 */
	private void changePassword(String old, String first, String again) {
		clickPreference(settings, "pwd");
		AppStartTest.answer(BUTTON_POSITIVE, R.id.oldpsd, old, R.id.newpsd, first, R.id.againpsd, again);
	}

	@Test
	public void passwordChangeRules() {
		// Turns the lock on first and drains the service that this starts, so the later null check
		// only sees services from password changes.
		clickPreference(settings, "closelock");
		shadowOf(app).getNextStartedService();
		// With all three fields empty, no toast is shown.
		changePassword("", "", "");
		assertNull(ShadowToast.getLatestToast());
		// Invalid changes, one at a time: an empty new field gives empty_psd, a wrong old password
		// gives wrong_old, a mismatch gives diff_psd, and "short" gives edithint.
		changePassword("secret1", "", "secret2");
		assertEquals(app.getString(R.string.empty_psd), ShadowToast.getTextOfLatestToast());
		changePassword("secret9", "secret2", "secret2");
		assertEquals(app.getString(R.string.wrong_old), ShadowToast.getTextOfLatestToast());
		changePassword("secret1", "secret2", "secret3");
		assertEquals(app.getString(R.string.diff_psd), ShadowToast.getTextOfLatestToast());
		changePassword("secret1", "short", "short");
		assertEquals(app.getString(R.string.edithint), ShadowToast.getTextOfLatestToast());
		// After all the rejected attempts, the stored password is unchanged and no service has
		// been started.
		assertEquals("secret1", prefs.getString("pwd", ""));
		assertNull(shadowOf(app).getNextStartedService());

		// A valid change both stores "secret2" and hands it to a newly started service.
		changePassword("secret1", "secret2", "secret2");
		assertEquals("secret2", prefs.getString("pwd", ""));
		assertEquals("secret2", shadowOf(app).getNextStartedService().getStringExtra("pwd"));
	}
}
