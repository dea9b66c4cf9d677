/*
 * Base bean carrying a message text; because it is Serializable, subclasses can be put in an
 * Intent or Bundle extra.
 */
package com.common.android.library_common.http.bean;

import java.io.Serializable;

/**
 * 实体类的基类, 保存接口返回的message
 */
public class BN_BaseObj implements Serializable {

    private String message;

    public BN_BaseObj() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
