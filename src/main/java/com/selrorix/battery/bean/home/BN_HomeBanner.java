package com.selrorix.battery.bean.home;

/**
 * 首页轮播图. Each slide shows iconUrl; list order is slide order.
 */
public class BN_HomeBanner {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
