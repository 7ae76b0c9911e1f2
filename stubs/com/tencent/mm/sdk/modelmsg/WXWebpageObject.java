/*
 * Stand-in for the WeChat SDK's WXWebpageObject, which can't be had here: the web page a shared
 * message links to.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
