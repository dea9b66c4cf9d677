/*
 * Callback interface that passes four BN_Orgian values in one call.
 */
package com.selrorix.battery.utils;

public interface OnOrgainSelectedListener {
    public abstract void onOrgainSelected(BN_Orgian paramorgian1, BN_Orgian paramorgian2, BN_Orgian paramorgian3, BN_Orgian paramorgian4);
}
