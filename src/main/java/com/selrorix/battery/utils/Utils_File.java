/*
 * Shrinks a batch of images on one background thread. compress picks a cache directory and a file
 * name for each input. compressFile reads each image's size, decodes it subsampled by a power of
 * two and writes it as JPEG. The list of written paths goes back through a Handler on the main
 * looper, and an input that fails gets no entry.
 */
package com.selrorix.battery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具：上传前的图片压缩
 */
public class Utils_File {

    /**
     * 压缩后长边不超过的像素数
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * 压缩结果，在主线程回调
     */
    public interface ImgCompressResult {
        /**
         * @param paths 压缩后文件的路径，与输入顺序相同；读不出的图片没有对应项
         */
        void compressResult(List<String> paths);
    }

    /**
     * 在后台线程把每张图片缩到长边不超过 MAX_SIDE 并存为 JPEG（应用缓存目录），完成后在主线程回调。
     * 无法解码或写入的图片被跳过，因此结果数量少于输入即表示有图片压缩失败。
     */
    public static void compress(Context context, final List<String> paths, final ImgCompressResult result) {
        // getExternalCacheDir returns null when that storage is unavailable, so the app's internal
        // cache is used instead.
        final File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> out = new ArrayList<>();
                long stamp = System.currentTimeMillis();
                for (int i = 0; i < paths.size(); i++) {
                    // One timestamp per batch plus the index i gives each output of the batch its
                    // own name.
                    File file = new File(dir, "compress_" + stamp + "_" + i + ".jpg");
                    if (compressFile(paths.get(i), file)) {
                        out.add(file.getPath());
                    } else {
                        // Removes whatever a failed write may have left, so the listed paths are
                        // the only outputs kept.
                        file.delete();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.compressResult(out);
                    }
                });
            }
        }).start();
    }

    private static boolean compressFile(String src, File dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        // With inJustDecodeBounds only the size is read and no pixels are allocated; an unreadable
        // file leaves the size non-positive.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // Doubles until the long side fits. For 4000x3000: 4000 and then 2000 are both over 1280,
        // then 1000 fits, so sample is 4 and the decode comes out at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path once compress is done with the bitmap, so each image's pixel
            // memory is released before the next one is decoded.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
