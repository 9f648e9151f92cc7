/*
 * Shows a screen with a banner ad and a finish button that is shown only when the launching intent
 * carries extras. In that case, pressing Back first saves the safe state. That state is the
 * "openSafe" flag plus the current SIM serial number, kept so it can be compared later. The finish
 * button's click is handled by CodeConfirmListener, which receives this activity.
 */
package cn.brirovia.securitymanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirovia.adlibs.admob.AdMob;

public class CodeActivity extends Activity{
	private Button finishButton;
	boolean fromSettings = false;
	private AdMob adView;
	
	/**
	 * Sets "openSafe" to true in the default preferences and stores the SIM serial under "card" in
	 * the "card" preferences file.
	 */
	public void saveSafeState(){
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("openSafe", true).commit();
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Calling getSimSerialNumber needs the phone-state permission, and the result can be null,
		// for example with no SIM. Null is stored as it is.
		String simSerialNumber = tm.getSimSerialNumber();
		SharedPreferences card = getSharedPreferences("card", Context.MODE_PRIVATE);
		card.edit().putString("card", simSerialNumber).commit();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code);
		finishButton = (Button)findViewById(R.id.code_finish);
		Bundle extras = this.getIntent().getExtras();
		// Any extras at all mark the launch as coming from settings. No particular key is checked.
		if(extras!=null){
			finishButton.setVisibility(View.VISIBLE);
			fromSettings = true;
		}
		finishButton.setOnClickListener(new CodeConfirmListener(this));
        adView = new AdMob(this);
        adView.set("YOUR_BANNER_AD_UNIT_ID");
        adView.buildAd();
        adView.start((LinearLayout)findViewById(R.id.openxad));
	}
		
	@Override    
	protected void onDestroy() {
		super.onDestroy();    
        adView.destroy();    
		} 
	  @Override    
	  public boolean onKeyDown(int keyCode,    
	                KeyEvent event)
	        {
		  if (keyCode == KeyEvent.KEYCODE_BACK) 
		 {
			// The state is saved only on the settings path. Otherwise Back just closes the screen.
			if(fromSettings){
				saveSafeState();
			} 
	        finish();
		  }
			// The event is still passed to the superclass after finish, so the default Back
			// handling also runs.
			return super.onKeyDown(keyCode, event); 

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
