/*
 * Wraps one BN_AppVersion object under the field name version, null until set.
 */
package com.selrorix.battery.bean.system;

public class BN_AppVersionBody {
    private BN_AppVersion version;

    public BN_AppVersion getVersion() {
        return version;
    }

    public void setVersion(BN_AppVersion version) {
        this.version = version;
    }
}
