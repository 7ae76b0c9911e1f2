/*
 * Who settled a box, as an int code from 1 to 4 with a Chinese display label. Other classes use it
 * as a field type in tallies and in requests.
 */
package com.norvoto.sale.starter.patch.model.box;

/**
 * 箱结清类型枚举
 */
public enum BoxTallyType {

    SYSTEM(1, "系统"),
    CONSUMER(2, "顾客"),
    STORE_MANAGER(3, "店长"),
    LOGISTIC(4, "物流员"),
    ;

    private int value;
    private String name;

    private BoxTallyType(int value, String name) {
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
