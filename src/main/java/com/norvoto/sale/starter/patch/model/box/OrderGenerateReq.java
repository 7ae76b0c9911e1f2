/*
 * Extends the pre-generate order request with payment choices: pay type name, whether balance and
 * DDP are used, a pay password and a token. The constructor hands the three ids to the parent and
 * sets the goods list at once, whereas the parent constructor leaves the list null until
 * setGoodsList is called.
 */
package com.norvoto.sale.starter.patch.model.box;

import java.util.List;

/**
 * 生成订单请求对象
 */
public class OrderGenerateReq extends OrderPreGenerateReq {
    /**
     * OrderPayType 的名称
     */
    private String payId;
    private boolean useBalance;
    private boolean useDDP;
    private String payPassword;
    private String token;

    public OrderGenerateReq(String orgId, String areaId, String userId, List<OrderGenerateGoods> goodsList) {
        super(orgId, areaId, userId);
        setGoodsList(goodsList);
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setUseBalance(boolean useBalance) {
        this.useBalance = useBalance;
    }

    public void setUseDDP(boolean useDDP) {
        this.useDDP = useDDP;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
