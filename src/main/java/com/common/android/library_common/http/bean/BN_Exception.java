/*
 * The no-argument constructor lets Gson build this object when parsing. Otherwise the two-argument
 * constructor is the only way to set the fields, because there are no setters.
 */
package com.common.android.library_common.http.bean;

/**
 * 请求错误: 错误码和错误描述
 * 字段名与HttpTimeException中的JSON一致, ProgressSubscriber用Gson解析
 */
public class BN_Exception {

    private int errorCode;
    private String errorDesc;

    public BN_Exception() {
    }

    public BN_Exception(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
