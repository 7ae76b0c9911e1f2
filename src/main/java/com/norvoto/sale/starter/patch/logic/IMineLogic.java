package com.norvoto.sale.starter.patch.logic;

import android.content.Context;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * orderList is overloaded. One form takes five ints (orderType, bType, gType, page, pageSize) and
 * the other takes four, leaving out gType. Leaving out one int argument therefore picks the other
 * overload without an error. queryRedPacket takes its status flags as boxed Booleans, so null can
 * be passed besides true and false. chargeCardCharge is marked public, which interface methods
 * already are implicitly. The address methods take provinceId, cityId and areaId as ints, but the
 * matching codes as Strings.
 */
public interface IMineLogic {
	/**
	 * 查询地址列表
	 * 
	 * @param currUserId
	 * @param callback
	 * @param tag
	 */
	void queryAddress(String currUserId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void validateAreaQueryLoulong(String cityId);

	/**
	 * 设置默认地址
	 * 
	 * @param userId
	 * @param token
	 * @param addressId
	 * @param isDefault
	 */
	void setDefaultAddr(String userId, String token, String addressId, String isDefault, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * 删除地址
	 * 
	 * @param userId
	 * @param token
	 * @param addressId
	 */
	void delReceiveAddr(String userId, String token, String addressId, NdolRequest.NdolCallback callback, Object tag);

	// 查询实名认证信息
	void retrieveRealNameCertification(String currUserId, String userId, NdolRequest.NdolCallback callback, Object tag);

	// 更新实名认证信息
	void updateRealNameCertification(String currUserId, String userId, String realName, String idCard, String frontImageUrl, String backImagesUrl, String openId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * cityLevel and pageSize are both Strings.
	 */
	void validateAddressList(String cityId, String cityLevel, String pageSize);

	/**
	 * No callback.
	 */
	void validateAreaQueryShuShe(String cityId);
	//新建快递地址
	void validateExpressAddAddress(String contactName, String contactPhoneNumber, String address, int provinceId, int cityId, String proCode, String cityCode,
								   String areaCode, int areaId, String isDefault);
	//新建地址
	void validateAddAddress(String contactName, String contactPhoneNumber, String address, int provinceId, int cityId, String proCode, String cityCode,
							String areaCode, int areaId, String isDefault);
	// 普通商品的展示位
	void queryShowTypeAndCount(String currUserId, String userId, String showId, NdolRequest.NdolCallback callback, Object tag);
	// 取消投诉
	void cancleCOMPLAINT(String currUserId, String userId, String orderId, String ShowId, String text, String adviceType, String contactName, NdolRequest.NdolCallback callback,
						 Object tag);

	/**
	 * No callback.
	 */
	void queryCustomization(String userId, String type, String relationId);

	// 提交填写的问卷调查
	void insert2Customization(String userId, String UserName, String Mobile, String relationId, String Questionnaire);

	/**
	 * Takes only currUserId besides the callback.
	 */
	void luckyPsw(String currUserId, NdolRequest.NdolCallback callback, Object tag);

	void queryShowPromotion(String currUserId, String userId, NdolRequest.NdolCallback callback, Object tag);

	// 查询展示位
	void queryShowBlinkPic(String orderId, String showId, String version, NdolRequest.NdolCallback callback, Object tag);

	// 查询订单列表
	void orderList(String currUserId, int orderType, int bType, int gType, int page, int pageSize, NdolRequest.NdolCallback callback, Object tag);

	// 领取优惠券
	void grabCoupon(int couponId, NdolRequest.NdolCallback callback, Object tag);

    /**
     * 订单列表
     *
     * @return void
     */
    void orderList(String currUserId, int orderType, int bType, int page, int pageSize, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * address is a single String.
	 */
	void sendForewQueryAddress(String userId, String token, String address, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes thirteen String parameters in a row and no callback, so misordered arguments still
	 * compile.
	 */
	void submitAddOrderComplaint(String currUserId, String userId, String orderId, String type, String brand, String advise, String phone, String extra1, String extra2,
			String extra3, String extra4, String extra5, String extra6);

	// 查询现金券
	void queryRedPacket(String userId, String token, String page, String pageSize, Boolean status, Boolean isUsed, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * orderType is an int, as in orderList and cancleOrder.
	 */
	void queryGrabCoupon(int orderType, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback. type is a String.
	 */
	void queryShoppingOrderDetailV3(String userId, String token, String orderId, String type);

	//************** 消息中心接口 *****************//
    /** 批量查询消息列表  **/
    void queryMessageList(String userId, String token, String status, String type, String pageNum, String pageRow, NdolRequest.NdolCallback callback, Object tag);

    /** 批量查询消息数量 **/
    void queryMsgCount(String userId, String token, String type, NdolRequest.NdolCallback callback, Object tag);

    /** 单条消息删除或批量删除（支持业种删除） **/
    void deleteSingleMsg(String currUserId, String userId, String token, String messageId, String businessType, NdolRequest.NdolCallback callback, Object tag);

    /** 单条已读或批量已读（支持业种已读） **/
    void readMsg(String userId, String token, String messageId, String status, NdolRequest.NdolCallback callback, Object tag);

	/** 点外卖订单详情**/
	void queryGrdOrderDetailV3(String userId, String token, String orderId, String takeOrderType);
	/** 潮物订单详情**/
	void queryNightOrderDetail(String userId, String token, String orderId, String remarkType);

	//更新支付方式
	void orderUpdatePayType(String userId, String token, String routerId, String redPacket, NdolRequest.NdolCallback callback, Object tag);

	// 查询待支付订单列表
	void orderNewPayList(String userId, String token, String orderIds, String sunCatTag, NdolRequest.NdolCallback callback, Object tag);

	// 取消订单
	void cancleOrder(int orderType, String userId, String token, String orderId, String reason, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes both currUserId and userId.
	 */
	void queryOpenTypeBySale(String currUserId, String userId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void queryRechargePreparedInfo(String currUserId, String userId, String type);

	/**
	 * No callback.
	 */
	void getSuggestionTypes(String currUserId, String userId);


	/** 充值卡充值 **/
	public void chargeCardCharge(String currUserId, String userId, String carId, NdolRequest.NdolCallback callback, Object tag);


	/** 勿扰模式时间查询 **/
	void queryDoNotDistrurbTime(String currUserId, String userId, String cityId, NdolRequest.NdolCallback callback, Object tag);


	/** 勿扰模式设置 **/
	void syncDoNotDistrurb(String currUserId, String userId, String orderId, String Do_Not_Distrurb, NdolRequest.NdolCallback callback, Object tag);

	/** 勿扰模式时间设置 **/
	void syncDoNotDistrurbTime(String currUserId, String userId, String orderId, String fromTime, String toTime, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Eight String parameters come before the callback, so their order cannot be checked by the
	 * compiler.
	 */
	void syncRegisterInfo(String currUserId, String userId, String studentNo, String gradeId, String Position, String School_Id, String College_Id, String ClassId,
			NdolRequest.NdolCallback callback, Object tag);

	//编辑地址
	void EditAddAddress(String contactName, String contactPhoneNumber, String address, int provinceId, int cityId, String proCode, String cityCode, String areaCode, int areaId,
						String isDefault, String addressId);

	/**
	 * This is the only method here that takes an Android Context.
	 */
	void validateGetVerify(Context cxt, String currUserId, String phoneNumber, String type, NdolRequest.NdolCallback callback, Object tag);

	// 实名认证
	void doRealNameCertification(String userId, String token, String realName, String cardId,
			String sex, String nation, String birthday, String address,
			String issueAuthority, String validDate, String itemFrontImage,
			String itemBackImage, String pushCardType, NdolRequest.NdolCallback callback, Object tag);

	// 积分明细（累计赚取 / 已使用），结果以消息发回页面
	void queryPointByGot(String userId, String verifyCode, String start, String type);

	void queryPointByPay(String userId, String verifyCode, String start, String type);

	// 余额明细（收入 / 支出），结果以消息发回页面
	void queryBalanceByGot(String userId, String verifyCode, String start, String type);

	void queryBalanceByPay(String userId, String verifyCode, String start, String type);

	// 按订单类型和时间段查询订单列表
	void queryOrderList(int type, String userId, String start, String pageSize, String periodCode, String verifyCode, String orgId, String areaId,
			NdolRequest.NdolCallback callback, Object tag);
}
