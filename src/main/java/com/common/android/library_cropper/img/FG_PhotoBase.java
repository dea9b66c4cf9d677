/*
 * Shared photo flow. onCreate reads the "cropper" and "isXEQY" arguments and calls startSource
 * only on a fresh start. A REQUEST_SOURCE result gets its path from onSourceResult and then starts
 * the system crop or delivers. A REQUEST_CROP result delivers the crop file if it is non-empty,
 * otherwise the original alone. photoPath and cropPath survive recreation through saved state.
 * Every end of the flow goes through deliver or cancel, which set the host's result and finish it.
 */
package com.common.android.library_cropper.img;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.common.android.library_common.fileutil.AppFileManager;
import com.common.android.library_common.util_ui.FG_Base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照/选图的公共流程：取得图片（子类实现）→ 按参数 "cropper" 用系统裁剪（"isXEQY" 为真时裁成 1:1）
 * → 以 RESULT_OK 把 "photoPath"、"cropperPath" 交回调用方。取图取消时以 RESULT_CANCELED 关闭。
 */
abstract class FG_PhotoBase extends FG_Base {

    /**
     * Request codes for the fragment's own startActivityForResult; they must stay distinct.
     */
    protected static final int REQUEST_SOURCE = 1;
    protected static final int REQUEST_CROP = 2;

    /** 裁剪输出的边长（1:1 时） */
    private static final int CROP_SIZE = 600;

    protected boolean cropper;
    protected boolean isXEQY;
    /** 原图文件 */
    protected String photoPath;
    /** 裁剪输出文件 */
    protected String cropPath;

    /**
     * 发起取图（结果以 REQUEST_SOURCE 回到 onActivityResult）
     */
    protected abstract void startSource();

    /**
     * 处理取图结果
     *
     * @return 原图文件路径，取不到时为 null
     */
    protected abstract String onSourceResult(Intent data);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cropper = args.getBoolean("cropper", false);
            isXEQY = args.getBoolean("isXEQY", false);
        }
        // After recreation the source or crop screen is already pending, so only the paths are
        // restored and no new request starts.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            cropPath = savedInstanceState.getString("cropPath");
            return;
        }
        startSource();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putString("cropPath", cropPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SOURCE) {
            // A cancelled source or a null path ends with RESULT_CANCELED.
            String path = resultCode == Activity.RESULT_OK ? onSourceResult(data) : null;
            if (path == null) {
                cancel();
                return;
            }
            photoPath = path;
            if (cropper) {
                startCrop();
            } else {
                // An empty string, not null, is the "no crop" marker.
                deliver("");
            }
        } else if (requestCode == REQUEST_CROP) {
            // 裁剪取消或没有输出时，仍交回原图
            String result = "";
            // Example: the crop app reports OK but writes no file, only a thumbnail.
            // saveBitmapExtra stores it, and if the file is still 0 bytes, "" is delivered.
            if (resultCode == Activity.RESULT_OK && cropPath != null) {
                File out = new File(cropPath);
                // File.length() is 0 for a missing file as well as an empty one.
                if (out.length() == 0) {
                    saveBitmapExtra(data, out);
                }
                if (out.length() > 0) {
                    result = cropPath;
                }
            }
            deliver(result);
        }
    }

    /**
     * 用系统裁剪（"com.android.camera.action.CROP"）裁剪原图，输出到新的缓存文件
     */
    protected void startCrop() {
        File out = newCacheFile("CROP_");
        // If no cache file can be made, cropping is skipped and the original is delivered.
        if (out == null) {
            deliver("");
            return;
        }
        cropPath = out.getAbsolutePath();
        Uri outUri = uriForFile(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriForFile(new File(photoPath)), "image/*");
        intent.putExtra("crop", "true");
        if (isXEQY) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", CROP_SIZE);
            intent.putExtra("outputY", CROP_SIZE);
        }
        intent.putExtra("scale", true);
        // Asks the crop app to write to EXTRA_OUTPUT rather than return a bitmap.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Permissions are granted before launch so the crop app can read the source and write the
        // output.
        grantUri(intent, outUri);
        try {
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // 没有裁剪程序时直接交回原图
            deliver("");
        }
    }

    /**
     * 以 RESULT_OK 关闭页面，带回 "photoPath" 和 "cropperPath"
     */
    protected void deliver(String cropperPath) {
        Activity activity = getActivity();
        // A detached fragment returns without setting a result or finishing.
        if (activity == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("photoPath", photoPath);
        result.putExtra("cropperPath", cropperPath);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    protected void cancel() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * 在应用的图片缓存目录新建一个 .jpg 文件，失败返回 null
     */
    protected File newCacheFile(String prefix) {
        // Example name prefix: "CROP_" + current millis + "_".
        return AppFileManager.getInstance(getActivity())
                .createCachePic(prefix + System.currentTimeMillis() + "_");
    }

    /**
     * 交给其他应用读写的文件 Uri：7.0 及以上用 FileProvider（authority 为 包名 + ".fileProvider"）
     */
    protected Uri uriForFile(File file) {
        Context context = getActivity();
        // Below Android N, a file Uri is used directly. FileProvider throws
        // IllegalArgumentException for files outside its configured paths, and then this also
        // falls back to a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * 让接收方可以读写 data 与 EXTRA_OUTPUT 指向的 Uri
     */
    protected void grantUri(Intent intent, Uri outUri) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The output Uri goes into ClipData so the grant flags cover it as well as the data Uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
    }

    /**
     * 有的程序不写 EXTRA_OUTPUT，只在结果里带缩略图 "data"，此时把它存进文件
     */
    protected void saveBitmapExtra(Intent data, File file) {
        // data can be null when the crop app returns no Intent.
        if (data == null) {
            return;
        }
        Object extra = data.getParcelableExtra("data");
        if (!(extra instanceof Bitmap)) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            ((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
