// Stand-in for the Baidu map SDK (not served by any registry; the real one is native code):
// the SDK's start call, with nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
