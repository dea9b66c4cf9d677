/*
 * Generic reply envelope that HttpUtil unwraps: with code 200 it passes on data, and any other
 * code becomes an HttpTimeException built from code and msg.
 */
package com.common.android.library_common.http.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的外层结构: {"code":200, "message":"...", "data":{...}}
 * code为200时data就是请求的结果, 否则code和message说明错误原因
 */
public class HttpResult<T> {

    private int code;

    /**
     * Gson fills msg from either "message" or "msg", and writes it back out as "message".
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String msg;

    private T data;

    public HttpResult() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
