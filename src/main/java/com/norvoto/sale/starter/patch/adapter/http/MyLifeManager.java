/*
 * Requests a user's favourite goods list. sendForMyLifeData puts user_id, verify_code and org_id
 * into a map and sends it under the single action code. getUrl turns those entries into a query
 * string on the favourites path, and handleData hands the reply to MyLifeDataParser. getBody
 * returns null, so the URL carries every parameter.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.adapter.parser.MyLifeDataParser;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 功能描述:生活收藏接口管理类
 */
public class MyLifeManager extends HttpManager {
    private static final String ACTION_MYLIFE_URL = "user/queryMyFavoriteGoods";
    /**
     * The only action code in this class, matched by both switches below.
     */
    private static final int ACTION_MYLIFE_CODE = 0x01000000;
    private static final String ACTION_MYLIFE_PARAM0 = "user_id";
    private static final String ACTION_MYLIFE_PARAM1 = "verify_code";
    private static final String ACTION_MYLIFE_PARAM2 = "org_id";

    /**
     * 功能描述:获取生活收藏接口
     *
     * @param user_id
     * @param verify_code
     * @param org_id
     * @param iHttpListener
     * @return void
     */
    public void sendForMyLifeData(String user_id, String verify_code,
                                  String org_id, IHttpListener iHttpListener) {
        // The three keys written here are the ones getUrl reads back, so a key changed in one
        // place must be changed in the other.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_MYLIFE_PARAM0, user_id);
        sendData.put(ACTION_MYLIFE_PARAM1, verify_code);
        sendData.put(ACTION_MYLIFE_PARAM2, org_id);
        super.send(ACTION_MYLIFE_CODE, sendData, iHttpListener);
    }

    @Override
    protected String getUrl(int action, Map<String, Object> data) {
        String url = null;
        String suffix = new String("");
        switch (action) {
            case ACTION_MYLIFE_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_MYLIFE_URL;
                // Values are joined in a fixed order without encoding. Example: user 7,
                // verify_code x1 and org 3 give the base plus
                // user/queryMyFavoriteGoods?user_id=7&verify_code=x1&org_id=3. A null argument
                // appears as the text null.
                suffix = "?user_id=" + data.get(ACTION_MYLIFE_PARAM0)
                        + "&verify_code=" + data.get(ACTION_MYLIFE_PARAM1)
                        + "&org_id=" + data.get(ACTION_MYLIFE_PARAM2);
                url = url + suffix;
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    protected String getBody(int action, Map<String, Object> data) {
        return null;
    }


    @Override
    protected Object handleData(int action, HashMap<String, Object> data,
                                Response response) {
        Object object = null;
        switch (action) {
            case ACTION_MYLIFE_CODE:
                object = MyLifeDataParser.parseGetMyLife(response, data);
                break;
            default:
                break;
        }
        return object;
    }

}
