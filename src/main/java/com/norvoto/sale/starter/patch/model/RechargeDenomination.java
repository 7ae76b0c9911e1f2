/*
 * One recharge amount option with its description. Only choosed can be changed here, so a picker
 * marks an option chosen while the amount stays fixed.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 充值面值
 */
public class RechargeDenomination implements Serializable {

    // 面额
    private int denomination;

    // 面额描述
    private String desc;

    // 是否选中
    private boolean choosed;

    public int getDenomination() {
        return denomination;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
