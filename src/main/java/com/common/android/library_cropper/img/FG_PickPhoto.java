/*
 * Lets the user choose an existing image and copies its bytes into a new app cache file, returning
 * that file's absolute path. startSource launches the gallery picker, falls back to a generic
 * content chooser, and shows a toast and cancels when neither can start. onSourceResult opens the
 * returned Uri through the ContentResolver and copies it into a file from newCacheFile. A missing
 * Uri, a detached fragment, a read error or an empty copy makes it return null, and any file it
 * already created is deleted.
 */
package com.common.android.library_cropper.img;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.common.android.library_common.util_common.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选图（ACTION_PICK，没有相册时用 ACTION_GET_CONTENT），把图片复制到缓存文件，再按参数裁剪，
 * 结果由 AC_PhotoHandler 返回。参数："cropper"（是否裁剪）、"isXEQY"（是否 1:1 裁剪）
 */
public class FG_PickPhoto extends FG_PhotoBase {

    @Override
    protected void startSource() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(pick, REQUEST_SOURCE);
            // Returning here keeps the fallback from starting a second chooser.
            return;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when no app handles ACTION_PICK; CATEGORY_OPENABLE limits the results to
        // Uris that openInputStream can read.
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.setType("image/*");
        content.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(content, REQUEST_SOURCE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(getActivity(), "没有可用的相册");
            cancel();
        }
    }

    /**
     * 把选中的图片复制到应用自己的缓存文件（content:// 与 file:// 都可以读）
     */
    @Override
    protected String onSourceResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null || getActivity() == null) {
            return null;
        }
        File file = newCacheFile("PICK_");
        if (file == null) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) {
                file.delete();
                return null;
            }
            out = new FileOutputStream(file);
            // Example: a 20000-byte image needs at least three reads, and only len bytes of each
            // read are written.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        // Checked after both streams are closed; a source that yields no bytes leaves an empty
        // file, which is deleted.
        if (file.length() == 0) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
