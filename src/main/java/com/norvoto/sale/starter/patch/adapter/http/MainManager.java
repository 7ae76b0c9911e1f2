/*
 * Sends a sign-in request for a user and verify code through the shared HttpManager flow.
 * sendForDoSign puts both values in a map and passes them to send under one action code. The
 * overrides below answer for that code: getUrl builds a GET URL that carries both values as query
 * parameters, getBody gives no body, and handleData hands the response and the same map to
 * MainDataParser.parseDoSign.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.adapter.parser.MainDataParser;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class MainManager extends HttpManager {

    /**
     * This code ties send to the matching case in getUrl and handleData; any other code makes
     * getUrl return null and handleData return null.
     */
    private final static int ACTION_DOSIGN_CODE = 0x05000000;

    private final static String ACTION_DOSIGN_URL = "user/doSign";


    private static final String ACTION_DELIVERYTIME_PARAM0 = "user_id";
    private static final String ACTION_DELIVERYTIME_PARAM1 = "verify_code";




    /**
     * 签到
     *
     * @param user_id
     * @param verify_code
     * @param iHttpListener
     */
    public void sendForDoSign(String user_id,  String  verify_code, IHttpListener iHttpListener) {
        // Keys must match the ones getUrl reads back, or the URL gets the text "null" for that
        // value.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_DELIVERYTIME_PARAM0, user_id);
        sendData.put(ACTION_DELIVERYTIME_PARAM1, verify_code);
        super.send(ACTION_DOSIGN_CODE, sendData, iHttpListener);
    }


    /**
     * 获取请求的url
     *
     * @param what     请求类型
     * @param sendData put数据
     * @return
     */
    @Override
    protected String getUrl(int what, Map<String, Object> sendData) {
        String url = new String("");

        switch (what) {

            case ACTION_DOSIGN_CODE:


                url += FusionCode.Common.REQUEST_SERVER_URL + ACTION_DOSIGN_URL;
                // With user_id "7" and verify_code "ab", this gives REQUEST_SERVER_URL +
                // "user/doSign?user_id=7&verify_code=ab".
                url += "?user_id="+sendData.get(ACTION_DELIVERYTIME_PARAM0)+"&verify_code="+sendData.get(ACTION_DELIVERYTIME_PARAM1);
                KLog.i("data", "object1234" + url);
                break;
            default:
                url = null;
                break;
        }

        return url;
    }

    @Override
    protected Request.RequestMethod getRequestMethod(int action) {

        // All actions use GET, since both parameters travel in the query string.
        return Request.RequestMethod.GET;

    }

    /**
     * 获得body实体数据
     *
     * @param operation 请求类型
     * @param dataMap   需要提交的表单数据
     * @return
     */
    @Override
    protected String getBody(int operation, Map<String, Object> dataMap) {
        // Null for every operation, as there is no form data to submit.
        return null;
    }

    /**
     * 处理请求到的数据
     *
     * @param action
     * @param params
     * @param response
     * @return
     */
    @Override
    protected Object handleData(int action, HashMap<String, Object> params, Response response) {
        Object object;

        switch (action) {

            case ACTION_DOSIGN_CODE:
                 // The parser also gets the request's params map.
                 object = MainDataParser.parseDoSign(response,params);

                break;
            default:
                object = null;
                break;
        }

        return object;
    }
}
