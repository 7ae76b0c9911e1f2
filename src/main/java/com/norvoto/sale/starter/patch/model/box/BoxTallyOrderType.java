/*
 * Box document types, each carrying a display name read through getName; RETURN_GOODS is the only
 * constant.
 */
package com.norvoto.sale.starter.patch.model.box;

/**
 * 盒子单据类型枚举
 */
public enum BoxTallyOrderType {

    RETURN_GOODS("退货"),
    ;

    private String name;

    private BoxTallyOrderType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
