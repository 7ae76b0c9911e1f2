package com.norvoto.sale.starter.patch.logic;

import android.content.Context;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * orderList is overloaded. One form takes five ints (qType, qStatus, start, limit, currentFlag) and
 * the other takes four, leaving out currentFlag. Leaving out one int argument therefore picks the other
 * overload without an error. queryRedPacket takes its status flags as boxed Booleans, so null can
 * be passed besides true and false. chargeCardCharge is marked public, which interface methods
 * already are implicitly. The address methods take area, building and is_default as ints, but the
 * other values as Strings.
 */
public interface IMineLogic {
	/**
	 * 查询地址列表
	 * 
	 * @param area_id
	 * @param callback
	 * @param tag
	 */
	void queryAddress(String area_id, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void validateAreaQueryLoulong(String parent_id);

	/**
	 * 设置默认地址
	 * 
	 * @param userId
	 * @param areaId
	 * @param addressId
	 * @param vc
	 */
	void setDefaultAddr(String userId, String areaId, String addressId, String vc, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * 删除地址
	 * 
	 * @param userId
	 * @param addrId
	 * @param vc
	 */
	void delReceiveAddr(String userId, String addrId, String vc, NdolRequest.NdolCallback callback, Object tag);

	// 查询实名认证信息
	void retrieveRealNameCertification(String userId, String vc, NdolRequest.NdolCallback callback, Object tag);

	// 更新实名认证信息
	void updateRealNameCertification(String userId, String vc, String areaId, String school, String specialty, String qualification, String enrollYear, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * user_id and area_id are both Strings.
	 */
	void validateAddressList(String verify_code, String user_id, String area_id);

	/**
	 * No callback.
	 */
	void validateAreaQueryShuShe(String parent_id);
	//新建快递地址
	void validateExpressAddAddress(String verify_code, String user_id, String city, int area, int building, String accept_name, String address,
								   String mobile, int is_default, String phoneCode);
	//新建地址
	void validateAddAddress(String verify_code, String user_id, String city, int area, int building, String accept_name, String address,
							String mobile, int is_default, String phoneCode);
	// 普通商品的展示位
	void queryShowTypeAndCount(String userId, String userType, String verifyCode, NdolRequest.NdolCallback callback, Object tag);
	// 取消投诉
	void cancleCOMPLAINT(String userId, String orgId, String orderId, String orderNo, String verifyCode, String result, String reason, NdolRequest.NdolCallback callback,
						 Object tag);

	/**
	 * No callback.
	 */
	void queryCustomization(String user_id, String area_id, String verifyCode);

	// 提交填写的问卷调查
	void insert2Customization(String user_id, String promo_type, String is_balance_pay, String pay_type, String verify_code);

	/**
	 * Takes only psw besides the callback.
	 */
	void luckyPsw(String psw, NdolRequest.NdolCallback callback, Object tag);

	void queryShowPromotion(String campusId, String orgId, NdolRequest.NdolCallback callback, Object tag);

	// 查询展示位
	void queryShowBlinkPic(String userId, String userType, String verifyCode, NdolRequest.NdolCallback callback, Object tag);

	// 查询订单列表
	void orderList(String orgId, int qType, int qStatus, int start, int limit, int currentFlag, NdolRequest.NdolCallback callback, Object tag);

	// 领取优惠券
	void grabCoupon(int ruleId, NdolRequest.NdolCallback callback, Object tag);

    /**
     * 订单列表
     *
     * @return void
     */
    void orderList(String orgId, int qType, int qStatus, int start, int limit, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * area_id is a single String.
	 */
	void sendForewQueryAddress(String verify_code, String user_id, String area_id, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes thirteen String parameters in a row and no callback, so misordered arguments still
	 * compile.
	 */
	void submitAddOrderComplaint(String areaId, String orgId, String userId, String odrderNo, String adminId, String phone, String email, String content, String type,
			String createUserId, String verify_code, String orderId, String orderCreateTime);

	// 查询现金券
	void queryRedPacket(String orgId, String userId, String vc, String start, Boolean used, Boolean isExpired, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * start is an int, as in orderList.
	 */
	void queryGrabCoupon(int start, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback. verifyCode is a String.
	 */
	void queryShoppingOrderDetailV3(String userId, String orderId, String orderNo, String verifyCode);

	//************** 消息中心接口 *****************//
    /** 批量查询消息列表  **/
    void queryMessageList(String userId, String userType, String start, String pageSize, String code, String verifyCode, NdolRequest.NdolCallback callback, Object tag);

    /** 批量查询消息数量 **/
    void queryMsgCount(String user_id, String userType, String verifyCode, NdolRequest.NdolCallback callback, Object tag);

    /** 单条消息删除或批量删除（支持业种删除） **/
    void deleteSingleMsg(String userId, String userType, String msgId, String code, String verifyCode, NdolRequest.NdolCallback callback, Object tag);

    /** 单条已读或批量已读（支持业种已读） **/
    void readMsg(String userId, String userType, String verifyCode, String code, NdolRequest.NdolCallback callback, Object tag);

	/** 点外卖订单详情**/
	void queryGrdOrderDetailV3(String userId, String orderId, String orderNo, String verifyCode);
	/** 潮物订单详情**/
	void queryNightOrderDetail(String userId, String orderId, String orderNo, String verifyCode);

	//更新支付方式
	void orderUpdatePayType(String pay_type, String order_no, String userId, String mall_vc, NdolRequest.NdolCallback callback, Object tag);

	// 查询待支付订单列表
	void orderNewPayList(String client, String order_no, String vc, String userId, NdolRequest.NdolCallback callback, Object tag);

	// 取消订单
	void cancleOrder(int type, String userId, String orderId, String orderNO, String vc, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes both verify_code and user_id.
	 */
	void queryOpenTypeBySale(String verify_code, String user_id, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void queryRechargePreparedInfo(String userId, String verifyCode, String isRecharge);

	/**
	 * No callback.
	 */
	void getSuggestionTypes(String user_id, String verify_code);


	/** 充值卡充值 **/
	public void chargeCardCharge(String userId, String vc, String passcode, NdolRequest.NdolCallback callback, Object tag);


	/** 勿扰模式时间查询 **/
	void queryDoNotDistrurbTime(String userId, String userType, String verifyCode, NdolRequest.NdolCallback callback, Object tag);


	/** 勿扰模式设置 **/
	void syncDoNotDistrurb(String userId, String userType, String doNotBother, String verifyCode, NdolRequest.NdolCallback callback, Object tag);

	/** 勿扰模式时间设置 **/
	void syncDoNotDistrurbTime(String userId, String userType, String start, String end, String verifyCode, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Eight String parameters come before the callback, so their order cannot be checked by the
	 * compiler.
	 */
	void syncRegisterInfo(String userId, String alias, String isOnlineAndroid, String user_type, String campus_id, String verifyCode, String tags, String deviceId,
			NdolRequest.NdolCallback callback, Object tag);

	//编辑地址
	void EditAddAddress(String verify_code, String user_id, String city, int area, int building, String accept_name, String address, String mobile, int is_default,
						String phoneCode, String id);

	/**
	 * This is the only method here that takes an Android Context.
	 */
	void validateGetVerify(Context cxt, String mobile, String antiCode, String cookie, NdolRequest.NdolCallback callback, Object tag);

	// 实名认证
	void doRealNameCertification(String userId, String vc, String name, String sex,
			String school, String areaId, String specialty, String qualification,
			String enrollYear, String grade, String studentNo,
			String identifyCard, String mobile, NdolRequest.NdolCallback callback, Object tag);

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
