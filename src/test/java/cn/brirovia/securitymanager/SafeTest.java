/*
 * Tests the anti-theft feature through the safe tab (tab 1): the setup steps for password, safe
 * number and SIM card, turning protection on and off, its settings screen, and the boot-time SIM
 * check. The state these share is the default preferences "password", "phonenumber" and
 * "openSafe", plus the SIM serial stored in a separate "card" preferences file. protect() writes
 * that state directly, so a test can start from protection already set up. The TelephonyManager
 * shadow supplies the SIM serial that the setup stores and that the boot check compares.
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import cn.brirovia.applock.international.LockCommandService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** J11 to J14: anti-theft setup, on and off, its settings, and the check after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class SafeTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Sets the serial that TelephonyManager reports for the SIM card.
	 */
	private void simSerial(String serial) {
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber(serial);
	}

	/** Protection set up with this password, safe number and SIM card. */
	private void protect(boolean on) {
		// "password" is the anti-theft password, kept apart from the lock's "pwd" key.
		prefs.edit().putString("password", "secret1").putString("phonenumber", "5551234")
				.putBoolean("openSafe", on).commit();
		// Stores "sim-1" as the known SIM, so simSerial("sim-1") stands for the same card and any
		// other serial for a changed one.
		app.getSharedPreferences("card", Context.MODE_PRIVATE).edit().putString("card", "sim-1").commit();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Fills the password and confirmation fields, then taps next.
	 */
	private static void next(BurglarproofActivity form, String password, String again) {
		type(form, R.id.input_psd, password);
		type(form, R.id.comfire_psd, again);
		form.findViewById(R.id.nextstep).performClick();
	}

	private void assertToast(int message) {
		assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setupStoresPasswordNumberAndSimCard() {
		MainActivityGroup group = AppStartTest.launch();
		SafeActivity safe = (SafeActivity) AppStartTest.openTab(group, 1);
		safe.openSafeImage.performClick();
		BurglarproofActivity password = AppStartTest.follow(BurglarproofActivity.class);
		// The order of rejections follows from these answers. "abc"/"abc" gives edithint for being
		// too short, but "abc" with an empty confirmation gives empty_psd, so emptiness is checked
		// before length. A mismatch gives diff_psd, and only a matching valid pair is stored.
		next(password, "abc", "abc");
		assertToast(R.string.edithint);
		next(password, "abc", "");
		assertToast(R.string.empty_psd);
		next(password, "secret1", "secret2");
		assertToast(R.string.diff_psd);
		next(password, "secret1", "secret1");
		assertEquals("secret1", prefs.getString("password", ""));

		SafeNumberActivity number = AppStartTest.follow(SafeNumberActivity.class);
		// Tapping next with the number field left empty shows empty_number.
		number.findViewById(R.id.number_next).performClick();
		assertToast(R.string.empty_number);
		type(number, R.id.safe_number, "5551234");
		number.findViewById(R.id.number_next).performClick();
		assertEquals("5551234", prefs.getString("phonenumber", ""));
		assertTrue(number.isFinishing());

		CodeActivity code = AppStartTest.follow(CodeActivity.class);
		// The serial is set just before finish, so the "card" file ends up holding this value.
		simSerial("sim-1");
		code.findViewById(R.id.code_finish).performClick();
		assertEquals("sim-1", app.getSharedPreferences("card", Context.MODE_PRIVATE).getString("card", ""));
		// Switching to another tab and back makes the safe tab redraw its status as opened.
		AppStartTest.openTab(group, 0);
		AppStartTest.openTab(group, 1);
		assertEquals(app.getString(R.string.opened), safe.statusText.getText().toString());
	}

	@Test
	public void protectionGoesOnAtOnceAndOffOnlyWithThePassword() {
		protect(false);
		SafeActivity safe = (SafeActivity) AppStartTest.openTab(AppStartTest.launch(), 1);
		// While protection is off, one tap turns it on with no password dialog.
		safe.openSafeImage.performClick();
		assertTrue(prefs.getBoolean("openSafe", false));

		// Turning it off asks for the password. A wrong or empty one gives its toast, and
		// cancelling changes nothing; only "secret1" clears openSafe and sets the status back to
		// "open".
		safe.openSafeImage.performClick();
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret2");
		assertToast(R.string.wrong_psd);
		safe.openSafeImage.performClick();
		AppStartTest.answer(BUTTON_POSITIVE, null, "");
		assertToast(R.string.empty_psd);
		safe.openSafeImage.performClick();
		AppStartTest.answer(BUTTON_NEGATIVE);
		assertTrue(prefs.getBoolean("openSafe", false));
		safe.openSafeImage.performClick();
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret1");
		assertFalse(prefs.getBoolean("openSafe", true));
		assertEquals(app.getString(R.string.open), safe.statusText.getText().toString());
	}

	/**
	 * Types into the preference's own EditText, then presses the positive button of the dialog
	 * that is showing.
	 */
	private void changeNumber(SafeSetPreActivity settings, String number) {
		ConfigureTest.clickPreference(settings, "phonenumber");
		((EditTextPreference) settings.phonePref).getEditText().setText(number);
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void settingsChangeTheNumberAndTurnProtectionOffWithThePassword() {
		protect(true);
		AppStartTest.openTab(AppStartTest.launch(), 1).findViewById(R.id.safeset_button).performClick();
		SafeSetPreActivity settings = AppStartTest.follow(SafeSetPreActivity.class);
		// An empty number is refused with empty_number, and the old number is kept.
		changeNumber(settings, "");
		assertToast(R.string.empty_number);
		assertEquals("5551234", prefs.getString("phonenumber", ""));
		changeNumber(settings, "5559876");
		assertEquals("5559876", prefs.getString("phonenumber", ""));
		// The summary is updated along with the stored value.
		assertEquals("5559876", settings.phonePref.getSummary().toString());

		ConfigureTest.clickPreference(settings, "openSafe");
		// A wrong password leaves the switch checked; the right one turns protection off and
		// disables the number entry.
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret2");
		assertTrue(settings.openSafePref.isChecked());
		ConfigureTest.clickPreference(settings, "openSafe");
		AppStartTest.answer(BUTTON_POSITIVE, null, "secret1");
		assertFalse(prefs.getBoolean("openSafe", true));
		assertFalse(settings.phonePref.isEnabled());
	}

	/**
	 * Robolectric records the services that are started without running them. So after checking
	 * that the boot broadcast started RebootService, the test builds that service from the
	 * recorded intent and runs one start command by hand.
	 */
	private void reboot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(RebootService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(RebootService.class, service).create().startCommand(0, 1);
	}

	@Test
	public void rebootWithAnotherSimTextsTheSafeNumberAndRestartsTheLock() {
		protect(true);
		// The lock is also turned on with its own password, so the boot check has a lock to start
		// again.
		prefs.edit().putString("pwd", "secret1").putBoolean("closelock", true).commit();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		simSerial("sim-1");
		reboot();
		// With the same SIM, no text is sent, and LockCommandService is started.
		assertNull(sms.getLastSentTextMessageParams());
		assertEquals(LockCommandService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// With a different serial, a text carrying sim_changed goes to the stored safe number.
		simSerial("sim-2");
		reboot();
		assertEquals("5551234", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(app.getString(R.string.sim_changed), sms.getLastSentTextMessageParams().getText());
	}
}
