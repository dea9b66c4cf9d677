/*
 * Holds an immutable status and message plus a mutable keepCallback flag; getJSONString serialises
 * the three into the object the page callback receives.
 */
package com.selrorix.battery.h5.droidpluginapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件执行结果，回传给页面JS回调：{"status":状态序号,"message":消息,"keepCallback":是否保留回调}
 */
public class PluginResult {

    /**
     * 结果状态，回传时用序号表示（NO_RESULT=0，OK=1 ...）
     */
    public enum Status {
        /**
         * The order of these constants is the wire format, because status is sent as the ordinal:
         * ERROR is 4, and inserting or reordering constants changes the numbers the page sees.
         */
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final Status status;
    private final String message;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * true：JS端的回调在本次结果后继续保留，插件以后还可以用同一个callbackId回传
     */
    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    /**
     * 回传给JS的结果对象
     */
    public String getJSONString() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status.ordinal());
            // A null message is written as JSON null explicitly, because put with a null value
            // would remove the key.
            json.put("message", message == null ? JSONObject.NULL : message);
            json.put("keepCallback", keepCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
