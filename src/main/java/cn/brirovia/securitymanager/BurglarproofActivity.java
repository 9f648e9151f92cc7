/*
 * Shows the screen where the anti-theft password is entered and confirmed, with a banner ad below
 * it. The next-step button hands this activity to PasswordSetListener, which can read the two
 * public input fields. Each lifecycle callback forwards to the ad view.
 */
package cn.brirovia.securitymanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brirovia.adlibs.admob.AdMob;

public class BurglarproofActivity extends Activity{
	private Button nextButton;
	EditText passwordInput;
	EditText confirmInput;
	private AdMob adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_burg);
		nextButton = (Button)findViewById(R.id.nextstep);
		passwordInput = (EditText)findViewById(R.id.input_psd);
		confirmInput = (EditText)findViewById(R.id.comfire_psd);
		// The listener gets the whole activity so it can reach passwordInput and confirmInput,
		// which are package-visible for that reason.
		nextButton.setOnClickListener(new PasswordSetListener(this));
        // The banner must be configured and built before start attaches it to the openxad
        // container.
        adView = new AdMob(this);
        adView.set("YOUR_BANNER_AD_UNIT_ID");
        adView.buildAd();
        adView.start((LinearLayout)findViewById(R.id.openxad));
	}
	
	 /**
	  * The ad view is created in onCreate, so each later callback here assumes it exists.
	  */
	 @Override    
	protected void onDestroy() {
		super.onDestroy();    
        adView.destroy();    
		} 
	  @Override    
	public void onPause() {
	    super.onPause();    
		adView.pause();    
		} 
	  @Override    
	 protected void onResume() {    
		super.onResume();
	       adView.resume();
		}    
}
