// Stand-in for the Umeng share SDK (not served by any registry): keeps the app keys registered
// for each share platform. Needs no Context (it is filled while the Application is constructed).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    public static final class Platform {
        public final SHARE_MEDIA media;
        public final String appId;
        public final String appKey;
        public final String redirectUrl;

        Platform(SHARE_MEDIA media, String appId, String appKey, String redirectUrl) {
            this.media = media;
            this.appId = appId;
            this.appKey = appKey;
            this.redirectUrl = redirectUrl;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * WeChat friends and moments.
     */
    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN, appId, appSecret, null);
        put(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret, null);
    }

    /**
     * QQ friends and QZone.
     */
    public static void setQQZone(String appId, String appKey) {
        put(SHARE_MEDIA.QQ, appId, appKey, null);
        put(SHARE_MEDIA.QZONE, appId, appKey, null);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl);
    }

    /**
     * The keys registered for a platform, or null when none were.
     */
    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }

    private static synchronized void put(SHARE_MEDIA media, String appId, String appKey, String redirectUrl) {
        configs.put(media, new Platform(media, appId, appKey, redirectUrl));
    }
}
