/*
 * Registers and unregisters subscribers on the default EventBus after checking isRegistered, so a
 * repeated register, or an unregister of an object that is not registered, is skipped instead of
 * being passed to EventBus.
 */
package com.common.android.library_common.util_common.eventtype;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus注册工具: 重复注册或未注册时的注销都直接忽略
 */
public class EventType {

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
