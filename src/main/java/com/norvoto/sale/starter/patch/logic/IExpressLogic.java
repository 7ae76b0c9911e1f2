package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * Takes ids and form fields as Strings. No method takes a callback except the second
 * expressAcceptConfirm.
 */
public interface IExpressLogic {
    void queryExpressPrepareForm(String userId, String orgId, String areaId, String client, String verifyCode);

    /**
     * start is an int, unlike the String ids used by the other methods here.
     */
    void queryExpressOrderList(String userId, String verifyCode, int start);

    /**
     * Takes no callback and returns void, so this call gives the caller no result.
     */
    void checkExpressAuth(String areaId);

    /**
     * 快递业务下单
     *
     * @param userId
     * @param orgId
     * @param areaId
     * @param itemsInfo
     * @param fixedPace
     * @param fixedPaceId
     * @param addressId
     * @param payId
     * @param isUseBalance
     * @param client
     * @param postscript
     * @param verify_code
     * @param booking_delivery_date
     * @param timeline_id
     * @param pay_password
     * @param callback
     * @param tag
     */
    void generateExpress(String userId, String orgId, String areaId,
                         String itemsInfo, String fixedPace, String fixedPaceId, String addressId,
                         String payId, String isUseBalance, String client,
                         String postscript, String verify_code, String booking_delivery_date,
                         String timeline_id, String pay_password, NdolRequest.NdolCallback callback, Object tag);

    /**
     * 查询快递订单详情
     *
     * @param orderId
     * @param verifyCode
     * @param userId
     */
    void queryExpressOrderDetail(String orderId, String verifyCode, String userId);

    /**
     * 取消快递订单
     *
     * @param userId
     * @param orderId
     * @param verifyCode
     */
    void cancleExpressOrder(String userId, String orderId, String verifyCode);


    /**
     * 服务评价接口
     *
     * @param order_id
     * @param user_id
     * @param score
     * @param verifyCode
     */
    void expressServiceEvaluate(String order_id, String user_id,
                                int score, String verifyCode);


    /**
     * 打印完成领件
     * @param orderId
     * @param userId
     * @param verifyCode
     */
    void expressAcceptConfirm(String orderId, String userId, String verifyCode);


    /**
     * Overload of the expressAcceptConfirm above it, adding a callback and tag. The two differ
     * only by these trailing arguments.
     */
    void expressAcceptConfirm(String orderId, String userId, String verifyCode, NdolRequest.NdolCallback callback, Object tag);
}
