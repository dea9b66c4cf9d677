/*
 * Tracks whether any activity of the app is visible and tells registered listeners when that
 * changes. One shared instance is created and registered by init, which must run before get.
 */
package com.selrorix.battery.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 区分 app 前后台：按已启动（onStart 未 onStop）的 Activity 个数判断，
 * 由 0 变 1 时回调 onBecameForeground，由 1 变 0 时回调 onBecameBackground。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Set once by init and never cleared, so later callers share the same count and listeners.
     */
    private static ForegroundCallbacks instance;

    private int startedCount;
    /**
     * A copy-on-write list lets a listener be added while a callback loop is running without
     * breaking the iteration.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 注册到 application，重复调用返回同一个实例
     */
    public static ForegroundCallbacks init(Application application) {
        // Only the first call registers; a later call with another Application returns the
        // existing instance unregistered.
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * 必须先调用 init
     */
    public static ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised, call init(Application) first");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Example: A starts (0→1, foreground fires), then B starts before A stops (1→2, nothing
        // fires), so switching activities does not flip the state.
        if (startedCount == 1) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative when a stop arrives for an activity started before
        // registration.
        if (startedCount == 0) return;
        startedCount--;
        if (startedCount == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
