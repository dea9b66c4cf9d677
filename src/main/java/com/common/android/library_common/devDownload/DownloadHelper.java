/*
 * Admits download requests and runs them on a fixed pool of MAX_TASK_COUNT threads. addNewTask
 * checks storage, the target directory and the number of running tasks, and reserves a slot in
 * runningTasks under its lock before handing the task to the executor. Each DownloadTask calls
 * taskFinished when it ends, which frees the slot for the next request. Refused requests are
 * reported through the listener and a null return.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * 下载任务管理: 检查存储和任务数后在后台线程下载
 */
public class DownloadHelper {

    /** 同时进行的任务数上限 */
    public static final int MAX_TASK_COUNT = 3;

    public static final int WHAT_SD_CANNOT_RW = 36867;     // 0x9003 不能读写SD卡
    public static final int WHAT_NO_SD_CARD = 36868;       // 0x9004 没有SD卡
    public static final int WHAT_MORE_TASK = 36869;        // 0x9005 任务列表已满

    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newFixedThreadPool(MAX_TASK_COUNT);
    /**
     * Tasks admitted and not yet finished; the size of this list, not the pool queue, caps how
     * many downloads run at once.
     */
    private static final List<DownloadTask> runningTasks = new ArrayList<>();

    public interface PreDownloadStatusListener {
        void sdCardCannotWriteOrRead(int what, String url);

        void notFoundSDCard(int what, String url);

        void moreTaskCount(int what, String url);
    }

    /**
     * 添加任务, 不发送完成消息
     */
    public static DownloadTask addNewTask(Context context, DLFileInfo dlFileInfo, PreDownloadStatusListener listener) {
        return addNewTask(context, dlFileInfo, null, listener);
    }

    /**
     * 添加任务; 结束后向handler发送DownloadTask.MSG_FINISH / MSG_FAIL(obj为任务)
     * 不能开始时回调listener并返回null
     */
    public static DownloadTask addNewTask(Context context, DLFileInfo dlFileInfo, Handler handler, PreDownloadStatusListener listener) {
        String url = dlFileInfo.getFileUrl();
        // This check looks at shared storage as a whole, whatever directory filePath names.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (listener != null) listener.notFoundSDCard(WHAT_NO_SD_CARD, url);
            return null;
        }
        // filePath must be set, because new File throws NullPointerException on a null path.
        File dir = new File(dlFileInfo.getFilePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!dir.canWrite() || !dir.canRead()) {
            if (listener != null) listener.sdCardCannotWriteOrRead(WHAT_SD_CANNOT_RW, url);
            return null;
        }
        DownloadTask task;
        // Checking the count and adding the task under one lock keeps two callers from both taking
        // the last slot; for example, with 3 tasks registered, a fourth call gets moreTaskCount
        // and returns null.
        synchronized (runningTasks) {
            if (runningTasks.size() >= MAX_TASK_COUNT) {
                if (listener != null) listener.moreTaskCount(WHAT_MORE_TASK, url);
                return null;
            }
            task = new DownloadTask(client, dlFileInfo, handler);
            runningTasks.add(task);
        }
        executor.execute(task);
        return task;
    }

    static void taskFinished(DownloadTask task) {
        synchronized (runningTasks) {
            runningTasks.remove(task);
        }
    }
}
