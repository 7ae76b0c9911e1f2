package com.norvoto.sale.starter.patch.model.box;

/**
 * 盘点单关联订单类型
 */
public enum BoxCheckListRelatedOrderType {
    //正常订单
    NORMAL,
    //已付款订单
    PAID,
}
