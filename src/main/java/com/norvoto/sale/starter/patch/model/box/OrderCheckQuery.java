/*
 * Request for the orders related to a check list, by page, check list number and order type name.
 * It has setters only, so nothing in this class reads the values back.
 */
package com.norvoto.sale.starter.patch.model.box;

/**
 * 盘点单关联订单查询请求对象
 */
public class OrderCheckQuery {
    private int page;
    private String checkListNo;
    /**
     * BoxCheckListRelatedOrderType 的名称
     */
    private String type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCheckListNo(String checkListNo) {
        this.checkListNo = checkListNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
