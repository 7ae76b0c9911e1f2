/*
 * Turns each user operation of IUserLogic into a request to the server, covering login,
 * registration, verification codes, profile and password changes, recharge, membership purchase,
 * campus lookup and account binding. The older methods create a fresh UserManager and pass it an
 * IHttpListener whose onResult reads the Response and reports the outcome as a message type plus
 * payload through BaseLogic's sendMessage. The newer methods put their arguments into a HashMap of
 * parameters, and sometimes a Cookie header map, then wrap it with a URL, an optional Jsoner
 * parser and the caller's NdolCallback in an NdolRequest. They pass that to
 * RequestManager.addRequest with the caller's tag, so their outcome reaches the callback and never
 * sendMessage. Several methods read user id, verify code or area id from the login result held by
 * FusionConfig, so what they send depends on that shared state at the moment of the call.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.android.volley.Request;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.adapter.http.UserManager;
import com.norvoto.sale.starter.patch.api.CodeImage;
import com.norvoto.sale.starter.patch.api.CodeImageRequest;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.AndfixInfo;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.CheckUpdateInfo;
import com.norvoto.sale.starter.patch.model.RechargeInfo;
import com.norvoto.sale.starter.patch.model.TencentUser;
import com.norvoto.sale.starter.patch.model.UserAndAddress;
import com.norvoto.sale.starter.patch.ui.place.bean.CityBean;
import com.norvoto.sale.starter.patch.ui.place.bean.PlaceItemV2;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfo;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfoV2;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItemV2;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

/**
 * 用户相关业务逻辑类
 */
public class UserLogicImpl extends BaseLogic implements IUserLogic {
    /**
     * Shared instance handed out by getInstance; it starts null and is set only on the first
     * getInstance call.
     */
    private static UserLogicImpl mInstance;

    /**
     * Does no setup of its own, so an instance made here behaves like the shared one but is a
     * separate object.
     */
    public UserLogicImpl() {

    }

    /**
     * The context argument is accepted but never stored, so nothing in this class depends on which
     * Context was passed.
     */
    public UserLogicImpl(Context contenx) {
    }

    /**
     * 获取单例对象
     * @param contenx
     * @return
     */
    public static UserLogicImpl getInstance(Context contenx) {
        // Lazy creation: only the first call constructs the instance, and any context passed on
        // later calls has no effect.
        if (mInstance == null) {
            mInstance = new UserLogicImpl(contenx);
        }

        // After the first call this returns the same object every time.
        return mInstance;
    }

    @Override
    public void checkApkUpdate(String version_name, String version_code) {
        // A new UserManager is made for each call, so no request state is shared between calls
        // through it.
        UserManager um = new UserManager();
        um.checkApkUpdate(version_name, version_code, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Success needs two checks to pass: the transport reported Succeed and the server
                // result code is 200. Every other combination ends in the failed message.
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    // The cast relies on UserManager having parsed this reply into a
                    // CheckUpdateInfo; a different payload type would throw ClassCastException
                    // here.
                    CheckUpdateInfo checkUpdateInfo = (CheckUpdateInfo) response
                            .getObj();
                    // A 200 reply with no parsed object still counts as failure, so receivers of
                    // the success message can rely on a non-null CheckUpdateInfo.
                    if (checkUpdateInfo != null) {
                        sendMessage(FusionMessageType.Welcome.CHECK_APK_UPDATE_SUCCESSED,
                                checkUpdateInfo);
                    } else {
                        // Both failure paths of the update check send null, so the receiver gets
                        // no reason text for a failed check.
                        sendMessage(FusionMessageType.Welcome.CHECK_APK_UPDATE_FAILED, null);
                    }
                } else {
                    sendMessage(FusionMessageType.Welcome.CHECK_APK_UPDATE_FAILED, null);
                }
            }

            // Progress notifications are ignored; only the final result produces a message, and
            // the same holds for every IHttpListener in this class.
            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void getUserInfo(String orgId, String userId, String verifyCode) {
        UserManager um = new UserManager();
        // The orgId, userId and verifyCode arguments go to UserManager unchanged; this method only
        // decides which message to send.
        um.sendForGetUserInfo(orgId, userId, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    B2CUser user = (B2CUser) response.getObj();
                    if (user != null) {
                        sendMessage(FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED,
                                user);
                    } else {
                        // Unlike the update check, both failure paths here pass the server's
                        // result message, so a screen can show why the lookup failed.
                        sendMessage(FusionMessageType.Welcome.GET_USER_INFO_FAILED,
                                response.getResultMsg());
                    }

                } else {
                    sendMessage(FusionMessageType.Welcome.GET_USER_INFO_FAILED,
                            response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void getSchools() {
        UserManager um = new UserManager();
        // No arguments are sent; the school list comes back parsed by UserManager.
        um.sendForGetSchools(new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    // Unchecked cast to a list of SchoolInfo; the element type is not verified at
                    // runtime, so a wrong element type would only fail where an element is used.
                    List<SchoolInfo> schools = (List<SchoolInfo>) response
                            .getObj();
                    // An empty list is treated like a missing one, so GET_SCHOOLS_SUCCESSED always
                    // carries at least one school and the failure carries null.
                    if (schools != null && schools.size() > 0) {
                        sendMessage(FusionMessageType.ChooseSchool.GET_SCHOOLS_SUCCESSED,
                                schools);
                    } else {
                        sendMessage(FusionMessageType.ChooseSchool.GET_SCHOOLS_FAILED,
                                null);
                    }
                } else {
                    sendMessage(FusionMessageType.ChooseSchool.GET_SCHOOLS_FAILED, null);
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void getLocation(String latitude, String longitude) {
        UserManager um = new UserManager();
        // Latitude and longitude are forwarded as strings, unparsed, so any format checking is
        // left to UserManager or the server.
        um.sendForGetLocation(latitude, longitude, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    CityBean cb = (CityBean) response.getObj();
                    // A 200 reply without a parsed CityBean is reported as failure with no
                    // payload, the same as a transport failure.
                    if (cb != null) {
                        sendMessage(FusionMessageType.ChooseSchool.GET_LOCATION_SUCCESSED,
                                cb);
                    } else {
                        sendMessage(FusionMessageType.ChooseSchool.GET_LOCATION_FAILED,
                                null);
                    }
                } else {
                    sendMessage(FusionMessageType.ChooseSchool.GET_LOCATION_FAILED, null);
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void login(String signInName, String password) {
        UserManager um = new UserManager();
        // Plain sign-in with name and password; its reporting follows getUserInfo, only under the
        // Login message group.
        um.sendForLogin(signInName, password, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    // LOGIN_SUCCESSED from this method always carries a non-null B2CUser; loginNew
                    // uses the same message type with other payloads.
                    B2CUser user = (B2CUser) response.getObj();
                    if (user != null) {
                        sendMessage(FusionMessageType.Login.LOGIN_SUCCESSED,
                                user);
                    } else {
                        sendMessage(FusionMessageType.Login.LOGIN_FAILED,
                                response.getResultMsg());
                    }

                } else {
                    sendMessage(FusionMessageType.Login.LOGIN_FAILED,
                            response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void getWxLoginToken(String wxCode) {
        UserManager um = new UserManager();
        um.sendForGetWxLoginToken(wxCode, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Only the transport outcome is checked here; the server result code is not
                // compared with 200, so any code counts as long as UserManager produced a String
                // array.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    // The array is passed on as it stands; what each element holds is set by
                    // UserManager's parsing, not here.
                    String[] result = (String[]) response.getObj();
                    if (result != null) {
                        sendMessage(FusionMessageType.Login.GET_WXLOGIN_TOKEN_SUCCESSED,
                                result);
                    } else {
                        sendMessage(FusionMessageType.Login.GET_WXLOGIN_TOKEN_FAILED,
                                null);
                    }

                } else {
                    sendMessage(FusionMessageType.Login.GET_WXLOGIN_TOKEN_FAILED, null);
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void getInfoFromWx(String access_token, String openid) {
        UserManager um = new UserManager();
        // The access token and openid from the previous step are forwarded unchanged.
        um.sendForGetInfoFromWx(access_token, openid, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // As in getWxLoginToken, only the transport outcome is checked, and both failure
                // paths send null.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    TencentUser user = (TencentUser) response.getObj();
                    if (user != null) {
                        sendMessage(FusionMessageType.Login.GET_INFO_FROMWX_SUCCESSED,
                                user);
                    } else {
                        sendMessage(FusionMessageType.Login.GET_INFO_FROMWX_FAILED,
                                null);
                    }

                } else {
                    sendMessage(FusionMessageType.Login.GET_INFO_FROMWX_FAILED,
                            null);
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void getIdentifyCode(String mobile) {
        UserManager um = new UserManager();
        // Asks for a code for the given mobile through UserManager; the code itself never comes
        // back to this class.
        um.sendForGetIdentifyCode(mobile, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    // Success carries no payload, so the receiver only learns that the code was
                    // sent; failure carries the server's result message.
                    sendEmptyMessage(FusionMessageType.Register.GET_IDENTIFY_CODE_SUCCESSED);
                } else {
                    sendMessage(FusionMessageType.Register.GET_IDENTIFY_CODE_FAILED,
                            response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void changeProfile(String user_id, String head_ico, String nickname,
                              String user_sex, String birthday, String college, String location,
                              String hometown, String email, String mobile, String check_code,
                              String verifyCode) {
        UserManager um = new UserManager();
        // All twelve profile fields go to UserManager in this order, so argument order must match
        // its parameter list. Success is an empty message and failure carries the server message.
        um.sendForChangeProfile(user_id, head_ico, nickname, user_sex,
                birthday, college, location, hometown, email, mobile,
                check_code, verifyCode, new IHttpListener() {
                    @Override
                    public void onResult(int action, Response response) {
                        if (response.getResponseCode() == Response.ResponseCode.Succeed
                                && response.getResultCode() == 200) {
                            sendEmptyMessage(FusionMessageType.ChangeProfile.CHANGE_PROFILE_SUCCESED);
                        } else {
                            sendMessage(
                                    FusionMessageType.ChangeProfile.CHANGE_PROFILE_FAILED,
                                    response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean arg0) {
                    }
                });
    }

    @Override
    public void confirmRecharge(String userId, String verifyCode,
                                String payType, String money) {
        UserManager um = new UserManager();
        um.sendForConfirmRecharge(userId, verifyCode, payType, money,
                new IHttpListener() {
                    @Override
                    public void onResult(int action, Response response) {
                        if (response.getResponseCode() == Response.ResponseCode.Succeed
                                && response.getResultCode() == 200) {
                            // A parsed RechargeInfo is required for success; a 200 reply without
                            // one is reported as failure with the server's message.
                            RechargeInfo info = (RechargeInfo) response.getObj();
                            if (info != null) {
                                sendMessage(
                                        FusionMessageType.ConfirmRecharge.CONFIRM_RECHARGE_SUCCESS,
                                        info);
                            } else {
                                sendMessage(
                                        FusionMessageType.ConfirmRecharge.CONFIRM_RECHARGE_FAILED,
                                        response.getResultMsg());
                            }
                        } else {
                            sendMessage(
                                    FusionMessageType.ConfirmRecharge.CONFIRM_RECHARGE_FAILED,
                                    response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean arg0) {
                    }
                });
    }

    @Override
    public void queryRechargeCodeNew(String userId, String verifyCode, String rechargeCode,NdolRequest.NdolCallback cb, Object tag) {
        // Keys are sent exactly as written; this endpoint uses underscore keys, while the login
        // and register endpoints below use camelCase, so keys cannot be unified across methods.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("user_id", userId);
        sendData.put("verify_code", verifyCode);
        sendData.put("recharge_code", rechargeCode);
        // Built from the shared server root in FusionCode.Common plus a relative path, so changing
        // the root moves every request assembled this way.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "user/recognizeQRCode";
        // RechargeInfoJsoner is the parser for the reply, and the outcome goes to cb instead of
        // through sendMessage.
        NdolRequest request = new NdolRequest(Request.Method.GET, url, sendData, new RechargeInfo.RechargeInfoJsoner(), cb);
        // This method returns as soon as the request is handed over; the tag goes along with it
        // and no other code here uses it.
        RequestManager.addRequest(request, tag);
    }

    /**
     * 根据充值码查询充值码信息
     *
     * @param userId
     * @param verifyCode
     * @param rechargeCode
     */
    @Override
    public void queryRechargeCode(String userId, String verifyCode, String rechargeCode) {
        UserManager um = new UserManager();
        // Callback-based twin of queryRechargeCodeNew, sending the same three values through
        // UserManager.
        um.sendForQueryRechargeCode(userId, verifyCode, rechargeCode,
                new IHttpListener() {

                    @Override
                    public void onResult(int action, Response response) {
                        // Any transport success is reported as QUERY_RECHARGE_CODE_SUCCESSED, and
                        // the payload type tells the cases apart: the RechargeInfo for code 200,
                        // otherwise the Integer code. For example, a reply with code 500 delivers
                        // Integer 500.
                        if (Response.ResponseCode.Succeed == response.getResponseCode()) {
                            int resultCode = response.getResultCode();
                            if (200 == resultCode) {
                                // No null check is made here, unlike confirmRecharge, so a 200
                                // reply without a parsed object sends a null payload.
                                RechargeInfo rechargeInfo = (RechargeInfo) response.getObj();
                                sendMessage(FusionMessageType.Mine.QUERY_RECHARGE_CODE_SUCCESSED,
                                        rechargeInfo);
                            } else {
                                sendMessage(FusionMessageType.Mine.QUERY_RECHARGE_CODE_SUCCESSED,
                                        resultCode);
                            }
                        } else {
                            // Only a transport failure reaches this branch; its payload is the
                            // result message.
                            sendMessage(FusionMessageType.Mine.QUERY_RECHARGE_CODE_FAILED,
                                    response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean arg0) {
                    }
                });
    }

    /**
     * 充值码充值
     *
     * @param userId
     * @param verifyCode
     * @param rechargeCode
     */
    @Override
    public void balanceRecharge(String userId, String verifyCode, String rechargeCode) {
        UserManager um = new UserManager();
        // The recharge code is forwarded as given, and the outcome is reported only as a result
        // code.
        um.sendForBalanceRecharge(userId, verifyCode, rechargeCode, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Any transport success is sent as BALANCE_RECHARGE_SUCCESSED with the raw result
                // code as an Integer, so the receiver must compare it with 200 itself.
                if (Response.ResponseCode.Succeed == response.getResponseCode()) {
                    int resultCode = response.getResultCode();
                    sendMessage(FusionMessageType.Mine.BALANCE_RECHARGE_SUCCESSED,
                            resultCode);
                } else {
                    sendMessage(FusionMessageType.Mine.BALANCE_RECHARGE_FAILED,
                            response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void balanceRecharge(String recharge_code,NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // The same path as UserManager.sendForBalanceRecharge, with the same user fields.
        reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
        // User id and verify code come from the login result held by FusionConfig, not from
        // arguments, so the values sent are whatever login result is stored at call time.
        reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        reqParams.put("recharge_code", recharge_code);
        // Null goes in the parser slot, so no model class is named for the agentRecharge reply,
        // unlike queryRechargeCodeNew.
        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "user/agentRecharge", reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 根据用户ID和手机号码以及验证码 判断是否可以绑定手机
     *
     * @param userId
     * @param mobile
     * @param verifyCode
     */
    @Override
    public void validateMobileBinding(String userId, String mobile, String verifyCode) {
        UserManager um = new UserManager();
        // Same shape as balanceRecharge: a transport success always yields the SUCCESSED message
        // with the Integer code, and deciding whether binding is allowed is left to the receiver.
        um.sendForValidateMobileBinding(userId, mobile, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (Response.ResponseCode.Succeed == response.getResponseCode()) {
                    int resultCode = response.getResultCode();
                    sendMessage(FusionMessageType.Mine.VALIDATE_USER_BOUND_SUCCESSED,
                            resultCode);
                } else {
                    sendMessage(FusionMessageType.Mine.VALIDATE_USER_BOUND_FAILED,
                            response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    /**
     * 用户账户绑定
     *
     * @param userId     用户ID
     * @param mobile     手机号码
     * @param verifyCode 用户验证码
     * @param phoneCode  手机验证码
     * @param client     用户登录来源
     */
    @Override
    public void userAccountBind(String userId, String mobile, String verifyCode, String phoneCode, String client) {
        UserManager um = new UserManager();
        // The client argument is passed through unchanged; reporting uses the result code as
        // payload, as in validateMobileBinding.
        um.sendForUserAccountBind(userId, mobile, verifyCode, phoneCode, client, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (Response.ResponseCode.Succeed == response.getResponseCode()) {
                    int resultCode = response.getResultCode();
                    sendMessage(FusionMessageType.Mine.USER_ACCOUNT_BIND_SUCCESSED,
                            resultCode);
                } else {
                    sendMessage(FusionMessageType.Mine.USER_ACCOUNT_BIND_FAILED,
                            response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    /**
     * 用户对订单进行接单
     *
     * @param userId     用户id
     * @param verifyCode 认证码
     * @param evalScore  用户评分
     * @param userComment 评价内容
     * @param orderNo    订单编号
     * @param orderId    订单ID
     */
    @Override
    public void confirmAcceptOrder(String userId, String verifyCode, String evalScore,String userComment, String orderNo, String orderId) {
        UserManager um = new UserManager();
        // Score, comment, order number and order id are forwarded as strings; any transport
        // success is reported under CONFIRM_ACCEPT_ORDER_SUCCESSED with the Integer code.
        um.sendForConfirmAcceptOrder(userId, verifyCode, evalScore,
                userComment, orderNo, orderId,
                new IHttpListener() {
                    @Override
                    public void onResult(int action, Response response) {
                        if (Response.ResponseCode.Succeed == response.getResponseCode()) {
                            int resultCode = response.getResultCode();
                            sendMessage(FusionMessageType.Order.CONFIRM_ACCEPT_ORDER_SUCCESSED,
                                    resultCode);
                        } else {
                            sendMessage(FusionMessageType.Order.CONFIRM_ACCEPT_ORDER_FAILED,
                                    response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean arg0) {
                    }
                });
    }

    @Override
    public void login(String signInName, String password, String loginSource, String deviceId, String ip, String coordinate,NdolRequest.NdolCallback cb, Object tag) {
        // Keys here are camelCase (loginName, loginSource, deviceId), and the reply is parsed into
        // a B2CUser for cb. Nothing goes through sendMessage, so screens using this overload must
        // listen on cb.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("loginName", signInName);
        reqParams.put("password", password);
        reqParams.put("loginSource", loginSource);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);
        reqParams.put("coordinate", coordinate);

        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/8dolLogin", reqParams, new B2CUser.B2CUserJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void loginNew(String signInName, String password, String loginSource, String deviceId, String ip, String coordinate) {
        UserManager um = new UserManager();
        // Callback-based counterpart of the NdolRequest login overload above, with the same six
        // values.
        um.sendForLoginNew(signInName, password, loginSource, deviceId, ip, coordinate, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Both a 200 and a non-200 code are sent as LOGIN_SUCCESSED, told apart by payload
                // type: a B2CUser for 200, an Integer otherwise. LOGIN_FAILED with the result
                // message means the transport failed.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    int resultCode = response.getResultCode();
                    if (200 == resultCode) {
                        B2CUser user = (B2CUser) response.getObj();
                        sendMessage(FusionMessageType.Login.LOGIN_SUCCESSED, user);
                    } else {
                        sendMessage(FusionMessageType.Login.LOGIN_SUCCESSED, resultCode);
                    }
                } else {
                    sendMessage(FusionMessageType.Login.LOGIN_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void getSMSCode4Register(String mobile, String antiCode, String cookie, String deviceId, String ip, NdolRequest.NdolCallback cb, Object tag) {
        // The cookie is not a query parameter; it travels only in the header map built below.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("antiCode", antiCode);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);

        // The header map is always created and passed, but a Cookie entry is added only for a
        // non-empty cookie, so a missing cookie leaves the map empty instead of holding a blank
        // value.
        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        // This constructor form takes headers before parameters. For the same arguments the
        // request matches the one sendCode4Register builds.
        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/sendCode4Register", headers, reqParams,null, cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void getSMSCode4Register(String mobile, String deviceId, String ip) {
        UserManager um = new UserManager();
        // This variant sends no antiCode or cookie. It reuses GET_IDENTIFY_CODE_SUCCESSED, which
        // here carries an Integer code while getIdentifyCode sends it with no payload, so
        // receivers of that type may see either.
        um.sendForGetSMSCode4Register(mobile, deviceId, ip, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (Response.ResponseCode.Succeed == response.getResponseCode()) {
                    int resultCode = response.getResultCode();
                    sendMessage(FusionMessageType.Register.GET_IDENTIFY_CODE_SUCCESSED, resultCode);
                } else {
                    sendMessage(FusionMessageType.Register.GET_IDENTIFY_CODE_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void sendCode4Register(String mobile, String antiCode, String cookie, String deviceId, String ip, NdolRequest.NdolCallback cb, Object tag) {
        // Same endpoint, keys and Cookie rule as the cookie overload of getSMSCode4Register; the
        // two have to be kept in step for both to behave alike.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("antiCode", antiCode);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);

        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        NdolRequest param = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/sendCode4Register", headers, reqParams,null, cb);
        RequestManager.addRequest(param, tag);
    }

    @Override
    public void registerUserNew(String mobile, String password, String validateCode, String nickname,
                                String loginSource, String deviceId, String ip, String areaId,
                                NdolRequest.NdolCallback cb, Object tag) {
        // Mixes underscore keys (validate_code, area_id) with camelCase ones (loginSource,
        // deviceId); each key is sent exactly as written.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("password", password);
        reqParams.put("validate_code", validateCode);
        reqParams.put("nickname", nickname);
        reqParams.put("loginSource", loginSource);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);
        reqParams.put("area_id", areaId);
        // The URL is a FusionRequestURL constant instead of being assembled from the server root
        // here, and register8DolUser uses the same constant.
        String url = FusionRequestURL.User.ACTION_REGISTER_USER_URL;
        NdolRequest request = new NdolRequest(Request.Method.GET, url, reqParams, new B2CUser.B2CUserJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void register8DolUser(String mobile, String password, String antiCode, String validateCode, String nickname,
                                 String areaId, String loginSource, String deviceId, String ip,
                                 NdolRequest.NdolCallback cb, Object tag) {
        // Same endpoint and parser as registerUserNew; the only difference in the map is the extra
        // antiCode key.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("password", password);
        reqParams.put("antiCode", antiCode);
        reqParams.put("validate_code", validateCode);
        reqParams.put("nickname", nickname);
        reqParams.put("loginSource", loginSource);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);
        reqParams.put("area_id", areaId);
        String url = FusionRequestURL.User.ACTION_REGISTER_USER_URL;
        NdolRequest request = new NdolRequest(Request.Method.GET, url, reqParams, new B2CUser.B2CUserJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void AndAddAddressAndLogin(String areaId,
                                      int area, int building, String address, String accept_name,
                                      String mobile, String phoneCode,
                                      String nickname, String password, int is_default,
                                      String loginSource, String deviceId, String ip,
                                      NdolRequest.NdolCallback cb, Object tag) {

        // The int arguments area, building and is_default are turned into decimal text because the
        // map only holds strings; for example, building 12 becomes "12".
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", areaId);
        reqParams.put("area", String.valueOf(area));
        reqParams.put("building", String.valueOf(building));
        reqParams.put("address", address);
        reqParams.put("accept_name", accept_name);
        reqParams.put("mobile", mobile);
        reqParams.put("phoneCode", phoneCode);
        reqParams.put("nickname", nickname);
        reqParams.put("password", password);
        reqParams.put("is_default", String.valueOf(is_default));
        reqParams.put("loginSource", loginSource);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);

        // Parsed by UserAndAddressJsoner, so cb receives a UserAndAddress rather than a B2CUser,
        // unlike the other register calls.
        NdolRequest request = new NdolRequest(Request.Method.GET,
                FusionCode.Common.REQUEST_SERVER_URL + "user/registerAndAddAddressAndLogin",
                reqParams,new UserAndAddress.UserAndAddressJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void getWxUserInfoNew(String openId, String key, String loginSource, String deviceId, String ip, String coordinate) {
        UserManager um = new UserManager();
        // Forwards the openId and key along with the same source, device, IP and coordinate fields
        // that loginNew sends.
        um.sendForGetWxUserInfoNew(openId, key, loginSource, deviceId, ip, coordinate, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // As in loginNew, GET_WX_USERINFO_SUCCESSED carries either a B2CUser for code 200
                // or the Integer code, while the failure message has a null payload.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    int resultCode = response.getResultCode();
                    if (200 == resultCode) {
                        B2CUser user = (B2CUser) response.getObj();
                        sendMessage(FusionMessageType.Login.GET_WX_USERINFO_SUCCESSED, user);
                    } else {
                        sendMessage(FusionMessageType.Login.GET_WX_USERINFO_SUCCESSED, resultCode);
                    }

                } else {
                    sendMessage(FusionMessageType.Login.GET_WX_USERINFO_FAILED, null);
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void registerWxUserNew(TencentUser user, String loginSource, String deviceId, String ip, String coordinate) {
        UserManager um = new UserManager();
        // The whole TencentUser object goes to UserManager; this method reads none of its fields.
        um.sendForRegisterWxUserNew(user, loginSource, deviceId, ip, coordinate, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Non-200 codes still produce REGISTER_WXUSER_SUCCESSED, but here the payload is
                // the server's result message string, not the code.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    int resultCode = response.getResultCode();
                    if (200 == resultCode) {
                        B2CUser user = (B2CUser) response.getObj();
                        sendMessage(FusionMessageType.Login.REGISTER_WXUSER_SUCCESSED, user);
                    } else {
                        sendMessage(FusionMessageType.Login.REGISTER_WXUSER_SUCCESSED, response.getResultMsg());
                    }
                } else {
                    sendMessage(FusionMessageType.Login.REGISTER_WXUSER_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    @Override
    public void relateWxAccount(String userId, String loginName, String password, String loginSource, String verifyCode, String isBindAll) {
        UserManager um = new UserManager();
        um.sendForRelateWxAccount(userId, loginName, password, loginSource, verifyCode, isBindAll, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // For non-200 codes the payload is the code, an '@', then the message. For
                // example, code 500 with message busy gives "500@busy". The code part holds only
                // digits and a possible minus sign, so splitting at the first '@' recovers both
                // parts even if the message contains '@'.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    int resultCode = response.getResultCode();
                    if (resultCode == 200) {
                        sendMessage(FusionMessageType.Login.RELATE_WXUSER_SUCCESSED, resultCode);
                    } else {
                        String code = String.valueOf(response.getResultCode());
                        StringBuffer sb = new StringBuffer(code);
                        sb.append("@").append(response.getResultMsg());
                        // Logs the combined string under the EXLOGIN tag before it is sent.
                        KLog.d("EXLOGIN", "onResult=======.>>>" + sb.toString());
                        sendMessage(FusionMessageType.Login.RELATE_WXUSER_SUCCESSED, sb.toString());
                    }
                } else {
                    sendMessage(FusionMessageType.Login.RELATE_WXUSER_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    /**
     * @param userId      登陆用户ID
     * @param loginName   登陆名
     * @param password    密码
     * @param loginSource 登陆来源
     * @param verifyCode  用户验证码
     * @param isBindAll   是否全部绑定
     */
    @Override
    public void relateWxAccount(String userId, String loginName, String password, String loginSource, String verifyCode, String isBindAll, NdolRequest.NdolCallback cb, Object tag) {
        // The only NdolRequest built with POST in this class; every other one uses GET. The reply
        // is parsed into a B2CUser.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("loginName", loginName);
        reqParams.put("password", password);
        reqParams.put("loginSource", loginSource);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("isBindAll", isBindAll);
        String url = FusionRequestURL.User.ACTION_RELATE_WXACCOUNT_URL;
        NdolRequest request = new NdolRequest(Request.Method.POST, url, reqParams, new B2CUser.B2CUserJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void changePasswordNew(String userId, String oldPassword, String newPassword, String verifyCode) {
        UserManager um = new UserManager();
        um.sendForChangePasswordNew(userId, oldPassword, newPassword, verifyCode,
                new IHttpListener() {
                    @Override
                    public void onResult(int action, Response response) {
                        // Unlike most callbacks here, a non-200 code is reported as failure with
                        // the server message, so CHANGE_PASSWORD_NEW_SUCCESSED always carries
                        // Integer 200.
                        if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                            int resultCode = response.getResultCode();
                            if (200 == resultCode) {
                                sendMessage(FusionMessageType.ChangePassword.CHANGE_PASSWORD_NEW_SUCCESSED, resultCode);
                            } else {
                                sendMessage(FusionMessageType.ChangePassword.CHANGE_PASSWORD_NEW_FAILED, response.getResultMsg());
                            }
                        } else {
                            sendMessage(FusionMessageType.ChangePassword.CHANGE_PASSWORD_NEW_FAILED, response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean arg0) {
                    }
                });
    }

    @Override
    public void getSMSCode4ResetPassword(String mobile, String antiCode,
                                         String cookie, String ip,
                                         NdolRequest.NdolCallback cb, Object tag) {
        // No deviceId is sent, unlike the register code requests; the cookie again goes only into
        // the header map.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("antiCode", antiCode);
        reqParams.put("ip", ip);

        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        String url = FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/sendCode4ResetPassword";
        NdolRequest param = new NdolRequest(Request.Method.GET, url, headers, reqParams,null, cb);
        RequestManager.addRequest(param, tag);
    }

    @Override
    public void forgetPasswordNew(String mobile, String password, String validateCode) {
        UserManager um = new UserManager();
        um.sendForForgetPasswordNew(mobile, password, validateCode,
                new IHttpListener() {
                    @Override
                    public void onResult(int action, Response response) {
                        // Any transport success becomes FORGET_PASSWORD_NEW_SUCCESSED with the
                        // Integer code, so the receiver must check for 200.
                        if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                            int resultCode = response.getResultCode();
                            sendMessage(FusionMessageType.ChangePassword.FORGET_PASSWORD_NEW_SUCCESSED, resultCode);
                        } else {
                            sendMessage(FusionMessageType.ChangePassword.FORGET_PASSWORD_NEW_FAILED, response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean arg0) {
                    }
                });
    }

    /**
     * 确定接单
     *
     * @param userId
     * @param verifyCode
     * @param orderId
     */
    @Override
    public void confirmAcceptNightOrder(String userId, String verifyCode, String orderId) {
        UserManager um = new UserManager();
        um.sendForConfirmAcceptNightOrder(userId, verifyCode, orderId, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Uses the same code@message encoding as relateWxAccount for non-200 codes, while
                // 200 sends Integer 200, so the receiver branches on whether it got an Integer or
                // a String.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    int resultCode = response.getResultCode();
                    if (resultCode == 200) {
                        sendMessage(FusionMessageType.NightOrder.CONFIRM_ACCEPT_ORDER_SUCCESSED,
                                resultCode);
                    } else {
                        String code = String.valueOf(response.getResultCode());
                        StringBuffer sb = new StringBuffer(code);
                        sb.append("@").append(response.getResultMsg());
                        sendMessage(FusionMessageType.NightOrder.CONFIRM_ACCEPT_ORDER_SUCCESSED,
                                sb.toString());
                    }
                } else {
                    sendMessage(FusionMessageType.NightOrder.CONFIRM_ACCEPT_ORDER_FAILED,
                            response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean arg0) {
            }
        });
    }

    /**
     * 获取绑定手机的验证码
     *
     * @param mobile
     * @param antiCode
     * @param cookie
     * @param userId
     * @param verifyCode
     * @param deviceId
     * @param cb
     * @param tag
     */
    @Override
    public void getSMSCode4BindMobile(String mobile, String antiCode, String cookie,String userId, String verifyCode,
                                      String deviceId, String ip, NdolRequest.NdolCallback cb, Object tag) {
        // Sends the logged-in user's id and verify code as arguments next to the mobile and
        // antiCode, with the usual Cookie header rule.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("antiCode", antiCode);

        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        String url = FusionRequestURL.User.ACTION_GET_SMSCODE4_BINDMOILE_REQURL;
        NdolRequest request = new NdolRequest(Request.Method.GET, url, headers, reqParams, null,cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 绑定手机号码
     *
     * @param mobile
     * @param validateCode
     * @param userId
     * @param verifyCode
     * @param deviceId
     * @param loginSource
     * @param cb
     * @param tag
     */
    @Override
    public void bindUserMobile(String mobile, String validateCode, String userId,
                               String verifyCode, String deviceId, String ip, String loginSource,
                               String isBindAll, NdolRequest.NdolCallback cb, Object tag) {
        // isBindAll is forwarded as given, and the reply is parsed into a B2CUser for cb.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("validate_code", validateCode);
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);
        reqParams.put("loginSource", loginSource);
        reqParams.put("isBindAll", isBindAll);

        String url = FusionRequestURL.User.ACTION_BIND_MOBILE_REQURL;
        NdolRequest request = new NdolRequest(Request.Method.GET, url, reqParams, new B2CUser.B2CUserJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 请求防止重复充值的充值方法
     *
     * @param userId
     * @param verifyCode
     * @param payType
     * @param money
     * @param token
     * @param cb
     * @param tag
     */
    @Override
    public void confirmRechargeAntidupReq(String userId, String verifyCode,
                                          String payType, String money, String token, NdolRequest.NdolCallback cb,
                                          Object tag) {
        // Same user, pay type and money fields as confirmRecharge plus a token key, passed through
        // unchanged; the URL comes from the Shopping group of FusionRequestURL.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("pay_type", payType);
        reqParams.put("money", money);
        reqParams.put("token", token);

        String url = FusionRequestURL.Shopping.ACTION_CONFIRMRECHARGE_ANTIDUP_REQURL;
        NdolRequest request = new NdolRequest(Request.Method.GET, url, reqParams, new RechargeInfo.RechargeInfoJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void identifyingCode(String userId, String verifyCode, String mobile, String antiCode, String cookie, NdolRequest.NdolCallback cb, Object t) {
        // Uses the same URL constant as getVerificationCodeLogin; this one also sends user_id and
        // verify_code.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("mobile", mobile);
        reqParams.put("antiCode", antiCode);

        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        NdolRequest request = new NdolRequest(Request.Method.GET, FusionRequestURL.User.ACTION_IDENTIFYINGCODE_URL, headers, reqParams, null, cb);
        RequestManager.addRequest(request, t);
    }

    @Override
    public void setPayPassword(String userId, String verifyCode, String password, String ori_password, String mobile, String code, String device_no, String lonlat, NdolRequest.NdolCallback cb, Object t) {
        // All eight values go into the map unchanged, and no header map is built, so this uses the
        // constructor form without headers.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("password", password);
        reqParams.put("ori_password", ori_password);
        reqParams.put("mobile", mobile);
        reqParams.put("code", code);
        reqParams.put("device_no", device_no);
        reqParams.put("lonlat", lonlat);
        NdolRequest request = new NdolRequest(Request.Method.GET, FusionRequestURL.User.ACTION_SETPAYPASSWORD_URL, reqParams, null, cb);
        RequestManager.addRequest(request, t);
    }

    /**
     * 获取验证码登录
     *
     * @param mobile
     * @param cb
     * @param t
     *
     */
    @Override
    public void getVerificationCodeLogin(String mobile, String antiCode, String cookie, NdolRequest.NdolCallback cb, Object t) {
        // Sends only mobile and antiCode to the identifying-code URL, with the same Cookie header
        // rule.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("antiCode", antiCode);

        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        NdolRequest request = new NdolRequest(Request.Method.GET, FusionRequestURL.User.ACTION_IDENTIFYINGCODE_URL, headers, reqParams, null, cb);
        RequestManager.addRequest(request, t);
    }

    /**
     * 验证码登录（code为验证码）
     *
     * @param mobile
     * @param cb
     * @param t
     */
    @Override
    public void codeLoginWithSignup(String mobile, String code, String deviceId, String ip, NdolRequest.NdolCallback cb, Object t) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("code", code);
        reqParams.put("deviceId", deviceId);
        reqParams.put("ip", ip);
        // loginSource and type are fixed here rather than taken as arguments, so every call sends
        // the same pair whatever the caller.
        reqParams.put("loginSource", "3");
        reqParams.put("type", "0");
        NdolRequest request = new NdolRequest(Request.Method.GET, FusionRequestURL.User.CODE_LOGIN_WITH_SIGNUP, reqParams, new B2CUser.B2CUserJsoner(), cb);
        RequestManager.addRequest(request, t);
    }

    @Override
    public void confirmBuyVip(String userId, String verifyCode,
                              String payType, int vipId, String redeemCode, String ip, String token,
                              NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // Appending an empty string converts the int to its decimal text; for example, vipId 7
        // becomes "7".
        reqParams.put("openTypeId", vipId + "");
        reqParams.put("userId", userId);
        reqParams.put("payType", payType);
        // The area id is read from the stored login result at call time, not passed in.
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("buyUserIp", ip);
        // The client value is fixed for every purchase request from this method.
        reqParams.put("client", "3");


        // A null or empty redeemCode chooses vip/openBySale without a redeemCode key; otherwise
        // the code is added and vip/payForRedeem is used. Both branches parse into RechargeInfo,
        // so exactly one request is queued per call.
        if(StringUtil.isNullOrEmpty(redeemCode)){
            NdolRequest request = new NdolRequest(
                    Request.Method.GET,
                    FusionCode.Common.REQUEST_SERVER_URL + "vip/openBySale",
                    reqParams, new RechargeInfo.RechargeInfoJsoner(), cb);
            RequestManager.addRequest(request, tag);
        }else{
            // The key is added only in this branch, so the openBySale request never carries it.
            reqParams.put("redeemCode", redeemCode);
            NdolRequest request = new NdolRequest(
                    Request.Method.GET,
                    FusionCode.Common.REQUEST_SERVER_URL + "vip/payForRedeem",
                    reqParams, new RechargeInfo.RechargeInfoJsoner(), cb);
            RequestManager.addRequest(request, tag);
        }


    }

    @Override
    public void openByRedeem(String userId, String verifyCode, String code,
                             NdolRequest.NdolCallback cb, Object tag) {
        // Unlike confirmBuyVip, no pay type, IP or client is sent, and the reply gets no parser.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", userId);
        reqParams.put("redeemCode", code);
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        NdolRequest request = new NdolRequest(
                Request.Method.GET,
                FusionCode.Common.REQUEST_SERVER_URL + "vip/openByRedeem",
                reqParams, null, cb);
        RequestManager.addRequest(request, tag);

    }

    @Override
    public void getCampusById(NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // The campus id sent is the area id of the stored login result, so the answer follows
        // whichever area the current login holds.
        reqParams.put("id", FusionConfig.getInstance().getLoginResult().getAreaId());
        NdolRequest request = new NdolRequest(
                Request.Method.GET,
                FusionCode.Common.REQUEST_SERVER_URL + "getCampusById",
                reqParams, new SchoolItem.SchoolItemJsoner(), cb);
        RequestManager.addRequest(request, tag);

    }

    @Override
    public void getLocateOrSearchCampus(String campus, String lat, String lng, NdolRequest.NdolCallback cb, Object tag) {
        // Search text and coordinates are sent together as campus, lat and lng, and the reply is
        // parsed by SchoolItemV2Jsoner.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("campus", campus);
        reqParams.put("lat", lat);
        reqParams.put("lng", lng);
        NdolRequest request = new NdolRequest(
                Request.Method.GET,
                FusionCode.Common.REQUEST_SERVER_URL + "getLocateOrSearchCampus",
                reqParams, new SchoolItemV2.SchoolItemV2Jsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void getcities(NdolRequest.NdolCallback cb, Object tag) {
        // An empty map is passed, so this request adds no parameters of its own; the reply is
        // parsed by SchoolInfoV2Jsoner.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        NdolRequest request = new NdolRequest(
                Request.Method.GET,
                FusionCode.Common.REQUEST_SERVER_URL + "getcities",
                reqParams, new SchoolInfoV2.SchoolInfoV2Jsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void getRegionsCampus(String city, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // The city string is forwarded as given, and the reply is parsed into PlaceItemV2.
        reqParams.put("city", city);
        NdolRequest request = new NdolRequest(
                Request.Method.GET,
                FusionCode.Common.REQUEST_SERVER_URL + "getRegionsCampus",
                reqParams, new PlaceItemV2.PlaceItemV2Jsoner(), cb);
        RequestManager.addRequest(request, tag);
    }


    @Override
    public void updateUserMobile(String antiCode, String cookie,
                                 String originMobile, String changedMobile, String validateCode,
                                 String ip, String deviceId, int opStep, NdolRequest.NdolCallback cb, Object tag) {
        // One method serves each step of the mobile change; the caller picks the step, and opStep
        // is sent as text, so 2 becomes "2".
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("antiCode", antiCode);
        reqParams.put("originMobile", originMobile);
        reqParams.put("changedMobile", changedMobile);
        reqParams.put("validateCode", validateCode);
        reqParams.put("ip", ip);
        reqParams.put("deviceId", deviceId);
        reqParams.put("opStep", opStep + "");

        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/updateUserMobile", headers, reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void getValidateUserPassword(String mobile, String password,
                                        NdolRequest.NdolCallback cb, Object tag) {
        // Sends the mobile and password to the validateUserPassword endpoint, with no parser for
        // the reply.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("password", password);
        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/validateUserPassword", reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void getValidateAccountRisk(String mobile,
                                       NdolRequest.NdolCallback cb, Object tag) {
        // Only the mobile is sent; device id and IP are not part of this check.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/validateAccountRisk", reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void activateUserToken(NdolRequest.NdolCallback cb, Object tag) {
        // Nothing is queued unless the stored login result reports isLogining, so when logged out
        // cb is never called and the caller gets no reply.
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            HashMap<String, String> reqParams = new HashMap<String, String>();
            // The login verify code is sent under the key token, together with the app version
            // name from B2CMainApplication.
            reqParams.put("token", FusionConfig.getInstance().getLoginResult().getVerifyCode());
            reqParams.put("appVersion", B2CMainApplication.getInstance().getAppVersionName());
            NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/activateUserToken", reqParams, null, cb);
            RequestManager.addRequest(request, tag);
        }
    }

    @Override
    public void andFixCheck(NdolRequest.NdolCallback cb, Object tag) {
        // No parameters of its own are sent, and the reply is parsed by AndfixInfoJsoner.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        NdolRequest request = new NdolRequest(Request.Method.GET,
                FusionCode.Common.REQUEST_SERVER_URL + "api/andFixCheck",
                reqParams,new AndfixInfo.AndfixInfoJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 发送语音验证码
     *
     * @param context
     * @param mobile
     * @param antiCode
     * @param cookie
     * @param cb
     * @param tag
     */
    @Override
    public void sendVoiceCode(Context context, String mobile, String antiCode, String cookie, NdolRequest.NdolCallback cb, Object tag) {
        // Device id and IP are read from the context through DeviceUtil and NetWorkUtil at call
        // time, not passed in as in the SMS code methods.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("antiCode", antiCode);
        reqParams.put("deviceId", DeviceUtil.getDeviceId(context));
        reqParams.put("ip", NetWorkUtil.getCurDeviceIP(context));

        HashMap<String, String> headers = new HashMap<String, String>();
        if(!StringUtil.isEmpty(cookie))
            headers.put("Cookie", cookie);

        // The voice-code request uses the headered constructor form, so the Cookie rule matches
        // the SMS methods.
        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "user/sendVoiceCode", headers, reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 判断所有发送短信接口是否需要防刷的接口
     *
     * @param context
     * @param mobile
     * @param cb
     * @param tag
     */
    public void needAntiFresh(Context context,
                              String mobile,
                              NdolRequest.NdolCallback cb, Object tag) {
        // Takes device id and IP from the context in the same way as sendVoiceCode, but builds no
        // header map.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("deviceId", DeviceUtil.getDeviceId(context));
        reqParams.put("ip", NetWorkUtil.getCurDeviceIP(context));

        NdolRequest request = new NdolRequest(Request.Method.GET, FusionCode.Common.REQUEST_SERVER_URL + "user/needAntiFresh", reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取验证码图片
     *
     * @param imgUrl
     * @param cb
     * @param tag
     */
    public void needAntiFresh(String imgUrl,
                              com.android.volley.Response.Listener<CodeImage> cb, Object tag) {
        // This overload shares the name but fetches the image at imgUrl as a CodeImageRequest, a
        // Volley Request typed to CodeImage, and reports it to the Volley Response.Listener cb.
        Request<CodeImage> request = new CodeImageRequest(Request.Method.GET, imgUrl, cb, null);
        RequestManager.addRequest(request, tag);
    }
}
