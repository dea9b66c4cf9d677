package com.selrorix.battery.bean.message;

/**
 * 消息类型, a row of BN_MessageTypeBody.type. param_name is the label shown in the type list;
 * param_value is the code FG_MessageList sends as smsList's msgTypeCode.
 */
public class BN_MessageType {
    private String param_name;
    private String param_value;

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }
}
