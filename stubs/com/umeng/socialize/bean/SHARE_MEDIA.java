/*
 * Stand-in for the Umeng social SDK's SHARE_MEDIA, which can't be had here: the share platforms
 * the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
