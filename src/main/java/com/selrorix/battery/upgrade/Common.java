/*
 * Keeps the newest version info in a static field, readable anywhere in the process until it is
 * replaced.
 */
package com.selrorix.battery.upgrade;

import com.selrorix.battery.bean.system.BN_AppVersion;

/**
 * 最近一次检查到的新版本信息（服务器返回有更新时设置）
 */
public class Common {

    public static BN_AppVersion myVersionInfo;

    public static void setVersionInfo(BN_AppVersion versionInfo) {
        myVersionInfo = versionInfo;
    }
}
