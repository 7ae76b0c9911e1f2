package com.norvoto.sale.starter.patch.api;

/**
 * 图片验证码：图片数据以及服务器随图片下发的cookie
 */
public class CodeImage {
    private byte[] data;
    private String cookie;

    public CodeImage(byte[] data, String cookie) {
        this.data = data;
        this.cookie = cookie;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The name=value part of the Set-Cookie header, sent back later as the Cookie header.
     */
    public String getCookie() {
        return cookie;
    }
}
