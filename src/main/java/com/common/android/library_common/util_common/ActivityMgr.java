/*
 * Registry of live Activities, kept as weak references so a registered screen can still be garbage
 * collected. All list access goes through the instance lock, but finishAllActivity takes a
 * snapshot and calls finish outside the lock.
 */
package com.common.android.library_common.util_common;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理：AC_Base 在 onCreate/onDestroy 时登记/移除，退出应用时统一关闭
 */
public class ActivityMgr {

    private static ActivityMgr instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityMgr() {
    }

    public static synchronized ActivityMgr getInstance() {
        if (instance == null) {
            instance = new ActivityMgr();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each Activity listed once and also drops entries whose Activity has
        // been collected.
        removeActivity(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so remove(i) never shifts an index that has not been visited yet.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * 关闭所有登记的页面
     */
    public void finishAllActivity() {
        List<WeakReference<Activity>> copy;
        synchronized (this) {
            // Finishing from a cleared snapshot means removeActivity calls caused by those
            // finishes do not change the list being iterated.
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (WeakReference<Activity> ref : copy) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * 退出应用
     *
     * @param killProcess true：关闭所有页面后结束进程；false：只关闭页面
     */
    public void AppExit(boolean killProcess) {
        finishAllActivity();
        if (killProcess) {
            // finish only schedules teardown, so screens may not reach onDestroy before the
            // process ends.
            Process.killProcess(Process.myPid());
        }
    }
}
