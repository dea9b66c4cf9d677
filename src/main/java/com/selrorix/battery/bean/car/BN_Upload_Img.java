package com.selrorix.battery.bean.car;

/**
 * One tile of a photo grid. url is a local path or a server URL; an empty url marks the "add" tile.
 * Built in code, not by Gson.
 */
public class BN_Upload_Img {
    private String url;

    public BN_Upload_Img(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
