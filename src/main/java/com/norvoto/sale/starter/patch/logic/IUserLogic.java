package com.norvoto.sale.starter.patch.logic;

import android.content.Context;

import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.model.TencentUser;

/**
 * Several methods here take a String named tag (balanceRecharge, confirmRecharge). That is a
 * different type from the Object tag that goes with a callback.
 */
public interface IUserLogic {

	/**
	 * No callback.
	 */
	void registerWxUserNew(TencentUser userInfo, String mobile, String identifyCode, String password, String referrer);

	/**
	 * No callback.
	 */
	void getIdentifyCode(String mobile);

	/**
	 * No callback.
	 */
	void getWxLoginToken(String mobile);

	void activateUserToken(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * This overload's third parameter is a String tag and it takes no callback. The other
	 * balanceRecharge takes money, a callback and an Object tag.
	 */
	void balanceRecharge(String userId, String token, String tag);

	/**
	 * Six String parameters and no callback.
	 */
	void getWxUserInfoNew(String mobile, String referrer, String token, String rate, String type, String passWord);


	// AndFix 补丁检查
	void andFixCheck(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Mixes ints (provinceId, cityId, areaId) with their String codes, and the ints are not next
	 * to each other.
	 */
	void AndAddAddressAndLogin(String currUserId, int provinceId, int cityId, String provinceCode, String cityCode, String address, String addressId,
							   String receiver, String sex, int areaId, String areaCode, String token, String usePlateform, NdolRequest.NdolCallback callback, Object tag);

	// 获取用户信息
	void getUserInfo(String currUserId, String UserId, String token);

	/**
	 * Overload of balanceRecharge that takes only money plus a callback.
	 */
	void balanceRecharge(String money, NdolRequest.NdolCallback callback, Object tag);

	// 登陆
	void login(String phoneNumber, String password);

	/**
	 * Overload of the two-argument login that adds currUserId, province and city codes, token and
	 * a callback. The two-argument form gives the caller no result.
	 */
	void login(String currUserId, String phoneNumber, String password, String provinceCode, String cityCode, String token, NdolRequest.NdolCallback callback, Object tag);
	// 登陆（新），结果经 handleStateMessage 返回
	void loginNew(String loginName, String password, String loginSource, String deviceId, String ip, String coordinate);
	// 手机登陆
	void codeLoginWithSignup(String phoneNumber, String Code, String identifyCode, String token, NdolRequest.NdolCallback callback, Object tag);
	// 发送注册验证码
	void sendCode4Register(String currUserId, String phoneNumber, String operatorID, String expressStatus, String token, NdolRequest.NdolCallback callback, Object tag);
	// 获取注册
	void registerUserNew(String phoneNumber, String password, String code, String rate, String usePlateform, String configType, String configId, String inviteCode,
			NdolRequest.NdolCallback callback, Object tag);
	// 注册（带图形验证码）
	void register8DolUser(String mobile, String password, String antiCode, String validateCode, String nickname, String areaId, String loginSource,
			String deviceId, String ip, NdolRequest.NdolCallback callback, Object tag);
	// 语音验证
	void sendVoiceCode(Context cxt, String currUserId, String phoneNumber, String unionCode, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Five Strings in a row before the callback.
	 */
	void identifyingCode(String currUserId, String phoneNumber, String code, String type, String usePlateform, NdolRequest.NdolCallback callback, Object tag);

	// 找回密码 发送验证码
	void getSMSCode4ResetPassword(String currUserId, String phoneNumber, String forgetModify, String operatorsType, NdolRequest.NdolCallback callback, Object tag);

	// 重置密码
	void forgetPasswordNew(String phoneNumber, String code, String newPassword);

	// 修改密码
	void changePasswordNew(String userId, String token, String oldPwd, String newPwd);

	// 设置支付密码
	void setPayPassword(String currUserId, String userId, String token, String phoneNumber, String code, String password, String confirmPassword, String usePlateform,
			NdolRequest.NdolCallback callback, Object tag);

	// 获取注册
	void getSMSCode4Register(String currUserId, String phoneNumber, String operatorID, String identifyCode, String relatedYN, NdolRequest.NdolCallback callback,
			Object tag);
	// 获取注册验证码，结果经 handleStateMessage 返回
	void getSMSCode4Register(String mobile, String deviceId, String ip);

	// 修改密码的时候判断：原密码是否正确
	void getValidateUserPassword(String currUserId, String oldPassword, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void getInfoFromWx(String userId, String token);

	// 微信登陆关联账号页面
	void relateWxAccount(String currUserId, String userId, String token, String code, String uuid, String phoneNumber);

	/**
	 * Overload of relateWxAccount that adds a callback and tag. The form above takes none.
	 */
	void relateWxAccount(String currUserId, String userId, String token, String code, String uuid, String phoneNumber, NdolRequest.NdolCallback callback, Object tag);
	// 获取地理位置
	void getLocation(String cityId, String provinceId);

    // 得到学校列表
    void getSchools();
    // 获取校区
    void getCampusById(NdolRequest.NdolCallback callback, Object tag);
    // 按校名搜索校区，校名为空时按经纬度定位校区
    void getLocateOrSearchCampus(String campus, String lat, String lng, NdolRequest.NdolCallback callback, Object tag);
    // 获取城市列表
    void getcities(NdolRequest.NdolCallback callback, Object tag);
    // 获取城市下各区的校区
    void getRegionsCampus(String city, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes only currUserId besides the callback.
	 */
	void getValidateAccountRisk(String currUserId, NdolRequest.NdolCallback callback, Object tag);

	// 绑定手机发起验证码
	void getSMSCode4BindMobile(String currUserId, String userId, String token, String oldPhone, String newPhone, String usePlatform, String relatedYN,
			NdolRequest.NdolCallback callback, Object tag);

	// 请求绑定手机号码
	void bindUserMobile(String currUserId, String userId, String token, String phoneNumber, String identifyCode, String relatedYN, String vipCode1, String vipCode2,
			NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void validateMobileBinding(String currUserId, String userId, String phoneNumber);

	// 账号绑定
	void userAccountBind(String currUserId, String userId, String token, String status, String idCode);

	// 修改手机
	void updateUserMobile(String currUserId, String userId, String token, String oldMobile, String newMobile, String supplierTag, String relatedYN, int flag,
			NdolRequest.NdolCallback callback, Object tag);

	// 验证码登陆
	void getVerificationCodeLogin(String currUserId, String pwd, String phoneNumber, NdolRequest.NdolCallback callback, Object tag);

	// 修改个人资料
	void changeProfile(String currUserId, String userId, String token, String nickName, String Sex, String provinceCode, String cityCode, String areaCode, String birthday,
			String address, String tag1, String tag2);

	/**
	 * No callback. version and channel are Strings.
	 */
	void checkApkUpdate(String version, String channel);

	// 开通功能 根据兑换码兑换
	void openByRedeem(String currUserId, String userId, String code, NdolRequest.NdolCallback callback, Object tag);

	// 开通功能 购买会员开通功能
	void confirmBuyVip(String currUserId, String userId, String proId, int amount, String payType, String code, String extra, NdolRequest.NdolCallback callback, Object tag);

	// 查询充值码
	void queryRechargeCodeNew(String currUserId, String userId, String rechargeCardCodeId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback.
	 */
	void queryRechargeCode(String currUserId, String userId, String cityId);

	// 生成充值订单
	void confirmRechargeAntidupReq(String currUserId, String rechargeCardCodeId, String cityId, String amount, String totalPrice, NdolRequest.NdolCallback callback,
			Object tag);

	// 转账成功之后 -- 更新充值订单
	void confirmRecharge(String currUserId, String amount, String token, String tag);

	// 确认接单
	void confirmAcceptOrder(String userId, String token, String orderNo, String payType, String status, String userPhone);

	/**
	 * No callback.
	 */
	void confirmAcceptNightOrder(String userId, String token, String phone);

}
