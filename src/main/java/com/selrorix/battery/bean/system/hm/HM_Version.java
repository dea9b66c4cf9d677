package com.selrorix.battery.bean.system.hm;

/**
 * Body of file/appVersion: the version the app runs now.
 */
public class HM_Version {
    private String appVersion;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
