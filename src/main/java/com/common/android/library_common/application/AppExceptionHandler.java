/*
 * Installs one shared instance as the process-wide default uncaught-exception handler and
 * remembers the handler that was there before. On a crash it first tries to write a log file with
 * the time, thread, device and stack trace, and swallows any failure there. It then passes the
 * crash to the earlier handler or, when there is none, kills the process. Crashes are caught only
 * after init has run.
 */
package com.common.android.library_common.application;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.common.android.library_common.fileutil.AppFileManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局的异常捕获: 把崩溃信息写到日志文件, 再交给原来的处理器(没有时结束进程)
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static AppExceptionHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppExceptionHandler() {
    }

    public static AppExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (AppExceptionHandler.class) {
                if (instance == null) {
                    instance = new AppExceptionHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Holding the application context keeps the singleton from holding on to an Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复init时不能把自己当成原来的处理器
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashLog(thread, ex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
            // With no earlier handler, the process is ended here instead of running on after the
            // crash.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * 崩溃日志: crash_时间_xxx.txt, 放在应用外部文件目录的log下
     */
    private void saveCrashLog(Thread thread, Throwable ex) throws Exception {
        // The timestamp goes down to the second and appears both in the file name and in the first
        // line of the log.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File file = AppFileManager.getInstance(mContext).createCacheLog("crash_" + time + "_", "log");
        // A null file means no log can be written; the crash is still passed on below.
        if (file == null) {
            return;
        }
        PrintWriter writer = new PrintWriter(new FileWriter(file));
        try {
            writer.println("time: " + time);
            writer.println("thread: " + thread.getName());
            writer.println("device: " + Build.BRAND + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")");
            writer.println();
            ex.printStackTrace(writer);
        } finally {
            // Closing in finally flushes and releases the file even when printing throws.
            writer.close();
        }
    }
}
