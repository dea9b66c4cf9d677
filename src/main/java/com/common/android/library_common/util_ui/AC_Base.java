/*
 * Base activity that registers itself with ActivityMgr in onCreate and unregisters in onDestroy.
 * It gives subclasses a main-looper Handler whose pending callbacks and messages are all dropped
 * in onDestroy, so queued work does not run after the page is gone.
 */
package com.common.android.library_common.util_ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.common.android.library_common.util_common.ActivityMgr;

/**
 * Activity 基类：提供主线程 myHandler，并把自己登记到 ActivityMgr 的页面栈（退出应用时统一关闭）
 */
public class AC_Base extends AppCompatActivity {

    /**
     * 主线程 Handler
     */
    protected Handler myHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMgr.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        myHandler.removeCallbacksAndMessages(null);
        ActivityMgr.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
