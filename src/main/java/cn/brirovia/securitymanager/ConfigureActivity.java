/*
 * Settings screen for the security features. Changes to the lock switch "closelock" and the
 * password preference are managed here. While the application's timer count is nonzero, those two
 * preferences are disabled. A broadcast whose action equals this package name turns them back on.
 * When the screen is closed within three minutes of opening, the application timer is started for
 * the rest of that time. The screen also hosts a banner ad and an interstitial shown from the
 * "interad" preference.
 */
package cn.brirovia.securitymanager;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brirovia.adlibs.admob.AdMob;
import com.brirovia.adlibs.admob.InterstitialLoader;

public class ConfigureActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, Runnable{
	private LockStateReceiver lockStateReceiver;
	CheckBoxPreference lockCheckPref;
	ListPreference scanTimePref;
	Changepsd psdPref;
	Handler handler;
	private int lockState;
	MyApplication app;
	private long startTime;
	final String pwdKey = "pwd";
	private AdMob adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		setContentView(R.layout.activity_config);
		addPreferencesFromResource(R.xml.config);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		String pwd = prefs.getString(pwdKey, "");
		boolean lock = prefs.getBoolean("closelock", false);
		psdPref = (Changepsd) findPreference(pwdKey);
		lockCheckPref = (CheckBoxPreference) findPreference("closelock");
		// A nonzero count means the application timer is still running, so changing the lock or
		// the password is blocked until the broadcast below arrives.
		lockState = ((MyApplication)getApplication()).getTimerCount();
		if(lockState != 0){
			lockCheckPref.setEnabled(false);
			psdPref.setEnabled(false);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(this.getPackageName());
			lockStateReceiver = new LockStateReceiver();
			// The receiver is registered only in this branch, so lockStateReceiver stays null
			// whenever the count was 0.
			registerReceiver(lockStateReceiver, intentFilter);
		}
		scanTimePref = (ListPreference) findPreference("scantime");
		// Without a stored password, or with the lock switched off, the password preference stays
		// disabled and the switch is shown unchecked.
		if (pwd.equals("") || !lock) {
			psdPref.setEnabled(false);
			lockCheckPref.setChecked(false);
		}
        adView = new AdMob(this);
        adView.set("YOUR_BANNER_AD_UNIT_ID");
        adView.buildAd();
        adView.start((LinearLayout)findViewById(R.id.openxad));
      
        Preference pref=findPreference("interad");
        pref.setOnPreferenceClickListener( this);
                app=(MyApplication)getApplication();
                // The interstitial is loaded now and kept on the application, so a later click on
                // "interad" can show it.
                app.setAdHelper(new InterstitialLoader(this,"YOUR_INTERSTITIAL_AD_UNIT_ID").load());

	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		String key = preference.getKey();
		if (key.equals("notify")) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			boolean show = prefs.getBoolean(key, true);
			RunningNotifier notifier = new RunningNotifier(this);
			if (show) {
				notifier.showRunningNotification();
			} else {
				notifier.cancelNotification();
			}
		}
		// The change listener is set again on each click of any preference, with that preference's
		// key.
		preference
				.setOnPreferenceChangeListener(new ConfigChangeListener(this,
						key));
		if (key.equals("closelock")) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			String pwd = prefs.getString("pwd", "");
			// The preference already holds the new switch value. Turning the lock on enables
			// password changes and passes the stored password to LockCommandService.
			if (prefs.getBoolean("closelock", false)) {
				psdPref.setEnabled(true); //是否允许修改密码
				cn.brirovia.applock.international.LockCommandService.start(this, pwd);
			}else {
				// Turning the lock off asks for the password in a dialog that cannot be cancelled
				// by tapping outside. The confirm and cancel buttons are handled by their own
				// listeners.
				EditText passwordInputView = new EditText(this);
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setCancelable(false);
				dialog.setView(passwordInputView);
				dialog.setTitle(getString(R.string.lockhint));
				dialog.setPositiveButton(R.string.ok, new LockPasswordConfirmListener(this, passwordInputView));
				dialog.setNegativeButton(R.string.cancel, new CancelCheckListener(this));
				dialog.show();
			}
		}
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();    
	}    

	@Override    
	public void onPause() {
	    super.onPause();    
		adView.pause();    
		} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		long ctime = System.currentTimeMillis();
		// 180000 ms is three minutes. For example, if the screen is closed after 60000 ms, the
		// timer is started with 120000 ms. After three minutes, no timer is started.
		if (ctime - startTime < 180000) {
			MyApplication app = (MyApplication) getApplication();
			app.startTimer(180000 - (ctime - startTime));
		}
		// Unregistering can fail when the receiver was never registered, because the timer count
		// was 0. The catch keeps onDestroy going so the ad view is still destroyed.
		try {
			unregisterReceiver(lockStateReceiver);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		adView.destroy();
	}

	@Override
	public void run() {
		try {
			Thread.sleep(180000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(0);
	}
	
	private  class LockStateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action must equal this app's package name, the same action the filter was
			// registered with.
			if(action.equals(ConfigureActivity.this.getPackageName())){
				lockCheckPref.setEnabled(true);
				psdPref.setEnabled(true);
			}
		}
		
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		// Only the "interad" preference shows the interstitial. Returning false lets the default
		// click handling continue.
		if(preference.getKey().equals("interad")){
			app.getAdHelper().show(new InterstitialLoadListener(this));
		}
		return false;
		
	}
	


}
