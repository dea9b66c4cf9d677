/*
 * Lifecycle stages a screen reports; HttpUtil acts only on DESTROY.
 */
package com.common.android.library_common.http;

/**
 * 界面的生命周期事件, 由界面通过PublishSubject发出; HttpUtil在DESTROY时取消请求
 */
public enum ContextLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
