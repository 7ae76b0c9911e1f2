/*
 * Handles WeChat SDK traffic for both sign-in and sharing. Started with isLogin set, it sends an
 * authorization request carrying a fresh random state and finishes; otherwise it hands its intent
 * to the SDK, which calls onResp with the result. A successful authorization with the matching
 * state starts a chain of calls through mUserLogic, whose answers return as messages in
 * handleStateMessage. The chain runs: token, then server user info, falling back to the WeChat
 * profile and registration. A resulting user is broadcast inside the app's own package. A share
 * result shows a toast and notifies the starting screen by broadcast or EventBus, chosen by
 * FusionConfig.wxShareFromFlag.
 */
package com.norvoto.sale.starter.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.TencentUser;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

import java.util.UUID;

public class WXEntryActivity extends BasicActivity implements IWXAPIEventHandler {
    private String TAG = "dol";
    private IUserLogic mUserLogic;
    private IWXAPI api;
    /**
     * access_token and openid are filled from the token message and kept for the later
     * getInfoFromWx fallback.
     */
    private String access_token = null;
    private String openid = null;
    private String toastMsg = null;
    // The state sent with the last sign-in request. Its random part keeps another app from
    // making up an answer that carries it.
    private static String signInState;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the SDK handle for the app id and registers that id. The false argument turns
        // off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        
        // Only the app's own login start sets this extra. An intent carrying an SDK response
        // leaves it false and goes straight to handleIntent.
        Boolean isLogin = getIntent().getBooleanExtra("isLogin", false);
        if(isLogin){
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile, not just the openid.
            req.scope = "snsapi_userinfo";
            // WeChat returns the state unchanged in the response, where onResp compares it.
            req.state = signInState = "8dol_wx_sign_in_" + UUID.randomUUID();
            api.sendReq(req);
            // This instance finishes right after sending the request. The answer is handled
            // through a later intent, so only the static signInState carries over.
            WXEntryActivity.this.finish();
        }
        // Runs on the login path too. handleIntent calls onReq or onResp only when the intent
        // carries SDK data.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this new one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        KLog.d(TAG, "onResp() --- errCode:" + resp.errCode + ", resp:" + resp);
        String result = null;
        // Set to false only on the path that waits for the token message. Every other path
        // finishes at the end of this method.
        boolean needFinish = true;
        
        // Only a successful SendAuth response with the sent state keeps the activity open. Every
        // other response shows its toast, if any, and finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    KLog.i(TAG, "openId:" + authResp.openId);
                    KLog.i(TAG, "state:" + authResp.state);
                    KLog.i(TAG, "transaction:" + authResp.transaction);
                    // The authorization code is exchanged for a token. The reply comes back as a
                    // message in handleStateMessage. A state other than the sent one fails the login.
                    if (signInState != null && signInState.equals(authResp.state)) {
                        needFinish = false;
                        mUserLogic.getWxLoginToken(authResp.code);
                    } else {
                        result = "微信授权登录失败，请重试！";
                    }
                } else {
                    // Any successful response that is not a SendAuth.Resp is treated as a finished
                    // share.
                    result = "微信分享成功";
                    KLog.d(TAG,"FusionConfig.getInstance().wxShareFromFlag====>" + FusionConfig.getInstance().wxShareFromFlag);
                    // Flag 1 calls topicShareOk, 2 calls hitMeShareOk with no toast, 3 posts an
                    // EventBus event, and 4 calls promotSharedSuccess. Any other value only shows
                    // the toast.
                    switch (FusionConfig.getInstance().wxShareFromFlag) {
                        case 1:
                            topicShareOk();
                            break;
                        case 2:
                            result = null;
                            hitMeShareOk();
                            break;
                        case 3:
                            topicSharedSuccess();
                            break;
                        case 4:
                            promotSharedSuccess();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "操作被取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "操作被拒绝";
                break;
            default:
                // Any other error code gets a generic toast and the activity finishes.
                result = "微信操作返回";
                break;
        }

        // isEmpty also covers null, so the cleared case 2 and the matched sign-in path show no
        // toast.
        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }

        // 分享需要立即关闭当前Activity，授权登录则不关闭，必须处理完获取UserInfo之后再关闭
        if (needFinish) {
            finish();
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // token received
            case FusionMessageType.Login.GET_WXLOGIN_TOKEN_SUCCESSED:
                // Expected to hold the token at index 0 and the openid at index 1. A null or
                // shorter array leaves both fields as they were.
                String[] results = (String[]) msg.obj;
                if (results != null && results.length >= 2) {
                    access_token = results[0];
                    openid = results[1];
                }
                if (!StringUtil.isNullOrEmpty(openid)) {
                    // The key is derived from the openid. It is sent with the literal "3", the
                    // device id, the IP and the coordinate.
                    String keyStr = CipherUtil.get8dolMd5Key(openid);
                    KLog.d("dol", "openid: " + openid);

                    mUserLogic.getWxUserInfoNew(openid, keyStr, String.valueOf(3),
                            DeviceUtil.getDeviceId(this), NetWorkUtil.getCurDeviceIP(this), DeviceUtil.getCoordinate());
                }
                break;
            // token request failed
            case FusionMessageType.Login.GET_WXLOGIN_TOKEN_FAILED:
                toastMsg = "微信授权登录失败，请重试！";
                if(!TextUtils.isEmpty(toastMsg)){
                    showToast(toastMsg);
                    finish();
                }
                break;
            // user info from server received
            case FusionMessageType.Login.GET_WX_USERINFO_SUCCESSED:
                B2CUser user = null;
                // On success obj holds a B2CUser. Otherwise it may hold an Integer code, which is
                // read below.
                if (msg.obj != null && msg.obj instanceof B2CUser) {
                    user = (B2CUser) msg.obj;
                }
                if (user != null) {
                    Intent intent = new Intent("weixin.login.success.8dol.com");
                    // setPackage limits delivery to receivers in this app's package. The user
                    // travels under the "extra" key.
                    intent.setPackage(getPackageName());
                    intent.putExtra("extra", user);
                    sendBroadcast(intent);
                    finish();
                } else {
                    int getWxUserInfoCode = -1;
                    if (msg.obj != null && msg.obj instanceof Integer) {
                        getWxUserInfoCode = (Integer) msg.obj;
                    }
                    // Codes 4030 and 4032 end the flow with their own toasts. Any other code, or
                    // no code at all, falls back to fetching the WeChat profile.
                    if (4030 == getWxUserInfoCode) {
                        showToast("由于您执行了违规操作，您的设备已被屏蔽");
                        finish();
                    } else if (4032 == getWxUserInfoCode) {
                        showToast("由于您执行了违规操作，您的账号已被屏蔽");
                        finish();
                    } else {
                        mUserLogic.getInfoFromWx(access_token, openid);
                    }
                }
                break;
            // user info from server failed
            case FusionMessageType.Login.GET_WX_USERINFO_FAILED:
                // A failed server lookup also falls back to the WeChat profile, using the stored
                // token and openid.
                mUserLogic.getInfoFromWx(access_token, openid);
                break;
            // WeChat profile received
            case FusionMessageType.Login.GET_INFO_FROMWX_SUCCESSED:
                TencentUser tenUser = (TencentUser) msg.obj;
                if (tenUser != null) {
                    // The area id comes from the stored login result, which must be set by now, or
                    // getAreaId is called on null.
                    tenUser.setAreaId(FusionConfig.getInstance().getLoginResult().getAreaId());
                    mUserLogic.registerWxUserNew(tenUser, String.valueOf(3), DeviceUtil.getDeviceId(this),
                            NetWorkUtil.getCurDeviceIP(this), DeviceUtil.getCoordinate());
                }
                break;
            // WeChat profile request failed
            case FusionMessageType.Login.GET_INFO_FROMWX_FAILED:
                toastMsg = "微信授权登录失败，请重试！";
                if(!TextUtils.isEmpty(toastMsg)){
                    showToast(toastMsg);
                    finish();
                }
                break;
            // registration answered
            case FusionMessageType.Login.REGISTER_WXUSER_SUCCESSED:
                B2CUser registerUser = null;
                // On success obj holds a B2CUser. Otherwise a String in obj is shown as the error
                // text.
                if (msg.obj != null && msg.obj instanceof B2CUser) {
                    registerUser = (B2CUser) msg.obj;
                }
                if (registerUser != null) {
                    Intent intent = new Intent("weixin.login.success.8dol.com");
                    intent.setPackage(getPackageName());
                    intent.putExtra("extra", registerUser);
                    sendBroadcast(intent);
                    finish();
                } else {
                    String errorMsg = null;
                    if (msg.obj != null && msg.obj instanceof String) {
                        errorMsg = (String) msg.obj;
                    }
                    // Used when no message was supplied or it was empty.
                    if (StringUtil.isNullOrEmpty(errorMsg)) {
                        errorMsg = "微信授权登录失败，请重试！";
                    }
                    showToast(errorMsg);
                    finish();
                }
                break;
            // registration failed
            case FusionMessageType.Login.REGISTER_WXUSER_FAILED:
                toastMsg = "微信授权登录失败，请重试！";
                if(!TextUtils.isEmpty(toastMsg)){
                    showToast(toastMsg);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showToast(final String msg) {
        // Posted through runOnUiThread so callers on any thread can use it. The application
        // context keeps the toast independent of this finishing activity.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(WXEntryActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * 砍价分享
     */
    private void hitMeShareOk() {
        Intent sharedBroadcast = new Intent();
        // An implicit broadcast with no package set, unlike the login broadcasts.
        sharedBroadcast.setAction("com.norvoto.sale.starter.hitme.success");
        sendBroadcast(sharedBroadcast);
    }

    /**
     * 话题微信分享
     */
    private void topicShareOk() {
        Intent sharedBroadcast = new Intent();
        sharedBroadcast.setAction("com.norvoto.sale.starter.topic.shared.success");
        sendBroadcast(sharedBroadcast);
    }
    
    /**
     * 话题微信分享成功
     */
    private void topicSharedSuccess() {
        LogicMessageEvent  messageEvent =  new LogicMessageEvent();
        messageEvent.setSharedSuccess(true);
        // Sent through the default EventBus instead of a broadcast, so only registered subscribers
        // receive it.
        EventBus.getDefault().post(messageEvent);
    }
    
    /**
     * 推广微信分享成功
     */
    private void promotSharedSuccess() {
        Intent sharedBroadcast = new Intent();
        sharedBroadcast.setAction("com.norvoto.sale.starter.receiver.promot");
        sendBroadcast(sharedBroadcast);
    }

    @Override
    protected void initLogics() {
        // mUserLogic stays null until this runs, and every login step in this class calls through
        // it.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }
}
