/*
 * Requests the discovery list from the server through the HttpManager base.
 * sendForValidateDiscoveryList packs org_id, limit and start into a map and passes it to send
 * under a single action code. The overridden hooks below then answer for that code: the URL with
 * the parameters in its query string, GET as the method, JSON as the content type, no body, and
 * the parsed result. For any other code, each hook returns null or defers to the base class.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.adapter.parser.DiscoveryParser;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryManager extends HttpManager {

    /**
     * The one action code this manager handles. Each hook below switches on it.
     */
    private static final int ACTION_VALIDATE_DISCOVERY_CODE = 0x1000000;
    private static final String ACTION_VALIDATE_DISCOVERY_URL = "discovery/list";
    private static final String ACTION_VALIDATE_DISCOVERY_ORG_ID = "org_id";
    private static final String ACTION_VALIDATE_DISCOVERY_LIMIT = "limit";
    private static final String ACTION_VALIDATE_DISCOVERY_START = "start";

    @Override
    protected String getUrl(int action, Map<String, Object> sendData) {
        StringBuffer sb = new StringBuffer();
        String url = null;
        int i = 0;
        switch (action) {
            case ACTION_VALIDATE_DISCOVERY_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_DISCOVERY_URL;
                // Builds the query string, putting "?" before the first key and "&" before the
                // rest. For example, start=0, limit=10 and org_id=5 give
                // "?start=0&limit=10&org_id=5", but in HashMap iteration order, which is not
                // fixed. Values are appended through their string form exactly as they are.
                for(String key : sendData.keySet()){
                    if (i == 0) {
                        sb.append("?").append(key).append("=").append(sendData.get(key));
                    } else {
                        sb.append("&").append(key).append("=").append(sendData.get(key));
                    }
                    i++;
                }
                url += sb.toString();
                break;
            default:
                break;
        }
        // Null for any action other than the discovery list.
        return url;
    }

    public void sendForValidateDiscoveryList(int start, int limit, String org_id,
                                        IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object> ();
        sendData.put(ACTION_VALIDATE_DISCOVERY_ORG_ID, org_id);
        // limit and start are sent as decimal strings, for example 10 becomes "10".
        sendData.put(ACTION_VALIDATE_DISCOVERY_LIMIT, limit + "");
        sendData.put(ACTION_VALIDATE_DISCOVERY_START, start + "");
        super.send(ACTION_VALIDATE_DISCOVERY_CODE, sendData, iHttpListener);
    }

    @Override
    protected Request.RequestMethod getRequestMethod(int action) {
        Request.RequestMethod method;
        switch (action) {
            case ACTION_VALIDATE_DISCOVERY_CODE:
                method = Request.RequestMethod.GET;
                break;
            default:
                // Only the discovery list is pinned to GET; other codes use the base class's
                // method.
                method = super.getRequestMethod(action);
                break;
        }
        return method;
    }

    @Override
    protected Request.ContentType getContentType(int action) {
        Request.ContentType type = Request.ContentType.JSON;
        switch (action) {
            case ACTION_VALIDATE_DISCOVERY_CODE:
                type = Request.ContentType.JSON;
                break;
            default:
                type = super.getContentType(action);
                break;
        }
        return type;
    }

    @Override
    protected boolean isGZip(int action) {
        return false;
    }

    @Override
    protected String getBody(int action, Map<String, Object> sendData) {
        // No body, because every parameter is already in the URL that getUrl builds.
        return null;
    }

    @Override
    protected void parserResult(int action, Response response) {
        // Adds nothing to the base class's handling.
        super.parserResult(action, response);
    }

    @Override
    protected Object handleData(int action, HashMap<String, Object> sendData, Response response) {
        // Returns the DiscoveryParser result for the discovery list, and null for any other
        // action.
        Object object = null;
        switch (action) {
            case ACTION_VALIDATE_DISCOVERY_CODE:
                object = DiscoveryParser.parseDiscoveryData(response, sendData);
                break;
            default:
                break;
        }
        return object;
    }
}
