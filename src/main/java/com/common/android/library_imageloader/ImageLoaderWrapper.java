package com.common.android.library_imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载器: 在后台线程读取网络图片(http/https)、本地文件或资源图片, 在主线程显示;
 * 解码后的图片保存在内存缓存中。一个ImageView只显示它最后一次请求的图片。
 */
public class ImageLoaderWrapper {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** ImageView -> 它最后请求的图片key */
    private final Map<ImageView, String> viewKeys = new WeakHashMap<>();
    private final LruCache<String, Bitmap> cache;

    ImageLoaderWrapper() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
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
        load(context, url, url, false, imageView, resId, listener);
    }

    /**
     * 读取资源图片; 有listener时交给listener(由它显示), 没有时直接显示到imageView
     */
    public void loadImage(Context context, int drawableResId, ImageView imageView, BitmapLoadingListener listener) {
        final Resources res = context.getApplicationContext().getResources();
        final int id = drawableResId;
        String key = "res://" + drawableResId;
        start(context, key, imageView, 0, listener, listener == null, new Source() {
            @Override
            public Bitmap decode(int reqSize) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(res, id, opts);
                opts.inSampleSize = sampleSize(opts, reqSize);
                opts.inJustDecodeBounds = false;
                return BitmapFactory.decodeResource(res, id, opts);
            }
        });
    }

    /**
     * 显示圆形图片(头像); url为空、加载中和失败时显示resId
     */
    public void loadCircleImage(Context context, String url, ImageView imageView, int resId) {
        load(context, url, "circle://" + url, true, imageView, resId, null);
    }

    private void load(Context context, final String url, String key, final boolean circle,
                      ImageView imageView, int resId, BitmapLoadingListener listener) {
        if (TextUtils.isEmpty(url)) {
            viewKeys.remove(imageView);
            if (imageView != null && resId != 0) {
                imageView.setImageResource(resId);
            }
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        final Context appContext = context.getApplicationContext();
        start(context, key, imageView, resId, listener, true, new Source() {
            @Override
            public Bitmap decode(int reqSize) throws Exception {
                byte[] bytes = readBytes(appContext, url);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                opts.inSampleSize = sampleSize(opts, reqSize);
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                return circle && bitmap != null ? toCircle(bitmap) : bitmap;
            }
        });
    }

    private interface Source {
        Bitmap decode(int reqSize) throws Exception;
    }

    private void start(Context context, final String key, final ImageView imageView, final int resId,
                       final BitmapLoadingListener listener, final boolean setOnView, final Source source) {
        Bitmap cached = cache.get(key);
        if (cached != null) {
            if (imageView != null) {
                viewKeys.put(imageView, key);
                if (setOnView) {
                    imageView.setImageBitmap(cached);
                }
            }
            if (listener != null) {
                listener.onSuccess(cached);
            }
            return;
        }
        if (imageView != null) {
            viewKeys.put(imageView, key);
            if (resId != 0) {
                imageView.setImageResource(resId);
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int reqSize = Math.max(dm.widthPixels, dm.heightPixels);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = source.decode(reqSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 这个ImageView已经请求了别的图片时不再显示
                        boolean current = imageView == null || key.equals(viewKeys.get(imageView));
                        if (result != null) {
                            if (current && imageView != null && setOnView) {
                                imageView.setImageBitmap(result);
                            }
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        } else {
                            if (current && imageView != null && resId != 0) {
                                imageView.setImageResource(resId);
                            }
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * http(s)用OkHttp下载; content://和file://用ContentResolver; 其它当作本地文件路径
     */
    private byte[] readBytes(Context context, String url) throws Exception {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code() + " " + url);
                }
                return response.body().bytes();
            } finally {
                response.close();
            }
        }
        InputStream in;
        if (url.startsWith("content://") || url.startsWith("file://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(url));
        } else {
            in = new FileInputStream(url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[8192];
            int len;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static int sampleSize(BitmapFactory.Options opts, int reqSize) {
        int size = 1;
        int longest = Math.max(opts.outWidth, opts.outHeight);
        while (reqSize > 0 && longest / (size * 2) >= reqSize) {
            size *= 2;
        }
        return size;
    }

    private static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
