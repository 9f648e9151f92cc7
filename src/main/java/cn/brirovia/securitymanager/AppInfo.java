/*
 * Plain data holder for one scanned app, filled in by TimerScanerService.getUserApps.
 */
package cn.brirovia.securitymanager;

import android.graphics.drawable.Drawable;

public class AppInfo {
	public int state = 0;
	
	public String label = "";
	public String packageName = "";
	public String description = "";
	public String[] requestedPermissions;
	public Drawable icon = null;
	/**
	 * 0 to 3 from classifyPermissions, where 0 is the highest risk.
	 */
	public int riskLevel;
	public boolean trusted = false;

	/** The label, as a list row shows it. */
	@Override
	public String toString() {
		return label;
	}
}
