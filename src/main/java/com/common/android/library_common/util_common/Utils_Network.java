/*
 * Reports whether the system connectivity service has an active network that is marked available.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class Utils_Network {

    /**
     * 当前是否有可用的网络
     */
    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null active network means there is no connection, so the result is false, just as when
        // the service is missing.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
