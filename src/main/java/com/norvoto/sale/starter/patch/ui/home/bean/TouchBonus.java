/*
 * Holds what is shown for a touch red packet: an image, a headline, a title, message text,
 * content, an expiry and a description. All of these are strings with getters only, and they stay
 * null until they are filled from outside the class.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import java.io.Serializable;

/**
 * 碰一碰红包
 */
public class TouchBonus implements Serializable {

    /**
     * 头像
     */
    private String image;

    private String headLine;

    private String title;

    private String showMsgContent;

    private String content;

    /**
     * 有效期
     */
    private String endDate;

    private String desc;

    public String getImage() {
        return image;
    }

    public String getHeadLine() {
        return headLine;
    }

    public String getTitle() {
        return title;
    }

    public String getShowMsgContent() {
        return showMsgContent;
    }

    public String getContent() {
        return content;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDesc() {
        return desc;
    }
}
