/*
 * Unchecked, so it can be thrown inside an Rx map and arrive at onError. For example, code 205
 * with description "x" gives {"errorCode":205,"errorDesc":"x"}, and Gson leaves out an errorDesc
 * that is null.
 */
package com.common.android.library_common.http.exception;

import com.common.android.library_common.http.bean.BN_Exception;
import com.google.gson.Gson;

/**
 * 接口返回错误码时抛出的异常
 * getMessage()是BN_Exception的JSON({"errorCode":..,"errorDesc":..}), ProgressSubscriber会把它解析回BN_Exception
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String jsonMessage) {
        super(jsonMessage);
    }

    public HttpTimeException(int errorCode, String errorDesc) {
        this(new Gson().toJson(new BN_Exception(errorCode, errorDesc)));
    }
}
