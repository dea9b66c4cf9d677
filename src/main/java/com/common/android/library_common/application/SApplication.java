/*
 * Application base class that sets up process-wide services and keeps one static Context for the
 * rest of the library. MultiDex is installed in attachBaseContext, and then onCreate stores the
 * context and initializes Hawk and the global exception handler. addDLFile builds a DLFileInfo
 * under DL_Util's download directory and queues it with DownloadHelper, showing a toast when
 * storage or the task queue refuses it. The handler reacts to finished downloads of JSON files by
 * reading the file from disk and parsing it with Gson into BN_Api_Info.
 */
package com.common.android.library_common.application;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DL_Util;
import com.common.android.library_common.devDownload.DownloadHelper;
import com.common.android.library_common.devDownload.DownloadTask;
import com.common.android.library_common.logutil.DebugLog;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

/**
 * 最顶层的Application
 */
public class SApplication extends MultiDexApplication {

    private boolean showMasterHb = false;

    /**
     * Set once in onCreate, so getContext() returns null if it is called before the application
     * has been created.
     */
    private static Context context;                         // 上下文

    /**
     * The context is stored before Hawk and the exception handler are set up, so getContext() is
     * already non-null while they run.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        {   // 作用域代码段

            // (1). 获取上下文
            context = this;

            // (2). 初始化Hawk
            Hawk.init(this).build();

            // (3). 初始化 全局的异常捕获
            AppExceptionHandler.getInstance().init(this);

        }
    }


    /**
     * The name is the hex form of the URL's hash plus the extension. For example, a hash of 255
     * with type "json" gives "ff.json", and a negative hash such as -1 gives "ffffffff.json". Two
     * URLs with the same hash get the same name.
     */
    public String getFileName(String url, String fileType) {
        return Integer.toHexString(url.hashCode()) + "." + fileType;
    }


    /**
     * Describes the download as a directory, URL, type and hash-based file name, then hands it to
     * DownloadHelper together with a listener for failures that happen before the download starts.
     */
    private void addDLFile(String url, String fileType) {
        // Runs before DL_Util.FILE_PATH is read below.
        DL_Util.InitPath(this);             // 初始化路径

        DLFileInfo dlFile = new DLFileInfo();
        dlFile.setFilePath(DL_Util.FILE_PATH);  // 设置文件目录路径
        dlFile.setFileUrl(url);
        dlFile.setFileType(fileType);
        dlFile.setFileName(getFileName(url, fileType));         // 设置文件名
        DebugLog.d("Add DL File() --> = " + dlFile.getFilePath() + dlFile.getFileName());

        // Each callback shows a short toast through the static context: storage not readable or
        // writable, no SD card, or the task list already full.
        DownloadHelper.addNewTask(this, dlFile, new DownloadHelper.PreDownloadStatusListener() {
            @Override
            public void sdCardCannotWriteOrRead(int what, String url) {
                Toast.makeText(SApplication.getContext(), "不能读写SD卡", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void notFoundSDCard(int what, String url) {
                Toast.makeText(SApplication.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void moreTaskCount(int what, String url) {
                Toast.makeText(SApplication.getContext(), "任务列表已满", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded by later startup code.
        super.attachBaseContext(base);
        // 解决Android Dex Method Out
        MultiDex.install(this);
    }


    public static Context getContext() {
        return context;
    }

    public HashMap<String, Integer> sendPictureHashMap = new HashMap<String, Integer>();

    public HashMap<String, Integer> getSendPictureHashMap() {
        return sendPictureHashMap;
    }

    public void setSendPictureHashMap(HashMap<String, Integer> sendPictureHashMap) {
        this.sendPictureHashMap = sendPictureHashMap;
    }

    /**
     * Chunk size, in bytes, for each read of a downloaded file.
     */
    private static final int SIZE = 4096;


    /**
     * Handles download messages. Only DownloadTask.MSG_FINISH (download finished) is acted on.
     */
    private Handler handler = new Handler() {
        // msg.obj is used as the task only when it is a DownloadTask. Only MSG_FINISH is handled,
        // and every other what value falls through the switch without doing anything.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DownloadTask mTask = null;
            if (msg.obj instanceof DownloadTask) {
                mTask = (DownloadTask) msg.obj;
            }

            switch (msg.what) {
                case DownloadTask.MSG_FINISH:       // -------------- 完成下载 ---------------

                    DLFileInfo dlFileInfo = mTask.getDLFileInfo();
                    // Only files whose type equals "json" ignoring case, such as "JSON", are read
                    // and parsed. Finished downloads of any other type are ignored.
                    if (dlFileInfo.getFileType().equalsIgnoreCase("json")){

                        String apiJsonfilelocal = dlFileInfo.getFilePath() + File.separator + dlFileInfo.getFileName();
                        Log.i("apiJsonfilelocal", apiJsonfilelocal);
                        File apiJsonFile = null;
                        FileInputStream fin = null;
                        try {
                            apiJsonFile = new File(apiJsonfilelocal);
                            fin = new FileInputStream(apiJsonFile);

                            int length = 0;
                            byte[] buff = new byte[SIZE];
                            // Reads of up to SIZE (4096) bytes are collected, and the whole file
                            // is decoded and parsed once.
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            // read returns -1 at end of file, so every chunk up to the last
                            // partial one is appended in order.
                            while ((length = fin.read(buff)) != -1) {
                                out.write(buff, 0, length);
                            }
                            // Decodes the collected bytes with the platform default charset.
                            String apiJsonContent = out.toString();
                            Log.i("apiJson", apiJsonContent);

                            Gson gson = new Gson();
                            // Gson fills the BN_Api_Info fields from the matching JSON keys.
                            BN_Api_Info apiInfo = gson.fromJson(apiJsonContent, BN_Api_Info.class);
                            Log.i("apiJson", apiInfo.isOpen()+"");

                            apiInfo.isOpen();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even when reading or parsing throws, so the stream is released.
                            // A failure to close is only printed.
                            if (fin != null) {
                                try {
                                    fin.close ();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    }

                    break;
            }
        }
    };

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
