/*
 * Declares the account requests: login and registration, SMS and voice codes, passwords, WeChat
 * and mobile binding, campus lookup, recharge, VIP purchase and order acceptance. Two calling
 * styles sit side by side. Some methods end in an NdolRequest.NdolCallback and an Object tag, and
 * the others take neither, so their callers get nothing back through this interface. Several
 * requests come in both styles, such as login, relateWxAccount, getSMSCode4Register and
 * balanceRecharge. In some of these pairs the other arguments differ too, so choose an overload by
 * its whole parameter list. Most values, including ids, amounts and flags, are Strings, apart from
 * area, building, is_default, opStep and vipId.
 */
package com.norvoto.sale.starter.patch.logic;

import android.content.Context;

import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.model.TencentUser;

/**
 * An implementation must supply every overload listed here, because an overload is chosen only by
 * its argument count and types.
 */
public interface IUserLogic {

	/**
	 * Takes a TencentUser object plus loginSource, deviceId, ip and coordinate as Strings, and no
	 * callback.
	 */
	void registerWxUserNew(TencentUser user, String loginSource, String deviceId, String ip, String coordinate);

	/**
	 * Takes only the mobile number and no callback.
	 */
	void getIdentifyCode(String mobile);

	/**
	 * Takes only wxCode and no callback.
	 */
	void getWxLoginToken(String wxCode);

	/**
	 * Takes no user id or verify code, only the callback and tag.
	 */
	void activateUserToken(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * This overload takes no callback. The other
	 * balanceRecharge takes recharge_code, a callback and an Object tag.
	 */
	void balanceRecharge(String userId, String verifyCode, String rechargeCode);

	/**
	 * Shares loginSource, deviceId, ip and coordinate with registerWxUserNew, but takes openId and
	 * key instead of a TencentUser.
	 */
	void getWxUserInfoNew(String openId, String key, String loginSource, String deviceId, String ip, String coordinate);


	// AndFix 补丁检查
	void andFixCheck(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Mixes ints (area, building, is_default) with Strings, and the ints are not next
	 * to each other.
	 */
	void AndAddAddressAndLogin(String areaId, int area, int building, String address, String accept_name, String mobile, String phoneCode,
							   String nickname, String password, int is_default, String loginSource, String deviceId, String ip, NdolRequest.NdolCallback callback, Object tag);

	// 获取用户信息
	void getUserInfo(String orgId, String userId, String verifyCode);

	/**
	 * Overload of balanceRecharge that takes only recharge_code plus a callback.
	 */
	void balanceRecharge(String recharge_code, NdolRequest.NdolCallback callback, Object tag);

	// 登陆
	void login(String signInName, String password);

	/**
	 * Overload of the two-argument login that adds loginSource, deviceId, ip, coordinate and
	 * a callback. The two-argument form gives the caller no result.
	 */
	void login(String signInName, String password, String loginSource, String deviceId, String ip, String coordinate, NdolRequest.NdolCallback callback, Object tag);
	// 登陆（新），结果经 handleStateMessage 返回
	void loginNew(String signInName, String password, String loginSource, String deviceId, String ip, String coordinate);
	// 手机登陆
	void codeLoginWithSignup(String mobile, String code, String deviceId, String ip, NdolRequest.NdolCallback callback, Object tag);
	// 发送注册验证码
	void sendCode4Register(String mobile, String antiCode, String cookie, String deviceId, String ip, NdolRequest.NdolCallback callback, Object tag);
	// 获取注册
	void registerUserNew(String mobile, String password, String validateCode, String nickname, String loginSource, String deviceId, String ip, String areaId,
			NdolRequest.NdolCallback callback, Object tag);
	// 注册（带图形验证码）
	void register8DolUser(String mobile, String password, String antiCode, String validateCode, String nickname, String areaId, String loginSource,
			String deviceId, String ip, NdolRequest.NdolCallback callback, Object tag);
	// 语音验证
	void sendVoiceCode(Context cxt, String mobile, String antiCode, String cookie, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Needs userId and verifyCode along with mobile, antiCode and cookie, unlike sendCode4Register
	 * and getSMSCode4ResetPassword, which start from the mobile number.
	 */
	void identifyingCode(String userId, String verifyCode, String mobile, String antiCode, String cookie, NdolRequest.NdolCallback callback, Object tag);

	// 找回密码 发送验证码
	void getSMSCode4ResetPassword(String mobile, String antiCode, String cookie, String ip, NdolRequest.NdolCallback callback, Object tag);

	// 重置密码
	void forgetPasswordNew(String mobile, String password, String validateCode);

	// 修改密码
	void changePasswordNew(String userId, String oldPassword, String newPassword, String verifyCode);

	// 设置支付密码
	void setPayPassword(String userId, String verifyCode, String password, String ori_password, String mobile, String code, String device_no, String lonlat,
			NdolRequest.NdolCallback callback, Object tag);

	// 获取注册
	void getSMSCode4Register(String mobile, String antiCode, String cookie, String deviceId, String ip, NdolRequest.NdolCallback callback,
			Object tag);
	// 获取注册验证码，结果经 handleStateMessage 返回
	void getSMSCode4Register(String mobile, String deviceId, String ip);

	// 修改密码的时候判断：原密码是否正确
	void getValidateUserPassword(String mobile, String password, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes access_token and openid and no callback. getWxUserInfoNew also takes an open id, but
	 * with key and device details.
	 */
	void getInfoFromWx(String access_token, String openid);

	// 微信登陆关联账号页面
	void relateWxAccount(String userId, String loginName, String password, String loginSource, String verifyCode, String isBindAll);

	/**
	 * Same six Strings as the overload above and in the same order, followed by the callback and
	 * tag. isBindAll is a String, not a boolean.
	 */
	void relateWxAccount(String userId, String loginName, String password, String loginSource, String verifyCode, String isBindAll, NdolRequest.NdolCallback callback, Object tag);
	// 获取地理位置
	void getLocation(String latitude, String longitude);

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
	 * Takes only mobile besides the callback.
	 */
	void getValidateAccountRisk(String mobile, NdolRequest.NdolCallback callback, Object tag);

	// 绑定手机发起验证码
	void getSMSCode4BindMobile(String mobile, String antiCode, String cookie, String userId, String verifyCode, String deviceId, String ip,
			NdolRequest.NdolCallback callback, Object tag);

	// 请求绑定手机号码
	void bindUserMobile(String mobile, String validateCode, String userId, String verifyCode, String deviceId, String ip, String loginSource, String isBindAll,
			NdolRequest.NdolCallback callback, Object tag);

	/**
	 * No callback. The order is userId, mobile, verifyCode, while bindUserMobile starts with
	 * mobile, so the two cannot share an argument list.
	 */
	void validateMobileBinding(String userId, String mobile, String verifyCode);

	// 账号绑定
	void userAccountBind(String userId, String mobile, String verifyCode, String phoneCode, String client);

	// 修改手机
	void updateUserMobile(String antiCode, String cookie, String originMobile, String changedMobile, String validateCode, String ip, String deviceId, int opStep,
			NdolRequest.NdolCallback callback, Object tag);

	// 验证码登陆
	void getVerificationCodeLogin(String mobile, String antiCode, String cookie, NdolRequest.NdolCallback callback, Object tag);

	// 修改个人资料
	void changeProfile(String user_id, String head_ico, String nickname, String user_sex, String birthday, String college, String location, String hometown, String email,
			String mobile, String check_code, String verifyCode);

	/**
	 * No callback. version_name and version_code are Strings.
	 */
	void checkApkUpdate(String version_name, String version_code);

	// 开通功能 根据兑换码兑换
	void openByRedeem(String userId, String verifyCode, String code, NdolRequest.NdolCallback callback, Object tag);

	// 开通功能 购买会员开通功能
	void confirmBuyVip(String userId, String verifyCode, String payType, int vipId, String redeemCode, String ip, String token, NdolRequest.NdolCallback callback, Object tag);

	// 查询充值码
	void queryRechargeCodeNew(String userId, String verifyCode, String rechargeCode, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Form without a callback. queryRechargeCodeNew takes the same three Strings plus a callback
	 * and tag.
	 */
	void queryRechargeCode(String userId, String verifyCode, String rechargeCode);

	// 生成充值订单
	void confirmRechargeAntidupReq(String userId, String verifyCode, String payType, String money, String token, NdolRequest.NdolCallback callback,
			Object tag);

	// 转账成功之后 -- 更新充值订单
	void confirmRecharge(String userId, String verifyCode, String payType, String money);

	// 确认接单
	void confirmAcceptOrder(String userId, String verifyCode, String evalScore, String userComment, String orderNo, String orderId);

	/**
	 * Takes only userId, verifyCode and orderId, without the evalScore, userComment and orderNo
	 * that confirmAcceptOrder needs.
	 */
	void confirmAcceptNightOrder(String userId, String verifyCode, String orderId);

}
