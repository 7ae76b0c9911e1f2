package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * Takes ids and form fields as Strings. No method takes a callback except the second
 * expressAcceptConfirm.
 */
public interface IExpressLogic {
    void queryExpressPrepareForm(String userId, String token, String addressId, String expressGoodsId, String expressCompanyId);

    /**
     * lastId is an int, unlike the String ids used by the other methods here.
     */
    void queryExpressOrderList(String userId, String token, int lastId);

    /**
     * Takes no callback and returns void, so this call gives the caller no result.
     */
    void checkExpressAuth(String userId);

    /**
     * 快递业务下单
     *
     * @param userId
     * @param token
     * @param expressCompanyId
     * @param packType
     * @param takeTime
     * @param payType
     * @param couponId
     * @param senderName
     * @param senderPhone
     * @param senderAddress
     * @param receiverName
     * @param receiverPhone
     * @param receiverAddress
     * @param receiverDistrictId
     * @param remark
     * @param callback
     * @param tag
     */
    void generateExpress(String userId, String token, String expressCompanyId,
                         String packType, String takeTime, String payType, String couponId,
                         String senderName, String senderPhone, String senderAddress,
                         String receiverName, String receiverPhone, String receiverAddress,
                         String receiverDistrictId, String remark, NdolRequest.NdolCallback callback, Object tag);

    /**
     * 查询快递订单详情
     *
     * @param userId
     * @param token
     * @param orderId
     */
    void queryExpressOrderDetail(String userId, String token, String orderId);

    /**
     * 取消快递订单
     *
     * @param userId
     * @param token
     * @param orderId
     */
    void cancleExpressOrder(String userId, String token, String orderId);


    /**
     * 服务评价接口
     *
     * @param userId
     * @param orderId
     * @param grade
     * @param content
     */
    void expressServiceEvaluate(String userId, String orderId,
                                int grade, String content);


    /**
     * 打印完成领件
     * @param userId
     * @param token
     * @param orderId
     */
    void expressAcceptConfirm(String userId, String token, String orderId);


    /**
     * Overload of the expressAcceptConfirm above it, adding a callback and tag. The two differ
     * only by these trailing arguments.
     */
    void expressAcceptConfirm(String userId, String token, String orderId, NdolRequest.NdolCallback callback, Object tag);
}
