package cn.brirovia.securitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirovia.applock.international.Globals;
import cn.brirovia.applock.international.SelectAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * J1, and the README's start: the application, then the launcher activity that the manifest names,
 * with the texts of each tab's screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/** Starts the launcher activity as the phone's launcher does. */
	static MainActivityGroup launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		try {
			Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return (MainActivityGroup) Robolectric.buildActivity(launcher, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the activity that the app asked to start last, which must be of the given class. */
	static <T extends Activity> T follow(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The group's current tab after it is opened, once its work on the main thread is done. */
	static Activity openTab(MainActivityGroup group, int tab) {
		group.tabHost.setCurrentTab(tab);
		ShadowLooper.idleMainLooper();
		return group.getCurrentActivity();
	}

	/** Installs an app with a launcher activity, asking for the given permissions. */
	static void installApp(String packageName, String label, int flags, String... permissions) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.requestedPermissions = permissions.length == 0 ? null : permissions;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(pm).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);
	}

	/** Runs the main thread until the app's own threads have done, for ten seconds at most. */
	static void await(BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue(i < 200);
			ShadowLooper.idleMainLooper();
			pause(50);
		}
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Types into the latest dialog's fields (its own view when no id is given), then presses a button. */
	static void answer(int button, Object... idsAndTexts) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			View field = idsAndTexts[i] == null ? shadowOf(dialog).getView() : dialog.findViewById((Integer) idsAndTexts[i]);
			((EditText) field).setText((String) idsAndTexts[i + 1]);
		}
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String texts(View view) {
		if (view instanceof ViewGroup) {
			StringBuilder all = new StringBuilder();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
			return all.toString();
		}
		boolean shown = view instanceof TextView && view.getVisibility() == View.VISIBLE;
		return shown && ((TextView) view).length() > 0 ? " [" + ((TextView) view).getText() + "]" : "";
	}

	@Test
	public void launcherOpensTheThreeScreens() {
		MainActivityGroup group = launch();
		assertSame(group, Globals.mainGroup);
		Class<?>[] screens = { SecurityManagerActivity.class, SafeActivity.class, SelectAppActivity.class };
		for (int tab = 0; tab < screens.length; tab++) {
			Activity screen = openTab(group, tab);
			assertEquals(screens[tab], screen.getClass());
			System.out.println("Tab" + texts(group.tabHost.getTabWidget().getChildTabViewAt(tab)) + ", "
					+ screen.getClass().getSimpleName() + ":" + texts(screen.getWindow().getDecorView()));
		}
		System.out.println("Dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
