/*
 * Holds one switch, open, for an api configuration; it stays false until setOpen or a deserializer
 * sets it.
 */
package com.common.android.library_common.application;

/**
 * 下载的api配置(json)
 */
public class BN_Api_Info {

    private boolean open;

    public BN_Api_Info() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
