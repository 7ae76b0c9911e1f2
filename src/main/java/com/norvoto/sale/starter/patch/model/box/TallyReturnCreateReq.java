package com.norvoto.sale.starter.patch.model.box;

/**
 * 发起盘点归还定金订单请求
 */
public class TallyReturnCreateReq {
    public String userId;// 用户Id
    public String boxNo;// 箱号
    /**
     * This stays null unless it is assigned.
     */
    public BoxTallyType boxTallyType;// 结清类型
}
