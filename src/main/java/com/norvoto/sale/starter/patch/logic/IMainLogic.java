package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * Every method takes a callback and tag except doSign, whose result the caller cannot see.
 */
public interface IMainLogic {
	void queryLatestCustomerGroup(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes both currUserId and userId as separate parameters.
	 */
	void touchBonus(String currUserId, String userId, String token, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void doSign(String userId, String token);

	void getHomeImage(String userId, String token, NdolRequest.NdolCallback callback, Object tag);

	void getAppBaseConfig(NdolRequest.NdolCallback callback, Object tag);

	// 识别扫描的二维码
	void recognizeQRCodeV3(String url, NdolRequest.NdolCallback callback, Object tag);

	// 得到首页模块
	void getMainTab(NdolRequest.NdolCallback callback, Object tag);

	void getNotice(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback: the notice reaches the asking screen by message, chosen by from.
	 */
	void getNotice(String areaId, String orgId, int from);

	// 获取生成token
	void generateToken(String userId, String type, int version, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Latitude and longitude are passed as Strings, not numbers.
	 */
	void getHomeAction(String cityId, String latitude, String longitude, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * width and height are ints.
	 */
	void querysplashpic(String userId, String cityId, int width, int height, NdolRequest.NdolCallback callback, Object tag);

}
