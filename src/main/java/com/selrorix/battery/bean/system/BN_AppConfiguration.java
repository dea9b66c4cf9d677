/*
 * Holds application configuration values. It extends BN_BaseObj and adds a service telephone
 * number, two app identifiers and a callback refresh interval, each with a getter and setter.
 */
package com.selrorix.battery.bean.system;

import com.common.android.library_common.http.bean.BN_BaseObj;

/**
 * 应用配置
 */
public class BN_AppConfiguration extends BN_BaseObj {
    
    private String serviceTel;//客服电话
    /**
     * Kept separately from appid, and nothing here links the two values.
     */
    private String cosAppid;
    private String appid;
    /**
     * A primitive int that reads 0 when never set. No range is enforced, so zero or negative
     * values are stored exactly as given.
     */
    private int callbackRefreshSec;
    
    public String getServiceTel() {
        return serviceTel;
    }
    
    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }
    
    public String getCosAppid() {
        return cosAppid;
    }
    
    public void setCosAppid(String cosAppid) {
        this.cosAppid = cosAppid;
    }
    
    public String getAppid() {
        return appid;
    }
    
    public void setAppid(String appid) {
        this.appid = appid;
    }
    
    public int getCallbackRefreshSec() {
        return callbackRefreshSec;
    }
    
    public void setCallbackRefreshSec(int callbackRefreshSec) {
        this.callbackRefreshSec = callbackRefreshSec;
    }
}
