/*
 * Tally-order states with int codes from 1 to 4 and Chinese display labels. getIntValue returns
 * the code, which is the ordinal plus one.
 */
package com.norvoto.sale.starter.patch.model.box;

/**
 * 盘点单状态枚举
 */
public enum BoxTallyStatus {

    INIT(1, "待查看"),
    SHIPPING(2, "已发货"),
    FINISHED(3, "已完成"),
    CANCELED(4, "已取消"),
    ;

    private int value;
    private String name;

    private BoxTallyStatus(int value, String name) {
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
