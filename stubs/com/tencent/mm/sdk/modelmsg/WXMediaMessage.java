/*
 * Stand-in for the WeChat SDK's WXMediaMessage, which can't be had here: the shared message with
 * its title, description, thumbnail and web page. It is never sent anywhere.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
    }
}
