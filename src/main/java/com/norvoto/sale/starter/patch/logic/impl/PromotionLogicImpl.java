/*
 * Flash-sale (秒杀) requests against the server base URL: listing the sale zone for the logged-in
 * user's area and org, reading the server time, and adding a sale item. Each method fills a string
 * HashMap, builds an NdolRequest and queues it on RequestManager with the caller's tag. Results
 * reach the caller only through its NdolCallback. The class does not extend BaseLogic, so it sends
 * no messages.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.text.TextUtils;

import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.model.promotion.SecKillPromotion;

import java.util.HashMap;

/**
 * 限时秒杀接口逻辑实现类
 */
public class PromotionLogicImpl {

    /**
     * 获取秒杀专区列表
     *
     */
    public void list( NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // Area and org come from the stored login result, which must exist before list or
        // addSecondKillGoods runs, since getLoginResult is dereferenced directly.
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());

        NdolRequest request = new NdolRequest(0,
                TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "secondKill/list").toString(), reqParams, new SecKillPromotion.SecKillPromotionListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 获取当前时间
     *
     */
    public void getCurrentTime( NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();

        // There are no parameters and the jsoner is null, as in addSecondKillGoods, so this class
        // chooses no model type for the reply.
        NdolRequest request = new NdolRequest(0,
                TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "secondKill/getCurrentTime").toString(), reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 添加秒杀商品
     */
    public void addSecondKillGoods(int promotionId, int originGoodsId, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("promotionId", String.valueOf(promotionId));
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        reqParams.put("originGoodsId", String.valueOf(originGoodsId));
        // number is always sent as "1"; callers cannot change it.
        reqParams.put("number", "1");

        NdolRequest request = new NdolRequest(0,
                TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "promotion/secondskill/goods/add").toString(), reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }
}
