/*
 * Mutable record of a package name and an index; AppLockService matches locked packages by
 * getPackageName.
 */
package cn.brirovia.applock.international;

public class PackageEntry {
    private String packageName;
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pName) {
        this.packageName = pName;
    }
}
