/*
 * Handles the cart and checkout requests: confirming a cart, generating an order, a one-key
 * purchase, querying cart goods by id, and two coupon calls keyed by an order number. Each public
 * method fills a HashMap and passes it to super.send under one action code. getUrl picks the path
 * and builds the query string, and handleData chooses the parser. getRequestMethod and
 * getContentType return POST and JSON for all six codes. getBody returns null and isGZip returns
 * false for every action. The confirm, generate and one-key URLs take their query text from
 * StringUtil.getEncodeSb, while the other three join raw key=value pairs themselves.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.adapter.parser.GoodsDataParser;
import com.norvoto.sale.starter.patch.adapter.parser.ShoppingParser;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 功能描述: 购物车接口管理类
 */
public class ShoppingManager extends HttpManager {
    /**
     * Path for the confirm-cart request. Its key constants below share their strings with the
     * order keys; for example, both user-id constants hold user_id.
     */
    private static final String ACTION_VALIDATE_SHOPPING_URL = "order/confirmOrder";

    /**
     * The six action codes of this class are distinct, as their shared switch statements require.
     */
    private static final int ACTION_VALIDATE_SHOPPING_CODE = 0x10000000;

    private static final String ACTION_VALIDATE_SHOPPING_USER_ID = "user_id";

    private static final String ACTION_VALIDATE_SHOPPING_VERIFY_CODE = "verify_code";

    private static final String ACTION_VALIDATE_SHOPPING_ORG_ID = "org_id";

    private static final String ACTION_VALIDATE_SHOPPING_AREA_ID = "area_id";

    /**
     * Cart goods and activity goods each travel as one string value under their own key.
     */
    private static final String ACTION_VALIDATE_SHOPPING_GOODSINFOS = "goodsInfos";

    private static final String ACTION_VALIDATE_SHOPPING_ACTIVITYGOODSINFOS = "activityGoodsInfos";

    /**
     * Path for the order-generation request, which sends every cart key plus address, payment,
     * delivery, balance, coupon, client and promo_code values.
     */
    private static final String ACTION_VALIDATE_SHOPPING_BUY_URL = "order/generate";

    private static final int ACTION_VALIDATE_SHOPPING_BUY_CODE = 0x20000000;

    /**
     * Order keys. onekeyBuy and the goods query reuse several of them, and because the strings are
     * identical, which constant is used makes no difference.
     */
    private static final String ACTION_VALIDATE_SHOPPING_BUY_USER_ID = "user_id";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_VERIFY_CODE = "verify_code";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_ORG_ID = "org_id";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_AREA_ID = "area_id";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_GOODSINFOS = "goodsInfos";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_ACTIVITYGOODSINFOS = "activityGoodsInfos";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_ADDRESS_ID = "address_id";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_POSTSCRIPT = "postscript";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_PAY_ID = "pay_id";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_DELIVERY_TIME = "delivery_time";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_IS_USE_BALANCE = "is_use_balance";

    private static final String ACTION_VALIDATE_SHOPPING_BUY_COUPON_ID = "coupon_id";

    /**
     * Client key, also used by the confirm request, which fixes its value instead of taking it as
     * an argument.
     */
    private static final String ACTION_VALIDATE_SHOPPING_BUY_CLIENT = "client";

    /**
     * Same path string as the search request in SearchManager, reached here with ids and
     * activityIds instead of search text.
     */
    private static final String ACTION_VALIDATE_SHOPPING_GOODS_QUERY_URL = "goods/query";

    private static final String ACTION_VALIDATE_SHOPPING_GOODS_QUERY_IDS = "ids";

    private static final String ACTION_VALIDATE_SHOPPING_GOODS_QUERY_ORG_ID = "org_id";

    private static final String ACTION_VALIDATE_SHOPPING_GOODS_QUERY_ACTIVITYIDS = "activityIds";

    private static final int ACTION_VALIDATE_SHOPPING_GOODS_QUERY_CODE = 0x30000000;

    /**
     * Path for the one-key purchase, which sends only the cart fields and the client.
     */
    private static final String ONEKEYBUY = "v2/orderNew/customziationGenerate";

    private static final int ACTION_ONEKEYBUY_CODE = 0x60000000;

    /**
     * Both coupon endpoints take the same five keys and differ only in path and parser.
     */
    private static final String ACTION_HAVE_COUPON_URL = "order/haveCoupon";

    private static final int ACTION_HAVE_COUPON_CODE = 0x40000000;

    private static final String ACTION_COUPON_REWARD_URL = "order/couponReward";

    private static final int ACTION_COUPON_REWARD_CODE = 0x50000000;

    /**
     * 功能描述:获取请求的URL
     *
     * @param action
     * @param sendData
     * @return String
     */
    @Override
    protected String getUrl(int action, Map<String, Object> sendData) {
        String url = null;
        // One buffer serves whichever case runs. Only one case runs per call, so the buffer starts
        // empty each time.
        StringBuffer sb = new StringBuffer();
        switch (action) {
            case ACTION_VALIDATE_SHOPPING_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_SHOPPING_URL;
                // The query text for this case and the next two comes entirely from
                // StringUtil.getEncodeSb, so its format is set there. append returns the same
                // buffer, so the reassignment changes nothing.
                sb = sb.append(StringUtil.getEncodeSb(sendData));
                url = url + sb.toString();
                break;
            case ACTION_VALIDATE_SHOPPING_BUY_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_SHOPPING_BUY_URL;
                sb = sb.append(StringUtil.getEncodeSb(sendData));
                url = url + sb.toString();
                break;
            case ACTION_ONEKEYBUY_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ONEKEYBUY;
                sb = sb.append(StringUtil.getEncodeSb(sendData));
                url = url + sb.toString();
                break;
            case ACTION_VALIDATE_SHOPPING_GOODS_QUERY_CODE:
                // The empty string literal adds nothing to the concatenation.
                url = FusionCode.Common.REQUEST_SERVER_URL + ""
                        + ACTION_VALIDATE_SHOPPING_GOODS_QUERY_URL;
                // s, a and b each count pairs so that only the first key gets "?". Values go
                // through StringBuffer.append(Object), so they are not encoded and a null prints
                // as null. HashMap order is unspecified, so ids, org_id, area_id and activityIds
                // can appear in any order.
                int s = 0;
                for (String key : sendData.keySet()) {
                    if (s == 0) {
                        sb.append("?").append(key).append("=").append(sendData.get(key));
                    } else {
                        sb.append("&").append(key).append("=").append(sendData.get(key));
                    }
                    s++;
                }
                url = url + sb.toString();
                break;
            // Same loop over the coupon parameters. Example: user_id 7, area_id 1, order_no N1,
            // verify_code v and client 2 give five pairs, with the first one, whichever the
            // HashMap yields, prefixed by "?".
            case ACTION_HAVE_COUPON_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_HAVE_COUPON_URL;
                int a = 0;
                for (String key : sendData.keySet()) {
                    if (a == 0) {
                        sb.append("?").append(key).append("=").append(sendData.get(key));
                    } else {
                        sb.append("&").append(key).append("=").append(sendData.get(key));
                    }
                    a++;
                }
                url = url + sb.toString();
                break;
            case ACTION_COUPON_REWARD_CODE:
                url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_COUPON_REWARD_URL;
                int b = 0;
                for (String key : sendData.keySet()) {
                    if (b == 0) {
                        sb.append("?").append(key).append("=").append(sendData.get(key));
                    } else {
                        sb.append("&").append(key).append("=").append(sendData.get(key));
                    }
                    b++;
                }
                url = url + sb.toString();
                break;
            // An action not handled above leaves url null.
            default:
                break;
        }
        return url;
    }

    /**
     * 功能描述:确认购物车接口
     *
     * @param user_id
     * @param verify_code
     * @param org_id
     * @param area_id
     * @param goodsInfos
     * @param activityGoodsInfos
     * @param iHttpListener
     * @return void
     */
    public void sendForValidateShoppingConfirmList(String user_id,
                                                   String verify_code, String org_id, String area_id,
                                                   String goodsInfos, String activityGoodsInfos,
                                                   IHttpListener iHttpListener) {
        // The confirm map holds the six cart fields plus client.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_SHOPPING_USER_ID, user_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_VERIFY_CODE, verify_code);
        sendData.put(ACTION_VALIDATE_SHOPPING_ORG_ID, org_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_AREA_ID, area_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_GOODSINFOS, goodsInfos);
        sendData.put(ACTION_VALIDATE_SHOPPING_ACTIVITYGOODSINFOS,
                activityGoodsInfos);
        // The confirm request always sends client as "3". The order and one-key requests take
        // client as an argument instead.
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_CLIENT, "3");
        super.send(ACTION_VALIDATE_SHOPPING_CODE, sendData, iHttpListener);
    }

    /**
     * 功能描述: 下单接口
     *
     * @param user_id
     * @param verify_code
     * @param org_id
     * @param area_id
     * @param goodsInfos
     * @param activityGoodsInfos
     * @param address_id
     * @param postscript
     * @param pay_id
     * @param delivery_time
     * @param is_use_balance
     * @param coupon_id
     * @param client
     * @param iHttpListener
     * @return void
     */
    public void sendForValidateShoppingBuyList(String user_id,
                                               String verify_code, String org_id, String area_id,
                                               String goodsInfos, String activityGoodsInfos,
                                               String address_id, String postscript, String pay_id,
                                               String delivery_time, String is_use_balance,
                                               String coupon_id, String client, IHttpListener iHttpListener) {
        // Builds the full order map of twelve argument values plus promo_code, sent under the
        // order-generation code.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_USER_ID, user_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_VERIFY_CODE, verify_code);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_ORG_ID, org_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_AREA_ID, area_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_GOODSINFOS, goodsInfos);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_ACTIVITYGOODSINFOS,
                activityGoodsInfos);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_ADDRESS_ID, address_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_CLIENT, client);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_POSTSCRIPT, postscript);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_PAY_ID, pay_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_DELIVERY_TIME, delivery_time);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_IS_USE_BALANCE,
                is_use_balance);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_COUPON_ID, coupon_id);
        // promo_code is always sent, with an empty value, because no argument feeds it.
        sendData.put("promo_code", "");
        super.send(ACTION_VALIDATE_SHOPPING_BUY_CODE, sendData, iHttpListener);
    }

    /**
     * 功能描述: 一键购买接口
     *
     * @param user_id
     * @param verify_code
     * @param org_id
     * @param area_id
     * @param goodsInfos
     * @param activityGoodsInfos
     * @param client
     * @param iHttpListener
     * @return void
     */
    public void onekeyBuy(String user_id, String verify_code, String org_id,
                          String area_id, String goodsInfos, String activityGoodsInfos,
                          String client, IHttpListener iHttpListener) {
        // Same map as the order request minus address, postscript, payment, delivery time, balance
        // flag, coupon and promo_code. handleData parses the reply with the same method used for a
        // generated order.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_USER_ID, user_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_VERIFY_CODE, verify_code);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_ORG_ID, org_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_AREA_ID, area_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_GOODSINFOS, goodsInfos);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_ACTIVITYGOODSINFOS,
                activityGoodsInfos);
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_CLIENT, client);
        super.send(ACTION_ONEKEYBUY_CODE, sendData, iHttpListener);
    }

    /**
     * 功能描述: 購物車商品查询
     *
     * @param org_id
     * @param area_id
     * @param ids
     * @param activityIds
     * @param iHttpListener
     * @return void
     */
    public void sendForValidateShoppingGoodsQuery(String org_id,
                                                  String area_id, String ids, String activityIds,
                                                  IHttpListener iHttpListener) {
        // Goods query by id lists for regular and activity goods within an org and area.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_SHOPPING_GOODS_QUERY_ORG_ID, org_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_GOODS_QUERY_IDS, ids);
        // area_id is stored with an order-key constant whose string is area_id; the goods-query
        // constants cover only ids, org_id and activityIds.
        sendData.put(ACTION_VALIDATE_SHOPPING_BUY_AREA_ID, area_id);
        sendData.put(ACTION_VALIDATE_SHOPPING_GOODS_QUERY_ACTIVITYIDS,
                activityIds);
        super.send(ACTION_VALIDATE_SHOPPING_GOODS_QUERY_CODE, sendData,
                iHttpListener);
    }

    /**
     * Sends the five values for an order number; getUrl's plain loop puts them unencoded into the
     * URL.
     */
    public void haveCoupon(String user_id, String area_id, String order_no,
                           String verify_code, String client, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put("user_id", user_id);
        sendData.put("area_id", area_id);
        sendData.put("order_no", order_no);
        sendData.put("verify_code", verify_code);
        sendData.put("client", client);
        super.send(ACTION_HAVE_COUPON_CODE, sendData, iHttpListener);
    }

    /**
     * Takes the same five values as haveCoupon; only the action code, and so the path and parser,
     * differs.
     */
    public void couponReward(String user_id, String area_id, String order_no,
                             String verify_code, String client, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put("user_id", user_id);
        sendData.put("area_id", area_id);
        sendData.put("order_no", order_no);
        sendData.put("verify_code", verify_code);
        sendData.put("client", client);
        super.send(ACTION_COUPON_REWARD_CODE, sendData, iHttpListener);
    }

    @Override
    protected String getBody(int action, Map<String, Object> sendData) {
        // Returns null for every action, while getUrl places all values in the URL even though
        // these actions are set to POST with JSON content type.
        return null;
    }

    /**
     * 功能描述: 获取请求方式
     *
     * @param action
     * @return RequestMethod
     */
    @Override
    protected Request.RequestMethod getRequestMethod(int action) {
        // Each of the six codes of this class gets POST; any other code defers to the base class.
        Request.RequestMethod requestMethod;
        switch (action) {
            case ACTION_VALIDATE_SHOPPING_CODE:
            case ACTION_VALIDATE_SHOPPING_BUY_CODE:
            case ACTION_VALIDATE_SHOPPING_GOODS_QUERY_CODE:
            case ACTION_HAVE_COUPON_CODE:
            case ACTION_COUPON_REWARD_CODE:
            case ACTION_ONEKEYBUY_CODE:
                requestMethod = Request.RequestMethod.POST;
                break;
            default:
                requestMethod = super.getRequestMethod(action);
                break;
        }
        return requestMethod;
    }

    /**
     * 功能描述: 获取存放POST请求中body数据的类型
     *
     * @param action
     * @return ContentType
     */
    @Override
    protected Request.ContentType getContentType(int action) {
        // The same six codes as in getRequestMethod are listed here, so every POST action of this
        // class is marked JSON.
        Request.ContentType contentType;
        switch (action) {
            case ACTION_VALIDATE_SHOPPING_CODE:
            case ACTION_VALIDATE_SHOPPING_BUY_CODE:
            case ACTION_VALIDATE_SHOPPING_GOODS_QUERY_CODE:
            case ACTION_HAVE_COUPON_CODE:
            case ACTION_COUPON_REWARD_CODE:
            case ACTION_ONEKEYBUY_CODE:
                contentType = Request.ContentType.JSON;
                break;
            default:
                contentType = super.getContentType(action);
                break;
        }
        return contentType;
    }

    /**
     * 功能描述: 发送到服务器的数据是否启用GZip压缩，此处不启用。
     *
     * @param action
     * @return boolean
     */
    @Override
    protected boolean isGZip(int action) {
        return false;
    }

    /**
     * 功能描述: 返回response后，分别处理
     *
     * @param action
     * @param requestData
     * @param response
     * @return Object
     */
    @Override
    protected Object handleData(int action, HashMap<String, Object> requestData,
                                Response response) {
        // The confirm reply goes to GoodsDataParser and the others go to ShoppingParser. The order
        // and one-key codes share parserShoppingBuyData, so both replies are parsed by one method.
        // An unknown code returns null.
        Object object = null;
        switch (action) {
            case ACTION_VALIDATE_SHOPPING_CODE:
                object = GoodsDataParser.parserShoppingData(response,
                        requestData);
                break;
            case ACTION_VALIDATE_SHOPPING_BUY_CODE:
                object = ShoppingParser.parserShoppingBuyData(response,
                        requestData);
                break;
            case ACTION_ONEKEYBUY_CODE:
                object = ShoppingParser.parserShoppingBuyData(response,
                        requestData);
                break;
            case ACTION_VALIDATE_SHOPPING_GOODS_QUERY_CODE:
                object = ShoppingParser.parserShoppingGoodsQueryData(response,
                        requestData);
                break;
            case ACTION_HAVE_COUPON_CODE:
                object = ShoppingParser.parserHaveCouponData(response,
                        requestData);
                break;
            case ACTION_COUPON_REWARD_CODE:
                object = ShoppingParser
                        .parserCouponRewardData(response, requestData);
                break;
            default:
                break;
        }
        return object;
    }

}
