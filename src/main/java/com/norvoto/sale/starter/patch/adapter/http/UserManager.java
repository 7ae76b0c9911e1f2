/*
 * Builds the account-related HTTP requests of the app and turns their responses into parsed data:
 * sign-in, profile and password changes, SMS codes, recharge codes, order receipt confirmation,
 * update checks and WeChat sign-in. Each public sendFor method fills a HashMap keyed by wire
 * parameter names and passes it, an int action code and the caller's IHttpListener to
 * HttpManager.send. That same action code selects the branch in each switch override below. getUrl
 * turns the map into a full URL with its query string, getRequestMethod and getContentType pick
 * the HTTP method and content type, and handleData passes the Response to the matching
 * UserDataParser method. Adding a call means adding its code to each of these switches, with map
 * keys that match what getUrl reads.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.adapter.parser.UserDataParser;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUuidFactory;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.TencentUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UserManager extends HttpManager {
	
	//登录API
	private static final int     ACTION_LOGIN_CODE                          = 0x02000000;
	/**
	 * Each int action code in this block is a case label in the switches below. Java rejects two
	 * equal case labels in one switch, so a new code that repeats an existing value will not
	 * compile. The _URL constants are path suffixes appended to
	 * FusionCode.Common.REQUEST_SERVER_URL. The _PARAM constants are both the HashMap keys the
	 * send methods write and the names getUrl reads back, so editing a value renames that query
	 * parameter on the wire for both sides at once.
	 */
	private static final String  ACTION_LOGIN_URL                           = "signIn";
	private static final String  ACTION_LOGIN_PARAM0                        = "signInName";
	private static final String  ACTION_LOGIN_PARAM1                        = "password";
	
	//获取用户信息API
	private static final int     ACTION_GET_USER_INFO_CODE                  = 0x04000000; 
	private static final String  ACTION_GET_USER_INFO_URL                   = "user/getMember";
	/**
	 * sendForConfirmRecharge also writes ACTION_COMMON_PARAM1 and ACTION_COMMON_PARAM2. The
	 * recharge branch of getUrl reads them back through the literal keys user_id and verify_code,
	 * so these two values must keep their current text.
	 */
	private static final String  ACTION_COMMON_PARAM0                       = "org_id";
    private static final String  ACTION_COMMON_PARAM1                       = "user_id"; 
    private static final String  ACTION_COMMON_PARAM2                       = "verify_code"; 
    
    //充值确认
    private static final int     ACTION_CONFIRM_RECHARGE_CODE               = 0x16000000;
    /**
     * getUrl joins pay_type and money into the query as they are, with no encoding; the action is
     * sent as POST.
     */
    private static final String  ACTION_CONFIRM_RECHARGE_URL                = "user/confirmRecharge";	
    private static final String  ACTION_CONFIRM_RECHARGE_PARAM2             = "pay_type"; 
    private static final String  ACTION_CONFIRM_RECHARGE_PARAM3             = "money";
    
    //获取学校列表API
    private static final int     ACTION_GET_SCHOOLS_CODE                            = 0x05000000;
    /**
     * This call takes no parameters, so getUrl adds no query string. It is the only code missing
     * from getRequestMethod, and it is also missing from getContentType, so both fall back to the
     * HttpManager defaults.
     */
    private static final String  ACTION_GET_SCHOOLS_URL                             = "api/store/list";
    
    //获取地理位置API
    private static final int     ACTION_GET_LOCATION_CODE                           = 0x06000000;
    /**
     * Latitude and longitude travel as the strings the caller passes in; getUrl does no formatting
     * or rounding.
     */
    private static final String  ACTION_GET_LOCATION_URL                            = "location";
    private static final String  ACTION_GET_LOCATION_PARAM0                         = "latitude";
    private static final String  ACTION_GET_LOCATION_PARAM1                         = "longitude";
    
    
    //获取微信令牌API
    private static final int     ACTION_GET_WXLOGIN_TOKEN_CODE                      = 0x07000000;
    /**
     * Unlike most codes, this one is sent to an absolute WeChat OAuth URL built in getUrl, not to
     * REQUEST_SERVER_URL; only the code parameter comes from the map.
     */
    private static final String  ACTION_GET_WXLOGIN_TOKEN_PARAM0                    = "code";
    
    //从微信获取用户信息API
    private static final int     ACTION_GET_INFO_FROMWX_CODE                        = 0x09000000;
    /**
     * sendForGetInfoFromWx and its getUrl branch use the literal keys access_token and openid,
     * whose text equals these constants, so the two sides have to be kept equal by hand.
     */
    private static final String  ACTION_GET_INFO_FROMWX_PARAM0                      = "access_token";
    private static final String  ACTION_GET_INFO_FROMWX_PARAM1                      = "openid";
    
    //获取微信用户信息API
    private static final int     ACTION_GET_WXUSERINFO_CODE                         = 0x08000000; 
    /**
     * getUrl builds this query by hand from open_id and key. handleData parses it with
     * parseGetWxUserInfo, the same parser used for ACTION_REGISTER_WXUSER_CODE.
     */
    private static final String  ACTION_GET_WXUSERINFO_URL                          = "api/user/get";
    private static final String  ACTION_GET_WXUSERINFO_PARAM0                       = "open_id";
    private static final String  ACTION_GET_WXUSERINFO_PARAM1                       = "key";
    
  //获取微信用户信息API
    private static final int     ACTION_GET_WXUSERINFO_NEW_CODE                     = 0x27000000; 
    /**
     * getUrl builds the query for all six keys through StringUtil.getSb over the whole map, so the
     * keys sent are exactly those sendForGetWxUserInfoNew puts.
     */
    private static final String  ACTION_GET_WXUSERINFO_NEW_URL                      = "v2/usercenter/getWeChatUser";
    private static final String  ACTION_GET_WXUSERINFO_NEW_PARAM0                   = "open_id";
    private static final String  ACTION_GET_WXUSERINFO_NEW_PARAM1                   = "key";
    private static final String  ACTION_GET_WXUSERINFO_NEW_PARAM2                   = "loginSource";
    private static final String  ACTION_GET_WXUSERINFO_NEW_PARAM3                   = "deviceId";
    private static final String  ACTION_GET_WXUSERINFO_NEW_PARAM4                   = "ip";
    private static final String  ACTION_GET_WXUSERINFO_NEW_PARAM5                   = "coordinate";

    
    //注册微信用户API
    private static final int     ACTION_REGISTER_WXUSER_CODE                        = 0x10000000;
    /**
     * getUrl appends StringUtil.getEncodeSb over the whole map, and handleData shares
     * parseGetWxUserInfo with ACTION_GET_WXUSERINFO_CODE.
     */
    private static final String  ACTION_REGISTER_WXUSER_URL                         = "api/user/register";
    
  //注册微信用户API
    private static final int     ACTION_REGISTER_WXUSER_NEW_CODE                    = 0x28000000; 
    /**
     * The key parameter is not supplied by the caller: sendForRegisterWxUserNew derives it from
     * the open id through CipherUtil. Both this code and ACTION_GET_WXUSERINFO_NEW_CODE are parsed
     * by parseGetWxUserInfoNew.
     */
    private static final String  ACTION_REGISTER_WXUSER_NEW_URL                     = "v2/usercenter/weChatLogin";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM0                  = "nickname";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM1                  = "sex";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM2                  = "open_id";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM3                  = "union_id";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM4                  = "key";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM5                  = "loginSource";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM6                  = "headimgurl";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM7                  = "deviceId";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM8                  = "ip";
    private static final String  ACTION_REGISTER_WXUSER_NEW_PARAM9                  = "coordinate";

    
    //获取用户注册短信验证码API
    private static final int     ACTION_GET_IDENTIFY_CODE                           = 0x11000000;
    /**
     * handleData has no case for this code, so the result data it returns is null.
     */
    private static final String  ACTION_GET_IDENTIFY_URL                            = "/common/identifyingCode";
    private static final String  ACTION_GET_IDENTIFY_PARAM                          = "mobile";
    
    //注册用户API
    private static final int     ACTION_REGISTER_USER_CODE                          = 0x12000000;
    /**
     * The query comes from StringUtil.getEncodeSb over the map. As with the SMS identify call,
     * handleData has no case for it and returns null.
     */
    private static final String  ACTION_REGISTER_USER_URL                           = "/newSignUp";
    
    //修改用户API                                              
    private static final int     ACTION_CHANGE_PROFILE_CODE                         = 0x15000000;
    /**
     * These twelve keys all go into the map, even when the value is null. getUrl URL-encodes each
     * non-null value in its own loop instead of calling StringUtil.
     */
    private static final String  ACTION_CHANGE_PROFILE_URL                          = "user/modifyUserByUserId";
    private static final String  ACTION_CHANGE_PROFILE_PARAM0                       = "user_id";
    private static final String  ACTION_CHANGE_PROFILE_PARAM1                       = "head_ico";
    private static final String  ACTION_CHANGE_PROFILE_PARAM2                       = "nickname";
    private static final String  ACTION_CHANGE_PROFILE_PARAM3                       = "user_sex";
    private static final String  ACTION_CHANGE_PROFILE_PARAM4                       = "birthday";
    private static final String  ACTION_CHANGE_PROFILE_PARAM5                       = "college";
    private static final String  ACTION_CHANGE_PROFILE_PARAM6                       = "location";
    private static final String  ACTION_CHANGE_PROFILE_PARAM7                       = "hometown";
    private static final String  ACTION_CHANGE_PROFILE_PARAM8                       = "email";
    private static final String  ACTION_CHANGE_PROFILE_PARAM9                       = "mobile";
    private static final String  ACTION_CHANGE_PROFILE_PARAM10                      = "check_code";
    private static final String  ACTION_CHANGE_PROFILE_PARAM11                      = "verify_code";
    
  //查询充值码API
    private static final int     ACTION_QUERY_RECHARGECODE_CODE                     = 0x19000000;
    /**
     * Query and balance recharge use the same three key names but separate constants. Each getUrl
     * branch appends StringUtil.getSb over the whole map, so only the path and the parser differ
     * between them.
     */
    private static final String  ACTION_QUERY_RECHARGECODE_URL                      = "user/queryAgentRecharge";
    private static final String  ACTION_QUERY_RECHARGECODE_PARAM0                   = "user_id";
    private static final String  ACTION_QUERY_RECHARGECODE_PARAM1                   = "verify_code";
    private static final String  ACTION_QUERY_RECHARGECODE_PARAM2                   = "recharge_code";
    
  //点卡充值API
    private static final int     ACTION_BALANCE_RECHARGE_CODE                       = 0x20000000;
    private static final String  ACTION_BALANCE_RECHARGE_URL                        = "user/agentRecharge";
    private static final String  ACTION_BALANCE_RECHARGE_PARAM0                     = "user_id";
    private static final String  ACTION_BALANCE_RECHARGE_PARAM1                     = "verify_code";
    private static final String  ACTION_BALANCE_RECHARGE_PARAM2                     = "recharge_code";
    
  //验证手机号码是否绑定
    private static final int     ACTION_VALIDATE_MOBILEBINDING_CODE                 = 0x21000000;
    /**
     * The query is built by StringUtil.getSb over the map's three keys; it is sent as GET with
     * JSON content type.
     */
    private static final String  ACTION_VALIDATE_MOBILEBINDING_URL                  = "common/identifyingMobile";
    private static final String  ACTION_VALIDATE_MOBILEBINDING_PARAM0               = "user_id";
    private static final String  ACTION_VALIDATE_MOBILEBINDING_PARAM1               = "mobile";
    private static final String  ACTION_VALIDATE_MOBILEBINDING_PARAM2               = "verify_code";
    
  //手机号码用帐号绑定
    private static final int     ACTION_USER_BIND_CODE                              = 0x22000000;
    /**
     * This call adds phoneCode and client to the usual user_id, mobile and verify_code. All five
     * go through StringUtil.getSb in getUrl.
     */
    private static final String  ACTION_USER_BIND_URL                               = "user/bindUser";
    private static final String  ACTION_USER_BIND_PARAM0                            = "user_id";
    private static final String  ACTION_USER_BIND_PARAM1                            = "mobile";
    private static final String  ACTION_USER_BIND_PARAM2                            = "verify_code";
    private static final String  ACTION_USER_BIND_PARAM3                            = "phoneCode";
    private static final String  ACTION_USER_BIND_PARAM4                            = "client";

    //修改用户密码API                                              
    private static final int     ACTION_CHANGE_PASSWORD_CODE                        = 0x14000000;
    /**
     * getUrl builds this query with StringUtil.getSb. handleData has no case for it, so its result
     * data is null.
     */
    private static final String  ACTION_CHANGE_PASSWORD_URL                         = "user/updatePassword";
    
    //忘记密码API
    private static final int     ACTION_FORGET_PASSWORD_CODE                        = 0x13000000;
    /**
     * The query is joined by hand from phone, new_password and phone_code without encoding.
     * handleData has no case for it and returns null.
     */
    private static final String  ACTION_FORGET_PASSWORD_URL                         = "updatePassword";
    private static final String  ACTION_FORGET_PASSWORD_PARAM0                      = "phone";
    private static final String  ACTION_FORGET_PASSWORD_PARAM1                      = "new_password";
    private static final String  ACTION_FORGET_PASSWORD_PARAM2                      = "phone_code";
    
    //终端订单确认收货API
    private static final int     ACTION_CONFIRM_ACCEPT_ORDER_CODE                   = 0x23000000;
    /**
     * Score, postscript, order number and order id all pass through StringUtil.getEncodeSb in
     * getUrl; the request is a GET with JSON content type.
     */
    private static final String  ACTION_CONFIRM_ACCEPT_ORDER_URL                    = "v2/orderNew/confirmAcceptOrder";
    private static final String  ACTION_CONFIRM_ACCEPT_ORDER_PARAM0                 = "user_id";
    private static final String  ACTION_CONFIRM_ACCEPT_ORDER_PARAM1                 = "verify_code";
    private static final String  ACTION_CONFIRM_ACCEPT_ORDER_PARAM2                 = "evaluation_score";
    private static final String  ACTION_CONFIRM_ACCEPT_ORDER_PARAM3                 = "user_postscript";
    private static final String  ACTION_CONFIRM_ACCEPT_ORDER_PARAM4                 = "order_no";
    private static final String  ACTION_CONFIRM_ACCEPT_ORDER_PARAM5                 = "order_id";
    
    //获取apk版本信息
    private static final int    ACTION_GET_APK_VERSION_CODE                         = 0x03000000;
    /**
     * This is an absolute address: getUrl returns it unchanged and ignores the map. getContentType
     * has no case for this code, so the HttpManager default applies.
     */
    private static final String ACTION_GET_APK_VERSIO_URL                           = "http://static.shop.example/android/version.html";
    
    // 检查升级API
    private static final int    ACTION_CHECK_APK_UPDATE_CODE                        = 0x18000000;
    /**
     * checkApkUpdate writes the literal keys version_name and version_code; there are no _PARAM
     * constants for them.
     */
    private static final String ACTION_CHECK_APK_UPDATE_URL                         = "apkUpdate/judgeClient";
    
    //用户登录（新）
    private static final int    ACTION_LOGIN_NEW_CODE                               = 0x24000000;
    /**
     * sendForLoginNew writes its six keys as literals, and getUrl encodes the whole map through
     * StringUtil.getEncodeSb, so the key text in that method is the wire name.
     */
    private static final String ACTION_LOGIN_NEW_URL                                = "v2/usercenter/8dolLogin";
    
    //关联微信帐号API
    private static final int    ACTION_RELATE_WXACCOUNT_CODE                        = 0x29000000;
    /**
     * isBindAll is sent as a caller-supplied string; like password, it is encoded by getEncodeSb
     * in getUrl. The request is sent as POST.
     */
    private static final String ACTION_RELATE_WXACCOUNT_URL                         = "v2/usercenter/relateWeChat";
    private static final String ACTION_RELATE_WXACCOUNT_PARAM0                      = "user_id";
    private static final String ACTION_RELATE_WXACCOUNT_PARAM1                      = "loginName";
    private static final String ACTION_RELATE_WXACCOUNT_PARAM2                      = "password";
    private static final String ACTION_RELATE_WXACCOUNT_PARAM3                      = "loginSource";
    private static final String ACTION_RELATE_WXACCOUNT_PARAM4                      = "verify_code";
    private static final String ACTION_RELATE_WXACCOUNT_PARAM5                      = "isBindAll";
    
    //修改用户密码（新）API
    private static final int    ACTION_CHANGEPASSWORD_NEW_CODE                      = 0x30000000;
    /**
     * sendForChangePasswordNew writes these four names as literals with the same text, not through
     * these constants.
     */
    private static final String ACTION_CHANGEPASSWORD_NEW_URL                       = "v2/usercenter/modifyPassword";
    private static final String ACTION_CHANGEPASSWORD_NEW_PARAM0                    = "user_id";
    private static final String ACTION_CHANGEPASSWORD_NEW_PARAM1                    = "old_password";
    private static final String ACTION_CHANGEPASSWORD_NEW_PARAM2                    = "new_password";
    private static final String ACTION_CHANGEPASSWORD_NEW_PARAM3                    = "verify_code";
    
    //忘记密码（新）API
    private static final int    ACTION_FORGET_PASSWORD_NEW_CODE                     = 0x32000000;
    /**
     * Unlike the older forget-password call, this one names its code validate_code and its field
     * password, and it is sent as POST.
     */
    private static final String ACTION_FORGET_PASSWORD_NEW_URL                      = "v2/usercenter/resetPassword";
    private static final String ACTION_FORGET_PASSWORD_NEW_PARAM0                   = "mobile";
    private static final String ACTION_FORGET_PASSWORD_NEW_PARAM1                   = "password";
    private static final String ACTION_FORGET_PASSWORD_NEW_PARAM2                   = "validate_code";
    
    //终端夜宵单确认收货API
    private static final int     ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_CODE             = 0x33000000;
    /**
     * The night-order call reuses the suffix PARAM5 for order_id and sends only three keys, with
     * no score, postscript or order number.
     */
    private static final String  ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_URL              = "v2/nightOrder/confirmAcceptOrder";
    private static final String  ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_PARAM0           = "user_id";
    private static final String  ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_PARAM1           = "verify_code";
    private static final String  ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_PARAM5           = "order_id";
    
    //注册用户时候发送验证码API
    private static final int    ACTION_GET_SMSCODE_4REGISTER_CODE                   = 0x25000000;
    /**
     * mobile, deviceId and ip are written as literal keys by sendForGetSMSCode4Register and sent
     * as POST.
     */
    private static final String ACTION_GET_SMSCODE_4REGISTER_URL                    = "v2/usercenter/sendCode4Register";

    //登录API
    public void sendForLogin(String SignInName, String Password, IHttpListener listener) {
        // getUrl puts these two values straight into the query of a POST request. A null argument
        // appears as the text null, because Java string concatenation turns null into that text.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_LOGIN_PARAM0, SignInName);
        sendData.put(ACTION_LOGIN_PARAM1, Password);
        super.send(ACTION_LOGIN_CODE, sendData, listener);
    }
    
  //检查更新API
    public void checkApkUpdate(String version_name, String version_code, IHttpListener listener) {
        // StringUtil.getSb over these two keys is appended directly after the path in getUrl.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put("version_name", version_name);
        sendData.put("version_code", version_code);
        super.send(ACTION_CHECK_APK_UPDATE_CODE, sendData, listener);
    }
    
    //获取用户信息API
    public void sendForGetUserInfo(String org_id, String user_id, String verify_code, IHttpListener listener) {
        // getUrl adds a fourth parameter, deviceNo, that is not in this map; it is computed from
        // the application instance on each call.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_COMMON_PARAM0, org_id);
        sendData.put(ACTION_COMMON_PARAM1, user_id);
        sendData.put(ACTION_COMMON_PARAM2, verify_code);
        super.send(ACTION_GET_USER_INFO_CODE, sendData, listener);
    }
    
    //充值确认
    public void sendForConfirmRecharge(String user_id, String verify_code, String pay_type, String money, IHttpListener listener) {
        // The first two keys reuse the common constants, and getUrl reads them back by the
        // literals user_id and verify_code.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_COMMON_PARAM1, user_id);
        sendData.put(ACTION_COMMON_PARAM2, verify_code);
        sendData.put(ACTION_CONFIRM_RECHARGE_PARAM2, pay_type);
        sendData.put(ACTION_CONFIRM_RECHARGE_PARAM3, money);
        super.send(ACTION_CONFIRM_RECHARGE_CODE, sendData, listener);
    }
    
    //获取学校列表API
     public void sendForGetSchools(IHttpListener listener) {
         // An empty map is still passed to send; getUrl reads nothing from it for this code.
         HashMap<String, Object> sendData = new HashMap<String, Object>();
         super.send(ACTION_GET_SCHOOLS_CODE, sendData, listener);
     }
     
     //获取地理位置API
     public void sendForGetLocation(String latitude, String longitude, IHttpListener listener) {
         // The map keys double as the query names latitude and longitude in getUrl.
         HashMap<String, Object> sendData = new HashMap<String, Object>();
         sendData.put(ACTION_GET_LOCATION_PARAM0, latitude);
         sendData.put(ACTION_GET_LOCATION_PARAM1, longitude);
         super.send(ACTION_GET_LOCATION_CODE, sendData, listener);
     }
     
     //获取微信令牌API
     public void sendForGetWxLoginToken(String code, IHttpListener listener) {
          // Only the authorization code is taken from the caller; the app id, secret and grant
          // type are fixed inside the getUrl branch.
          HashMap<String, Object> sendData = new HashMap<String, Object>();
          sendData.put(ACTION_GET_WXLOGIN_TOKEN_PARAM0, code);
          super.send(ACTION_GET_WXLOGIN_TOKEN_CODE, sendData, listener);
      }
     
     //获取微信用户信息API
     public void sendForGetInfoFromWx(String access_token, String openid, IHttpListener listener) {
          // The literal keys here must stay equal to the ones read in the
          // ACTION_GET_INFO_FROMWX_CODE branch of getUrl.
          HashMap<String, Object> sendData = new HashMap<String, Object>();
          sendData.put("access_token", access_token);
          sendData.put("openid", openid);
          super.send(ACTION_GET_INFO_FROMWX_CODE, sendData, listener);
      }
     
     //获取用户注册验证码API
     public void sendForGetIdentifyCode(String mobile, IHttpListener listener) {
         // Only the mobile number is sent; getUrl joins it to the path by hand.
         HashMap<String, Object> sendData = new HashMap<String, Object>();
         sendData.put(ACTION_GET_IDENTIFY_PARAM, mobile);
         super.send(ACTION_GET_IDENTIFY_CODE, sendData, listener);
     }
     
     //修改用户信息API
     public void sendForChangeProfile(
    		 String user_id, String head_ico, String nickname,
    		 String user_sex, String birthday, String college,
    		 String location, String hometown, String email,
    		 String mobile, String check_code, String verify_code,
    		 IHttpListener listener) {
    	    // getUrl walks this map in HashMap iteration order, not argument order, so the query
    	    // order is not fixed. A null argument still produces key=null in the URL.
    	    HashMap<String, Object> sendData = new HashMap<String, Object>();
            sendData.put(ACTION_CHANGE_PROFILE_PARAM0, user_id);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM1, head_ico);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM2, nickname);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM3, user_sex);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM4, birthday);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM5, college);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM6, location);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM7, hometown);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM8, email);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM9, mobile);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM10, check_code);
            sendData.put(ACTION_CHANGE_PROFILE_PARAM11, verify_code);
            super.send(ACTION_CHANGE_PROFILE_CODE, sendData, listener);
     }
     
   //查询充值码API
     public void sendForQueryRechargeCode(
    		String user_id, String verify_code, String recharge_code, 
     		 IHttpListener listener) {
    	  // The request uses the same three keys as sendForBalanceRecharge; the action code alone
    	  // picks the path and the parser.
    	  HashMap<String, Object> sendData = new HashMap<String, Object>();
    	  sendData.put(ACTION_QUERY_RECHARGECODE_PARAM0, user_id);
    	  sendData.put(ACTION_QUERY_RECHARGECODE_PARAM1, verify_code);
    	  sendData.put(ACTION_QUERY_RECHARGECODE_PARAM2, recharge_code);
    	  super.send(ACTION_QUERY_RECHARGECODE_CODE, sendData, listener); 
    			 
     }
     
   //点卡充值API
     public void sendForBalanceRecharge(
    		 String user_id, String verify_code, String recharge_code, 
      		 IHttpListener listener) {
    	  // Same key names as sendForQueryRechargeCode; the separate _BALANCE_ constants hold the
    	  // same text.
    	  HashMap<String, Object> sendData = new HashMap<String, Object>();
    	  sendData.put(ACTION_BALANCE_RECHARGE_PARAM0, user_id);
    	  sendData.put(ACTION_BALANCE_RECHARGE_PARAM1, verify_code);
    	  sendData.put(ACTION_BALANCE_RECHARGE_PARAM2, recharge_code);
    	  super.send(ACTION_BALANCE_RECHARGE_CODE, sendData, listener); 
    	
     }
     
    //验证手机号码是否绑定 
     public void sendForValidateMobileBinding(
     		 String user_id, String mobile, String verify_code, 
      		 IHttpListener listener) {
    	  // All three values go through StringUtil.getSb in getUrl; the request is sent as GET.
    	  HashMap<String, Object> sendData = new HashMap<String, Object>();
    	  sendData.put(ACTION_VALIDATE_MOBILEBINDING_PARAM0, user_id);
    	  sendData.put(ACTION_VALIDATE_MOBILEBINDING_PARAM1, mobile);
    	  sendData.put(ACTION_VALIDATE_MOBILEBINDING_PARAM2, verify_code);
    	  super.send(ACTION_VALIDATE_MOBILEBINDING_CODE, sendData, listener);
     }
     
    //手机号码用帐号绑定
     public void sendForUserAccountBind(
         	 String user_id, String mobile, String verify_code, 
         	 String phoneCode, String client,  
          	 IHttpListener listener) {
           // client and phoneCode are passed through untouched, and the whole map is turned into
           // the query by StringUtil.getSb.
           HashMap<String, Object> sendData = new HashMap<String, Object>();
           sendData.put(ACTION_USER_BIND_PARAM0, user_id);
           sendData.put(ACTION_USER_BIND_PARAM1, mobile);
           sendData.put(ACTION_USER_BIND_PARAM2, verify_code);
           sendData.put(ACTION_USER_BIND_PARAM3, phoneCode);
           sendData.put(ACTION_USER_BIND_PARAM4, client);
           super.send(ACTION_USER_BIND_CODE, sendData, listener); 
     }
     
     //终端订单确认收货API
     public void sendForConfirmAcceptOrder(
          	String user_id, String verify_code, 
          	String evaluation_score,
          	String user_postscript,
          	String order_no,
          	String order_id,
          	IHttpListener listener) {
     	    // All six values, including the free-text postscript, are turned into the query by
     	    // StringUtil.getEncodeSb in getUrl.
     	    HashMap<String, Object> sendData = new HashMap<String, Object>();
            sendData.put(ACTION_CONFIRM_ACCEPT_ORDER_PARAM0, user_id);
            sendData.put(ACTION_CONFIRM_ACCEPT_ORDER_PARAM1, verify_code);
            sendData.put(ACTION_CONFIRM_ACCEPT_ORDER_PARAM2, evaluation_score);
            sendData.put(ACTION_CONFIRM_ACCEPT_ORDER_PARAM3, user_postscript);
            sendData.put(ACTION_CONFIRM_ACCEPT_ORDER_PARAM4, order_no);
            sendData.put(ACTION_CONFIRM_ACCEPT_ORDER_PARAM5, order_id);
            super.send(ACTION_CONFIRM_ACCEPT_ORDER_CODE, sendData, listener);
     }
     
     //获取微信用户帐号信息NEW
     public void sendForGetWxUserInfoNew(
     		String open_id, String key, String loginSource, 
     		String deviceId, String ip, String coordinate,
     		IHttpListener listener) {
 	    // The caller supplies key here, unlike sendForRegisterWxUserNew, which derives it.
 	    HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_GET_WXUSERINFO_NEW_PARAM0, open_id);
        sendData.put(ACTION_GET_WXUSERINFO_NEW_PARAM1, key);
        sendData.put(ACTION_GET_WXUSERINFO_NEW_PARAM2, loginSource);
        sendData.put(ACTION_GET_WXUSERINFO_NEW_PARAM3, deviceId);
        sendData.put(ACTION_GET_WXUSERINFO_NEW_PARAM4, ip);
        sendData.put(ACTION_GET_WXUSERINFO_NEW_PARAM5, coordinate);
        super.send(ACTION_GET_WXUSERINFO_NEW_CODE, sendData, listener); 
     }
     
     //注册微信用户NEW
     public void sendForRegisterWxUserNew(
     		TencentUser tencentUser,String loginSource, 
     		String deviceId, String ip, String coordinate,
     		IHttpListener listener) {
 	    // tencentUser must not be null, since each of its getters is called directly. getOpenid is
 	    // read twice: once as open_id and once as the input CipherUtil uses to derive key, so both
 	    // values come from the same open id.
 	    HashMap<String, Object> sendData = new HashMap<String, Object>();
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM0, tencentUser.getNickname());
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM1, tencentUser.getSex());
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM2, tencentUser.getOpenid());
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM3, tencentUser.getUnionid());
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM4, CipherUtil.get8dolMd5Key(tencentUser.getOpenid()));
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM5, loginSource);
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM6, tencentUser.getHeadimgurl());
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM7, deviceId);
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM8, ip);
 	    sendData.put(ACTION_REGISTER_WXUSER_NEW_PARAM9, coordinate);
        super.send(ACTION_REGISTER_WXUSER_NEW_CODE, sendData, listener);      
     }
     
     //关联微信帐号API
     public void sendForRelateWxAccount(
    		String user_id, String loginName, String password, 
    	 	String loginSource, String verify_code, String isBindAll,
    	  	IHttpListener listener) {
    	  // The request is sent as POST with JSON content type, while getUrl still carries every
    	  // value in an encoded query string.
    	  HashMap<String, Object> sendData = new HashMap<String, Object>();
    	  sendData.put(ACTION_RELATE_WXACCOUNT_PARAM0, user_id);
    	  sendData.put(ACTION_RELATE_WXACCOUNT_PARAM1, loginName);
    	  sendData.put(ACTION_RELATE_WXACCOUNT_PARAM2, password);
    	  sendData.put(ACTION_RELATE_WXACCOUNT_PARAM3, loginSource);
    	  sendData.put(ACTION_RELATE_WXACCOUNT_PARAM4, verify_code);
    	  sendData.put(ACTION_RELATE_WXACCOUNT_PARAM5, isBindAll);
    	  super.send(ACTION_RELATE_WXACCOUNT_CODE, sendData, listener);      
     }
     
    //修改用户密码（新）API
     public void sendForChangePasswordNew(
    		String user_id, String old_password, String new_password, 
    		String verify_code, IHttpListener listener) {
    	  // These literal keys match the text of the ACTION_CHANGEPASSWORD_NEW_PARAM constants,
    	  // but the constants are not what this code reads.
    	  HashMap<String, Object> sendData = new HashMap<String, Object>();
    	  sendData.put("user_id", user_id);
    	  sendData.put("old_password", old_password);
    	  sendData.put("new_password", new_password);
    	  sendData.put("verify_code", verify_code);
    	  super.send(ACTION_CHANGEPASSWORD_NEW_CODE, sendData, listener);      
    }
     
     //忘记密码（新）API
     public void sendForForgetPasswordNew(
     		String mobile, String password, String validate_code, 
       		IHttpListener listener) {
     	  // The three values reach the query through StringUtil.getEncodeSb; the request method is
     	  // POST.
     	  HashMap<String, Object> sendData = new HashMap<String, Object>();
     	  sendData.put(ACTION_FORGET_PASSWORD_NEW_PARAM0, mobile);
     	  sendData.put(ACTION_FORGET_PASSWORD_NEW_PARAM1, password);
     	  sendData.put(ACTION_FORGET_PASSWORD_NEW_PARAM2, validate_code);
     	  super.send(ACTION_FORGET_PASSWORD_NEW_CODE, sendData, listener);      
     }
     
   //终端夜宵单确认收货API
     public void sendForConfirmAcceptNightOrder(
     		String user_id, String verify_code, 
           	String order_id, IHttpListener listener) {
      	    // Only three keys are sent; the night-order parser is parseConfirmAcceptNightOrder.
      	    HashMap<String, Object> sendData = new HashMap<String, Object>();
      	    sendData.put(ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_PARAM0, user_id);
      	    sendData.put(ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_PARAM1, verify_code);
      	    sendData.put(ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_PARAM5, order_id);
            super.send(ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_CODE, sendData, listener);
     }

     //用户登录（新）
     public void sendForLoginNew(
     		String loginName, String password, String loginSource,
     		String deviceId, String ip, String coordinate,
     		IHttpListener listener) {
         // The keys are written as literals, and getEncodeSb in getUrl turns this map into the
         // query.
         HashMap<String, Object> sendData = new HashMap<String, Object>();
         sendData.put("loginName", loginName);
         sendData.put("password", password);
         sendData.put("loginSource", loginSource);
         sendData.put("deviceId", deviceId);
         sendData.put("ip", ip);
         sendData.put("coordinate", coordinate);
         super.send(ACTION_LOGIN_NEW_CODE, sendData, listener);
     }

     //注册用户时候发送验证码API
     public void sendForGetSMSCode4Register(
     		String mobile, String deviceId, String ip,
     		IHttpListener listener) {
         // The three literal keys are appended through StringUtil.getSb, and the request is sent
         // as POST.
         HashMap<String, Object> sendData = new HashMap<String, Object>();
         sendData.put("mobile", mobile);
         sendData.put("deviceId", deviceId);
         sendData.put("ip", ip);
         super.send(ACTION_GET_SMSCODE_4REGISTER_CODE, sendData, listener);
     }
     

     /**
      * getUrl maps an action code to the full request URL, and every action code declared in this
      * class has a branch. Most branches start from REQUEST_SERVER_URL plus the path and add a
      * query in one of three ways: named entries joined by hand, the StringBuffer from
      * StringUtil.getSb or getEncodeSb over the whole map, or the profile branch's own encoding
      * loop. The two WeChat codes and the APK version code use absolute URLs instead. Any other
      * code returns null.
      */
     @Override
    protected String getUrl(int action, Map<String, Object> sendData) {
    	String url = "";
    	String param = "";
        // sb is created fresh for each call, so the buffer branches start empty and never carry
        // text over from an earlier request.
        StringBuffer sb = new StringBuffer();
    	switch(action) {
        case ACTION_LOGIN_CODE:
        	url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_LOGIN_URL;
        	// Example: signInName user1 and password pw1 give REQUEST_SERVER_URL +
        	// signIn?signInName=user1&password=pw1.
        	param = "?" + ACTION_LOGIN_PARAM0 + "=" + sendData.get(ACTION_LOGIN_PARAM0) + "&" +
				         ACTION_LOGIN_PARAM1 + "=" + sendData.get(ACTION_LOGIN_PARAM1);
			url += param;
			break;
		case ACTION_GET_USER_INFO_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_USER_INFO_URL;
	        // deviceNo comes from DeviceUuidFactory over the application instance on every call
	        // and is added after the three map values, so callers never pass it.
	        param = "?" + ACTION_COMMON_PARAM0 + "=" + sendData.get(ACTION_COMMON_PARAM0) + "&" +
	        		      ACTION_COMMON_PARAM1 + "=" + sendData.get(ACTION_COMMON_PARAM1) + "&" +
	        		      ACTION_COMMON_PARAM2 + "=" + sendData.get(ACTION_COMMON_PARAM2) + "&" +
	        		      "deviceNo" + "=" + DeviceUuidFactory.newInstance(B2CMainApplication.getInstance()).getDeviceUuid().toString();
	        url += param;
			break;
		case ACTION_CONFIRM_RECHARGE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_CONFIRM_RECHARGE_URL;
	        // These literal keys must match ACTION_COMMON_PARAM1 and ACTION_COMMON_PARAM2, which
	        // sendForConfirmRecharge used to fill the map. With pay_type 1 and money 10, the query
	        // ends with &pay_type=1&money=10.
	        param = "?user_id=" + sendData.get("user_id") +
	        		"&verify_code=" + sendData.get("verify_code") +
	        		"&" + ACTION_CONFIRM_RECHARGE_PARAM2 + "=" + sendData.get(ACTION_CONFIRM_RECHARGE_PARAM2) +
	        		"&" + "money" + "=" + sendData.get("money");
	        url += param;
			break;
		case ACTION_GET_SCHOOLS_CODE:
			// Nothing is appended, so the URL is exactly the server base plus the schools path.
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_SCHOOLS_URL;
			break;
		case ACTION_GET_LOCATION_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_LOCATION_URL;
	        param = "?" + ACTION_GET_LOCATION_PARAM0 + "=" + sendData.get(ACTION_GET_LOCATION_PARAM0) + "&" +
	        		      ACTION_GET_LOCATION_PARAM1 + "=" + sendData.get(ACTION_GET_LOCATION_PARAM1);
	        url += param;
			break;
		case ACTION_GET_WXLOGIN_TOKEN_CODE:
			// The authorization code is inserted between fixed app credentials and
			// grant_type=authorization_code, and this URL is not built from REQUEST_SERVER_URL.
			url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + 
			       sendData.get(ACTION_GET_WXLOGIN_TOKEN_PARAM0) +
			       "&grant_type=authorization_code";
			break;
		case ACTION_GET_INFO_FROMWX_CODE:
			// Both values come from the literal keys written by sendForGetInfoFromWx.
			url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + sendData.get("access_token") +
			       "&openid=" + sendData.get("openid");
			break;
		case ACTION_GET_WXUSERINFO_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_WXUSERINFO_URL;
	        param = "?" + ACTION_GET_WXUSERINFO_PARAM0 + "=" + sendData.get(ACTION_GET_WXUSERINFO_PARAM0) +
	                "&" + ACTION_GET_WXUSERINFO_PARAM1 + "=" + sendData.get(ACTION_GET_WXUSERINFO_PARAM1);
	        url += param;
			break;
		case ACTION_GET_IDENTIFY_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_IDENTIFY_URL;
	        // Only the mobile number is appended, as ?mobile=<value>.
	        param = "?" + ACTION_GET_IDENTIFY_PARAM + "=" + sendData.get(ACTION_GET_IDENTIFY_PARAM);
	        url += param;
			break;
		case ACTION_REGISTER_USER_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_REGISTER_USER_URL;
			// sb is still empty here, so appending the getEncodeSb result leaves sb equal to that
			// text alone.
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
			break;
		case ACTION_REGISTER_WXUSER_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_REGISTER_WXUSER_URL; 
			// This branch replaces sb with the returned buffer instead of appending, which gives
			// the same text as the branches that append to the empty sb.
			sb = StringUtil.getEncodeSb(sendData);
			url += sb.toString();
			break;
		case ACTION_CHANGE_PROFILE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_CHANGE_PROFILE_URL;
			int i = 0;
			for (String str : sendData.keySet()) {
				if (i == 0) {
					if (sendData.get(str) != null) {
						String param_encode = null; 
						try {
							// URLEncoder.encode with UTF-8 turns a space into + and @ into %40;
							// String.valueOf covers values that are not strings.
							param_encode = URLEncoder.encode(String.valueOf(sendData.get(str)), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							// Java always supports UTF-8, so this catch should not run. If it did,
							// param_encode would stay null and the pair would read key=null.
							e.printStackTrace();
						}
						sb.append("?").append(str).append("=").append(param_encode);
					} else {
						// StringBuffer.append(Object) writes a null value as the text null, so the
						// key is still sent.
						sb.append("?").append(str).append("=").append(sendData.get(str));
					}
				} else {
					if (sendData.get(str) != null) {
						String param_encode = null; 
						try {
							param_encode = URLEncoder.encode(String.valueOf(sendData.get(str)), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						sb.append("&").append(str).append("=").append(param_encode);
					} else {
						// The & path writes null values the same way as the first-key path above.
						sb.append("&").append(str).append("=").append(sendData.get(str));
					}
				}
				i++;
			}
			url += sb.toString();
			break;
		case ACTION_CHANGE_PASSWORD_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_CHANGE_PASSWORD_URL;
			// The plain getSb variant is used here, while the register and order branches use
			// getEncodeSb.
			sb = sb.append(StringUtil.getSb(sendData));
			url += sb.toString();
			break;
		case ACTION_FORGET_PASSWORD_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_FORGET_PASSWORD_URL;
 	        param = "?" + ACTION_FORGET_PASSWORD_PARAM0 + "=" + sendData.get(ACTION_FORGET_PASSWORD_PARAM0) +
	                "&" + ACTION_FORGET_PASSWORD_PARAM1 + "=" + sendData.get(ACTION_FORGET_PASSWORD_PARAM1) +
	                "&" + ACTION_FORGET_PASSWORD_PARAM2 + "=" + sendData.get(ACTION_FORGET_PASSWORD_PARAM2);
	        url += param;
			break;
		case ACTION_CONFIRM_ACCEPT_ORDER_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_CONFIRM_ACCEPT_ORDER_URL;
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
			break;
		case ACTION_GET_APK_VERSION_CODE:
			// The map is ignored; the result is the fixed version address.
			url = ACTION_GET_APK_VERSIO_URL;
			break;
		case ACTION_QUERY_RECHARGECODE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_RECHARGECODE_URL;
			sb = sb.append(StringUtil.getSb(sendData));
			url += sb.toString();
			break;
		case ACTION_BALANCE_RECHARGE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_BALANCE_RECHARGE_URL;
			sb = sb.append(StringUtil.getSb(sendData));
			url += sb.toString();
			break;
		case ACTION_VALIDATE_MOBILEBINDING_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_MOBILEBINDING_URL;
			sb = sb.append(StringUtil.getSb(sendData));
			url += sb.toString();
			break;
		case ACTION_USER_BIND_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_USER_BIND_URL;
			sb = sb.append(StringUtil.getSb(sendData));
			url += sb.toString();
			break;
		case ACTION_CHECK_APK_UPDATE_CODE:
			 // The getSb result is concatenated directly onto the URL string without going through
			 // sb.
			 url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_CHECK_APK_UPDATE_URL + StringUtil.getSb(sendData);
             break;
        case ACTION_LOGIN_NEW_CODE:
        	url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_LOGIN_NEW_URL;
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
        	break;
        case ACTION_RELATE_WXACCOUNT_CODE:
        	url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_RELATE_WXACCOUNT_URL;
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
        	break;
        case ACTION_CHANGEPASSWORD_NEW_CODE:
        	url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_CHANGEPASSWORD_NEW_URL;
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
        	break;
        case ACTION_FORGET_PASSWORD_NEW_CODE:
        	url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_FORGET_PASSWORD_NEW_URL;
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
        	break;
        case ACTION_GET_WXUSERINFO_NEW_CODE:
        	url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_WXUSERINFO_NEW_URL;
			sb = sb.append(StringUtil.getSb(sendData));
			url += sb.toString();
        	break;
        case ACTION_REGISTER_WXUSER_NEW_CODE:
        	url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_REGISTER_WXUSER_NEW_URL;
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
        	break;
        case ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_URL;
			sb = sb.append(StringUtil.getEncodeSb(sendData));
			url += sb.toString();
			break;
        case ACTION_GET_SMSCODE_4REGISTER_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_SMSCODE_4REGISTER_URL;
			sb = sb.append(StringUtil.getSb(sendData));
			url += sb.toString();
			break;
        default:
        	// Only codes not declared in this class reach this branch, and the URL is null.
        	url = null;
        	break;
		}
   		return url;
   	}

	/**
	 * Every action in this class reports a response that is not gzip-compressed.
	 */
	@Override
	protected boolean isGZip(int action) {
		return false;
	}

	@Override
	protected Request.RequestMethod getRequestMethod(int action) {
		// Six codes are POST, twenty-two are GET, and only ACTION_GET_SCHOOLS_CODE falls to the
		// default.
		Request.RequestMethod method;
		switch(action) {
		case ACTION_LOGIN_CODE:
		case ACTION_CONFIRM_RECHARGE_CODE:
		case ACTION_RELATE_WXACCOUNT_CODE:
		case ACTION_CHANGEPASSWORD_NEW_CODE:
		case ACTION_FORGET_PASSWORD_NEW_CODE:
		case ACTION_GET_SMSCODE_4REGISTER_CODE:
			// The POST codes still carry their parameters in the query built by getUrl, because
			// getBody supplies no body.
			method = Request.RequestMethod.POST;
			break;
		case ACTION_GET_APK_VERSION_CODE:
		case ACTION_GET_USER_INFO_CODE:	
		case ACTION_GET_LOCATION_CODE:
		case ACTION_GET_WXLOGIN_TOKEN_CODE:
		case ACTION_GET_WXUSERINFO_CODE:
		case ACTION_GET_INFO_FROMWX_CODE:
		case ACTION_REGISTER_WXUSER_CODE:
		case ACTION_GET_IDENTIFY_CODE:
		case ACTION_REGISTER_USER_CODE:
		case ACTION_FORGET_PASSWORD_CODE:
		case ACTION_CHANGE_PASSWORD_CODE:
		case ACTION_CHANGE_PROFILE_CODE:
		case ACTION_CHECK_APK_UPDATE_CODE:
		case ACTION_QUERY_RECHARGECODE_CODE:
		case ACTION_BALANCE_RECHARGE_CODE:
		case ACTION_VALIDATE_MOBILEBINDING_CODE:
		case ACTION_USER_BIND_CODE:
		case ACTION_CONFIRM_ACCEPT_ORDER_CODE:
		case ACTION_LOGIN_NEW_CODE:
		case  ACTION_GET_WXUSERINFO_NEW_CODE:
		case  ACTION_REGISTER_WXUSER_NEW_CODE:
		case ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_CODE:
			method = Request.RequestMethod.GET;
			break;
		default:
			 // Only ACTION_GET_SCHOOLS_CODE, or a code from elsewhere, takes the HttpManager
			 // default.
			 method = super.getRequestMethod(action);
		}
		return method;
	}
	
	@Override
	protected Request.ContentType getContentType(int code) {
		// Three codes are missing from this list: ACTION_GET_USER_INFO_CODE,
		// ACTION_GET_SCHOOLS_CODE and ACTION_GET_APK_VERSION_CODE. Each of them takes the
		// HttpManager default.
		Request.ContentType contentType;
		switch (code) {
			case ACTION_LOGIN_CODE:
			case ACTION_CONFIRM_RECHARGE_CODE:
			case ACTION_GET_LOCATION_CODE:
			case ACTION_GET_WXLOGIN_TOKEN_CODE:
			case ACTION_GET_INFO_FROMWX_CODE:
			case ACTION_GET_WXUSERINFO_CODE:
			case ACTION_GET_IDENTIFY_CODE:
			case ACTION_REGISTER_USER_CODE:
			case ACTION_REGISTER_WXUSER_CODE:
			case ACTION_FORGET_PASSWORD_CODE:
			case ACTION_CHANGE_PASSWORD_CODE:
			case ACTION_CHANGE_PROFILE_CODE:
			case ACTION_QUERY_RECHARGECODE_CODE:
			case ACTION_BALANCE_RECHARGE_CODE:
			case ACTION_VALIDATE_MOBILEBINDING_CODE:
			case ACTION_USER_BIND_CODE:
			case ACTION_CONFIRM_ACCEPT_ORDER_CODE:
			case ACTION_CHECK_APK_UPDATE_CODE:	
			case ACTION_LOGIN_NEW_CODE:
			case ACTION_RELATE_WXACCOUNT_CODE:
			case ACTION_CHANGEPASSWORD_NEW_CODE:
			case ACTION_FORGET_PASSWORD_NEW_CODE:
			case ACTION_GET_WXUSERINFO_NEW_CODE:
			case ACTION_REGISTER_WXUSER_NEW_CODE:
			case ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_CODE:
			case ACTION_GET_SMSCODE_4REGISTER_CODE:
				// JSON is chosen for all the listed codes, GET and POST alike.
				contentType = Request.ContentType.JSON;
				break;
			default:
				contentType = super.getContentType(code);
		}
		return contentType;
	}

	/**
	 * getBody returns null for every code, so the only parameters this class supplies are in the
	 * URL from getUrl.
	 */
	@Override
	protected String getBody(int code, Map<String, Object> params) {
		return null;
	}

	@Override
	protected Object handleData(int action, HashMap<String, Object> param,
			Response result) {
		// data stays null for any code without a case below: ACTION_GET_IDENTIFY_CODE,
		// ACTION_REGISTER_USER_CODE, ACTION_CHANGE_PROFILE_CODE, ACTION_CHANGE_PASSWORD_CODE,
		// ACTION_FORGET_PASSWORD_CODE, and codes from elsewhere.
		Object data = null;
		switch (action) {
		case ACTION_LOGIN_CODE:
			data = UserDataParser.parseLoginData(result, param);
			break;
		case ACTION_GET_USER_INFO_CODE:
			data = UserDataParser.parseGetUserInfo(result, param);
			break;
		case ACTION_CONFIRM_RECHARGE_CODE:
			data = UserDataParser.parseConfirmRecharge(result, param);
			break;
	    case ACTION_GET_SCHOOLS_CODE:
	    	data = UserDataParser.parseGetSchools(result, param);
			break;
	    case ACTION_GET_LOCATION_CODE:
	    	data = UserDataParser.parseGetLocation(result, param);
			break;
	    case ACTION_GET_WXLOGIN_TOKEN_CODE:
	    	data = UserDataParser.parseGetWxLoginToken(result, param);
			break;
	    case ACTION_GET_INFO_FROMWX_CODE:
	    	data = UserDataParser.parseGetInfoFromWx(result, param);
		    break;
	    case ACTION_GET_WXUSERINFO_CODE:
	    	data = UserDataParser.parseGetWxUserInfo(result, param);
			break;
	    case ACTION_REGISTER_WXUSER_CODE:
	    	// Registration reuses the user-info parser, so both codes return the result type of
	    	// parseGetWxUserInfo.
	    	data = UserDataParser.parseGetWxUserInfo(result, param);
	    	break;	
	    case ACTION_CONFIRM_ACCEPT_ORDER_CODE:
	    	data = UserDataParser.parseConfirmAcceptOrder(result, param);
	    	break;
	    case ACTION_GET_APK_VERSION_CODE:
	    	data = UserDataParser.parseApkVersionData(result, param);
	    	break;
	    case ACTION_CHECK_APK_UPDATE_CODE:
	    	data = UserDataParser.parseCheckApkUpdate(result, param);
	    	break;
	    case ACTION_QUERY_RECHARGECODE_CODE:
	    	data = UserDataParser.parseQueryRechargeCode(result, param);
	    	break;
	    case ACTION_BALANCE_RECHARGE_CODE:
	    	data = UserDataParser.parseBalanceRecharge(result, param);
	    	break;
	    case ACTION_VALIDATE_MOBILEBINDING_CODE:
	    	data = UserDataParser.parseValidateMobileBinding(result, param);
	    	break;
	    case ACTION_USER_BIND_CODE:
	    	data = UserDataParser.parseUserAccountBind(result, param);
	    	break;
	    case ACTION_LOGIN_NEW_CODE:
	    	data = UserDataParser.parseLoginDataNew(result, param);
        	break;
        case ACTION_RELATE_WXACCOUNT_CODE:
        	data = UserDataParser.parseRelateWxAccount(result, param);
        	break;
        case ACTION_CHANGEPASSWORD_NEW_CODE:
        	data = UserDataParser.parseChangePasswordNew(result, param);
        	break;
        case ACTION_FORGET_PASSWORD_NEW_CODE:
        	data = UserDataParser.parseForgetPasswordNew(result, param);
        	break;
        case ACTION_GET_WXUSERINFO_NEW_CODE:
        	data = UserDataParser.parseGetWxUserInfoNew(result, param);
        	break;
        case ACTION_REGISTER_WXUSER_NEW_CODE:
        	// The new registration also reuses the new user-info parser, parseGetWxUserInfoNew.
        	data = UserDataParser.parseGetWxUserInfoNew(result, param);
        	break;
        case ACTION_CONFIRM_ACCEPT_NIGHT_ORDER_CODE:
	    	data = UserDataParser.parseConfirmAcceptNightOrder(result, param);
        	break;
        case ACTION_GET_SMSCODE_4REGISTER_CODE:
        	data = UserDataParser.parseGetSMSCode4Register(result, param);
        	break;
		// Unmatched codes fall through here and return the null set above.
		default:
			break;
		}
		return data;
	}
}
