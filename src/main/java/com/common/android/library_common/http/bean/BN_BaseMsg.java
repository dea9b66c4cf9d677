/*
 * Adds an int code to the message from BN_BaseObj; code stays 0 when the reply has none.
 */
package com.common.android.library_common.http.bean;

/**
 * 只带返回信息的结果(没有具体数据的接口使用)
 */
public class BN_BaseMsg extends BN_BaseObj {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
