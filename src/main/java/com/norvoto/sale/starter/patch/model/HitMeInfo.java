/*
 * Result of the hit-me red packet request: code, money and message, all kept as text, so money
 * needs parsing before any arithmetic.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 打我领红包结果
 */
public class HitMeInfo implements Serializable {

    private String code;

    private String money;

    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
