// Stand-in for the Baidu map SDK (not served by any registry): makes marker icons from resources,
// decoded with the context given to SDKInitializer.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = SDKInitializer.getContext();
        return new BitmapDescriptor(resourceId,
                context == null ? null : BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
