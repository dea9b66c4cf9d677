// Stand-in for the Baidu map SDK (not served by any registry; the real one is native code):
// keeps the application context the map SDK is started with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The context given to initialize, or null before it was called.
     */
    public static Context getContext() {
        return sContext;
    }
}
