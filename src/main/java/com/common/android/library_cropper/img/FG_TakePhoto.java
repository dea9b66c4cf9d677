/*
 * Captures a new photo with the camera straight into a pre-created cache file and returns that
 * file's path once it holds data. startSource records the file in photoPath before launching the
 * camera, and onSourceResult and cancel both read that path afterwards. A file that is still empty
 * at the end is deleted.
 */
package com.common.android.library_cropper.img;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.common.android.library_common.util_common.ToastUtil;

import java.io.File;

/**
 * 拍照：用 MediaStore.ACTION_IMAGE_CAPTURE 拍到缓存文件，再按参数裁剪，结果由 AC_PhotoHandler 返回。
 * 参数："cropper"（是否裁剪）、"isXEQY"（是否 1:1 裁剪）
 */
public class FG_TakePhoto extends FG_PhotoBase {

    @Override
    protected void startSource() {
        File file = newCacheFile("IMG_");
        if (file == null) {
            ToastUtil.toast(getActivity(), "无法创建图片文件");
            cancel();
            return;
        }
        photoPath = file.getAbsolutePath();
        Uri uri = uriForFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        grantUri(intent, uri);
        try {
            startActivityForResult(intent, REQUEST_SOURCE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(getActivity(), "没有可用的相机");
            cancel();
        }
    }

    @Override
    protected String onSourceResult(Intent data) {
        if (photoPath == null) {
            return null;
        }
        File file = new File(photoPath);
        // An empty file means the camera wrote nothing to EXTRA_OUTPUT, so saveBitmapExtra is
        // called with the result Intent and the length is checked again afterwards.
        if (file.length() == 0) {
            saveBitmapExtra(data, file);
        }
        if (file.length() == 0) {
            file.delete();
            return null;
        }
        return photoPath;
    }

    @Override
    protected void cancel() {
        // 拍照取消时删掉事先建好的空文件
        if (photoPath != null) {
            File file = new File(photoPath);
            // Only an empty file is removed, so a photo the camera already wrote is kept.
            if (file.length() == 0) {
                file.delete();
            }
        }
        super.cancel();
    }
}
