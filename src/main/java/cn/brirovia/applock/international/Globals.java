package cn.brirovia.applock.international;

import cn.brirovia.securitymanager.MainActivityGroup;

/**
 * Shared values. <br>
 * Globals mainGroup has link out to the main UI Activity <br>
 * 
 */
public class Globals {
    public static final Boolean enabled = true;
    public static final String emptyValue = null;
    public static MainActivityGroup mainGroup;

}
