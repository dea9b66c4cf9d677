/*
 * Holds one carousel page's settings: the image source (a URL string or a resource id, where
 * setting one clears the other), the scale type, the placeholder resource and two listeners. Most
 * setters return this for chaining. Subclasses build the page view in getView and call
 * bindEventAndShow. That method wires the click listener, maps ScaleType onto ImageView's scale
 * type and starts loading through the shared image loader.
 */
package com.common.android.library_autoscrollview.slideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.android.library_imageloader.BitmapLoadingListener;
import com.common.android.library_imageloader.ImageLoaderFactory;

/**
 * 轮播的一页：图片来自网络地址 image(String) 或本地资源 image(int)，用 ImageLoaderFactory 加载。
 * getBundle() 可存放这一页的附加数据(如 "index")，点击时回调 OnSliderClickListener
 */
public abstract class BaseSliderView {

    /**
     * 图片缩放方式
     */
    public enum ScaleType {
        CenterCrop, CenterInside, Fit, FitCenterCrop
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private final Bundle mBundle = new Bundle();
    private String mUrl;
    /**
     * A value of 0 means no resource image; bindEventAndShow then takes the URL branch even when
     * mUrl is null.
     */
    private int mRes;
    /**
     * A value of 0 means no placeholder or failure image is shown.
     */
    private int mFailResId;
    /**
     * Fit is the default and maps to FIT_XY, which stretches the image to the view's bounds.
     */
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;
    private BitmapLoadingListener mBitmapLoadingListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 网络图片地址(或本地文件路径)
     */
    public BaseSliderView image(String url) {
        mUrl = url;
        // Clearing the resource id makes bindEventAndShow take the URL branch.
        mRes = 0;
        return this;
    }

    /**
     * 本地资源图片
     */
    public BaseSliderView image(int res) {
        mRes = res;
        // The non-zero resource id makes bindEventAndShow take the resource branch.
        mUrl = null;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    /**
     * 加载中和加载失败时显示的图片
     */
    public void setImageloaderFailShowResId(int resId) {
        mFailResId = resId;
    }

    /**
     * 图片加载结果回调
     */
    public void setBitmapLoadingListener(BitmapLoadingListener listener) {
        mBitmapLoadingListener = listener;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * 生成这一页的 View(每次调用都生成新的)
     */
    public abstract View getView();

    /**
     * 给 v 设置点击事件，并把图片加载到 target
     */
    protected void bindEventAndShow(View v, final ImageView target) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after getView still
                // receives clicks.
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        switch (mScaleType) {
            case CenterCrop:
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case FitCenterCrop:
                // FitCenterCrop is shown with FIT_CENTER, which scales the whole image to fit
                // inside the view.
                target.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case Fit:
            default:
                target.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }

        // Resource branch: the placeholder shows first. The bitmap is set here on success, and the
        // fail image is set again on error. The caller's listener, if any, is called after either
        // result.
        if (mRes != 0) {
            // 资源图片：加载器只回调结果，由这里显示
            if (mFailResId != 0) {
                target.setImageResource(mFailResId);
            }
            ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(mContext, mRes, target, new BitmapLoadingListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    target.setImageBitmap(bitmap);
                    if (mBitmapLoadingListener != null) {
                        mBitmapLoadingListener.onSuccess(bitmap);
                    }
                }

                @Override
                public void onError() {
                    if (mFailResId != 0) {
                        target.setImageResource(mFailResId);
                    }
                    if (mBitmapLoadingListener != null) {
                        mBitmapLoadingListener.onError();
                    }
                }
            });
        } else {
            // 网络图片：加载器负责显示(失败时显示 mFailResId)
            ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(mContext, mUrl, target, mFailResId, new BitmapLoadingListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mBitmapLoadingListener != null) {
                        mBitmapLoadingListener.onSuccess(bitmap);
                    }
                }

                @Override
                public void onError() {
                    if (mBitmapLoadingListener != null) {
                        mBitmapLoadingListener.onError();
                    }
                }
            });
        }
    }
}
