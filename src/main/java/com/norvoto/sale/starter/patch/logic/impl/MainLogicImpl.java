/*
 * Builds the home image, notice, sign-in, home switch, tab, token, bonus, QR code, splash and
 * app-config requests declared by IMainLogic. Most methods put text parameters in a map, create an
 * NdolRequest with a parser and the caller's callback, and queue it with RequestManager under the
 * caller's tag. Two paths report through sendMessage instead. getNotice(areaId, orgId, from) picks
 * a message id pair from from, and doSign goes through MainManager with an IHttpListener.
 * Parameter keys differ between endpoints, snake_case such as area_id for some and camelCase such
 * as orgId for others, and values come either from arguments or from FusionConfig's login result.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.patch.adapter.http.MainManager;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.model.SplashPic;
import com.norvoto.sale.starter.patch.ui.home.bean.AppBaseConfig;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeAction;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;
import com.norvoto.sale.starter.patch.ui.home.bean.MainTabBean;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.home.bean.QrCodeInfo;
import com.norvoto.sale.starter.patch.ui.home.bean.SignBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The only field is the static shared instance, so no per-request state is kept between calls.
 */
public class MainLogicImpl extends BaseLogic implements IMainLogic {
    private static MainLogicImpl mInstance;

    public MainLogicImpl() {
    }

    public MainLogicImpl(Context context) {
    }


    /**
     * Creates the shared instance with the no-argument constructor on the first call and returns
     * that same object on every later call.
     */
    public static MainLogicImpl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MainLogicImpl();
        }
        return mInstance;
    }

    @Override
    public void getHomeImage(String area_id, String org_id, NdolRequest.NdolCallback cb, Object tag) {
        Map<String, String> params = new HashMap<String, String>();
        // Area and org come from the caller here, not from the login result, and use the
        // snake_case keys of this endpoint.
        params.put("area_id", area_id);
        params.put("org_id", org_id);
        NdolRequest imageRequest = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "carousel/index", params,
                new ImageBean.ImageBeanListJsoner(), cb);
        RequestManager.addRequest(imageRequest, tag);
    }

    @Override
    public void getNotice(NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // The login result is read once into a local, so both values come from the same object; a
        // missing login result would throw before any request is built.
        FusionConfig.LoginResult result = FusionConfig.getInstance().getLoginResult();
        reqParams.put("area_id", result.getAreaId());
        reqParams.put("org_id", result.getOrgId());
        NdolRequest imageRequest = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "timeNotice", reqParams,
                new NoticeBean.NoticeBeanJsoner(), cb);
        RequestManager.addRequest(imageRequest, tag);
    }

    /**
     * The same timeNotice request, answered by message. from 16777218 is the order confirmation,
     * which waits for 301989893 (the NoticeBean) or 301989894 (the server message); any other
     * value, 16777217 from the goods list, gets 20971523 or 20971524.
     */
    @Override
    public void getNotice(String areaId, String orgId, int from) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("area_id", areaId);
        reqParams.put("org_id", orgId);
        // The anonymous callback captures this, so it must be final. The failure id is always this
        // value plus one, so each success and failure pair must stay adjacent.
        final int successed = from == 16777218 ? 301989893 : 20971523;
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "timeNotice", reqParams,
                new NoticeBean.NoticeBeanJsoner(), new NdolRequest.NdolCallback<NoticeBean>() {
            @Override
            public void onResponse(ExecResp<NoticeBean> resp) {
                if (resp.isSuccess()) {
                    sendMessage(successed, resp.getData());
                } else {
                    // A server-side failure sends the failure id with the server's message text.
                    sendMessage(successed + 1, resp.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error sends the failure id with null, so receivers must accept a
                // null payload.
                sendMessage(successed + 1, null);
            }
        });
        // Queued with a null tag, so results come back only as messages, with no caller tag
        // attached.
        RequestManager.addRequest(request, null);
    }

    @Override
    public void doSign(final String user_id, final String verify_code) {
        // Uses MainManager and IHttpListener rather than NdolRequest, so the outcome arrives
        // through sendMessage and not through a caller callback.
        MainManager manager = new MainManager();
        manager.sendForDoSign(user_id, verify_code, new IHttpListener() {

            @Override
            public void onResult(int action, Response response) {
                // Only a Succeed response with result code 200 and a non-null SignBean sends
                // Main.DOSIGNSUCCESSED with the bean. Every other outcome sends Main.DOSIGNFAILED with the result
                // message, including result code -10000 and any non-Succeed response.
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    // The cast expects getObj() to hold a SignBean; any other type would throw
                    // ClassCastException here.
                    SignBean bean = (SignBean) response.getObj();
                    if (bean != null) {
                        sendMessage(FusionMessageType.Main.DOSIGNSUCCESSED, bean);
                    } else {
                        sendMessage(FusionMessageType.Main.DOSIGNFAILED, response.getResultMsg());

                    }
                } else if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == -10000) {
                    sendMessage(FusionMessageType.Main.DOSIGNFAILED, response.getResultMsg());

                } else {

                    sendMessage(FusionMessageType.Main.DOSIGNFAILED, response.getResultMsg());

                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }

        });
    }

    @Override
    public void getHomeAction(String orgId, String campusId, String version, NdolRequest.NdolCallback cb, Object tag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgId", orgId);
        params.put("campusId", campusId);
        // The version argument is sent under the key updateVersionTime.
        params.put("updateVersionTime", version);
        NdolRequest jsonRequest = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "indexSwitch/showHome", params,
                new HomeAction.HomeActionResJsoner(), cb);
        RequestManager.addRequest(jsonRequest, tag);
    }

    /**
     * 获取主页面标签页的信息
     */
    @Override
    public void getMainTab(NdolRequest.NdolCallback cb, Object tag) {
        Map<String, String> params = new HashMap<String, String>();
        // The complete URL comes from FusionRequestURL.Main rather than REQUEST_SERVER_URL plus a
        // path, and the parameter map is empty.
        NdolRequest jsonRequest = new NdolRequest(0, FusionRequestURL.Main.ACTION_QUERYTABINFO, params,
                new MainTabBean.MainTabBeanListJsoner(), cb);
        RequestManager.addRequest(jsonRequest, tag);
    }

    /**
     * 获取新的Token
     *
     * @param user_id
     * @param verify_code
     * @param scene
     * @param cb
     * @param tag
     */
    @Override
    public void generateToken(String user_id, String verify_code, int scene, NdolRequest.NdolCallback cb, Object tag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        params.put("verify_code", verify_code);
        // scene is sent as decimal text, e.g. 1 becomes "1"; a null parser is passed, so no model
        // type is named for the token reply.
        params.put("scene", scene + "");
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "api/generateToken", params,
                null, cb);
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void queryLatestCustomerGroup(NdolRequest.NdolCallback cb, Object tag) {
        // Passes null instead of a parameter map, unlike the methods that pass an empty map when
        // they have nothing to send.
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "queryLatestCustomerGroup", null,
                null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 领取惊喜红包
     *
     * @param userId
     * @param verifyCode
     * @param areaId
     * @param cb
     * @param tag
     */
    @Override
    public void touchBonus(String userId, String verifyCode, String areaId, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        // All three values come from the caller, and the URL is a complete constant from
        // FusionRequestURL.Main.
        reqParams.put("area_id", areaId);
        String url = FusionRequestURL.Main.ACTION_TOUCH_BONUS_REQURL;
        NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 二维码管理
     *
     * @param qrCode
     * @param cb
     * @param tag
     */
    @Override
    public void recognizeQRCodeV3(String qrCode, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // The caller's qrCode is sent with the camelCase orgId and areaId from the login result,
        // which must be present.
        reqParams.put("qrCode", qrCode);
        reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "user/recognizeQRCodeV3", reqParams,
                new QrCodeInfo.QrCodeInfoJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 查询开屏启动图片
     *
     * @param areaId
     * @param orgId
     * @param width
     * @param height
     * @param cb
     * @param tag
     */
    @Override
    public void querysplashpic(String areaId, String orgId, int width, int height, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("area_id", areaId);
        reqParams.put("org_id", orgId);
        // Width and height go as decimal text, e.g. 1080 and 1920 become "1080" and "1920".
        reqParams.put("screen_width", String.valueOf(width));
        reqParams.put("screen_height", String.valueOf(height));
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Main.ACTION_QUERYSPLASHPIC, reqParams,
                new SplashPic.SplashPicListJsoner(), cb);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 查询APP配置信息
     *
     * @param cb
     * @param tag
     */
    @Override
    public void getAppBaseConfig(NdolRequest.NdolCallback cb, Object tag) {
        Map<String, String> params = new HashMap<String, String>();
        // appType is the same fixed value on every call, and no area, org or user is sent.
        params.put("appType", "3");
        NdolRequest jsonRequest = new NdolRequest(0, FusionRequestURL.Main.ACTION_APPBASECONFIG, params,
                new AppBaseConfig.AppBaseConfigJsoner(), cb);
        RequestManager.addRequest(jsonRequest, tag);
    }

}
