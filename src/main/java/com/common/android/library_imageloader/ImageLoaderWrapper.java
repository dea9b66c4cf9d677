/*
 * Funnels every load through one lazily built Picasso instance. Each public method picks the
 * request source, then into applies the fallback image, turns off the fade and adapts Picasso's
 * Callback to BitmapLoadingListener. An empty url never reaches Picasso, and CIRCLE crops the
 * loaded bitmap to a centered circle.
 */
package com.common.android.library_imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * 图片加载器: 由 Picasso 读取网络图片(http/https)、本地文件或资源图片并在主线程显示;
 * 一个ImageView只显示它最后一次请求的图片。
 */
public class ImageLoaderWrapper {

    private Picasso picasso;

    ImageLoaderWrapper() {
    }

    /**
     * Built from the application context on the first call, so Picasso holds no Activity; contexts
     * passed on later calls are not used.
     */
    private Picasso picasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    /**
     * 显示网络图片或本地文件; url为空时显示resId, 加载中和加载失败时也显示resId
     */
    public void loadImage(Context context, String url, ImageView imageView, int resId) {
        loadImage(context, url, imageView, resId, null);
    }

    /**
     * 同上, 另外把结果交给listener(成功时图片已设置到imageView上)
     */
    public void loadImage(Context context, String url, ImageView imageView, int resId, BitmapLoadingListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (imageView != null && resId != 0) {
                imageView.setImageResource(resId);
            }
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // 本地文件路径交给 Picasso 时要作为 File
        into(url.startsWith("/") ? picasso(context).load(new File(url)) : picasso(context).load(url), imageView, resId, listener);
    }

    /**
     * 读取资源图片, 显示到imageView并交给listener
     */
    public void loadImage(Context context, int drawableResId, ImageView imageView, BitmapLoadingListener listener) {
        // A resId of 0 makes into skip the placeholder and the error image.
        into(picasso(context).load(drawableResId), imageView, 0, listener);
    }

    /**
     * 显示圆形图片(头像); url为空、加载中和失败时显示resId
     */
    public void loadCircleImage(Context context, String url, ImageView imageView, int resId) {
        if (TextUtils.isEmpty(url)) {
            loadImage(context, url, imageView, resId);
        } else {
            into(picasso(context).load(url).transform(CIRCLE), imageView, resId, null);
        }
    }

    private static void into(RequestCreator request, final ImageView imageView, int resId, final BitmapLoadingListener listener) {
        if (resId != 0) {
            request.placeholder(resId).error(resId);
        }
        // With no listener, no Callback is created and Picasso only sets the image.
        request.noFade().into(imageView, listener == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                // The bitmap is read back from the view, so it is the one Picasso just set, cast
                // to BitmapDrawable.
                listener.onSuccess(((BitmapDrawable) imageView.getDrawable()).getBitmap());
            }

            @Override
            public void onError(Exception e) {
                listener.onError();
            }
        });
    }

    /**
     * 裁成居中的圆形
     */
    private static final Transformation CIRCLE = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Example: a 400x300 source gives size 300 and a shift of -50 in x and 0 in y, so the
            // middle 300x300 square is drawn under a circle of radius 150.
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            // Picasso requires a transformation that returns a new bitmap to recycle the source.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, which keeps circular results apart from
            // plain ones.
            return "circle";
        }
    };
}
