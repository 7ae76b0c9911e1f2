/*
 * Holds a sign-in result, the count of consecutive sign-in days and the points gained, as
 * read-only ints that stay 0 until they are filled.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import java.io.Serializable;

/**
 * 签到结果
 */
public class SignBean implements Serializable {

    /**
     * 连续签到天数
     */
    private int sign_count;

    /**
     * 获得的积分
     */
    private int addPoint;

    public int getSign_count() {
        return sign_count;
    }

    public int getAddPoint() {
        return addPoint;
    }
}
