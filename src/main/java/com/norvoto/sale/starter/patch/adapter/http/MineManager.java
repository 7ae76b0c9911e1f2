/*
 * Turns each user-centre request (addresses, verification codes, areas, complaints, order details,
 * customization, recharge info, point and balance logs) into an integer action code plus a freshly
 * built HashMap of wire keys and values, then hands both to the inherited send with the caller's
 * listener. The overridden hooks below all switch on that same code. getUrl picks the endpoint
 * path and writes every parameter into the query string. getContentType reports JSON for each
 * action defined here, getBody returns null, isGZip returns false, and handleData hands the
 * Response to the matching MineParser method. No instance state is kept, so the only coupling is
 * that the codes, switch cases and parser routes stay in step.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.adapter.parser.MineParser;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * ClassName: MineManager <br/>
 * Description: 我的模块http消息路由分发
 */
public class MineManager extends HttpManager {

    /** 我的地址列表 ActionCode **/
    private static final int ACTION_VALIDATE_MINE_ADDRESS_LIST_CODE = 0x1000000;
    /** 我的地址列表 请求地址 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_LIST_URL = "user/queryAddress";
    /** 我的地址列表 发送请求传输字段之用户ID **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_LIST_USER_ID = "user_id";
    /** 我的地址列表 发送请求传输字段之验证码 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_LIST_VERIFY_CODE = "verify_code";
    /** 我的地址列表 发送请求传输字段之区域 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_LIST_AREA_ID = "area_id";

    /** 我的地址添加 ActionCode **/
    private static final int ACTION_VALIDATE_MINE_ADDRESS_ADD_CODE = 0x2000000;
    /** 我的地址添加 请求地址 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_URL = "user/addAddressNew";
    /** 我的地址添加 发送请求传输字段之验证码 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_verify_code = "verify_code";
    /** 我的地址添加 发送请求传输字段之用户ID **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_USER_ID = "user_id";
    /** 我的地址添加 发送请求传输字段之城市 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_CITY = "city";
    /** 我的地址添加 发送请求传输字段之的区域ID **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_AREA = "area";
    /** 我的地址添加 发送请求传输字段之大楼ID **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_BUILDING = "building";
    /** 我的地址添加 发送请求传输字段之地址 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_ADDRESS = "address";
    /** 我的地址添加 发送请求传输字段之联系人姓名 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_ACCEPT_NAME = "accept_name";
    /** 我的地址添加 发送请求传输字段之联系手机 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_MOBILE = "mobile";
    /** 我的地址添加 发送请求传输字段之是否默认 **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_IS_DEFAULT = "is_default";
    /** 我的地址添加 发送请求传输字段之phoneCode **/
    private static final String ACTION_VALIDATE_MINE_ADDRESS_ADD_PHONECODE = "phoneCode";

    /**
     * Packs the three list parameters under their wire keys and sends them under the address-list
     * action. getUrl later appends them unencoded, so values reach the query exactly as given, and
     * a null value appears as the text null.
     */
    public void sendForValidateAddressList(String verify_code, String user_id, String area_id, IHttpListener iHttpListener) {
        // A new map per call, so one request's parameters never leak into another's.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_LIST_VERIFY_CODE, verify_code);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_LIST_USER_ID, user_id);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_LIST_AREA_ID, area_id);
        super.send(ACTION_VALIDATE_MINE_ADDRESS_LIST_CODE, sendData, iHttpListener);
    }

    /** 编辑地址code */
    private static final int ACTION_EDIT_MINE_ADDRESS_ADD_CODE = 0x2233000;

    /**
     * function:编辑地址
     * 
     * @param verify_code
     * @param user_id
     * @param city
     * @param area
     * @param building
     * @param accept_name
     * @param address
     * @param mobile
     * @param is_default
     * @param phoneCode
     * @param id
     */
    public void sendForEditAddAddress(String verify_code, String user_id, String city, int area,
            int building, String accept_name, String address, String mobile, int is_default,
            String phoneCode,String id, IHttpListener iHttpListener) {
        // Builds the same ten fields as an add, plus the record id under the literal key id. The
        // edit action code makes getUrl target user/modifyAddressNew and makes handleData reuse
        // parserAddAddress. Every value, including the boxed ints area, building and is_default,
        // is later URL-encoded through toString, so none may be null.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_verify_code, verify_code);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_USER_ID, user_id);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_CITY, city);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_AREA, area);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_BUILDING, building);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_ACCEPT_NAME, accept_name);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_ADDRESS, address);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_MOBILE, mobile);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_IS_DEFAULT, is_default);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_PHONECODE, phoneCode);
        sendData.put("id", id);
        super.send(ACTION_EDIT_MINE_ADDRESS_ADD_CODE, sendData, iHttpListener);
    }

    /**
     * Sends a new address with the same keys as the edit request, minus id. The ints area,
     * building and is_default are boxed to Integer in the map and only become text such as 12 when
     * getUrl encodes them.
     */
    public void sendForValidateAddAddress(String verify_code, String user_id, String city, int area,
            int building, String accept_name, String address, String mobile, int is_default, String phoneCode,
            IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_verify_code, verify_code);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_USER_ID, user_id);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_CITY, city);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_AREA, area);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_BUILDING, building);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_ACCEPT_NAME, accept_name);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_ADDRESS, address);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_MOBILE, mobile);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_IS_DEFAULT, is_default);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_PHONECODE, phoneCode);
        super.send(ACTION_VALIDATE_MINE_ADDRESS_ADD_CODE, sendData, iHttpListener);
    }

    /** 我的地址添加 请求地址 **/
    private static final String ACTION_VALIDATE_NEW_ADDRESS_ADD_URL = "user/newAddAddressV2";

    /** 我的地址添加 code **/
    private static final int ACTION_VALIDATE_ExPRESS_ADDRESS_ADD_CODE = 0x2100000;

    /**
     * Same field set as sendForValidateAddAddress; only the action code differs. That code selects
     * the user/newAddAddressV2 path in getUrl and parserNewAddAddress in handleData.
     */
    public void sendForValidateExpressAddAddress(String verify_code, String user_id, String city, int area,
            int building, String accept_name, String address, String mobile, int is_default, String phoneCode,
            IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_verify_code, verify_code);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_USER_ID, user_id);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_CITY, city);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_AREA, area);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_BUILDING, building);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_ACCEPT_NAME, accept_name);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_ADDRESS, address);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_MOBILE, mobile);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_IS_DEFAULT, is_default);
        sendData.put(ACTION_VALIDATE_MINE_ADDRESS_ADD_PHONECODE, phoneCode);
        super.send(ACTION_VALIDATE_ExPRESS_ADDRESS_ADD_CODE, sendData, iHttpListener);
    }

    /** 获取验证码 ActionCode **/
    private static final int ACTION_VALIDATE_MINE_GETVERIFY_CODE = 0x3000000;
    /** 获取验证码 请求地址 **/
    private static final String ACTION_VALIDATE_MINE_GETVERIFY_URL = "common/identifyingCode";
    /** 获取验证码 发送请求传输字段之手机号 **/
    private static final String ACTION_VALIDATE_MINE_GETVERIFY_MOBILE = "mobile";

    /**
     * Requests a verification code for the given mobile; antiCode goes under a literal key. getUrl
     * appends both without encoding.
     */
    public void sendForValidateGetVerify(String mobile, String antiCode, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_MINE_GETVERIFY_MOBILE, mobile);
        sendData.put("antiCode", antiCode);
        super.send(ACTION_VALIDATE_MINE_GETVERIFY_CODE, sendData, iHttpListener);
    }

    /** 获取区域查询 ActionCode **/
    private static final int ACTION_VALIDATE_MINE_AREA_QUERY_CODE = 0x4000000;
    /** 获取区域查询 请求地址 **/
    private static final String ACTION_VALIDATE_MINE_AREA_QUERY_URL = "area/query";
    /** 获取区域查询 发送请求传输字段之parent_id **/
    private static final String ACTION_VALIDATE_MINE_AREA_QUERY_PARENT_ID = "parent_id";

    /**
     * Queries areas below parent_id; the single entry yields a query such as ?parent_id=5.
     */
    public void sendForValidateAreaQuery(String parent_id, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_VALIDATE_MINE_AREA_QUERY_PARENT_ID, parent_id);
        super.send(ACTION_VALIDATE_MINE_AREA_QUERY_CODE, sendData, iHttpListener);
    }

    /** 申诉建议的code **/
    private static final int ACTION_GET_SUGGESTIONTYPES_CODE = 0x11000000;
    /** 申诉建议的url **/
    private static final String ACTION_GET_SUGGESTIONTYPES_URL = "v2/orderNew/getComplaintTypes";

    /**
     * Fetches complaint types. getUrl hands this map to StringUtil.getEncodeSb instead of building
     * the query inline.
     */
    public void sendForGetSuggestionTypes(String userId, String verifyCode, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put("user_id", userId);
        sendData.put("verify_code", verifyCode);
        super.send(ACTION_GET_SUGGESTIONTYPES_CODE, sendData, iHttpListener);
    }

    // 投诉建议
    /** 投诉建议ActionCode **/
    private static final int ACTION_SUBMIT_ADDORDERCOMPLAINT_CODE = 0x33000000;
    /** 投诉建议请求地址 **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_URL = "v2/orderNew/addOrderComplaint";
    /** 投诉建议发送请求传输字段之areaId **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM0 = "areaId";
    /** 投诉建议发送请求传输字段之orgId **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM1 = "orgId";
    /** 投诉建议发送请求传输字段之user_id **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM2 = "user_id";
    /** 投诉建议发送请求传输字段之adminId **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM3 = "adminId";
    /** 投诉建议发送请求传输字段之orderNo **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM4 = "orderNo";
    /** 投诉建议发送请求传输字段之mobile **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM5 = "mobile";
    /** 投诉建议发送请求传输字段之email **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM6 = "email";
    /** 投诉建议发送请求传输字段之content **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM7 = "content";
    /** 投诉建议发送请求传输字段之type **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM8 = "type";
    /** 投诉建议发送请求传输字段之createUserId **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM9 = "createUserId";
    /** 投诉建议发送请求传输字段之verify_code **/
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM10 = "verify_code";
    /**
     * Query key for the orderId argument of sendForAddOrderComplaint.
     */
    private static final String ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM11 = "orderId";

    /**
     * Maps thirteen caller values plus a fixed sourceType onto the complaint keys. The parameter
     * order (userId, odrderNo, adminId) differs from the put order (adminId before orderNo), so
     * callers must follow the parameter list, not the key list.
     */
    public void sendForAddOrderComplaint(String areaId, String orgId, String userId, String odrderNo, String adminId,
            String mobile, String email, String content, String type, String createUserId, String verify_code,
            String orderId, String orderCreateTime, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM0, areaId);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM1, orgId);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM2, userId);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM3, adminId);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM4, odrderNo);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM5, mobile);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM6, email);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM7, content);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM8, type);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM9, createUserId);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM10, verify_code);
        sendData.put(ACTION_SUBMIT_ADDORDERCOMPLAINT_PARAM11, orderId);
        // The creation time is sent under the literal key orderCreateTimeStr rather than a
        // declared constant.
        sendData.put("orderCreateTimeStr", orderCreateTime);
        // sourceType is fixed to the string 2 on every complaint; no argument can change it.
        sendData.put("sourceType", "2");
        super.send(ACTION_SUBMIT_ADDORDERCOMPLAINT_CODE, sendData, iHttpListener);
    }

    // 查国超商订单详情
    /** 查国超商订单详情ActionCode **/
    private static final int ACTION_QUERY_SHOPPING_ORDER_DETAIL_CODE_V3 = 0x13000001;
    /** 查国超商订单详情 发送请求传输字段之userID **/
    private static final String ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM0 = "user_id";
    /** 查国超商订单详情 发送请求传输字段之ID **/
    private static final String ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM1 = "id";
    /** 查国超商订单详情 发送请求传输字段之order_no **/
    private static final String ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM2 = "order_no";
    /** 查国超商订单详情 发送请求传输字段之验证码 **/
    private static final String ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM3 = "verify_code";
    /** 查国超商订单详情请求地址 **/
    private static final String ACTION_QUERY_SHOPPING_ORDER_DETAIL_URL_V3 = "v3/orderNew/detail";

    /**
     * Order-detail lookup by user, id and order number. sendForQueryGrdOrderDetailV3 reuses these
     * four keys, so only the action code decides the endpoint.
     */
    public void sendForQueryShoppingOrderDetailV3(String userId, String orderId, String orderNo, String verifyCode,
            IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM0, userId);
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM1, orderId);
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM2, orderNo);
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM3, verifyCode);
        super.send(ACTION_QUERY_SHOPPING_ORDER_DETAIL_CODE_V3, sendData, iHttpListener);
    }

    // 查杂货订单详情
    /** 查杂货订单详情ActionCode **/
    private static final int ACTION_QUERY_GRD_ORDER_DETAIL_CODE_V3 = 0x13000002;

    /**
     * Same map as the V3 shopping detail, but the action code sends it to dnd/order/detail.
     * handleData still parses the response with parseQueryShoppingOrderDetail.
     */
    public void sendForQueryGrdOrderDetailV3(String userId, String orderId, String orderNo, String verifyCode,
            IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM0, userId);
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM1, orderId);
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM2, orderNo);
        sendData.put(ACTION_QUERY_SHOPPING_ORDER_DETAIL_PARAM3, verifyCode);
        super.send(ACTION_QUERY_GRD_ORDER_DETAIL_CODE_V3, sendData, iHttpListener);
    }

    // 订餐根据推广码修改推广码
    /** 订餐根据推广码修改推广码的ActionCode **/
    private static final int ACTION_QUERY_INSERT_CUSTOMIZATION_CODE = 0x19000000;
    /** 订餐根据推广码修改推广码 发送请求传输字段之userID **/
    private static final String ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM1 = "user_id";
    /** 订餐根据推广码修改推广码 发送请求传输字段之promo_type **/
    private static final String ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM2 = "promo_type";
    /** 订餐根据推广码修改推广码 发送请求传输字段之is_balance_pay **/
    private static final String ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM3 = "is_balance_pay";
    /** 订餐根据推广码修改推广码 发送请求传输字段之pay_type **/
    private static final String ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM4 = "pay_type";
    /** 订餐根据推广码修改推广码请求地址 **/
    private static final String ACTION_QUERY_INSERT_CUSTOMIZATION_URL = "v2/usercenter/insert2Customization";

    /**
     * Sends the four customization fields plus verify_code under a literal key. getUrl writes all
     * five raw into the query string.
     */
    public void sendForInsert2Customization(String user_id, String promo_type, String is_balance_pay, String pay_type,
            String verify_code, IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM1, user_id);
        sendData.put(ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM2, promo_type);
        sendData.put(ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM3, is_balance_pay);
        sendData.put(ACTION_QUERY_INSERT_CUSTOMIZATION_PARAM4, pay_type);
        sendData.put("verify_code", verify_code);
        super.send(ACTION_QUERY_INSERT_CUSTOMIZATION_CODE, sendData, iHttpListener);
    }

    // 订餐获取推广码
    /** 订餐根据获取推广码ActionCode **/
    private static final int ACTION_QUERY_CUSTOMIZATION_CODE = 0x18000000;
    /** 订餐根据获取推广码 发送请求传输字段之userID **/
    private static final String ACTION_QUERY_CUSTOMIZATION_PARAM1 = "user_id";
    /** 订餐根据获取推广码 发送请求传输字段之areaID **/
    private static final String ACTION_QUERY_CUSTOMIZATION_PARAM2 = "area_id";
    /** 订餐根据获取推广码请求地址 **/
    private static final String ACTION_QUERY_CUSTOMIZATION_URL = "v2/usercenter/queryCustomization";

    /**
     * Three values only; verify_code uses a literal key rather than a declared constant.
     */
    public void sendForQueryCustomization(String user_id, String area_id, String verify_code,
            IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_QUERY_CUSTOMIZATION_PARAM1, user_id);
        sendData.put(ACTION_QUERY_CUSTOMIZATION_PARAM2, area_id);
        sendData.put("verify_code", verify_code);
        super.send(ACTION_QUERY_CUSTOMIZATION_CODE, sendData, iHttpListener);
    }

    // 查询充值预处理信息
    /** 查询充值预处理信息的ActionCode **/
    private static final int ACTION_QUERY_RECHARGE_PREPARED_INFO_CODE = 0x23000000;
    /** 查询充值预处理信息 发送请求传输字段之UserId **/
    private static final String ACTION_QUERY_RECHARGE_PREPARED_INFO_PARAM0 = "user_id";
    /** 查询充值预处理信息 发送请求传输字段之验证码 **/
    private static final String ACTION_QUERY_RECHARGE_PREPARED_INFO_PARAM1 = "verify_code";
    /** 查询充值预处理信息 发送请求传输字段之是否充值 **/
    private static final String ACTION_QUERY_RECHARGE_PREPARED_INFO_PARAM2 = "is_recharge";
    /** 查询充值预处理信息请求地址 **/
    private static final String ACTION_QUERY_RECHARGE_PREPARED_INFO_URL = "v2/mine/queryPayAndCharge";

    /**
     * isRecharge is passed through as a string. getUrl builds this query with StringUtil.getSb.
     */
    public void sendForQueryRechargePreparedInfo(String userId, String verifyCode, String isRecharge,
            IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_QUERY_RECHARGE_PREPARED_INFO_PARAM0, userId);
        sendData.put(ACTION_QUERY_RECHARGE_PREPARED_INFO_PARAM1, verifyCode);
        sendData.put(ACTION_QUERY_RECHARGE_PREPARED_INFO_PARAM2, isRecharge);
        super.send(ACTION_QUERY_RECHARGE_PREPARED_INFO_CODE, sendData, iHttpListener);
    }

    // 查夜场订单详情
    /** 查夜场订单详情ActionCode **/
    private static final int ACTION_QUERY_NIGHT_ORDER_DETAIL_CODE = 0x27000000;
    /** 查夜场订单详情 发送请求传输字段之userID **/
    private static final String ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM0 = "user_id";
    /** 查夜场订单详情 发送请求传输字段之ID **/
    private static final String ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM1 = "order_id";
    /** 查夜场订单详情 发送请求传输字段之order_no **/
    private static final String ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM2 = "order_no";
    /** 查夜场订单详情 发送请求传输字段之验证码 **/
    private static final String ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM3 = "verify_code";
    /** 查夜场订单详情请求地址 **/
    private static final String ACTION_QUERY_NIGHT_ORDER_DETAIL_URL = "v2/nightOrder/detail";

    /**
     * Night-order detail sends the order id under order_id, whereas the V3 detail requests use the
     * key id.
     */
    public void sendForQueryNightOrderDetail(String userId, String orderId, String orderNo, String verifyCode,
            IHttpListener iHttpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM0, userId);
        sendData.put(ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM1, orderId);
        sendData.put(ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM2, orderNo);
        sendData.put(ACTION_QUERY_NIGHT_ORDER_DETAIL_PARAM3, verifyCode);
        super.send(ACTION_QUERY_NIGHT_ORDER_DETAIL_CODE, sendData, iHttpListener);
    }

    // 查积分明细
    /** 查积分明细ActionCode **/
    private static final int ACTION_QUERY_POINT_LOG_CODE = 0x28000000;
    /** 查积分明细请求地址 **/
    private static final String ACTION_QUERY_POINT_LOG_URL = "user/queryPointLog";

    /**
     * type: 1 累计赚取, 2 已使用
     */
    public void sendForQueryPointLog(String userId, String verifyCode, String start, String type,
            IHttpListener iHttpListener) {
        // start and type are forwarded untouched. getUrl builds the query with StringUtil.getSb.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put("user_id", userId);
        sendData.put("verify_code", verifyCode);
        sendData.put("start", start);
        sendData.put("type", type);
        super.send(ACTION_QUERY_POINT_LOG_CODE, sendData, iHttpListener);
    }

    // 查余额明细
    /** 查余额明细ActionCode **/
    private static final int ACTION_QUERY_BALANCE_LOG_CODE = 0x29000000;
    /** 查余额明细请求地址 **/
    private static final String ACTION_QUERY_BALANCE_LOG_URL = "user/queryBalanceLog";

    /**
     * type: 1 收入, 2 支出
     */
    public void sendForQueryBalanceLog(String userId, String verifyCode, String start, String type,
            IHttpListener iHttpListener) {
        // Same four keys as the point-log request; only the action code, and so the path and
        // parser, differs.
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put("user_id", userId);
        sendData.put("verify_code", verifyCode);
        sendData.put("start", start);
        sendData.put("type", type);
        super.send(ACTION_QUERY_BALANCE_LOG_CODE, sendData, iHttpListener);
    }

    /**
     * Maps an action code to its full URL: the FusionCode.Common.REQUEST_SERVER_URL prefix, the
     * endpoint path, then the parameters as a query string. getBody returns null, so everything
     * the server receives travels in this URL.
     */
    @Override
    protected String getUrl(int action, Map<String, Object> sendData) {
        String retUrl = null;
        // One buffer per call collects the query. Each case writes into it once, so no reset is
        // needed.
        StringBuffer sb = new StringBuffer();
        // Each case label is a distinct compile-time constant; two actions given the same value
        // would stop this switch from compiling.
        switch (action) {
        case ACTION_VALIDATE_MINE_ADDRESS_LIST_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_MINE_ADDRESS_LIST_URL;
            // The first key gets ? and each later key gets &. Which key comes first follows
            // HashMap iteration, not put order. For user_id=7, verify_code=abc, area_id=3 the
            // result has the form ?k1=v1&k2=v2&k3=v3 in hash order.
            int index = 0;
            for (String key : sendData.keySet()) {
                if (index == 0) {
                    // Values are appended without encoding; appending a null value writes the four
                    // letters null.
                    sb.append("?").append(key).append("=").append(sendData.get(key));
                } else {
                    sb.append("&").append(key).append("=").append(sendData.get(key));
                }
                index++;
            }
            retUrl += sb.toString();
            break;
        case ACTION_VALIDATE_MINE_ADDRESS_ADD_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_MINE_ADDRESS_ADD_URL;
            int indexd = 0;
            for (String key : sendData.keySet()) {
                // Each value is percent-encoded as UTF-8 through toString, so a space becomes +
                // and non-ASCII text becomes %XX bytes; the address Room 5 is sent as Room+5. A
                // null value would throw NullPointerException at toString, so every address field
                // must be set.
                String value = "";
                try {
                    value = URLEncoder.encode(sendData.get(key).toString(), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                if (indexd == 0) {
                    sb.append("?").append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
                indexd++;
            }
            retUrl += sb.toString();
            break;
        // Same encoded query as the add case, but against the newAddAddressV2 path.
        case ACTION_VALIDATE_ExPRESS_ADDRESS_ADD_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_NEW_ADDRESS_ADD_URL;
            int indexe = 0;
            for (String key : sendData.keySet()) {
                String value = "";
                try {
                    value = URLEncoder.encode(sendData.get(key).toString(), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                if (indexe == 0) {
                    sb.append("?").append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
                indexe++;
            }
            retUrl += sb.toString();
            break;
        // The edit path is written inline rather than as a constant. The id added by
        // sendForEditAddAddress is encoded like the other fields.
        case ACTION_EDIT_MINE_ADDRESS_ADD_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + "user/modifyAddressNew";
            int indexEdit = 0;
            for (String key : sendData.keySet()) {
                String value = "";
                try {
                    value = URLEncoder.encode(sendData.get(key).toString(), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                if (indexEdit == 0) {
                    sb.append("?").append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
                indexEdit++;
            }
            retUrl += sb.toString();
            break;
        // Verification request: mobile and antiCode are appended unencoded, in HashMap order.
        case ACTION_VALIDATE_MINE_GETVERIFY_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_MINE_GETVERIFY_URL;
            int indexc = 0;
            for (String key : sendData.keySet()) {
                if (indexc == 0) {
                    sb.append("?").append(key).append("=").append(sendData.get(key));
                } else {
                    sb.append("&").append(key).append("=").append(sendData.get(key));
                }
                indexc++;
            }
            retUrl += sb.toString();
            break;
        // Area query uses the same inline, unencoded loop; with one key it always yields a single
        // ?parent_id= pair.
        case ACTION_VALIDATE_MINE_AREA_QUERY_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_MINE_AREA_QUERY_URL;
            int indexf = 0;
            for (String key : sendData.keySet()) {
                if (indexf == 0) {
                    sb.append("?").append(key).append("=").append(sendData.get(key));
                } else {
                    sb.append("&").append(key).append("=").append(sendData.get(key));
                }
                indexf++;
            }
            retUrl += sb.toString();
            break;
        // Query building is delegated to StringUtil.getEncodeSb. sb.append returns sb itself, so
        // the assignment keeps the same buffer.
        case ACTION_GET_SUGGESTIONTYPES_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_SUGGESTIONTYPES_URL;
            sb = sb.append(StringUtil.getEncodeSb(sendData));
            retUrl += sb.toString();
            break;
        // Complaint submission also goes through getEncodeSb, so free-text fields such as content
        // pass through that helper rather than the inline loop.
        case ACTION_SUBMIT_ADDORDERCOMPLAINT_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_SUBMIT_ADDORDERCOMPLAINT_URL;
            sb = sb.append(StringUtil.getEncodeSb(sendData));
            retUrl += sb.toString();
            break;
        // Order detail uses StringUtil.getSb rather than getEncodeSb.
        case ACTION_QUERY_SHOPPING_ORDER_DETAIL_CODE_V3:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_SHOPPING_ORDER_DETAIL_URL_V3;
            sb = sb.append(StringUtil.getSb(sendData));
            retUrl += sb.toString();
            break;
        // The dnd/order/detail path is written inline; the query comes from the same four keys as
        // the shopping detail.
        case ACTION_QUERY_GRD_ORDER_DETAIL_CODE_V3:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/detail";
            sb = sb.append(StringUtil.getSb(sendData));
            retUrl += sb.toString();
            break;
        // Customization write uses the inline, unencoded loop shared with the address list.
        case ACTION_QUERY_INSERT_CUSTOMIZATION_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_INSERT_CUSTOMIZATION_URL;
            int index3 = 0;
            for (String key : sendData.keySet()) {
                if (index3 == 0) {
                    sb.append("?").append(key).append("=").append(sendData.get(key));
                } else {
                    sb.append("&").append(key).append("=").append(sendData.get(key));
                }
                index3++;
            }
            retUrl += sb.toString();
            break;
        // Customization query: same inline loop, three raw pairs.
        case ACTION_QUERY_CUSTOMIZATION_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_CUSTOMIZATION_URL;
            int index2 = 0;
            for (String key : sendData.keySet()) {
                if (index2 == 0) {
                    sb.append("?").append(key).append("=").append(sendData.get(key));
                } else {
                    sb.append("&").append(key).append("=").append(sendData.get(key));
                }
                index2++;
            }
            retUrl += sb.toString();
            break;
        // Recharge info, night detail, point log and balance log all delegate to StringUtil.getSb
        // and differ only in path.
        case ACTION_QUERY_RECHARGE_PREPARED_INFO_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_RECHARGE_PREPARED_INFO_URL;
            sb = sb.append(StringUtil.getSb(sendData));
            retUrl += sb.toString();
            break;
        case ACTION_QUERY_NIGHT_ORDER_DETAIL_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_NIGHT_ORDER_DETAIL_URL;
            sb = sb.append(StringUtil.getSb(sendData));
            retUrl += sb.toString();
            break;
        case ACTION_QUERY_POINT_LOG_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_POINT_LOG_URL;
            sb = sb.append(StringUtil.getSb(sendData));
            retUrl += sb.toString();
            break;
        case ACTION_QUERY_BALANCE_LOG_CODE:
            retUrl = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_BALANCE_LOG_URL;
            sb = sb.append(StringUtil.getSb(sendData));
            retUrl += sb.toString();
            break;
        // Any unlisted code, such as one defined by another manager, leaves retUrl null.
        default:
            break;
        }
        return retUrl;
    }

    /**
     * Defers every action to the inherited request method; no action in this class picks its own.
     */
    @Override
    protected Request.RequestMethod getRequestMethod(int action) {
        return super.getRequestMethod(action);
    }

    /**
     * Both case groups yield JSON, so each action this class defines reports JSON, and only
     * unlisted codes reach the inherited default. A new action added to getUrl needs a case here
     * to get JSON as well.
     */
    @Override
    protected Request.ContentType getContentType(int action) {
        Request.ContentType contentType = null;
        switch (action) {
        case ACTION_VALIDATE_MINE_ADDRESS_ADD_CODE:
        case ACTION_VALIDATE_MINE_ADDRESS_LIST_CODE:
        case ACTION_VALIDATE_MINE_GETVERIFY_CODE:
        case ACTION_VALIDATE_MINE_AREA_QUERY_CODE:
        case ACTION_VALIDATE_ExPRESS_ADDRESS_ADD_CODE:
        case ACTION_EDIT_MINE_ADDRESS_ADD_CODE:
            contentType = Request.ContentType.JSON;
            break;

        case ACTION_GET_SUGGESTIONTYPES_CODE:
        case ACTION_SUBMIT_ADDORDERCOMPLAINT_CODE:
        case ACTION_QUERY_SHOPPING_ORDER_DETAIL_CODE_V3:
        case ACTION_QUERY_GRD_ORDER_DETAIL_CODE_V3:
        case ACTION_QUERY_INSERT_CUSTOMIZATION_CODE:
        case ACTION_QUERY_CUSTOMIZATION_CODE:
        case ACTION_QUERY_RECHARGE_PREPARED_INFO_CODE:
        case ACTION_QUERY_NIGHT_ORDER_DETAIL_CODE:
        case ACTION_QUERY_POINT_LOG_CODE:
        case ACTION_QUERY_BALANCE_LOG_CODE:
            contentType = Request.ContentType.JSON;
            break;
        default:
            contentType = super.getContentType(action);
            break;
        }
        return contentType;
    }

    /**
     * Compression is reported as off for every action, whatever the code.
     */
    @Override
    protected boolean isGZip(int action) {
        boolean isGZip = false;
        return isGZip;
    }

    /**
     * No action sends a body; getUrl carries all parameters in the query string.
     */
    @Override
    protected String getBody(int action, Map<String, Object> sendData) {
        String body = null;
        return body;
    }

    /**
     * Routes the raw Response and the original request map to the MineParser method for the action
     * and returns whatever that parser produces, so each parser also receives the values of the
     * request it answers. Unknown codes return null.
     */
    @Override
    protected Object handleData(int action, HashMap<String, Object> sendData, Response response) {
        Object object = null;
        switch (action) {
        case ACTION_VALIDATE_MINE_ADDRESS_LIST_CODE:
            object = MineParser.parseAddressListData(response, sendData);
            break;
        // Add and edit share parserAddAddress, so both endpoints are read with one response
        // layout.
        case ACTION_VALIDATE_MINE_ADDRESS_ADD_CODE:
        case ACTION_EDIT_MINE_ADDRESS_ADD_CODE:
            object = MineParser.parserAddAddress(response, sendData);
            break;
        case ACTION_VALIDATE_ExPRESS_ADDRESS_ADD_CODE:
            object = MineParser.parserNewAddAddress(response, sendData);
            break;
        case ACTION_VALIDATE_MINE_GETVERIFY_CODE:
            object = MineParser.parserGetVerify(response, sendData);
            break;
        case ACTION_VALIDATE_MINE_AREA_QUERY_CODE:
            object = MineParser.parserAreaQuery(response, sendData);
            break;
        case ACTION_GET_SUGGESTIONTYPES_CODE:
            object = MineParser.parseGetSuggestionTypes(response, sendData);
            break;
        case ACTION_SUBMIT_ADDORDERCOMPLAINT_CODE:
            object = MineParser.parseSubmitSuggestion(response, sendData);
            break;
        // Shopping and dnd order-detail responses go through the same parser.
        case ACTION_QUERY_SHOPPING_ORDER_DETAIL_CODE_V3:
        case ACTION_QUERY_GRD_ORDER_DETAIL_CODE_V3:
            object = MineParser.parseQueryShoppingOrderDetail(response, sendData);
            break;
        case ACTION_QUERY_INSERT_CUSTOMIZATION_CODE:
            object = MineParser.parseInsert2Customization(response, sendData);
            break;
        case ACTION_QUERY_CUSTOMIZATION_CODE:
            object = MineParser.parseQueryCustomization(response, sendData);
            break;
        case ACTION_QUERY_RECHARGE_PREPARED_INFO_CODE:
            object = MineParser.parseQueryRechargePreparedInfo(response, sendData);
            break;
        case ACTION_QUERY_NIGHT_ORDER_DETAIL_CODE:
            object = MineParser.parseQueryNightOrderDetail(response, sendData);
            break;
        case ACTION_QUERY_POINT_LOG_CODE:
            object = MineParser.parseQueryPointLog(response, sendData);
            break;
        case ACTION_QUERY_BALANCE_LOG_CODE:
            object = MineParser.parseQueryBalanceLog(response, sendData);
            break;
        default:
            break;
        }
        return object;
    }
}
