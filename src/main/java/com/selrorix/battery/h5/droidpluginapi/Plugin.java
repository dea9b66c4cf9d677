package com.selrorix.battery.h5.droidpluginapi;

import android.content.Intent;

import org.json.JSONArray;

/**
 * 插件基类：页面JS经桥接入口（PluginManager.exec）调用 execute，
 * 结果由返回值或 success 以 PluginResult 回传给JS回调
 */
public abstract class Plugin {

    /**
     * 插件所在的H5页面，由 PluginManager 创建插件时设置
     */
    protected QWJSBridgeFragment ctx;

    /**
     * 执行动作
     *
     * @param action     动作名
     * @param data       JS传来的参数数组
     * @param callbackId JS回调id
     * @return 立即回传的结果；NO_RESULT 表示暂不回传（之后用 success 回传）
     */
    public abstract PluginResult execute(String action, JSONArray data, String callbackId);

    /**
     * 把结果回传给JS回调
     */
    public void success(PluginResult result, String callbackId) {
        ctx.sendPluginResult(result, callbackId);
    }

    /**
     * 由 ctx.startActivityForResult(this, ...) 启动的页面返回时调用，默认不处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
