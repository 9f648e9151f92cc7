/*
 * Plain holder for one row of the app picker: an icon, a package name, a display label and whether
 * that package is currently locked.
 */
package cn.brirovia.applock.international;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public Drawable icon;
    public String packageName;
    public String label;
    public boolean locked;

    public AppInfo(Drawable icon, String packageName, String label, boolean locked) {
        this.icon = icon;
        this.packageName = packageName;
        this.label = label;
        this.locked = locked;
    }
}
