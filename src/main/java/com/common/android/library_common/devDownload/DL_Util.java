/*
 * Picks and creates the directory for downloads and publishes its absolute path in a static field.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;

import java.io.File;

/**
 * 下载目录
 */
public class DL_Util {

    /**
     * 下载文件保存的目录, InitPath之后才有值
     */
    public static String FILE_PATH;

    /**
     * 使用应用外部文件目录下的download, 没有外部存储时用内部文件目录
     */
    public static void InitPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which sends control
        // to the internal fallback below.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FILE_PATH = dir.getAbsolutePath();
    }
}
