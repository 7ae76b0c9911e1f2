/*
 * Pairs each check-list status with an int code and a Chinese display label. getIntValue returns
 * the code, not the ordinal: UNCHECKED has code 1 but ordinal 0.
 */
package com.norvoto.sale.starter.patch.model.box;

/**
 * 盘库状态枚举
 */
public enum BoxCheckListStatus {
    UNCHECKED(1, "未结清"),
    CHECKED(2, "已结清"),
    FORCE_CHECKED(3, "强制结清"),
    ;

    private int value;
    private String name;

    BoxCheckListStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
