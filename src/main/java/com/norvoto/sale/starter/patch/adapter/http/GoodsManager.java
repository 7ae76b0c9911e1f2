/*
 * Sends four goods-related requests through the HttpManager base, each under its own action code.
 * The goods list, marketing goods, order confirmation and goods category lookups each have a
 * sendFor or sendQuery method. That method fills a parameter map and calls send with its code. The
 * overridden hooks then pick, by the same code, the URL and its query string, the method, the
 * content type and the GoodsDataParser routine for the response. Every parameter travels in the
 * URL, since getBody returns null for all actions.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.adapter.parser.GoodsDataParser;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class GoodsManager extends HttpManager {

    /**
     * The four action codes are distinct: 0x1000000, 0x2000000, 0x3000000 (from 3*0x1000000) and
     * 0x4000000. Each hook switches on them.
     */
    private static final int ACTION_VALIDATE_GOODS_CODE = 0x1000000;
    private static final int ACTION_VALIDATE_SHOPPING_CODE = 0x2000000;

    private static final String ACTION_VALIDATE_GOODS_URL = "goods/queryCompress";
    private static final String ACTION_VALIDATE_SHOPPING_URL = "order/confirmOrder";

    private static final String ACTION_VALIDATE_GOODS_SORT = "sort";
    private static final String ACTION_VALIDATE_GOODS_SORTED_ORDER = "sortedOrder";
    private static final String ACTION_VALIDATE_GOODS_ORG_ID  = "org_id";
    private static final String ACTION_VALIDATE_GOODS_CATEGORY_ID = "category_id";
    private static final String ACTION_VALIDATE_GOODS_START = "start";

    private static final String ACTION_VALIDATE_SHOPPING_USER_ID  = "user_id";
    private static final String ACTION_VALIDATE_SHOPPING_VERIFY_CODE  = "verify_code";
    private static final String ACTION_VALIDATE_SHOPPING_ORG_ID  = "org_id";
    private static final String ACTION_VALIDATE_SHOPPING_AREA_ID  = "area_id";
    private static final String ACTION_VALIDATE_SHOPPING_GOODSINFOS  = "goodsInfos";
    private static final String ACTION_VALIDATE_SHOPPING_ACTIVITYGOODSINFOS  = "activityGoodsInfos";

    /**
     * 3*0x1000000 evaluates to 0x3000000, which stays distinct from the other three codes.
     */
    private static final int ACTION_MARKETINGGOODS_CODE = 3*0x1000000;
    private static final String ACTION_MARKETINGGOODS_URL = "goods/queryMarketingGoods";

    private static final int ACTION_QUERY_GOODS_CATEGORY_CODE = 0x4000000;
    private static final String ACTION_QUERY_GOODS_CATEGORY = "queryGoodsCategory";
    private static final String ACTION_QUERY_GOODS_CATEGORY_AREAID = "areaId";

    /**
     * org_id, area_id, promotion, category_id and start are always put. area_id is stored under
     * the key "area_id", and promotion and start are stored as strings. A null category_id is
     * still put and is appended as the text "null" in the query string.
     */
    public void sendForValidateGoodSList(int start, String sort, String sortOrder, String org_id, String area_id,
                                         String category_id, int promotion, String categoryId2, IHttpListener iHttpListener) {
         HashMap<String, Object> sendData = new HashMap<String, Object> ();
         sendData.put(ACTION_VALIDATE_GOODS_ORG_ID, org_id);
         sendData.put(ACTION_VALIDATE_SHOPPING_AREA_ID, area_id);
         sendData.put("promotion", promotion + "");
        sendData.put("category_id", category_id);
         sendData.put(ACTION_VALIDATE_GOODS_START, start + "");
         // sortedOrder, categoryId2 and sort are optional and are only added when
         // StringUtil.isEmpty reports them non-empty.
         if (!StringUtil.isEmpty(sortOrder)) {
             sendData.put(ACTION_VALIDATE_GOODS_SORTED_ORDER, sortOrder);
         }
         if (!StringUtil.isEmpty(categoryId2)) {
             sendData.put("categoryId2", categoryId2);
         }
         if (!StringUtil.isEmpty(sort)) {
             sendData.put(ACTION_VALIDATE_GOODS_SORT, sort);
         }

         super.send(ACTION_VALIDATE_GOODS_CODE, sendData, iHttpListener);
    }

    public void sendForMarketingGoods(int start, String org_id,
                                      IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object> ();
        // Sends only start, as a string, and org_id.
        sendData.put(ACTION_VALIDATE_GOODS_START, start + "");
        sendData.put(ACTION_VALIDATE_GOODS_ORG_ID, org_id);
        super.send(ACTION_MARKETINGGOODS_CODE, sendData, iHttpListener);
    }

    public void sendForValidateShoppingConfirmList(String user_id, String verify_code, String org_id, String area_id,
            String goodsInfos, String activityGoodsInfos, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object> ();
        // user_id and verify_code are left out when empty. client and order_type are always sent
        // with the fixed values "3" and "0".
        if (!StringUtil.isEmpty(user_id)) {
            sendData.put(ACTION_VALIDATE_SHOPPING_USER_ID, user_id);
        }
        if (!StringUtil.isEmpty(verify_code)) {
            sendData.put(ACTION_VALIDATE_SHOPPING_VERIFY_CODE, verify_code);
        }
        sendData.put(ACTION_VALIDATE_SHOPPING_ORG_ID, org_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_AREA_ID, area_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_GOODSINFOS, goodsInfos);
        sendData.put(ACTION_VALIDATE_SHOPPING_ACTIVITYGOODSINFOS, activityGoodsInfos);
        sendData.put("client", "3");
        sendData.put("order_type", "0");

        super.send(ACTION_VALIDATE_SHOPPING_CODE, sendData, iHttpListener);
    }

    public void sendQueryGoodsCategory(String areaId, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object> ();
        sendData.put(ACTION_QUERY_GOODS_CATEGORY_AREAID, areaId);

        super.send(ACTION_QUERY_GOODS_CATEGORY_CODE, sendData, iHttpListener);
    }

    @Override
    protected String getUrl(int action, Map<String, Object> sendData) {
        StringBuffer sb = new StringBuffer();
        String url = null;
        int i = 0;
        switch (action) {
            case ACTION_VALIDATE_GOODS_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_GOODS_URL;
                // Builds the query string with "?" before the first key and "&" before the rest,
                // in HashMap iteration order, with values appended as they are.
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
            case ACTION_VALIDATE_SHOPPING_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_SHOPPING_URL;
                // This request's query part comes from StringUtil.getEncodeSb rather than from the
                // inline loop that the goods list and marketing goods use.
                sb = sb.append(StringUtil.getEncodeSb(sendData));
                url += sb.toString();
                break;

            case ACTION_MARKETINGGOODS_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_MARKETINGGOODS_URL;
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

            case ACTION_QUERY_GOODS_CATEGORY_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_GOODS_CATEGORY;
                // The category lookup's query part comes from StringUtil.getSb.
                sb = sb.append(StringUtil.getSb(sendData));

                url += sb.toString();
                break;
            default:
                break;
        }
        // Null for any action outside the four codes.
        return url;
    }

    @Override
    protected Request.RequestMethod getRequestMethod(int action) {
        Request.RequestMethod method;
        switch (action) {
            // Only the goods list is pinned to GET here. The other three actions use whatever
            // method the base class returns for them.
            case ACTION_VALIDATE_GOODS_CODE:
                method = Request.RequestMethod.GET;
                break;
            default:
                method = super.getRequestMethod(action);
                break;
        }
        return method;
    }

    @Override
    protected Request.ContentType getContentType(int action) {
        // The goods list and the category lookup are set to JSON. The other actions take the base
        // class's content type.
        Request.ContentType type = Request.ContentType.JSON;
        switch (action) {
            case ACTION_VALIDATE_GOODS_CODE:
                type = Request.ContentType.JSON;
                break;
                case ACTION_QUERY_GOODS_CATEGORY_CODE:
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
        // No body for any action, since getUrl already places every parameter in the query string.
        return null;
    }

    @Override
    protected Object handleData(int action, HashMap<String, Object> sendData, Response response) {
        // Each action code goes to its own GoodsDataParser routine with the response and the
        // original parameter map. Unknown codes give null.
        Object object = null;
        switch (action) {
            case ACTION_VALIDATE_GOODS_CODE:
                object = GoodsDataParser.parseGoodsData(response, sendData);
                break;
            case ACTION_VALIDATE_SHOPPING_CODE:
                object = GoodsDataParser.parserShoppingData(response, sendData);
                break;

            case ACTION_MARKETINGGOODS_CODE:
                object = GoodsDataParser.parseMarketingGoods(response, sendData);
                break;

            case ACTION_QUERY_GOODS_CATEGORY_CODE:
                object = GoodsDataParser.parseGoodsCateGory(response, sendData);

                break;
            default:
                break;
        }
        return object;
    }
}
