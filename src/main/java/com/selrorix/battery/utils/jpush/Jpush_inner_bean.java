package com.selrorix.battery.utils.jpush;

/**
 * The payload of a push notification (the "boot" extra). type "0" opens the message whose id is given.
 */
public class Jpush_inner_bean {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
