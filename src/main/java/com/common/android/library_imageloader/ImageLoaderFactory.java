/*
 * Process-wide holder of a single ImageLoaderWrapper, created lazily on the first getInstance
 * call, so every caller shares one loader and its Picasso instance.
 */
package com.common.android.library_imageloader;

/**
 * 提供图片加载器
 */
public class ImageLoaderFactory {

    private static ImageLoaderFactory instance;

    private final ImageLoaderWrapper imageLoader = new ImageLoaderWrapper();

    private ImageLoaderFactory() {
    }

    public static ImageLoaderFactory getInstance() {
        // Checked twice, outside and inside the lock, so later calls skip synchronization once the
        // instance exists.
        if (instance == null) {
            synchronized (ImageLoaderFactory.class) {
                if (instance == null) {
                    instance = new ImageLoaderFactory();
                }
            }
        }
        return instance;
    }

    public ImageLoaderWrapper obtainImageLoader() {
        return imageLoader;
    }
}
