/*
 * Builds and queues the two server calls of a wash-order flow: a preparatory request and the
 * order-creation request. Each method packs its arguments into a string map and appends an
 * endpoint path to FusionCode.Common.REQUEST_SERVER_URL. It wraps both in an NdolRequest with a
 * response Jsoner and the caller's callback, then hands that to RequestManager with the caller's
 * tag. No state is kept between calls.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;

import java.util.HashMap;

public class WashLogicImpl {

    /**
     * 生成洗衣单-前请求
     */
    public void preGenerateWashOrder(String orgId, String areaId,
                                     NdolRequest.NdolCallback cb, Object tag) {
        // HashMap accepts null values, so a null orgId or areaId is put under its key as null
        // rather than skipped.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("orgId", orgId);
        reqParams.put("areaId", areaId);
        // The order type is fixed as "7" under the key orderType, while washOrderGenerate sends
        // the same value under order_type.
        reqParams.put("orderType", "7");

        StringBuffer url = new StringBuffer(
                FusionCode.Common.REQUEST_SERVER_URL);
        // The path is appended with no separator, so REQUEST_SERVER_URL has to end with a slash
        // for the URL to be well formed.
        url.append("order/preGenerateWashOrder");
        NdolRequest request = new NdolRequest(0, url.toString(),
                reqParams, new OrderConfirmBean.OrderConfirmBeanJsoner(), cb);

        RequestManager.addRequest(request, tag);
    }

    /**
     * 生成洗衣单
     */
    public void washOrderGenerate(String org_id, String area_id,
                                  String address_id, String goodsInfos, String activityGoodsInfos,
                                  String postscript, String pay_id, String is_use_balance, String isUseDDP,
                                  String coupon_id, String promo_code, String pay_password,
                                  String freight_type, String takeTime, String backTime,
                                  NdolRequest.NdolCallback cb, Object tag) {
        // Keys mix snake_case and camelCase (goodsInfos, isUseDDP, takeTime) and are sent exactly
        // as written, so renaming a key changes what the server receives.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("org_id", org_id);
        reqParams.put("area_id", area_id);
        reqParams.put("address_id", address_id);
        reqParams.put("goodsInfos", goodsInfos);
        reqParams.put("activityGoodsInfos", activityGoodsInfos);
        reqParams.put("postscript", postscript);
        reqParams.put("pay_id", pay_id);
        reqParams.put("is_use_balance", is_use_balance);
        reqParams.put("isUseDDP", isUseDDP);
        reqParams.put("coupon_id", coupon_id);
        // client and order_type are fixed values that callers cannot override.
        reqParams.put("client", "3");
        reqParams.put("promo_code", promo_code);
        reqParams.put("pay_password", pay_password);
        reqParams.put("freight_type", freight_type);
        reqParams.put("takeTime", takeTime);
        reqParams.put("backTime", backTime);
        reqParams.put("order_type", "7");

        StringBuffer url = new StringBuffer(
                FusionCode.Common.REQUEST_SERVER_URL);
        url.append("order/washOrderGenerate");
        NdolRequest request = new NdolRequest(0, url.toString(),
                reqParams, new GenerateOrder.GenerateOrderJsoner(), cb);

        RequestManager.addRequest(request, tag);
    }
}
