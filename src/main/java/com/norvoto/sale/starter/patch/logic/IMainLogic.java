/*
 * Declares the requests behind the home screen, from bonuses and notices to tokens and splash
 * pictures. Every method except doSign and the three-argument getNotice ends with an
 * NdolRequest.NdolCallback and an Object tag. Ids and codes travel as Strings, while from, scene,
 * width and height are ints.
 */
package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

public interface IMainLogic {
	void queryLatestCustomerGroup(NdolRequest.NdolCallback callback, Object tag);

	void touchBonus(String userId, String verifyCode, String areaId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes no callback, so a caller gets no result back through this interface.
	 */
	void doSign(String user_id, String verify_code);

	void getHomeImage(String area_id, String org_id, NdolRequest.NdolCallback callback, Object tag);

	void getAppBaseConfig(NdolRequest.NdolCallback callback, Object tag);

	// 识别扫描的二维码
	void recognizeQRCodeV3(String qrCode, NdolRequest.NdolCallback callback, Object tag);

	// 得到首页模块
	void getMainTab(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Overload taking only the callback and tag, without area, org or from.
	 */
	void getNotice(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback: the notice reaches the asking screen by message, chosen by from.
	 */
	void getNotice(String areaId, String orgId, int from);

	// 获取生成token
	void generateToken(String user_id, String verify_code, int scene, NdolRequest.NdolCallback callback, Object tag);

	void getHomeAction(String orgId, String campusId, String version, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * width and height are ints placed between the String ids and the callback.
	 */
	void querysplashpic(String areaId, String orgId, int width, int height, NdolRequest.NdolCallback callback, Object tag);

}
