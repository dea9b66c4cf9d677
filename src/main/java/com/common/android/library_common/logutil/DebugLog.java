/*
 * Thin wrapper over android.util.Log that forwards to Log.println only while the public DEBUG flag
 * is true; the flag can be changed at runtime.
 */
package com.common.android.library_common.logutil;

import android.util.Log;

/**
 * 日志工具: DEBUG为false时不输出
 * 不带tag的方法用调用者的类名作tag
 */
public final class DebugLog {

    public static boolean DEBUG = true;

    private DebugLog() {
    }

    public static void v(String msg) {
        log(Log.VERBOSE, callerTag(), msg);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, callerTag(), msg);
    }

    public static void i(String msg) {
        log(Log.INFO, callerTag(), msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, callerTag(), msg);
    }

    /**
     * String.valueOf turns a null message into the text "null" before Log.println sees it.
     */
    private static void log(int priority, String tag, String msg) {
        if (DEBUG) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    /**
     * 调用DebugLog的那个类的简单类名
     */
    private static String callerTag() {
        // The walk skips every frame inside DebugLog, so the first other frame is the caller. For
        // example, com.a.MainActivity gives MainActivity, and an inner class keeps its $ suffix.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String cls = element.getClassName();
            if (!cls.equals(DebugLog.class.getName())) {
                return cls.substring(cls.lastIndexOf('.') + 1);
            }
        }
        // Reached only when every frame belongs to DebugLog.
        return "DebugLog";
    }
}
