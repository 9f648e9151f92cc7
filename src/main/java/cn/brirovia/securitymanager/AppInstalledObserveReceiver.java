/*
 * Reacts to newly installed packages when the "scanapk" preference is on, which is the default. It
 * starts a PackageInstallThread with this receiver, the intent and the context. The two helper
 * methods read a package's requested permissions and rate them into a risk level. That level is
 * sent to NewAppCheckActivity. The thread is given this receiver and may use these helpers.
 */
package cn.brirovia.securitymanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class AppInstalledObserveReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences appcheckPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean scanInstallAPK = appcheckPref.getBoolean("scanapk", true);//是否开启扫描APK权限设置
		// When the user has turned scanning off, the broadcast is ignored entirely.
		if(!scanInstallAPK) return;
		if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
			// Work is handed to a new thread so onReceive can return at once. Only
			// ACTION_PACKAGE_ADDED starts it.
			new PackageInstallThread(this,intent,context).start();//新开线程监听新安装软件
		}
	}
	/**
	 * 获取新安装软件使用的安全权限
	 * @param context
	 * @param pkgName 包名
	 * @return  使用权限名 组成的数组
	 */
	public String[] getRequestedPermissions(Context context,String pkgName){
		String[] permissions = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			// GET_PERMISSIONS is needed for requestedPermissions to be filled in. If the package
			// is not found, the exception is swallowed and null is returned. requestedPermissions
			// itself is null when the package requests none.
			pi = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
	        permissions = pi.requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			} 

        
		return permissions;
	}
	/**
	 * 弹出安全提醒Activity
	 * @param context
	 * @param permissions 使用的安全权限
	 * @param name 安装包的包名
	 */
	public void showRiskNotice(Context context,  String[] permissions,String name){
		// Level 0 with an empty label is the result when no permission matches, including for an
		// empty array. permissions must not be null, because its length is read in the loop.
		String dangerLevel = "";
		int level2=0;
		// Matching is by substring on each permission name, so one rule covers several
		// permissions. For example, with INTERNET then ACCESS_FINE_LOCATION, INTERNET first sets
		// level 1, then LOCATION raises it to 2. Any SMS, CONTACTS or CALL_PHONE match sets level
		// 3 and stops the loop.
		for(int i=0;i<permissions.length;i++){
			if(permissions[i].contains("SMS")||permissions[i].contains("CONTACTS")||permissions[i].contains("CALL_PHONE")){
				dangerLevel=context.getString(R.string.height_dan);//应用程序使用权限的危险级别分类依据
				level2=3;
				break;
			}
			else if(level2<2&&(permissions[i].contains("LOCATION")||permissions[i].contains("BLUETOOTH"))){
				dangerLevel=context.getString(R.string.mid_dan);
				level2=2;
			}
			else if(level2<1&&(permissions[i].contains("INTERNET")||permissions[i].contains("STORAG"))){
				dangerLevel=context.getString(R.string.low_dan);
				level2=1;
			}			
		}
		// NEW_TASK is required because this starts an activity from a non-activity context. The
		// label, the number and the package name go along as extras.
		Intent noticeIntent = new Intent(context,NewAppCheckActivity.class);
		noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		noticeIntent.putExtra("level",dangerLevel);
		noticeIntent.putExtra("level2",level2);
		noticeIntent.putExtra("package",name);
		context.startActivity(noticeIntent);
	}
}
