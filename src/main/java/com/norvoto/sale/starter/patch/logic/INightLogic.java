/*
 * Declares the night-store operations: loading default addresses, buildings and stores, listing
 * goods and bundles, and pre-generating and generating night orders. Only queryNightStore,
 * getNightStoreGoodsList, nightOrderPreGenerate and both generateNightOrder overloads take a
 * callback and tag. The other ten methods return void and take no callback, so their results
 * cannot come back through the call itself.
 */
package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * 夜猫子。Methods without a callback report through sendMessage to the screens' handlers.
 */
public interface INightLogic {
	void getDefalutAddress(String user_id, String verify_code, String area_id);

	void getBuilding(String parent_id);

	void getQueryBuildingList(String area_id);

	void getQueryBuildingStoreList(String building_id);

	void queryNightStore(String store_id, NdolRequest.NdolCallback cb, Object tag);

	void getNightStoreGoodsList(String area_id, String org_id, String building_id, String store_id,
			String categoty_code, String category_id, NdolRequest.NdolCallback cb, Object tag);

	void getEnterNightStore(String verify_code, String user_id, String area_id, String org_id);

	/**
	 * The area, building, store and store-user ids are ints here, while generateNightOrder takes
	 * the same ids as Strings, so callers convert between the two.
	 */
	void nightOrderPreGenerate(int areaId, int buildingId, int nightStoreId, int nightStoreUserId,
			String goodsList, String bundGoodsList, NdolRequest.NdolCallback cb, Object tag);

	/**
	 * This overload adds roomNo, mobile and acceptName after pay_password.
	 */
	void generateNightOrder(String userId, String orgId, String campusId, String areaId, String buildingId,
			String nightStoreId, String nightStoreUserId, String goodsList, String bundleGoodsList,
			String addressId, String postscript, String payId, String isUseBalance, String client,
			String verifyCode, String pay_password, String roomNo, String mobile, String acceptName,
			NdolRequest.NdolCallback cb, Object tag);

	/**
	 * Same as the overload above but without roomNo, mobile and acceptName.
	 */
	void generateNightOrder(String userId, String orgId, String campusId, String areaId, String buildingId,
			String nightStoreId, String nightStoreUserId, String goodsList, String bundleGoodsList,
			String addressId, String postscript, String payId, String isUseBalance, String client,
			String verifyCode, String pay_password, NdolRequest.NdolCallback cb, Object tag);

	void getQueryNightStore(String store_id);

	void getQueryGoodsList(String building_id, String store_id, String category_code, String start,
			String limit, String org_id, String area_id);

	void getQueryBundleGoodsItemList(String bundle_id);

	void getQueryOrderBundleGoodsItemList(String bundle_id);

	void queryPreparedNightOrder(String user_id, String org_id, String campus_id, String area_id,
			String building_id, String store_id, String store_user_id, String goods_list,
			String bundle_goods_list, String client, String verify_code);
}
