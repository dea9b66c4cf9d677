package com.selrorix.battery.bean.message;

/**
 * 消息类型, a row of BN_MessageTypeBody.type. param_name is the label shown in the type list.
 */
public class BN_MessageType {
    private String param_name;

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }
}
