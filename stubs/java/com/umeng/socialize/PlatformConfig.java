// Stand-in for the Umeng share SDK (not served by any registry): keeps which share platforms had
// app keys registered. Needs no Context (it is filled while the Application is constructed).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    public static final class Platform {
        Platform() {
        }
    }

    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * WeChat friends and moments.
     */
    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN);
        put(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * QQ friends and QZone.
     */
    public static void setQQZone(String appId, String appKey) {
        put(SHARE_MEDIA.QQ);
        put(SHARE_MEDIA.QZONE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(SHARE_MEDIA.SINA);
    }

    /**
     * The registration of a platform, or null when none was made.
     */
    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }

    private static synchronized void put(SHARE_MEDIA media) {
        configs.put(media, new Platform());
    }
}
