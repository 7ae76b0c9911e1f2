/*
 * Network calls for the "我的" tab: addresses, verification codes, complaints, order details and
 * lists, customization, recharge, the message center, red packets, real-name certification,
 * coupons, and point and balance logs. Two call styles sit side by side. In the first, a new
 * MineManager is created per call and its IHttpListener turns each Response into a success or
 * failure message id sent through BaseLogic's sendMessage. In the second, string parameters go
 * into a HashMap, which is wrapped with a URL, an optional jsoner and the caller's NdolCallback in
 * an NdolRequest and queued with RequestManager.addRequest under the caller's tag. The class has
 * no fields, so calls share no state except the login result that a few methods read from
 * FusionConfig.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.MineManager;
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
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.model.B2CSuggestionType;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.model.RechargePreparedInfo;
import com.norvoto.sale.starter.patch.model.RechargeResult;
import com.norvoto.sale.starter.patch.model.UserCertificateBean;
import com.norvoto.sale.starter.patch.model.mall.GrabCouponRule;
import com.norvoto.sale.starter.patch.model.mine.MessageContent;
import com.norvoto.sale.starter.patch.model.mine.MessageDoNotDistrurbTime;
import com.norvoto.sale.starter.patch.model.mine.MessageType;
import com.norvoto.sale.starter.patch.model.v2.onekey.B2COnekeyItems;
import com.norvoto.sale.starter.patch.model.v2.order.B2COrderPaylist;
import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItemGroup;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.NewAddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.VipTypeBean;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.QueryBalanceBean;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的Tab 实现类
 */
public class MineLogicImpl extends BaseLogic implements IMineLogic {

    public MineLogicImpl(Context context) {
    }

    /**
     * Fetches the address list through MineManager and reports it by message id. A non-null list
     * is sent as SUCCESSED_AddressList, even when it is empty. A null payload or any error sends
     * FAILED_AddressList with the server's result message, so the receiver always gets either a
     * list or a text.
     */
    @Override
    public void validateAddressList(String verify_code, String user_id, String area_id) {
        MineManager mineManager = new MineManager();
        mineManager.sendForValidateAddressList(verify_code, user_id, area_id, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                // Success needs two checks: the transport status must be Succeed and the server
                // result code must be 200. A Succeed response with any other result code takes the
                // failure branch, the same as a network error, and passes on getResultMsg.
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    // The cast is unchecked because of generic erasure. The element type depends
                    // on the parser MineManager used for this request, not on anything checked
                    // here.
                    List<AddressItem> addressItems = (List<AddressItem>) response.getObj();
                    if (addressItems != null) {
                        sendMessage(FusionMessageType.Address.SUCCESSED_AddressList, addressItems);
                    } else {
                        sendMessage(FusionMessageType.Address.FAILED_AddressList, response.getResultMsg());
                    }
                } else {
                    sendMessage(FusionMessageType.Address.FAILED_AddressList, response.getResultMsg());
                }
            }

            // Progress start and end are ignored, so no loading state reaches the receiver through
            // messages. The same applies to every empty onProgress below.
            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void queryAddress(String area_id, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("area_id", area_id);
        NdolRequest req = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "user/queryAddress",
                reqParams, new AddressItem.AddressItemListJsoner(), cb);
        // The tag is handed to RequestManager unchanged with the request. The caller chooses it,
        // and every other NdolRequest method in this class passes its tag the same way.
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void validateAddAddress(String verify_code, String user_id, String city, int area, int building,
                                   String accept_name, String address, String mobile, int is_default, String phoneCode) {
        MineManager mineManager = new MineManager();
        mineManager.sendForValidateAddAddress(verify_code, user_id, city, area, building, accept_name, address,
                mobile, is_default, phoneCode, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    Integer idInt = (Integer) response.getObj();
                    // The null test must come first. Comparing a null Integer with == 1 would
                    // unbox it and throw a NullPointerException inside the listener.
                    if ((idInt != null) && (idInt == 1)) {
                        // getObj() here is the same Integer 1 that was just checked, so the
                        // success receiver gets the number 1 and not an address object.
                        sendMessage(FusionMessageType.Address.SUCCESSED_AddAddress, response.getObj());
                    } else if ((idInt != null) && (idInt == -2)) {
                        sendMessage(FusionMessageType.Address.FAILED_AddAddress, "验证码不正确");
                    } else {
                        sendMessage(FusionMessageType.Address.FAILED_AddAddress, "添加地址失败");
                    }
                } else {
                    sendMessage(FusionMessageType.Address.FAILED_AddAddress, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    /**
     * 修改地址
     */
    @Override
    public void EditAddAddress(String verify_code, String user_id, String city, int area, int building,
                                   String accept_name, String address, String mobile, int is_default, String phoneCode, String id) {
        // Editing reports on the same SUCCESSED_AddAddress and FAILED_AddAddress ids as
        // validateAddAddress. A screen listening for those ids cannot tell an edit from an add by
        // id alone. The extra id argument is passed on to sendForEditAddAddress, and the status
        // rules are the same: 1 succeeds, -2 means a wrong verification code, anything else is the
        // generic failure.
        MineManager mineManager = new MineManager();
        mineManager.sendForEditAddAddress(verify_code, user_id, city, area, building,
                accept_name, address, mobile, is_default, phoneCode, id,new IHttpListener() {
                    @Override
                    public void onResult(int which, Response response) {
                        if (response.getResponseCode() == Response.ResponseCode.Succeed
                                && response.getResultCode() == 200) {
                            Integer idInt = (Integer) response.getObj();
                            if ((idInt != null) && (idInt == 1)) {
                                sendMessage(FusionMessageType.Address.SUCCESSED_AddAddress, response.getObj());
                            } else if ((idInt != null) && (idInt == -2)) {
                                sendMessage(FusionMessageType.Address.FAILED_AddAddress, "验证码不正确");
                            } else {
                                sendMessage(FusionMessageType.Address.FAILED_AddAddress, "添加地址失败");
                            }
                        } else {
                            sendMessage(FusionMessageType.Address.FAILED_AddAddress, response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean isStart) {

                    }
                });
    }

    @Override
    public void validateExpressAddAddress(String verify_code, String user_id, String city, int area, int building,
                                   String accept_name, String address, String mobile, int is_default, String phoneCode) {
        MineManager mineManager = new MineManager();
        mineManager.sendForValidateExpressAddAddress(verify_code, user_id, city, area, building, accept_name, address,
                mobile, is_default, phoneCode, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    NewAddressItem addressItem = (NewAddressItem) response.getObj();
                    // A null payload is reported as failure. Otherwise the result code inside
                    // NewAddressItem decides the message. A code of 1 forwards the whole
                    // NewAddressItem as success, and -2 reports the verification code as wrong.
                    // Any other code, including null, gets the generic "添加地址失败" message.
                    if (addressItem==null){
                        sendMessage(FusionMessageType.Address.FAILED_AddAddress9, "添加地址失败");
                    }else{
                        Integer idInt = addressItem.getCode();
                        if ((idInt != null) && (idInt == 1)) {
                            // On success the whole NewAddressItem from getObj() is sent, not just
                            // its code, so the receiver gets the full object returned by the
                            // server.
                            sendMessage(FusionMessageType.Address.SUCCESSED_AddAddress9, response.getObj());
                        } else if ((idInt != null) && (idInt == -2)) {
                            sendMessage(FusionMessageType.Address.FAILED_AddAddress9, "验证码不正确");
                        } else {
                            sendMessage(FusionMessageType.Address.FAILED_AddAddress9, "添加地址失败");
                        }
                    }
                } else {
                    sendMessage(FusionMessageType.Address.FAILED_AddAddress9, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void validateGetVerify(Context context, String mobile, String antiCode, String cookie,
                                  NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("antiCode", antiCode);
        reqParams.put("deviceId", DeviceUtil.getDeviceId(context));
        reqParams.put("ip", NetWorkUtil.getCurDeviceIP(context));
        HashMap<String, String> reqHeader = new HashMap<String, String>();
        // The Cookie header is added only when cookie is non-empty. A null or empty cookie sends
        // an empty header map rather than a blank Cookie value.
        if (!StringUtil.isEmpty(cookie)) {
            reqHeader.put("Cookie", cookie);
        }
        // This uses the NdolRequest constructor that also takes a header map. No jsoner is passed,
        // so the reply is not parsed into a model class here.
        NdolRequest req = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "common/identifyingCode",
                reqHeader, reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void validateAreaQueryLoulong(String parent_id) {
        MineManager mineManager = new MineManager();
        mineManager.sendForValidateAreaQuery(parent_id, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    List<DormitoryInfoItem> dormitoryInfoItems = (List<DormitoryInfoItem>) response.getObj();
                    if (dormitoryInfoItems != null) {
                        sendMessage(FusionMessageType.Address.SUCCESSED_AreaQuery_Loudong, dormitoryInfoItems);
                    } else {
                        sendMessage(FusionMessageType.Address.FAILED_AreaQuery_Loudong, response.getResultMsg());
                    }
                } else {
                    sendMessage(FusionMessageType.Address.FAILED_AreaQuery_Loudong, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void validateAreaQueryShuShe(String parent_id) {
        MineManager mineManager = new MineManager();
        mineManager.sendForValidateAreaQuery(parent_id, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    List<DormitoryInfoItem> dormitoryInfoItems = (List<DormitoryInfoItem>) response.getObj();
                    // Unlike the Loudong query, an empty list counts as failure here, and the
                    // failure payload is null rather than the server message. For example, a 200
                    // reply with zero items sends FAILED_AreaQuery_Shushe with null, while the
                    // Loudong query would report the same reply as success.
                    if (dormitoryInfoItems != null&&dormitoryInfoItems.size()>0) {
                        sendMessage(FusionMessageType.Address.SUCCESSED_AreaQuery_Shushe, dormitoryInfoItems);
                    } else {
                        sendMessage(FusionMessageType.Address.FAILED_AreaQuery_Shushe, null);
                    }
                } else {
                    sendMessage(FusionMessageType.Address.FAILED_AreaQuery_Shushe, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void getSuggestionTypes(String user_id, String verify_code) {
        MineManager mm= new MineManager();
        mm.sendForGetSuggestionTypes(user_id, verify_code, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if(response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200){
                    ArrayList<B2CSuggestionType> suggestionTypes = (ArrayList<B2CSuggestionType>) response.getObj();
                    if(suggestionTypes != null && !suggestionTypes.isEmpty()){
                        sendMessage(FusionMessageType.Suggestion.GET_SUGGESTION_TYPES_SUCCESSED, suggestionTypes);
                    } else {
                        sendMessage(FusionMessageType.Suggestion.GET_SUGGESTION_TYPES_FAILED, null);
                    }
                } else {
                    sendMessage(FusionMessageType.Suggestion.GET_SUGGESTION_TYPES_FAILED, null);
                }
            }

            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void submitAddOrderComplaint(String areaId, String orgId, String userId,
                                        String odrderNo, String adminId, String phone, String email,
                                        String content, String type, String createUserId, String verify_code,
                                        String orderId, String orderCreateTime) {
        MineManager mm= new MineManager();
        // Every argument is a String, so the order must match sendForAddOrderComplaint exactly:
        // swapping two of them would still compile and send wrong values. The server payload is
        // ignored. Success is decided only by Succeed and 200 and sends Boolean true, while
        // failure passes on the server message.
        mm.sendForAddOrderComplaint(areaId, orgId, userId,
                odrderNo, adminId, phone, email, content, type, createUserId, verify_code,
                orderId, orderCreateTime, new IHttpListener() {
                    @Override
                    public void onResult(int which, Response response) {
                        if(response.getResponseCode() == Response.ResponseCode.Succeed
                                &&response.getResultCode() == 200){
                            sendMessage(FusionMessageType.Suggestion.SUBMIT_ADDORDERCOMPLAINT_SUCCESSED, true);
                        } else {
                            sendMessage(FusionMessageType.Suggestion.SUBMIT_ADDORDERCOMPLAINT_FAILED, response.getResultMsg());
                        }
                    }

                    @Override
                    public void onProgress(boolean isStart) {

                    }
                });
    }

    @Override
    public void queryShoppingOrderDetailV3(String userId, String orderId, String orderNo,
                                           String verifyCode) {
        MineManager mm= new MineManager();
        mm.sendForQueryShoppingOrderDetailV3(userId, orderId, orderNo, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if(response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200){
                    B2CShoppingOrderDetail orderDetail = (B2CShoppingOrderDetail) response.getObj();
                    if(orderDetail != null) {
                        sendMessage(FusionMessageType.Order.SUCCESSED_ORDERDETAILS_V3, orderDetail);
                    }else {
                        sendMessage(FusionMessageType.Order.FAILED_ORDERDETAILS_V3, null);
                    }
                } else {
                    sendMessage(FusionMessageType.Order.FAILED_ORDERDETAILS_V3, null);
                }
            }

            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void queryGrdOrderDetailV3(String userId, String orderId, String orderNo, String verifyCode) {
        MineManager mm= new MineManager();
        mm.sendForQueryGrdOrderDetailV3(userId, orderId, orderNo, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if(response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200){
                    B2CShoppingOrderDetail orderDetail = (B2CShoppingOrderDetail) response.getObj();
                    if(orderDetail != null) {
                        sendMessage(FusionMessageType.Order.SUCCESSED_ORDERDETAILS_V3, orderDetail);
                    }else {
                        sendMessage(FusionMessageType.Order.FAILED_ORDERDETAILS_V3, null);
                    }
                } else {
                    sendMessage(FusionMessageType.Order.FAILED_ORDERDETAILS_V3, null);
                }
            }
            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void queryCustomization(String user_id, String area_id, String verifyCode) {
        MineManager mm= new MineManager();
        mm.sendForQueryCustomization(user_id, area_id, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if(response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200){
                    B2COnekeyItems orderDetail = (B2COnekeyItems) response.getObj();
                    if(orderDetail != null) {
                        sendMessage(FusionMessageType.Customization.QUERY_C_CODE_SUCCESSED, orderDetail);
                    }else {
                        sendMessage(FusionMessageType.Customization.QUERY_C_CODE_FAILED, response.getResultMsg());
                    }
                }else{
                    sendMessage(FusionMessageType.Customization.QUERY_C_CODE_FAILED, response.getResultMsg());
                }
            }
            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void insert2Customization(String user_id, String promo_type, String is_balance_pay, String pay_type, String verify_code) {
        MineManager mm= new MineManager();
        mm.sendForInsert2Customization(user_id, promo_type, is_balance_pay, pay_type, verify_code, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                // This is the only listener in the class that checks response for null. A null
                // response takes the failure branch with a null message instead of throwing when
                // getResponseCode is called.
                if(response != null && response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200){
                    sendMessage(FusionMessageType.Customization.QUERY_IC_CODE_SUCCESSED, true);
                }else{
                    sendMessage(FusionMessageType.Customization.QUERY_IC_CODE_FAILED, response != null ? response.getResultMsg() : null);
                }
            }
            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void cancleCOMPLAINT(String userId, String orgId, String orderId, String orderNo, String verifyCode, String result, String reason, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("orgId", orgId);
        reqParams.put("orderId", orderId);
        reqParams.put("orderNo", orderNo);
        reqParams.put("userId", userId);
        reqParams.put("createUserId", userId);
        reqParams.put("result", result);
        reqParams.put("reason", reason);
        NdolRequest req = new NdolRequest(0, FusionRequestURL.Mine.ACTION_CANCEL_COMPLAINT_URL,
                reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void orderNewPayList(String client, String order_no, String vc, String userId, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("client", client);
        reqParams.put("order_no", order_no);
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        NdolRequest req = new NdolRequest(0, FusionRequestURL.Mine.ACTION_ORDER_PAYLIST_URL,
                reqParams, new B2COrderPaylist.B2COrderPaylistJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }


    @Override
    public void orderUpdatePayType(String pay_type, String order_no, String userId, String mall_vc, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("pay_type", pay_type);
        reqParams.put("order_no", order_no);
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", mall_vc);
        NdolRequest req = new NdolRequest(0, FusionRequestURL.Mine.ACTION_ORDER_UPDATE_PAYTYPE_URL,
                reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }


    @Override
    public void queryRechargePreparedInfo(String userId, String verifyCode, String isRecharge) {
        MineManager mm = new MineManager();
        mm.sendForQueryRechargePreparedInfo(userId, verifyCode, isRecharge, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    RechargePreparedInfo rechargePreparedInfo = (RechargePreparedInfo) response.getObj();
                    if (rechargePreparedInfo != null) {
                        sendMessage(FusionMessageType.ConfirmRecharge.GET_RECHARGE_PREPARED_INFO_SUCCESSED, rechargePreparedInfo);
                    } else {
                        sendMessage(FusionMessageType.ConfirmRecharge.GET_RECHARGE_PREPARED_INFO_FAILED, null);
                    }
                } else {
                    sendMessage(FusionMessageType.ConfirmRecharge.GET_RECHARGE_PREPARED_INFO_FAILED, null);
                }
            }

            @Override
            public void onProgress(boolean isStart) {
            }
        });
    }

    @Override
    public void queryNightOrderDetail(String userId, String orderId, String orderNo, String verifyCode) {
        MineManager mm= new MineManager();
        mm.sendForQueryNightOrderDetail(userId, orderId, orderNo, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if(response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200){
                    B2CShoppingOrderDetail orderDetail = (B2CShoppingOrderDetail) response.getObj();
                    if(orderDetail != null) {
                        sendMessage(FusionMessageType.NightOrder.QUERY_ORDER_DETAIL_SUCCESSED, orderDetail);
                    }else {
                        sendMessage(FusionMessageType.NightOrder.QUERY_ORDER_DETAIL_FAILED, null);
                    }
                } else {
                    sendMessage(FusionMessageType.NightOrder.QUERY_ORDER_DETAIL_FAILED, null);
                }
            }
            @Override
            public void onProgress(boolean isStart) {

            }
        });
    }

    @Override
    public void queryShowTypeAndCount(String userId, String userType,
                                      String verifyCode, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_MESSAGE_CENTER_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, new MessageType.MessageTypeJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryMsgCount(String user_id, String userType, String verifyCode,
                              NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", user_id);
        reqParams.put("userType", userType);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_MESSAGE_CENTER_COUNT_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void readMsg(String userId, String userType,
                        String verifyCode, String code, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("code", code);
        String urlstr = FusionRequestURL.Mine.ACTION_READ_MSG_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryMessageList(String userId, String userType, String start, String pageSize, String code,
                                 String verifyCode, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("start", start);
        reqParams.put("pageSize", pageSize);
        reqParams.put("code", code);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_QUERY_MESSAGELIST_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, new MessageContent.MessageContentJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void syncRegisterInfo(String userId, String alias, String isOnlineAndroid, String user_type,
                                 String campus_id, String verifyCode, String tags, String deviceId, NdolRequest.NdolCallback cbs, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("alias", alias);
        reqParams.put("isOnlineAndroid", isOnlineAndroid);
        reqParams.put("user_type", user_type);
        reqParams.put("campus_id", campus_id);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("tags", tags);
        reqParams.put("deviceId", deviceId);
        String urlstr = FusionRequestURL.Mine.ACTION_SYNC_RESIGERINFO_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, null, cbs);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void syncDoNotDistrurb(String userId, String userType,
                                  String doNotBother, String verifyCode, NdolRequest.NdolCallback cbs, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("doNotBother", doNotBother);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_SYNC_DONOTDISTRURB_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, null, cbs);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void syncDoNotDistrurbTime(String userId, String userType, String start,
                                      String end, String verifyCode, NdolRequest.NdolCallback cbs, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("start", start);
        reqParams.put("end", end);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_SYNC_DONOTDISTRURB_TIME_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, null, cbs);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void deleteSingleMsg(String userId, String userType,
                                String msgId, String code, String verifyCode, NdolRequest.NdolCallback cbs, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("msgId", msgId);
        reqParams.put("code", code);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_DELETE_SINGLEMSG_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, null, cbs);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryDoNotDistrurbTime(String userId, String userType,
                                       String verifyCode, NdolRequest.NdolCallback cbs, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_QUERY_DONOTDISTRURB_TIME_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, new MessageDoNotDistrurbTime.MessageDoNotDistrurbTimeJsoner(), cbs);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryShowBlinkPic(String userId, String userType, String verifyCode, NdolRequest.NdolCallback cbs, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("userType", userType);
        reqParams.put("verify_code", verifyCode);
        String urlstr = FusionRequestURL.Mine.ACTION_QUERY_SHOW_BLINKPIC_REQURL;
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, new MessageContent.MessageContentJsoner(), cbs);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void delReceiveAddr(String userId, String addrId, String vc, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("id", addrId);
        reqParams.put("verify_code", vc);
        NdolRequest req = new NdolRequest(0, FusionRequestURL.Mine.ACTION_DEL_ADDR_REQURL,
                reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void setDefaultAddr(String userId, String areaId, String addressId,
                               String vc, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        reqParams.put("area_id", areaId);
        reqParams.put("address_id", addressId);
        NdolRequest req = new NdolRequest(0, FusionRequestURL.Mine.ACTION_SETDEFAULT_ADDR_REQURL,
                reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryRedPacket(String orgId, String userId, String vc, String start, Boolean used,
                               Boolean isExpired, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("org_id", orgId);
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        reqParams.put("start", start);
        // The two filters never appear together. When isExpired is true, only is_expired=1 is sent
        // and used is ignored. Otherwise is_used is "1" or "0". For example, isExpired=false with
        // used=true sends is_used=1 and no is_expired key.
        if(isExpired) {
            reqParams.put("is_expired", "1");
        } else {
            reqParams.put("is_used", used?"1":"0");
        }
        NdolRequest req = new NdolRequest(0, FusionRequestURL.Mine.ACTION_QUERYCOUPON_REQURL,
                reqParams, new RedPacketBean.RedPacketBeanListJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void cancleOrder(int type, String userId, String orderId, String orderNO,
                            String vc, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        reqParams.put("order_id", orderId);
        reqParams.put("order_no", orderNO);
        String url = "";
        // type picks the endpoint and is not itself sent. Types 3, 4 and 5 go to the night-order
        // cancel URL, and types 0, 1 and 2 go to the shopping-order cancel URL, the same groups
        // queryOrderList uses. For example, type 4 uses ACTION_CANCLE_NIGHT_ORDER_URL.
        switch (type) {
            case 5:
            case 4:
            case 3:
                url = FusionRequestURL.Mine.ACTION_CANCLE_NIGHT_ORDER_URL;
                break;
            case 2:
            case 1:
            case 0:
                url = FusionRequestURL.Mine.ACTION_CANCLE_SHOPPINGORDER_URL;
                break;
        }
        NdolRequest req = new NdolRequest(0, url, reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void chargeCardCharge(String userId, String vc, String passcode, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        reqParams.put("passcode", passcode);
        NdolRequest req = new NdolRequest(0, FusionRequestURL.Recharge.ACTION_RECHRGE_BY_CODE_URL,
                reqParams, new RechargeResult.RechargeResultJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void updateRealNameCertification(String userId, String vc, String areaId, String school, String specialty,
                                            String qualification, String enrollYear, NdolRequest.NdolCallback cb, Object tag) {
        String url = FusionCode.Common.REQUEST_SERVER_URL + "user/updateRealNameCertification";
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        reqParams.put("areaId", areaId);
        reqParams.put("school", school);
        reqParams.put("enrollYear", enrollYear);
        reqParams.put("specialty", specialty);
        reqParams.put("qualification", qualification);
        NdolRequest req = new NdolRequest(0, url, reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void doRealNameCertification(String userId, String vc, String name, String sex, String school, String areaId,
                                        String specialty, String qualification, String enrollYear, String grade,
                                        String studentNo, String identifyCard, String mobile, NdolRequest.NdolCallback cb, Object tag) {
        String url = FusionCode.Common.REQUEST_SERVER_URL + "user/doRealNameCertification";
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        reqParams.put("name", name);
        reqParams.put("identifyCard", identifyCard);
        reqParams.put("mobile", mobile);
        // The school block is keyed on school alone. A null or empty school drops areaId,
        // enrollYear, specialty and qualification too, even when they are set. StringUtil.isEmpty
        // decides the branch.
        if(!StringUtil.isEmpty(school)) {
            reqParams.put("areaId", areaId);
            reqParams.put("school", school);
            reqParams.put("enrollYear", enrollYear);
            reqParams.put("specialty", specialty);
            reqParams.put("qualification", qualification);
        }
        NdolRequest req = new NdolRequest(0, url, reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void retrieveRealNameCertification(String userId,String vc, NdolRequest.NdolCallback cb, Object tag) {
        String url = FusionCode.Common.REQUEST_SERVER_URL + "user/retrieveRealNameCertification";
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", vc);
        NdolRequest req = new NdolRequest(0, url, reqParams, new UserCertificateBean.UserCertificateBeanJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void orderList(String orgId, int qType, int qStatus, int start, int limit,
                          NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("orgId", orgId);
        reqParams.put("qType", String.valueOf(qType));
        reqParams.put("qStatus", String.valueOf(qStatus));
        reqParams.put("start", String.valueOf(start));
        reqParams.put("limit", String.valueOf(limit));
        NdolRequest req = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "order/query/listOrder",
                reqParams, new OrderBean.OrderBeanListJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void orderList(String orgId, int qType, int qStatus, int start, int limit,
                          int currentFlag, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("orgId", orgId);
        reqParams.put("qType", String.valueOf(qType));
        reqParams.put("qStatus", String.valueOf(qStatus));
        reqParams.put("start", String.valueOf(start));
        reqParams.put("limit", String.valueOf(limit));
        reqParams.put("currentFlag", String.valueOf(currentFlag));
        NdolRequest req = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "order/query/listOrder",
                reqParams, new OrderBean.OrderBeanListJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryShowPromotion(String campusId,String orgId, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("campusId", campusId);
        reqParams.put("orgId", orgId);
        String urlstr = FusionCode.Common.REQUEST_SERVER_URL + "indexSwitch/showAds";
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, new HomePromotionBean.HomeActiveBeanJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void luckyPsw(String psw, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("psw", psw);
        // area_id is read from FusionConfig's login result when the call is made, not passed in,
        // so the request uses whatever area the current login holds.
        reqParams.put("area_id", FusionConfig.getInstance().getLoginResult().getAreaId());
        String urlstr = FusionCode.Common.REQUEST_SERVER_URL + "order/luckyPsw";
        NdolRequest req = new NdolRequest(0, urlstr, reqParams, null, cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void sendForewQueryAddress(String verify_code, String user_id, String area_id, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("verify_code", verify_code);
        sendData.put("user_id", user_id);
        sendData.put("area_id", area_id);
        String urlstr = FusionCode.Common.REQUEST_SERVER_URL + "user/newQueryAddress";
        NdolRequest req = new NdolRequest(0, urlstr, sendData, new AddressItemGroup.AddressItemGroupJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryOpenTypeBySale(String verify_code, String user_id, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("verify_code", verify_code);
        sendData.put("user_id", user_id);
        String urlstr = FusionCode.Common.REQUEST_SERVER_URL + "vip/queryOpenTypeBySale";
        NdolRequest req = new NdolRequest(0, urlstr, sendData, new VipTypeBean.VipTypeBeanJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryGrabCoupon(int start, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("start", String.valueOf(start));
        sendData.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        NdolRequest req = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "user/queryGrabCoupon",
                sendData, new GrabCouponRule.GrabCouponRuleListJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void grabCoupon(int ruleId, NdolRequest.NdolCallback cb, Object tag) {
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("ruleId", String.valueOf(ruleId));
        // Because of String.valueOf, a null area id from the login result is sent as the text
        // "null", while queryGrabCoupon would put a null value into its map.
        sendData.put("areaId", String.valueOf(FusionConfig.getInstance().getLoginResult().getAreaId()));
        NdolRequest req = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "user/grabCoupon",
                sendData, new GrabCouponRule.GrabCouponRuleJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }

    @Override
    public void queryPointByGot(String userId, String verifyCode, String start, String type) {
        queryPointLog(userId, verifyCode, start, type, 570425347, 570425348);
    }

    @Override
    public void queryPointByPay(String userId, String verifyCode, String start, String type) {
        // Uses the other id pair: 570425349 for success and 570425350 for failure.
        queryPointLog(userId, verifyCode, start, type, 570425349, 570425350);
    }

    /**
     * 积分明细：成功发 successId（ArrayList<ScoreItem>），失败发 failedId
     */
    private void queryPointLog(String userId, String verifyCode, String start, String type,
                               final int successId, final int failedId) {
        MineManager mm = new MineManager();
        mm.sendForQueryPointLog(userId, verifyCode, start, type, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    // The payload goes on to successId without a cast or null check, so a null
                    // object arrives as success data.
                    sendMessage(successId, response.getObj());
                } else {
                    sendMessage(failedId, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isStart) {
            }
        });
    }

    @Override
    public void queryBalanceByGot(String userId, String verifyCode, String start, String type) {
        // Both balance queries go through queryBalanceLog and differ only in their literal success
        // and failure ids.
        queryBalanceLog(userId, verifyCode, start, type, 419430407, 419430408);
    }

    @Override
    public void queryBalanceByPay(String userId, String verifyCode, String start, String type) {
        // Uses the other id pair: 419430409 for success and 419430410 for failure.
        queryBalanceLog(userId, verifyCode, start, type, 419430409, 419430410);
    }

    /**
     * 余额明细：成功发 successId（logList，即 ArrayList<BalanceItem>），失败发 failedId
     */
    private void queryBalanceLog(String userId, String verifyCode, String start, String type,
                                 final int successId, final int failedId) {
        MineManager mm = new MineManager();
        mm.sendForQueryBalanceLog(userId, verifyCode, start, type, new IHttpListener() {
            @Override
            public void onResult(int which, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    QueryBalanceBean bean = (QueryBalanceBean) response.getObj();
                    // Only logList is forwarded, not the whole QueryBalanceBean. A null bean
                    // becomes a null success payload rather than a failure, so receivers of
                    // successId must handle null.
                    sendMessage(successId, bean != null ? bean.getLogList() : null);
                } else {
                    sendMessage(failedId, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean isStart) {
            }
        });
    }

    /**
     * type: 0-2 超市订单（全部/待付款/待收货）, 3-5 夜店订单, 6-8 点外卖订单；periodCode 为所选时间段
     */
    @Override
    public void queryOrderList(int type, String userId, String start, String pageSize, String periodCode,
                               String verifyCode, String orgId, String areaId, NdolRequest.NdolCallback cb, Object tag) {
        // Some request keys differ from the argument names: pageSize goes out as limit and
        // periodCode as period. type is sent as its decimal string, for example 7 as "7". The
        // reply is parsed with the same OrderBeanListJsoner as orderList, though the URL is
        // v2/orderNew/queryOrderList.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("type", String.valueOf(type));
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("start", start);
        reqParams.put("limit", pageSize);
        reqParams.put("period", periodCode);
        reqParams.put("org_id", orgId);
        reqParams.put("area_id", areaId);
        NdolRequest req = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "v2/orderNew/queryOrderList",
                reqParams, new OrderBean.OrderBeanListJsoner(), cb);
        RequestManager.addRequest(req, tag);
    }
}
