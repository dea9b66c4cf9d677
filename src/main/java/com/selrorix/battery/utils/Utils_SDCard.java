/*
 * Static helpers for external storage state, paths and free space, plus reading a text file with
 * placeholder substitution. The private constructor throws, so the class cannot be instantiated,
 * not even through reflection.
 */
package com.selrorix.battery.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Utils_SDCard {
    /**
     * 工具类
     */
    private Utils_SDCard() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断SDCard是否可用
     */
    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

    /**
     * 获取SD卡路径
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }

    /**
     * 获取SD卡的剩余可用空间大小
     */
    public static long getSDCardAllSize() {
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(getSDCardPath());
            // 获取空闲的数据块的数量
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            // 获取单个数据块的大小（byte）
            return availableBlocks * stat.getBlockSize();
        }
        return 0;
    }

    /**
     * 获取指定路径所在空间的剩余可用容量字节数，单位byte
     *
     * @return 容量字节 SDCard可用空间，内部存储可用空间
     */
    public static long getFreeBytes(String filePath) {
        // 如果是sd卡的下的路径，则获取sd卡可用容量
        if (filePath.startsWith(getSDCardPath())) {
            filePath = getSDCardPath();
        } else {// 如果是内部存储的路径，则获取内存存储的可用容量
            filePath = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs stat = new StatFs(filePath);
        // 空闲的数据块的数量
        long availableBlocks = (long) stat.getAvailableBlocks() - 4;
        // 单个数据块的大小（byte）
        return availableBlocks * stat.getBlockSize();
    }

    /**
     * 获取系统存储路径
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * 读取本地文件
     */
    public static String readLocalFile(String filepath) {
        StringBuffer fileContent = new StringBuffer();
        try {
            File file = new File(filepath);
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator. On an error, the text read so far is still
                // returned.
                fileContent.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "/js" form of the placeholder is replaced first and mapped to the asset URL. Any
        // remaining occurrence then maps under the external storage path. Reversing the order
        // would send the "/js" form to external storage.
        return fileContent.toString()
                .replaceAll("_#QZSP#_/js", "file:///android_asset")
                .replaceAll("_#QZSP#_",
                        "file://" + Environment.getExternalStorageDirectory()
                                + "/data/com.qw.android/js");
    }
}
