/*
 * Builds and queues the goods, search, installment and order requests used by the shop screens.
 * Each public method fills a new HashMap of text parameters and appends a fixed path to
 * FusionCode.Common.REQUEST_SERVER_URL. It wraps both in an NdolRequest together with a parser (a
 * Jsoner, or null) and the caller's callback, then hands the request to RequestManager.addRequest
 * under the caller's tag. Most methods read areaId and orgId from FusionConfig's login result at
 * call time, so a login result must exist before they run. Results reach the caller only through
 * the callback, and cancelAll passes a tag on to RequestManager.cancelAll.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.AvailableInstallment;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

import java.util.HashMap;

/**
 * The only field is the static shared instance, so one object serves every caller and no
 * per-request state is kept between calls.
 */
public class GrdLogicImpl extends BaseLogic {
    private static GrdLogicImpl mInstance;

    public GrdLogicImpl() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static GrdLogicImpl getInstance(Context contenx) {
        if (mInstance == null) {
            mInstance = new GrdLogicImpl();
        }
        return mInstance;
    }

    /**
     * 获取热门推荐商品
     *
     * @param cb
     * @param tag
     */
    public void queryHotProducts(NdolRequest.NdolCallback cb, Object tag) {
        // Every call starts from a new map, so no parameter carries over from an earlier request.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // getLoginResult() is dereferenced directly, so a login result must be present; it is read
        // again on each call, so a changed area or org shows up in the next request.
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/index/queryHotProducts";
        // BuyBean.BuyBeanListJsoner is the parser given here, and the same one serves the hot,
        // recommended, full, paged, category, cart, search and marketing goods lists.
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        // Nothing is sent until the request is queued here; the tag goes with it, and cancelAll
        // takes the same kind of tag object.
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取推荐商品
     *
     * @param cb
     * @param tag
     */
    public void queryRecommendProducts(NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // Same parameters and parser as queryHotProducts; only the path differs.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/index/queryRecommendProducts";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 获取所有商品列表
     *
     * @param cb
     * @param tag
     */
    public void queryProducts(NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // The path carries the sn segment, as does the paged queryMoreProducts, while the hot and
        // recommended lists do not.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/sn/index/queryProducts";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取新商品信息分享
     *
     * @param cb
     * @param tag
     */
    public void getGrdShareInfo(NdolRequest.NdolCallback cb, Object tag) {
        // The map stays empty, so unlike the other goods queries no area or org is sent.
        HashMap<String, String> reqParams = new HashMap<String, String>();

        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/share";
        // A null parser is passed, as in queryCategory and queryAvailableDdpInstallmentPlan, so no
        // model type is named for this response.
        NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取商品分享信息
     *
     * @param cb
     * @param tag
     */
    public void getGrdGoodsShareInfo(int id, String partnerSnSku, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // Concatenation turns the int into decimal text, e.g. id 42 becomes "42"; partnerSnSku is
        // put as given, even when null, since HashMap accepts null values.
        reqParams.put("id", id + "");
        reqParams.put("partnerSnSku", partnerSnSku);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/shareGoodsDetail";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new ShareInfo.ShareInfoJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Paged form of queryHotProducts: start and limit are sent as decimal text, e.g. start 20 and
     * limit 10 become "20" and "10".
     */
    public void queryMoreHotProducts(int start, int limit, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        reqParams.put("start", start + "");
        reqParams.put("limit", limit + "");
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/more/queryHotProducts";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Sends only area and org and passes a null parser, so the category reply is not mapped to a
     * model here.
     */
    public void queryCategory(NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/queryCategory";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Paged form of queryRecommendProducts, built the same way as queryMoreHotProducts with a
     * different path.
     */
    public void queryMoreRecommendProducts(int start, int limit, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        reqParams.put("start", start + "");
        reqParams.put("limit", limit + "");
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/more/queryRecommendProducts";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取更多全部商品列表
     *
     * @param cb
     * @param tag
     */
    public void queryMoreProducts(int start, int limit, String tagStr, String sort, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        reqParams.put("start", start + "");
        reqParams.put("limit", limit + "");
        // tagStr is always put, even when null or empty, whereas sort below is optional.
        reqParams.put("tag", tagStr);
        // When StringUtil.isEmpty reports sort empty, the key is left out entirely, so the server
        // gets no sort key rather than an empty value.
        if (!StringUtil.isEmpty(sort)) {
            reqParams.put("sort", sort);
        }
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/sn/more/queryProducts";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 根据分类获取全部商品列表
     *
     * @param cb
     * @param tag
     */
    public void queryByCategory(int start, int limit, String category2, String tagStr, String sort, String actionGoodsId, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        reqParams.put("start", start + "");
        reqParams.put("limit", limit + "");
        // category2 and tagStr are always sent; sort and actionGoodsId are added only when the
        // same StringUtil.isEmpty test passes.
        reqParams.put("category2", category2);
        reqParams.put("tag", tagStr);
        if (!StringUtil.isEmpty(sort)) {
            reqParams.put("sort", sort);
        }
        if (!StringUtil.isEmpty(actionGoodsId)) {
            reqParams.put("actionGoodsId", actionGoodsId);
        }
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/queryByCategory";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 查询购物车某件或者多件商品信息
     *
     * @param ids
     */
    public void queryShoppingCart(String ids, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // ids goes as one string; any joining of several ids into it happens before this call.
        reqParams.put("ids", ids);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/shoppingCart/check";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 商品搜索
     */
    public void goodssearch(int start, int limit, String name, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // name is sent as given, with no empty check here; start and limit follow as decimal text,
        // as in the other paged queries.
        reqParams.put("name", name);
        reqParams.put("start", start + "");
        reqParams.put("limit", limit + "");
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/search";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询可用的DDP分期方案
     */
    public void queryAvailableDdpInstallmentPlan(double amount, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // Only the amount is sent. String.valueOf(double) always keeps a decimal part and switches
        // to exponent form from ten million up, e.g. 1999 becomes "1999.0" and 12000000 becomes
        // "1.2E7".
        reqParams.put("amount", String.valueOf(amount));

        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/queryAvailableDdpInstallmentPlan";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 查询分期支付信息
     */
    public void queryAvailableInstallment(double amount, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("amount", String.valueOf(amount));

        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/queryAvailableInstallment";
        // Same amount encoding as queryAvailableDdpInstallmentPlan, but here a list parser for
        // AvailableInstallment is supplied where that method passes null.
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new AvailableInstallment.AvailableInstallmentListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取订单确认页面的数据
     *
     * @param purchaseGoods
     */
    public void queryOrderPreGenerate(String purchaseGoods, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // Besides area and org, this adds the user id and verify code from the login result; the +
        // "" turns userId into text, so a null object would go out as the text "null".
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId() + "");
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        // purchaseGoods is a prepared string passed through unchanged; queryGrdOrderGenerate sends
        // it under the same key.
        reqParams.put("purchaseGoods", purchaseGoods);

        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/preGenerate";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new OrderConfirmBean.OrderConfirmBeanJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询商品广告
     */
    public void queryAds(int usedScene, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // usedScene goes as decimal text, e.g. 2 becomes "2"; the reply uses ImageBean's list
        // parser, the same one MainLogicImpl.getHomeImage uses.
        reqParams.put("usedScene", String.valueOf(usedScene));
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/queryAds";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new ImageBean.ImageBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 提交订单
     *
     * @param purchaseGoods
     * @param addressId
     * @param postscript
     * @param payId
     * @param deliveryTime
     * @param isUseBalance
     */
    public void queryGrdOrderGenerate(String purchaseGoods, String addressId, String postscript, String payId, String deliveryTime,
                                      String isUseBalance, String isUserDDP, String promoCode, String client, String invoiceType, String invoiceTitle,
                                      String installment,
                                      String pay_password, String token,
                                      String couponId, NdolRequest.NdolCallback cb, Object tag) {
        // Every argument is put unconditionally, so a null or empty value still creates its key;
        // nothing is checked or dropped here, unlike the optional sort in the list queries.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // The login identity fields match queryOrderPreGenerate: area, org, user id and verify
        // code, all from the login result.
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId() + "");
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        reqParams.put("addressId", addressId);
        reqParams.put("payId", payId);
        reqParams.put("promoCode", promoCode);
        reqParams.put("purchaseGoods", purchaseGoods);
        reqParams.put("postscript", postscript);
        reqParams.put("deliveryTime", deliveryTime);
        reqParams.put("isUseBalance", isUseBalance);
        // The Java parameter isUserDDP is sent under the key isUseDDP, so renaming the parameter
        // must not change this key.
        reqParams.put("isUseDDP", isUserDDP);
        reqParams.put("client", client);
        reqParams.put("invoiceType", invoiceType);
        reqParams.put("invoiceTitle", invoiceTitle);
        reqParams.put("installment", installment);
        // pay_password uses a snake_case key while the other keys in this map are camelCase.
        reqParams.put("pay_password", pay_password);
        reqParams.put("token", token);
        reqParams.put("couponId", couponId);

        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/generate";
        // The reply goes to GenerateOrder's parser before cb receives it.
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new GenerateOrder.GenerateOrderJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 营销商品列表
     *
     * @param cb
     * @param tag
     */
    public void listMarketingGoods(int marketingType, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        // marketingType is sent as decimal text, and the reply uses the same BuyBean list parser
        // as the other goods lists.
        reqParams.put("marketingType", String.valueOf(marketingType));
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/goods/listMarketingGoods";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new BuyBean.BuyBeanListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Passes the tag through to RequestManager.cancelAll; it is the counterpart of the tag that
     * every method here gives to addRequest.
     */
    public void cancelAll(Object tag) {
        RequestManager.cancelAll(tag);
    }
}
