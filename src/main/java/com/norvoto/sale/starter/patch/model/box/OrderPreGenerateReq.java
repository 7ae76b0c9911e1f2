/*
 * Carries organisation, area and user ids fixed at construction, plus a box number and goods list
 * set afterwards. The ids have no setters, so they cannot change once the object exists, while
 * boxNo and goodsList stay null until set. It is Serializable and is the parent of
 * OrderGenerateReq.
 */
package com.norvoto.sale.starter.patch.model.box;

import java.io.Serializable;
import java.util.List;

/**
 * 预生成订单请求对象
 */
public class OrderPreGenerateReq implements Serializable {
    private String orgId;
    private String areaId;
    private String userId;
    private String boxNo;
    private List<OrderGenerateGoods> goodsList;

    public OrderPreGenerateReq(String orgId, String areaId, String userId) {
        this.orgId = orgId;
        this.areaId = areaId;
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getUserId() {
        return userId;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public List<OrderGenerateGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderGenerateGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
