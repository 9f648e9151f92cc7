/*
 * Background thread that takes the package name from an intent's data URI and hands it, with its
 * requested permissions, to the receiver's showRiskNotice.
 */
package cn.brirovia.securitymanager;

import android.content.Context;
import android.content.Intent;

class PackageInstallThread extends Thread {
	final AppInstalledObserveReceiver receiver;
	
	private final Intent intent;
	private final Context context;
	
	PackageInstallThread(
			AppInstalledObserveReceiver receiver,
			Intent intent, 
			Context context) {
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}
	
	@Override
	public void run() {
		// "package:com.example" splits into ["", "com.example"], so str[1] is the name; without
		// that prefix str[1] throws inside the try and is printed.
		String[] str = intent.getDataString().split("package:", 0);
		try{
			receiver.showRiskNotice(
					context,
					receiver.getRequestedPermissions(context, str[1]),
					str[1]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
