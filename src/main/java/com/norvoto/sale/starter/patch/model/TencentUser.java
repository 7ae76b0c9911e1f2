/*
 * Holds a WeChat user's openid, unionid, nickname, sex and avatar address for reading, plus the
 * chosen campus area, which is the only field with a setter.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 微信用户信息
 */
public class TencentUser implements Serializable {

    private String openid;

    private String nickname;

    /**
     * sex is an int and reads 0 until set.
     */
    private int sex;

    private String headimgurl;

    private String unionid;

    // 当前选择的校区
    private String areaId;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
