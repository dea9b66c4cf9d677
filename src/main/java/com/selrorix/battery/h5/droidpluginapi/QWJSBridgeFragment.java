/*
 * Base fragment that owns one PluginManager, attaches it to a WebView through initBridge and
 * delivers plugin results by loading a javascript: URL that calls the page's callback. initBridge
 * must run before any result can reach the page; after onDestroyView the WebView reference is
 * cleared and later results are dropped. It also remembers which plugin started an activity, so
 * the returned result goes to that plugin once.
 */
package com.selrorix.battery.h5.droidpluginapi;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.selrorix.battery.activity.FG_BtBase;

import org.json.JSONObject;

/**
 * 带JS桥接的页面基类：持有插件管理器，把它挂到页面的WebView上，
 * 并把插件结果以 javascript:droidPluginCallback(callbackId, 结果) 回传给页面。
 * 用户信息（TOKEN、PASSPORTID、ACCOUNT_NAME…）继承自 FG_BtBase，由 getUserInfo() 刷新。
 */
public class QWJSBridgeFragment extends FG_BtBase {

    /**
     * 页面JS中桥接对象的名字：DroidPlugin.exec(service, action, argumentsJson, callbackId)
     */
    public static final String JS_INTERFACE_NAME = "DroidPlugin";
    /**
     * 页面JS中接收插件结果的全局函数：droidPluginCallback(callbackId, {status, message, keepCallback})
     */
    public static final String JS_CALLBACK_NAME = "droidPluginCallback";

    public final PluginManager pluginManager = new PluginManager(this);

    protected WebView webView;

    /**
     * 最近一次 startActivityForResult(Plugin, ...) 的插件，页面返回结果时交给它
     */
    private Plugin activityResultPlugin;

    /**
     * 在WebView上启用JS并挂上桥接对象，之后插件结果回传到这个WebView
     */
    protected void initBridge(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(pluginManager, JS_INTERFACE_NAME);
    }

    /**
     * 把插件结果回传给JS回调；页面已销毁时丢弃
     */
    public void sendPluginResult(final PluginResult result, final String callbackId) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // JSONObject.quote turns the callback id into an escaped JS string literal, so
                    // an id containing a quote cannot break the call; a null id becomes an empty
                    // string literal.
                    webView.loadUrl("javascript:" + JS_CALLBACK_NAME + "(" + JSONObject.quote(callbackId)
                            + "," + result.getJSONString() + ");");
                }
            }
        });
    }

    /**
     * 插件启动页面并接收返回结果（回调 plugin.onActivityResult）
     */
    public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
        // Only one pending plugin is held; a second call before the first result replaces it, and
        // the earlier plugin then receives nothing.
        activityResultPlugin = plugin;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Plugin plugin = activityResultPlugin;
        if (plugin != null) {
            // Cleared before the call, so a plugin that starts another activity from its handler
            // keeps the newly set reference.
            activityResultPlugin = null;
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }

    /**
     * JS桥接的调用来自WebView的JS线程，插件要操作界面，所以切到主线程执行；已在主线程时直接执行
     */
    void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
