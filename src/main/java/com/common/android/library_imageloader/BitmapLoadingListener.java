/*
 * Callback pair through which ImageLoaderWrapper reports a decoded bitmap or a failure.
 */
package com.common.android.library_imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载结果(在主线程回调)
 */
public interface BitmapLoadingListener {

    void onSuccess(Bitmap bitmap);

    void onError();
}
