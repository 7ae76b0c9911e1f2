/*
 * Builds and sends the shop's goods, cart, promotion, order-confirmation, search and seckill
 * requests. Most methods fill a HashMap of string parameters, often starting with org and area ids
 * read from FusionConfig's login result. They then pair it with a path under
 * FusionCode.Common.REQUEST_SERVER_URL and, usually, a type-specific jsoner in an NdolRequest
 * queued on RequestManager, so the parsed reply reaches the caller's NdolCallback. Three methods
 * instead go through GoodsManager with an IHttpListener and report results as numeric messages
 * through BaseLogic.sendMessage. Ids are read from the login result on every call, so each request
 * carries the org and area current at that moment.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvoto.sale.starter.patch.adapter.http.GoodsManager;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.ui.classification.bean.BriefCart;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.PromotionSetting;
import com.norvoto.sale.starter.patch.ui.classification.bean.SearchKey;
import com.norvoto.sale.starter.patch.ui.classification.bean.SyncCartResult;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.PromotionBean;

import java.util.HashMap;

public class GoodsLogicImpl extends BaseLogic implements IGoodSLogic {
    public GoodsLogicImpl(Context appContext) {

    }

    @Override
    public void queryGoodsList(int categoryId, int categoryId2, @NonNull String promotionType, int promotionId, String searchInfo, int sort, int sortedOrder, int start, int pageSize, int queryType, String actionGoodsId, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        FusionConfig.getInstance().getLoginResult();
        // Area ids are added first under the camelCase keys orgId and areaId.
        addAreaParams(reqParams);
        // Category ids of 0 or less are left out, so 0 means no category filter. For example,
        // categoryId 12 with categoryId2 0 sends only categoryId=12.
        if (categoryId > 0) {
            reqParams.put("categoryId", String.valueOf(categoryId));
        }
        if (categoryId2 > 0) {
            reqParams.put("categoryId2", String.valueOf(categoryId2));
        }
        // promotionType and promotionId are always sent; a promotionId of 0 goes out as "0".
        reqParams.put("promotionType", promotionType);
        reqParams.put("promotionId", String.valueOf(promotionId));
        reqParams.put("sort", String.valueOf(sort));
        reqParams.put("sortedOrder", String.valueOf(sortedOrder));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out.
        if (!TextUtils.isEmpty(searchInfo)) {
            reqParams.put("searchInfo", searchInfo);
        }
        reqParams.put("queryType", String.valueOf(queryType));
        if (!TextUtils.isEmpty(actionGoodsId)) {
            reqParams.put("actionGoodsId", actionGoodsId);
        }

        // TextUtils.concat returns a CharSequence, so toString is needed to get the String URL.
        // This endpoint sits under the "v2/" path.
        NdolRequest request = new NdolRequest(0,
                TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/goods/queryGoodsList").toString()
                , reqParams, new GoodsDisplay.GoodsDisplayListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void queryGoodsCategory(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();

        // Only the org and area ids are sent; the jsoner parses the category list.
        addAreaParams(reqParams);

        NdolRequest request = new NdolRequest(0,
                TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/goods/queryCategoryList").toString()
                , reqParams, new GoodsCategoryBean.GoodsCategoryBeanJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }


    @Override
    public void queryPromotion(int promotionId, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        // This request uses the snake_case keys org_id and area_id, not the camelCase keys from
        // addAreaParams, so the ids are filled in by hand.
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        reqParams.put("org_id", loginResult.getOrgId());
        reqParams.put("area_id", loginResult.getAreaId());
        reqParams.put("promotionId", String.valueOf(promotionId));

        // This path has no "v2/" prefix, unlike the goods list and category calls.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "goods/queryPromotion";
        NdolRequest request = new NdolRequest(0, url, reqParams, new PromotionBean.PromotionBeanJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void confirmOrder(String goodsInfos, String activityGoodsInfos, String secKillGoodsInfos, boolean wholeSale, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        reqParams.put("org_id", loginResult.getOrgId());
        reqParams.put("area_id", loginResult.getAreaId());
        // The same goodsInfos string goes under a different key depending on the mode: wholeSale
        // true sends goodsInfos, false sends cartListStr. The flag itself also goes out as "true"
        // or "false".
        if (wholeSale) {
            reqParams.put("goodsInfos", goodsInfos);
        } else {
            reqParams.put("cartListStr", goodsInfos);
        }
        reqParams.put("wholeSale", String.valueOf(wholeSale));
        // client and order_type are fixed values, the same as in confirmMarketOrder.
        reqParams.put("client", "3");
        reqParams.put("order_type", "0");

        // This request is built with 1 as its first argument, where the other requests here use 0.
        // Both order confirmations share the order/confirmOrder endpoint and
        // OrderConfirmBeanJsoner.
        NdolRequest request = new NdolRequest(1, FusionCode.Common.REQUEST_SERVER_URL + "order/confirmOrder", reqParams, new OrderConfirmBean.OrderConfirmBeanJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void confirmMarketOrder(String orgId, String areaId, String quickPurchaseSerialNumber, String goodsInfos, String activityGoodsInfos, String secKillGoodsInfos, boolean wholeSale, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        FusionConfig.getInstance().getLoginResult();
        // Here org and area ids come from the caller, not from the login result, and go under
        // snake_case keys.
        reqParams.put("org_id", orgId);
        reqParams.put("area_id", areaId);
        reqParams.put("goodsInfos", goodsInfos);
        reqParams.put("activityGoodsInfos", activityGoodsInfos);
        reqParams.put("secKillGoodsInfos", secKillGoodsInfos);
        reqParams.put("quickPurchaseSerialNumber", quickPurchaseSerialNumber);
        reqParams.put("wholeSale", String.valueOf(wholeSale));
        reqParams.put("client", "3");
        reqParams.put("order_type", "0");
        // quickPurchaseFlag "1", together with quickPurchaseSerialNumber, sets this request apart
        // from confirmOrder, which uses the same endpoint.
        reqParams.put("quickPurchaseFlag", "1");
        NdolRequest request = new NdolRequest(1, FusionCode.Common.REQUEST_SERVER_URL + "order/confirmOrder", reqParams, new OrderConfirmBean.OrderConfirmBeanJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * @param source 同步来源[CART(购物车)FAVORITES(收藏)]
     * @param jsonContent 同步内容
     */
    @Override
    public void sync(String source, String jsonContent, NdolRequest.NdolCallback callback, Object tag) {
        // The source tag and the JSON payload go under "source" and "data", followed by the area
        // ids.
        HashMap<String,String> reqParams=new HashMap<>();
        reqParams.put("source",source);
        reqParams.put("data",jsonContent);
        addAreaParams(reqParams);

        // The reply is parsed into a SyncCartResult for the callback.
        NdolRequest request=new NdolRequest(0,FusionCode.Common.REQUEST_SERVER_URL+"cart/sync",reqParams, new SyncCartResult.SyncCartResultJsoner(), callback);
        RequestManager.addRequest(request,tag);

    }

    @Override
    public void listByUserId(NdolRequest.NdolCallback callback, Object tag) {
        // Lists the cart by syncing source CART with the empty JSON array "[]", so the request
        // carries no items and the caller works from the SyncCartResult reply.
        sync("CART","[]",callback,tag);
    }

    @Override
    public void clearByUserId(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String,String> reqParams=new HashMap<>();
        addAreaParams(reqParams);
        // Only area ids are sent, and no jsoner is supplied for the reply.
        NdolRequest request=new NdolRequest(0,FusionCode.Common.REQUEST_SERVER_URL+"cart/clearByUserId",reqParams,null, callback);
        RequestManager.addRequest(request,tag);
    }

    @Override
    public void listBriefCartByUserId(String data,NdolRequest.NdolCallback callback, Object tag) {

        HashMap<String,String> reqParams=new HashMap<>();
        addAreaParams(reqParams);
        // data is sent only when StringUtil.isEmpty reports it as non-empty; otherwise the request
        // carries just the area ids.
        if(!StringUtil.isEmpty(data)){
            reqParams.put("data",data);
        }
        NdolRequest request=new NdolRequest(0,FusionCode.Common.REQUEST_SERVER_URL+"cart/listBriefCartByUserId",reqParams,new BriefCart.BriefCartJsoner(), callback);
        RequestManager.addRequest(request,tag);
    }

    /**
     * Writes the login result's org and area ids under the camelCase keys orgId and areaId.
     * Methods whose endpoints expect org_id and area_id fill those keys themselves instead.
     */
    private void addAreaParams(HashMap<String, String> reqParams) {
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        reqParams.put("orgId", loginResult.getOrgId());
        reqParams.put("areaId", loginResult.getAreaId());
    }

    @Override
    public void queryPromotionSetting(int promotionId, String promotionType, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        addAreaParams(reqParams);
        reqParams.put("promotionId",String.valueOf(promotionId));
        // String.valueOf on a String returns the same text, but a null promotionType becomes the
        // text "null" rather than being left out.
        reqParams.put("promotionType",String.valueOf(promotionType));
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "promotion/queryPromotionSetting", reqParams, new PromotionSetting.PromotionSettingJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void querySearchKey(NdolRequest.NdolCallback callback, Object tag) {
        // The map stays empty: no area ids or other fields are sent for the search keys.
        HashMap<String, String> reqParams = new HashMap<>();
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "v2/goods/querySearchKey", reqParams, new SearchKey.SearchKeyJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void deleteSearchHistory(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        // Sends no parameters and passes no jsoner, so the callback gets the reply without a
        // parser.
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "v2/goods/deleteSearchHistory", reqParams, null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Goes through GoodsManager. Listeners get 67108873 with the List<GoodsCategoryBean> (null
     * when the reply has no data) on success, and 67108874 with the server message otherwise.
     */
    @Override
    public void queryGoodsCategory(String areaId) {
        GoodsManager manager = new GoodsManager();
        manager.sendQueryGoodsCategory(areaId, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Both transport success and result code 200 are needed for the success code.
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    sendMessage(67108873, response.getObj());
                } else {
                    sendMessage(67108874, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean show) {
            }
        });
    }

    /**
     * 抢购商品. Listeners get 67108870 with the List<BuyBean> of "qianggou" goods on success, and
     * 67108871 with the server message otherwise.
     */
    @Override
    public void MarketingGoods(int start, String org_id) {
        GoodsManager manager = new GoodsManager();
        manager.sendForMarketingGoods(start, org_id, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // A transport success with any result code other than 200 also takes the failure
                // branch and carries the server message.
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    sendMessage(67108870, response.getObj());
                } else {
                    sendMessage(67108871, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean show) {
            }
        });
    }

    /**
     * 商品列表. Listeners get 67108865 with the List<BuyBean> page on success, and 67108866 with the
     * server message otherwise.
     */
    @Override
    public void validateGoods(int start, String sort, String sortOrder, String org_id, String area_id,
                              String category_id, int promotion, String categoryId2) {
        GoodsManager manager = new GoodsManager();
        manager.sendForValidateGoodSList(start, sort, sortOrder, org_id, area_id, category_id, promotion, categoryId2, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // The page is selected by start together with the sort, category and promotion
                // filters passed straight to GoodsManager.
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    sendMessage(67108865, response.getObj());
                } else {
                    sendMessage(67108866, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean show) {
            }
        });
    }

    @Override
    public void clearUserSecondSkillQualification(String secKillGoodsInfos, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        // Area ids are added first, then secKillGoodsInfos is sent unchanged.
        addAreaParams(reqParams);
        reqParams.put("secKillGoodsInfos", secKillGoodsInfos);
        // No jsoner is supplied, so no reply body is parsed for the callback.
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "secondKill/clearUserSecondSkillQualification", reqParams, null, callback);
        RequestManager.addRequest(request, tag);
    }
}
