/*
 * Downloads one URL on a pool thread into a temporary file, then moves that file onto the target
 * name, so the target only appears as a complete file. When done, the task releases its slot in
 * DownloadHelper and, if a Handler was given, posts a finish or fail message that carries the task
 * itself.
 */
package com.common.android.library_common.devDownload;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个下载任务: 把fileUrl下载到filePath/fileName,
 * 结束后向handler发送MSG_FINISH(36865)或MSG_FAIL, obj为本任务
 */
public class DownloadTask implements Runnable {

    public static final int MSG_FINISH = 36865;     // 0x9001 完成下载
    public static final int MSG_FAIL = 36866;       // 0x9002 下载失败

    private final OkHttpClient client;
    private final DLFileInfo dlFileInfo;
    private final Handler handler;

    public DownloadTask(OkHttpClient client, DLFileInfo dlFileInfo, Handler handler) {
        this.client = client;
        this.dlFileInfo = dlFileInfo;
        this.handler = handler;
    }

    public DLFileInfo getDLFileInfo() {
        return dlFileInfo;
    }

    @Override
    public void run() {
        boolean success = false;
        // The target is filePath/fileName; partial data goes to the same path plus ".tmp".
        File target = new File(dlFileInfo.getFilePath(), dlFileInfo.getFileName());
        File temp = new File(target.getAbsolutePath() + ".tmp");
        Response response = null;
        try {
            response = client.newCall(new Request.Builder().url(dlFileInfo.getFileUrl()).build()).execute();
            // A non-2xx status or a missing body leaves success false, and the task ends as
            // MSG_FAIL.
            if (response.isSuccessful() && response.body() != null) {
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buff = new byte[4096];
                    int len;
                    while ((len = in.read(buff)) != -1) {
                        out.write(buff, 0, len);
                    }
                } finally {
                    out.close();
                }
                // The old target is removed first so the rename does not run into an existing
                // file.
                target.delete();
                success = temp.renameTo(target);
            }
        } catch (Exception e) {
            // Any network or I/O error ends as MSG_FAIL instead of escaping the pool thread.
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
            // After a successful rename the temp file no longer exists; after a failure this
            // removes the partial data.
            temp.delete();
        }
        // The slot is freed before the message is sent, so a handler that starts another download
        // on MSG_FINISH can get a slot.
        DownloadHelper.taskFinished(this);
        if (handler != null) {
            Message msg = handler.obtainMessage(success ? MSG_FINISH : MSG_FAIL, this);
            handler.sendMessage(msg);
        }
    }
}
