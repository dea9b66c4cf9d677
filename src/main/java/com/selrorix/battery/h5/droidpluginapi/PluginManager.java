/*
 * Maps service names to plugin classes and creates each plugin on first use, once per manager, so
 * a page's plugins keep their state between calls. JavaScript calls exec from its own thread; exec
 * moves to the main thread, resolves the plugin, parses the argument text into a JSONArray and
 * runs the plugin, then sends back any result except NO_RESULT. An unknown service, bad JSON and a
 * runtime exception inside the plugin each become a result with its own status.
 */
package com.selrorix.battery.h5.droidpluginapi;

import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理：服务名 -> 插件类的注册表，插件在第一次使用时创建（每个页面一份）。
 * 它同时是挂到WebView上的JS对象（名字见 QWJSBridgeFragment.JS_INTERFACE_NAME），
 * 页面JS通过 exec 调用插件。
 */
public class PluginManager {

    private final QWJSBridgeFragment ctx;
    /**
     * Registering a name again replaces the class, but an instance already created for that name
     * stays in plugins.
     */
    private final Map<String, Class<? extends Plugin>> services = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();

    public PluginManager(QWJSBridgeFragment ctx) {
        this.ctx = ctx;
    }

    /**
     * 注册插件
     *
     * @param service     JS调用时用的服务名
     * @param pluginClass 插件类（需有无参构造）
     */
    public void addService(String service, Class<? extends Plugin> pluginClass) {
        services.put(service, pluginClass);
    }

    /**
     * @return 服务名对应的插件，未注册时为null
     */
    public Plugin getPlugin(String service) {
        Plugin plugin = plugins.get(service);
        if (plugin == null) {
            Class<? extends Plugin> pluginClass = services.get(service);
            if (pluginClass == null) {
                return null;
            }
            try {
                // Needs an accessible no-argument constructor; otherwise an IllegalStateException
                // is thrown, and execute does not turn it into a result.
                plugin = pluginClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("无法创建插件：" + pluginClass.getName(), e);
            }
            // ctx is set only after construction, so a plugin's constructor cannot use it yet.
            plugin.ctx = ctx;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /**
     * JS调用Android的唯一入口。在主线程执行插件；除 NO_RESULT 外的结果立即回传给 callbackId 对应的JS回调。
     *
     * @param service    服务名，如 "App"、"Token"
     * @param action     动作名
     * @param arguments  参数，JSON数组文本
     * @param callbackId JS回调id
     */
    @JavascriptInterface
    public void exec(final String service, final String action, final String arguments, final String callbackId) {
        ctx.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PluginResult result = execute(service, action, arguments, callbackId);
                if (result != null && result.getStatus() != PluginResult.Status.NO_RESULT) {
                    ctx.sendPluginResult(result, callbackId);
                }
            }
        });
    }

    private PluginResult execute(String service, String action, String arguments, String callbackId) {
        Plugin plugin = getPlugin(service);
        if (plugin == null) {
            return new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION, "未注册的插件：" + service);
        }
        JSONArray data;
        try {
            // Null or empty text becomes an empty array, so plugins always receive a non-null data
            // argument.
            data = new JSONArray(arguments == null || arguments.isEmpty() ? "[]" : arguments);
        } catch (JSONException e) {
            return new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage());
        }
        try {
            return plugin.execute(action, data, callbackId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" rather than JSON
            // null.
            return new PluginResult(PluginResult.Status.ERROR, String.valueOf(e.getMessage()));
        }
    }
}
