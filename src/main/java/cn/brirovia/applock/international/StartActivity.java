/*
 * Password screen that AppLockService starts over a locked app, naming that app in the
 * "nowPackage" extra. onCreate reads the stored password once from the default shared preferences.
 * When the enter button is pressed, the typed text is compared with it. On a match, MyApplication
 * records the package as allowed and unlocked and as the last unlocked package, which LogcatThread
 * uses for delay lock, and the activity finishes; on a mismatch nothing happens and the screen
 * stays. An ad banner follows the activity's lifecycle.
 */
package cn.brirovia.applock.international;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brirovia.securitymanager.MyApplication;
import cn.brirovia.securitymanager.R;

import com.brirovia.adlibs.admob.AdMob;

/**
 * Password prompt shown over a locked app.
 */
public class StartActivity extends Activity implements View.OnClickListener {

    private SharedPreferences prefs;

    private String enteredPassword = "";
    private String storedPassword = "";
    private String nowPackage = "";

    private MyApplication app;

    private AdMob ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// hide the window's status bar
        // requestWindowFeature has to be called before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_applock);
        prefs = PreferenceManager.getDefaultSharedPreferences(StartActivity.this);
        // Read only once here; a password changed while this screen is open is not seen.
        storedPassword = prefs.getString("pwd", "");
        // Null when the starting intent has no "nowPackage" extra.
        nowPackage = this.getIntent().getStringExtra("nowPackage");

        ((Button) findViewById(R.id.btn_enter)).setOnClickListener(this);

        // The ad is built and attached to the openxad layout; resume, pause and destroy are passed
        // on to it from the matching lifecycle methods.
        ad = new AdMob(this);
        ad.set("ca-app-pub-0000000000000000/0000000000");
        ad.buildAd();
        ad.start((LinearLayout) findViewById(R.id.openxad));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                readPassword();

                // Finish this activity when the entered password matches.
                if (storedPassword.equals(enteredPassword)) {
                    // Both services skip a package only when it is the allowed package and the
                    // unlocked flag is set, so both values are set here.
                    getApp().setAllowedPackage(nowPackage);
                    getApp().setUnlocked(true);

                    // The allowed package may still be set to null above; only the last unlocked
                    // package is guarded.
                    if (nowPackage != null) {
                        getApp().setLastUnlockedPackage(nowPackage);
                    }

                    finish();
                }

                break;
            default:
                break;
        }

    }

    private MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /*
     * Getting password from user
     */

    public void readPassword() {

        // Stores the current text of the password field in enteredPassword for onClick to compare.
        enteredPassword = ((EditText) findViewById(R.id.et_pwd)).getText().toString();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        ad.resume();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        ad.pause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ad.destroy();
    }
}
