/*
 * Carries out the points-mall requests in two styles. The methods without a callback create a
 * MallManager and give it an IHttpListener. Its onResult turns the Response into a BaseLogic
 * sendMessage call: on success it sends the parsed list with a success code, otherwise the server
 * message with the matching failure code. The methods that take an NdolRequest.NdolCallback and a
 * tag build an NdolRequest instead. It holds REQUEST_SERVER_URL plus an endpoint path, an optional
 * parameter map and a jsoner, and goes to RequestManager.addRequest, so replies reach the callback
 * and not sendMessage. The class keeps no fields of its own.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.MallManager;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.logic.IMallLogic;
import com.norvoto.sale.starter.patch.model.mall.MallBeanType;
import com.norvoto.sale.starter.patch.model.mall.MallImageBean;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallTopBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallLogicImpl extends BaseLogic implements IMallLogic {

    /**
     * The Context is not kept; only BaseLogic's no-argument constructor runs.
     */
    public MallLogicImpl(Context context) {
        super();
    }

    @Override
    public void getImage() {
        // A new MallManager is made on each call; results come back only through the listener
        // below.
        MallManager manager = new MallManager();
        manager.sendForGetImage(new IHttpListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int action, Response response) {
                // Both checks must pass: a Succeed response code and a server result code of 200.
                // Anything else sends the failure code with getResultMsg.
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {

                    // The cast is unchecked. A list of another element type passes here and throws
                    // ClassCastException only when an element is read as ImageBean.
                    List<ImageBean> listImage = (List<ImageBean>) response.getObj();
                    // For the carousel an empty list counts as failure and sends the server
                    // message instead of the list.
                    if (listImage != null && listImage.size() > 0) {
                        // 轮播图获取成功
                        sendMessage(83886081, listImage);
                    } else {
                        // 轮播图获取失败
                        sendMessage(83886082, response.getResultMsg());
                    }
                } else {
                    sendMessage(83886082, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });

    }

    @Override
    public void getImage(NdolRequest.NdolCallback NdolCallback, Object tag) {
        // The parameter map is null, and MallImageBeanListJsoner is passed as the reply's jsoner;
        // tag goes to RequestManager together with the request.
        NdolRequest NdolRequest = new NdolRequest(
                0,
                FusionCode.Common.REQUEST_SERVER_URL + "queryIntegralCarouselList",
                null, new MallImageBean.MallImageBeanListJsoner(), NdolCallback);
        com.norvoto.sale.starter.patch.api.RequestManager.addRequest(NdolRequest, tag);
    }

    @Override
    public void getTopFive() {
        MallManager manager = new MallManager();
        manager.sendForGetTop5(new IHttpListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {

                    List<MallTopBean> listTopData = (List<MallTopBean>) response.getObj();
                    // size() >= 0 holds for any list, so only a null list takes the failure code;
                    // an empty ranking is sent as success.
                    if (listTopData != null && listTopData.size() >= 0) {
                        // 排行榜获取成功
                        sendMessage(83886083, listTopData);
                    } else {
                        // 排行榜获取失败
                        sendMessage(83886084, response.getResultMsg());
                    }
                } else {
                    sendMessage(83886084, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });

    }

    @Override
    public void getMallExchangerList(String org_id, String category_id, String user_id, String verify_code, String start) {
        MallManager manager = new MallManager();
        manager.sendForMallExchangerList(org_id, category_id, user_id, verify_code, start, new IHttpListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {

                    List<MallBean> listTopData = (List<MallBean>) response.getObj();
                    // As with the ranking, an empty exchange list is sent with the success code;
                    // only null takes the failure path.
                    if (listTopData != null && listTopData.size() >= 0) {
                        // 兑换列表获取成功
                        sendMessage(83886085, listTopData);
                    } else {
                        // 兑换列表获取失败
                        sendMessage(83886086, response.getResultMsg());
                    }
                } else {
                    sendMessage(83886086, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });
    }

    @Override
    public void getMallOrderConfig(final String user_id, final String verify_code, String org_id, String area_id, String goods_id, String user_note) {
        MallManager manager = new MallManager();
        manager.getMallOrderConfig(user_id, verify_code, org_id, area_id, goods_id, user_note, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // No payload is read on success: the page gets an empty string with the success
                // code, and on failure it gets the server message.
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {

                    // 兑换成功通知页面
                    sendMessage(83886087, "");
                } else {
                    sendMessage(83886088, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });
    }

    @Override
    public void getPointTypeList(NdolRequest.NdolCallback NdolCallback, Object tag) {
        NdolRequest NdolRequest = new NdolRequest(
                0,
                FusionCode.Common.REQUEST_SERVER_URL + "api/queryPointTypeList",
                null, new MallBeanType.MallBeanTypeListJsoner(), NdolCallback);
        com.norvoto.sale.starter.patch.api.RequestManager.addRequest(NdolRequest, tag);
    }

    @Override
    public void getMallExchangerList(String org_id, String category_id,String mobile, String user_id, String verify_code, String start, NdolRequest.NdolCallback NdolCallback, Object tag) {
        // Each argument is stored under its own name as the key, null values included, since
        // HashMap accepts them.
        Map<String, String> params = new HashMap<String, String>();
        params.put("org_id", org_id);
        params.put("category_id", category_id);
        params.put("mobile", mobile);
        params.put("user_id", user_id);
        params.put("verify_code", verify_code);
        params.put("start", start);
        NdolRequest NdolRequest = new NdolRequest(
                0,
                FusionCode.Common.REQUEST_SERVER_URL + "user/queryPointGoodsList",
                params, new MallBean.MallBeanListJsoner(), NdolCallback);
        com.norvoto.sale.starter.patch.api.RequestManager.addRequest(NdolRequest, tag);
    }

    @Override
    public void getTopFive(NdolRequest.NdolCallback NdolCallback, Object tag) {
        NdolRequest NdolRequest = new NdolRequest(
                0,
                FusionCode.Common.REQUEST_SERVER_URL + "queryTopUsersInIntegral",
                null, new MallTopBean.MallTopBeanListJsoner(), NdolCallback);
        com.norvoto.sale.starter.patch.api.RequestManager.addRequest(NdolRequest, tag);
    }

    @Override
    public void newExchange(String user_id, String verify_code, String org_id, String area_id, String goods_id, String user_note, String token, NdolRequest.NdolCallback NdolCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("verify_code", verify_code);
        params.put("org_id", org_id);
        params.put("area_id", area_id);
        params.put("goods_id", goods_id);
        params.put("user_note", user_note);
        params.put("token", token);

        // A null jsoner is passed, unlike the list requests, and the callback receives the reply.
        NdolRequest NdolRequest = new NdolRequest(
                0,
                FusionCode.Common.REQUEST_SERVER_URL + "user/newExchange",
                params, null, NdolCallback);
        com.norvoto.sale.starter.patch.api.RequestManager.addRequest(NdolRequest, tag);
    }
}
