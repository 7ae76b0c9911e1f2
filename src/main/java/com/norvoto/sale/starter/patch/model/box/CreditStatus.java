/*
 * Two box credit states, complete or still needing improvement, each with a display name returned
 * by getName.
 */
package com.norvoto.sale.starter.patch.model.box;

/**
 * 盒子信用状态枚举
 */
public enum CreditStatus {

    PERFECT("信用完善"),
    NEED_IMPROVE("信用待完善"),
    ;

    private String name;

    private CreditStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
