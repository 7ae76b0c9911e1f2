/*
 * Declares cart and checkout operations: custom-order generation, three ways to submit an order,
 * promotion refresh, coupon lookup, one-click buying and goods validation. Every method except
 * haveCoupon takes an NdolCallback and a tag for its result. The order overloads differ in who
 * supplies the user and location: two take user_id, verify_code, org_id and area_id directly,
 * while the widest one takes a cart string, realOrgId and realAreaId instead.
 */
package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * 购物车与下单
 */
public interface IShoppingLogic {
	void customziationGenerate(String token, String paypassword, NdolRequest.NdolCallback cb, Object tag);

	/**
	 * Differs from the next overload only by freight_type and wholeSale.
	 */
	void generateOrderAntidupReq(String user_id, String verify_code, String org_id, String area_id,
			String goodsInfos, String activityGoodsInfos, String address_id, String postscript,
			String pay_id, String delivery_time, String is_use_balance, String coupon_id, String client,
			String promo_code, String token, String isUseDDP, String freeGoodsId, String password,
			int freight_type, boolean wholeSale, NdolRequest.NdolCallback cb, Object tag);

	void generateOrderAntidupReq(String user_id, String verify_code, String org_id, String area_id,
			String goodsInfos, String activityGoodsInfos, String address_id, String postscript,
			String pay_id, String delivery_time, String is_use_balance, String coupon_id, String client,
			String promo_code, String token, String isUseDDP, String freeGoodsId, String password,
			NdolRequest.NdolCallback cb, Object tag);

	/**
	 * Has no user_id, verify_code, org_id or area_id; it adds cartListStr, fullDiscount,
	 * acceptName, acceptMobile, quickPurchaseFlag, quickSN, realOrgId, realAreaId and orderFrom.
	 */
	void generateOrderAntidupReq(String goodsInfos, String activityGoodsInfos, String cartListStr,
			String address_id, String postscript, String pay_id, String delivery_time,
			String is_use_balance, String coupon_id, String client, String promo_code, String token,
			String isUseDDP, String freeGoodsId, String password, int freight_type, boolean wholeSale,
			boolean fullDiscount, String acceptName, String acceptMobile, int quickPurchaseFlag,
			String quickSN, String realOrgId, String realAreaId, String orderFrom,
			NdolRequest.NdolCallback cb, Object tag);

	/**
	 * promoId and freeGoodsId are ints here, while the order overloads take freeGoodsId as a
	 * String.
	 */
	void refreshPromotion(String cartListStr, String goodsInfos, String activityGoodsInfos,
			String secKillGoodsInfos, boolean optionMaterial, boolean optionMz, boolean optionFullDiscount,
			int promoId, int freeGoodsId, boolean wholeSale, String payId, int quickPurchaseFlag,
			String realOrgId, String realAreaId, int selectedDeliveryId, NdolRequest.NdolCallback cb,
			Object tag);

	/**
	 * The only method here without a callback or tag.
	 */
	void haveCoupon(String user_id, String area_id, String order_no, String verify_code, String client);

	void onKeyBuyAntidupReq(String user_id, String verify_code, String org_id, String area_id,
			String goodsInfos, String activityGoodsInfos, String secKillGoodsInfos, String client,
			String token, String pay_password, NdolRequest.NdolCallback cb, Object tag);

	void validateShoppingGoodsQuery(String order_id, String ids, String activityIds, String secKillIds,
			NdolRequest.NdolCallback cb, Object tag);

	/**
	 * Same as the overload above without order_id.
	 */
	void validateShoppingGoodsQuery(String ids, String activityIds, String secKillIds,
			NdolRequest.NdolCallback cb, Object tag);
}
