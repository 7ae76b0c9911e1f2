/*
 * Cart and checkout requests: order placement, promotion refresh, coupon check and cart goods
 * queries. Most methods fill a string HashMap and queue an NdolRequest on RequestManager, so the
 * result goes to the caller's NdolCallback. Replies are parsed as a GenerateOrder for orders, an
 * OrderConfirmBean for refreshPromotion and a BuyBean list for the goods query. haveCoupon instead
 * goes through ShoppingManager and answers by message. Several methods read org and area from the
 * stored login result, so they need a logged-in user. The three generateOrderAntidupReq overloads
 * share one URL but differ in who supplies the ids and which goods fields are sent.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.ShoppingManager;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

import java.util.HashMap;

/**
 * Des:购物车
 */
public class ShoppingLogicImpl extends BaseLogic implements IShoppingLogic{
	public ShoppingLogicImpl(Context context){
	}

	/**
	 * Places a custom order for the logged-in user's org and area with fixed values: client 3,
	 * freight_type 1, order_type 0 and orderFrom 3. Only token and pay_password come from the
	 * caller. It uses the same v3/order/customGenerate endpoint as onKeyBuyAntidupReq.
	 */
	@Override
	public void customziationGenerate(String token,String paypassword,NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
		reqParams.put("org_id", loginResult.getOrgId());
		reqParams.put("area_id", loginResult.getAreaId());
		reqParams.put("client","3");
		reqParams.put("token", token);
		reqParams.put("pay_password", paypassword);
		reqParams.put("freight_type", "1");
		reqParams.put("order_type", "0");
		reqParams.put("orderFrom", "3");

		NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL+ "v3/order/customGenerate",
				reqParams, new GenerateOrder.GenerateOrderJsoner(),cb);
		RequestManager.addRequest(request, tag);
	}




	/**
	 * Places an order with every id supplied by the caller, including user_id and verify_code.
	 * freight_type and wholeSale are turned into text, so true is sent as "true" and a freight
	 * type of 2 as "2".
	 */
	@Override
	public void generateOrderAntidupReq(String user_id, String verify_code,
			String org_id, String area_id, String goodsInfos,
			String activityGoodsInfos, String address_id, String postscript,
			String pay_id, String delivery_time, String is_use_balance,
			String coupon_id, String client, String promo_code, String token,
			String isUseDDP, String freeGoodsId, String password,int freight_type,
			boolean wholeSale, final NdolRequest.NdolCallback cb, final Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("org_id", org_id);
		reqParams.put("area_id", area_id);
		reqParams.put("goodsInfos", goodsInfos);
		reqParams.put("activityGoodsInfos", activityGoodsInfos);
		reqParams.put("address_id", address_id);
		reqParams.put("client", client);
		reqParams.put("postscript", postscript);
		reqParams.put("pay_id", pay_id);
		reqParams.put("delivery_time", delivery_time);
		reqParams.put("is_use_balance", is_use_balance);
		reqParams.put("coupon_id", coupon_id);
		reqParams.put("promo_code", promo_code);
		reqParams.put("token", token);
		reqParams.put("isUseDDP", isUseDDP);
		reqParams.put("freeGoodsId", freeGoodsId);
		reqParams.put("pay_password", password);
		// order_type is fixed at "0" in customziationGenerate, every generateOrderAntidupReq and
		// refreshPromotion. onKeyBuyAntidupReq and validateShoppingGoodsQuery send none.
		reqParams.put("order_type", "0");
		reqParams.put("freight_type", String.valueOf(freight_type));
		reqParams.put("wholeSale", String.valueOf(wholeSale));
		String url=FusionRequestURL.Shopping.ACTION_GENERATEORDER_ANTIDUP_REQURL;
		NdolRequest request = new NdolRequest(0, url, 
				reqParams, new GenerateOrder.GenerateOrderJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * The same request without freight_type and wholeSale, which this overload does not send.
	 */
	@Override
	public void generateOrderAntidupReq(String user_id, String verify_code,
			String org_id, String area_id, String goodsInfos,
			String activityGoodsInfos, String address_id, String postscript,
			String pay_id, String delivery_time, String is_use_balance,
			String coupon_id, String client, String promo_code, String token,
			String isUseDDP, String freeGoodsId, String password,
			final NdolRequest.NdolCallback cb, final Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("org_id", org_id);
		reqParams.put("area_id", area_id);
		reqParams.put("goodsInfos", goodsInfos);
		reqParams.put("activityGoodsInfos", activityGoodsInfos);
		reqParams.put("address_id", address_id);
		reqParams.put("client", client);
		reqParams.put("postscript", postscript);
		reqParams.put("pay_id", pay_id);
		reqParams.put("delivery_time", delivery_time);
		reqParams.put("is_use_balance", is_use_balance);
		reqParams.put("coupon_id", coupon_id);
		reqParams.put("promo_code", promo_code);
		reqParams.put("token", token);
		reqParams.put("isUseDDP", isUseDDP);
		reqParams.put("freeGoodsId", freeGoodsId);
		reqParams.put("pay_password", password);
		reqParams.put("order_type", "0");
		String url=FusionRequestURL.Shopping.ACTION_GENERATEORDER_ANTIDUP_REQURL;
		NdolRequest request = new NdolRequest(0, url, 
				reqParams, new GenerateOrder.GenerateOrderJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * Order placement for the logged-in user with quick-purchase support: user_id and verify_code
	 * are not sent, and org and area come from the login result unless quickPurchaseFlag is 1.
	 */
	@Override
	public void generateOrderAntidupReq(String goodsInfos, String activityGoodsInfos,
			String cartListStr, String address_id, String postscript,
			String pay_id, String delivery_time, String is_use_balance,
			String coupon_id, String client, String promo_code, String token,
			String isUseDDP, String freeGoodsId, String password,
			int freight_type, boolean wholeSale, boolean fullDiscount, String acceptName, String acceptMobile,
                                     int quickPurchaseFlag, String quickSN, String realOrgId, String realAreaId,
                                     String orderFrom, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
		// Only quickPurchaseFlag 1 switches org and area to realOrgId and realAreaId. For example,
		// flag 1 with realOrgId "7" sends org_id "7" whatever the logged-in org, while 0, 2 or any
		// other value uses the login result.
		reqParams.put("org_id", quickPurchaseFlag == 1 ? realOrgId : loginResult.getOrgId());
		reqParams.put("area_id", quickPurchaseFlag == 1 ? realAreaId : loginResult.getAreaId());
		// Goods go as goodsInfos and activityGoodsInfos for quick purchase or wholesale, and as
		// cartListStr otherwise. Only one form is sent: flag 0 with wholeSale false sends only
		// cartListStr.
		if (quickPurchaseFlag == 1 || wholeSale) {
			reqParams.put("goodsInfos", goodsInfos);
			reqParams.put("activityGoodsInfos", activityGoodsInfos);
		} else {
			reqParams.put("cartListStr", cartListStr);
		}
		reqParams.put("address_id", address_id);
		reqParams.put("client", client);
		reqParams.put("postscript", postscript);
		reqParams.put("pay_id", pay_id);
		reqParams.put("delivery_time", delivery_time);
		reqParams.put("is_use_balance", is_use_balance);
		reqParams.put("coupon_id", coupon_id);
		reqParams.put("promo_code", promo_code);
		reqParams.put("token", token);
		reqParams.put("isUseDDP", isUseDDP);
		reqParams.put("freeGoodsId", freeGoodsId);
		reqParams.put("pay_password", password);
		reqParams.put("order_type", "0");
		reqParams.put("freight_type", String.valueOf(freight_type));
		reqParams.put("wholeSale",String.valueOf(wholeSale));
		reqParams.put("fullDiscount",String.valueOf(fullDiscount));
		reqParams.put("acceptName",acceptName);
		reqParams.put("acceptMobile",acceptMobile);
		// The flag is sent as decimal text, so 1 becomes "1".
		reqParams.put("quickPurchaseFlag","" + quickPurchaseFlag);
		// A null quickSN is sent as an empty string, so quickPurchaseSerialNumber always has a
		// value.
		reqParams.put("quickPurchaseSerialNumber", quickSN == null ? "" : quickSN);
		reqParams.put("orderFrom", orderFrom);
		
		String url=FusionRequestURL.Shopping.ACTION_GENERATEORDER_ANTIDUP_REQURL;
		// This is the only request in this class built with 1 as the first NdolRequest argument;
		// the other two overloads use 0 for the same URL.
		NdolRequest request = new NdolRequest(1, url, 
				reqParams, new GenerateOrder.GenerateOrderJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

    /**
     * Asks order/refreshPromotion for an updated OrderConfirmBean. Org and area follow the same
     * quickPurchaseFlag rule as the third generateOrderAntidupReq.
     */
    @Override
    public void refreshPromotion(String cartListStr, String goodsInfos,
                                 String activityGoodsInfos, String secKillGoodsInfos,
                                 boolean optionMaterial, boolean optionMz,
                                 boolean optionFullDiscount, int promoId, int freeGoodsId,
                                 boolean wholeSale, String payId, int quickPurchaseFlag, String realOrgId,
                                 String realAreaId,int selectedDeliveryId, NdolRequest.NdolCallback cb, Object tag) {
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        HashMap<String, String> reqParams = new HashMap<String, String>();

        reqParams.put("org_id", quickPurchaseFlag == 1 ? realOrgId : loginResult.getOrgId());
        reqParams.put("area_id", quickPurchaseFlag == 1 ? realAreaId : loginResult.getAreaId());
        // The goods form is chosen from cartListStr alone, not from wholesale or quick purchase.
        // If StringUtil.isEmpty reports it as not empty, cartListStr is sent by itself. Otherwise
        // the three goods-info strings are sent: with an empty cart string, goodsInfos,
        // activityGoodsInfos and secKillGoodsInfos all go.
        if (!StringUtil.isEmpty(cartListStr)) {
            reqParams.put("cartListStr", cartListStr);
        } else {
            reqParams.put("goodsInfos", goodsInfos);
            reqParams.put("activityGoodsInfos", activityGoodsInfos);
            reqParams.put("secKillGoodsInfos", secKillGoodsInfos);
        }
        reqParams.put("optionMaterial", String.valueOf(optionMaterial));
        reqParams.put("optionMz", String.valueOf(optionMz));
        reqParams.put("optionFullDiscount", String.valueOf(optionFullDiscount));
        // promoId, freeGoodsId and selectedDeliveryId are ints sent as decimal text, so 0 goes as
        // "0" rather than being left out.
        reqParams.put("promoId", String.valueOf(promoId));
        reqParams.put("freeGoodsId", String.valueOf(freeGoodsId));
        reqParams.put("freeGoodsId", String.valueOf(freeGoodsId));
        reqParams.put("wholeSale",String.valueOf(wholeSale));
        reqParams.put("order_type", "0");
        reqParams.put("payId", payId);
        reqParams.put("selectedDeliveryId", String.valueOf(selectedDeliveryId));

        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL+ "order/refreshPromotion",
                reqParams, new OrderConfirmBean.OrderConfirmBeanJsoner(),cb);
        RequestManager.addRequest(request, tag);
    }

	/**
	 * Goes through ShoppingManager. Listeners get 671088641 with the coupon flag text on success
	 * and 671088642 with the server message otherwise.
	 */
	@Override
	public void haveCoupon(String user_id, String area_id, String order_no, String verify_code, String client) {
		ShoppingManager manager = new ShoppingManager();
		manager.haveCoupon(user_id, area_id, order_no, verify_code, client, new IHttpListener() {
			@Override
			public void onResult(int action, Response response) {
				// Both transport success and result code 200 are needed for 671088641; any other
				// outcome sends 671088642.
				if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
					sendMessage(671088641, response.getObj());
				} else {
					sendMessage(671088642, response.getResultMsg());
				}
			}

			@Override
			public void onProgress(boolean show) {
			}
		});
	}

	/**
	 * 一键购买: the goods are sent by the caller, and token and pay_password guard against a
	 * repeated order as in generateOrderAntidupReq.
	 */
	@Override
	public void onKeyBuyAntidupReq(String user_id, String verify_code, String org_id, String area_id,
			String goodsInfos, String activityGoodsInfos, String secKillGoodsInfos, String client,
			String token, String pay_password, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("org_id", org_id);
		reqParams.put("area_id", area_id);
		reqParams.put("goodsInfos", goodsInfos);
		reqParams.put("activityGoodsInfos", activityGoodsInfos);
		reqParams.put("secKillGoodsInfos", secKillGoodsInfos);
		reqParams.put("client", client);
		reqParams.put("token", token);
		reqParams.put("pay_password", pay_password);
		// Same v3/order/customGenerate endpoint as customziationGenerate, but with caller-supplied
		// ids and goods and without the fixed freight_type, order_type and orderFrom values.
		NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "v3/order/customGenerate",
				reqParams, new GenerateOrder.GenerateOrderJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * 購物車商品查询: the current data of the cart goods, as a ListWrapper of BuyBean. order_id is
	 * left out when null.
	 */
	@Override
	public void validateShoppingGoodsQuery(String order_id, String ids, String activityIds, String secKillIds,
			NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		// org_id and area_id are not parameters of this method; they come from the stored login
		// result.
		FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
		reqParams.put("org_id", loginResult.getOrgId());
		reqParams.put("area_id", loginResult.getAreaId());
		reqParams.put("ids", ids);
		reqParams.put("activityIds", activityIds);
		reqParams.put("secKillIds", secKillIds);
		reqParams.put("order_id", order_id);
		NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "goods/query",
				reqParams, new BuyBean.BuyBeanListJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	@Override
	public void validateShoppingGoodsQuery(String ids, String activityIds, String secKillIds,
			NdolRequest.NdolCallback cb, Object tag) {
		// The shorter overload passes null as order_id and otherwise forwards its arguments
		// unchanged.
		validateShoppingGoodsQuery(null, ids, activityIds, secKillIds, cb, tag);
	}
}
