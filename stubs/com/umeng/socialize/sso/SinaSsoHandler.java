/*
 * Stand-in for the Umeng social SDK's SinaSsoHandler, which can't be had here: the Sina Weibo
 * login used before a Weibo share. No Weibo app is reached.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler {

    public void setTargetUrl(String targetUrl) {
    }
}
