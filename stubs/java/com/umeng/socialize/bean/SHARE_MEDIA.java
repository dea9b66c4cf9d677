// Stand-in for the Umeng share SDK (not served by any registry): the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
