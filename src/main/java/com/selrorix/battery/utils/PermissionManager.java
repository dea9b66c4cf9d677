package com.selrorix.battery.utils;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * desc: 权限管理
 */


public class PermissionManager {
    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link android.content.pm.PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean checkPermission(Activity activity, String[] perms) {
        // Returns true only when every entry in perms is already granted.
        return EasyPermissions.hasPermissions(activity, perms);

    }

    /**
     * The result reaches the activity's onRequestPermissionsResult with this requestCode, and must
     * be passed on to EasyPermissions there.
     */
    public static void requestPermission(Activity activity, String rationale, int requestCode, String[] perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }
}
