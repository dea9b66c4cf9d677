// Stand-in for the Baidu map SDK (not served by any registry): an icon for a marker, kept as its
// drawable resource and the bitmap decoded from it.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * The decoded image, or null when the resource is not a bitmap or the SDK was not initialized.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
