/*
 * Result of adding an address: the new record's id, which is read-only, and a status code that
 * also has a setter.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.bean;

import java.io.Serializable;

/**
 * 新增地址结果
 */
public class NewAddressItem implements Serializable {

    private int id;

    /**
     * 1 成功 -2 验证码错误
     */
    private int code;

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
