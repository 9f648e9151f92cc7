package cn.brirovia.securitymanager;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J10: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
	/** Taps a preference in the screen's list, as a user does. */
	static void clickPreference(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		Preference preference = screen.findPreference(key);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == preference) {
				list.performItemClick(null, i, i);
			}
		}
		ShadowLooper.idleMainLooper();
	}
}
