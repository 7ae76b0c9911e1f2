/*
 * Turns each express-order action into a server call and reports how it went. Most methods create
 * a new UserExpressManager, pass it their arguments and an IHttpListener, and when the reply
 * arrives post a success or failure FusionMessageType.Express message through
 * BaseLogic.sendMessage. Callers therefore learn the result from a message, not from a return
 * value. The two methods that take an NdolCallback and a tag work differently: they put their
 * parameters into a map, wrap it in an NdolRequest and queue it with RequestManager, so the
 * outcome goes to that callback. Nothing is kept between calls, because each call builds its own
 * manager or request.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.UserExpressManager;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.logic.IExpressLogic;
import com.norvoto.sale.starter.patch.model.express.B2CExpressGenerationOrder;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrder;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrderDetail;
import com.norvoto.sale.starter.patch.model.express.B2CExpressPrepareOrder;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpressLogicImpl extends BaseLogic implements IExpressLogic {
    public ExpressLogicImpl(Context appContext) {
    }


    @Override
    public void checkExpressAuth(String areaId) {
        UserExpressManager uem = new UserExpressManager();
        // The reply comes later through onResult, so this method returns before any message is
        // sent.
        uem.sendForCheckExpressAuth(areaId, new IHttpListener() {
            @Override
            public void onResult(int result, Response response) {
                // Only the transport-level response code decides success here; the server result
                // code is not compared. Any result code is passed on as text, so 200 becomes "200"
                // and 403 becomes "403", both under EXPRESS_ORDER_HAS_SUCCESSED.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    String cnResultCode = String.valueOf(response.getResultCode());
                    sendMessage(FusionMessageType.Express.EXPRESS_ORDER_HAS_SUCCESSED, cnResultCode);
                } else {
                    // On failure the payload is the server's message text, not a code.
                    sendMessage(FusionMessageType.Express.EXPRESS_ORDER_HAS_FAILED, response.getResultMsg());

                }
            }

            // Progress callbacks are ignored, so no loading state reaches the listeners.
            @Override
            public void onProgress(boolean started) {

            }
        });
    }

    @Override
    public void queryExpressPrepareForm(String userId, String orgId, String areaId, String client, String verifyCode) {
        UserExpressManager uem = new UserExpressManager();
        uem.sendForQueryExpressPrepareForm(userId, orgId, areaId, client, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int result, Response response) {
                // This check needs both transport success and a result code of 200. A reply with
                // result code 500 over a good connection therefore goes to CONFIRM_FAILED.
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    // The cast relies on the manager having parsed a B2CExpressPrepareOrder into
                    // obj. If obj is null even with code 200, CONFIRM_FAILED is sent.
                    B2CExpressPrepareOrder info = (B2CExpressPrepareOrder) response.getObj();
                    if (info != null) {
                        sendMessage(FusionMessageType.Express.CONFIRM_SUCCESSED, info);
                    } else {
                        sendMessage(FusionMessageType.Express.CONFIRM_FAILED, response.getResultMsg());
                    }
                } else {
                    sendMessage(FusionMessageType.Express.CONFIRM_FAILED, response.getResultMsg());

                }
            }

            @Override
            public void onProgress(boolean started) {

            }
        });
    }

    @Override
    public void generateExpress(String userId, String orgId, String areaId, String itemsInfo, String fixedPace, String fixedPaceId, String addressId, String payId, String isUseBalance, String client, String postscript, String verify_code, String booking_delivery_date, String timeline_id, String pay_password, NdolRequest.NdolCallback ndolCallback, Object tag) {
        // Keys are the field names the server expects; the fixedPace argument goes out under
        // "fixedPlace". HashMap accepts nulls, so a null argument is stored as a null value rather
        // than left out.
        HashMap<String, String> sendData = new HashMap<>();
        sendData.put("user_id", userId);
        sendData.put("org_id", orgId);
        sendData.put("area_id", areaId);
        sendData.put("itemsInfo", itemsInfo);
        sendData.put("fixedPlace", fixedPace);
        sendData.put("fixedPlaceId", fixedPaceId);
        sendData.put("address_id", addressId);
        sendData.put("pay_id", payId);
        sendData.put("is_use_balance", isUseBalance);
        sendData.put("client", client);
        sendData.put("postscript", postscript);
        sendData.put("verify_code", verify_code);
        sendData.put("booking_delivery_date", booking_delivery_date);
        sendData.put("timeline_id", timeline_id);
        sendData.put("pay_password", pay_password);
        String url = FusionRequestURL.Express.ACTION_EXPRESS_GENERATE_URL;
        // The first argument is 0, and the reply is parsed by B2CExpressGenerationOrderJsoner. The
        // result goes to ndolCallback, so no sendMessage call happens for order generation.
        NdolRequest request = new NdolRequest(0, url, sendData, new B2CExpressGenerationOrder.B2CExpressGenerationOrderJsoner(), ndolCallback);
        // The request is queued under the caller's tag, and the method returns at once.
        RequestManager.addRequest(request, tag);
    }

    @Override
    public void cancleExpressOrder(String userId, String orderId, String verifyCode) {
        UserExpressManager uem = new UserExpressManager();
        uem.sendForCancleExpressOrder(userId, orderId, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int result, Response response) {
                // Same rule as checkExpressAuth: transport success alone counts, and the result
                // code is forwarded as a string.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    String cnResultCode = String.valueOf(response.getResultCode());
                    sendMessage(FusionMessageType.Express.EXPRESS_ORDER_CANCLE_SUCCESSED, cnResultCode);
                } else {
                    sendMessage(FusionMessageType.Express.EXPRESS_ORDER_CANCLE_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean started) {

            }
        });
    }

    @Override
    public void queryExpressOrderList(String userId, String verifyCode, int start) {
        UserExpressManager uem = new UserExpressManager();
        uem.sendForQueryExpressOrderList(userId, verifyCode, start, new IHttpListener() {
            @Override
            public void onResult(int result, Response response) {
                // Both transport success and result code 200 are needed before the list is looked
                // at.
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    // The cast is unchecked; it assumes the manager stored an ArrayList of
                    // B2CExpressOrder in obj.
                    ArrayList<B2CExpressOrder> b2cExpressOrders = (ArrayList<B2CExpressOrder>) response.getObj();
                    // An empty list is treated like a failure. For example, a start past the last
                    // order gives QUERY_EXPRESS_ORDERLIST_FAILED carrying the server message, not
                    // an empty success.
                    if (b2cExpressOrders != null && !b2cExpressOrders.isEmpty()) {
                        sendMessage(FusionMessageType.Express.QUERY_EXPRESS_ORDERLIST_SUCCESSED, b2cExpressOrders);
                    } else {
                        sendMessage(FusionMessageType.Express.QUERY_EXPRESS_ORDERLIST_FAILED, response.getResultMsg());
                    }
                } else {
                    sendMessage(FusionMessageType.Express.QUERY_EXPRESS_ORDERLIST_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean started) {

            }
        });
    }

    @Override
    public void queryExpressOrderDetail(String orderId, String verifyCode, String userId) {
        UserExpressManager uem = new UserExpressManager();
        uem.sendForQueryExpressOrderDetail(orderId, verifyCode, userId, new IHttpListener() {
            @Override
            public void onResult(int result, Response response) {
                // Needs transport success and result code 200. A null parsed detail is then also
                // reported as a failure.
                if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getResultCode() == 200) {
                    B2CExpressOrderDetail orderDetail = (B2CExpressOrderDetail) response.getObj();
                    if (orderDetail != null) {
                        sendMessage(FusionMessageType.Express.QUERY_EXPRESS_ORDER_DETAILS_SUCCESSED, orderDetail);
                    } else {
                        sendMessage(FusionMessageType.Express.QUERY_EXPRESS_ORDER_DETAILS_FAILED, response.getResultMsg());
                    }
                } else {
                    sendMessage(FusionMessageType.Express.QUERY_EXPRESS_ORDER_DETAILS_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean started) {

            }
        });
    }

    @Override
    public void expressServiceEvaluate(String order_id, String user_id, int score, String verifyCode) {
        UserExpressManager uem = new UserExpressManager();
        uem.sendForExpressServiceEvaluate(order_id, user_id, score, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                // Success forwards the result code as a string, for example "200".
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    String cnResultCode = String.valueOf(response.getResultCode());
                    sendMessage(FusionMessageType.Express.EXPRESS_SERVICE_EVALUATION_SUCCESSED, cnResultCode);
                } else {
                    // Unlike the other failure paths, this one sends a null payload, so listeners
                    // for EXPRESS_SERVICE_EVALUATION_FAILED get no message text.
                    sendMessage(FusionMessageType.Express.EXPRESS_SERVICE_EVALUATION_FAILED, null);
                }
            }

            @Override
            public void onProgress(boolean b) {

            }
        });
    }

    /**
     * This overload reports through EXPRESS_CONFIRM_ACCEPT messages. The overload below sends the
     * same three fields but reports to a callback.
     */
    @Override
    public void expressAcceptConfirm(String orderId, String userId, String verifyCode) {
        UserExpressManager uem = new UserExpressManager();
        uem.sendForExpressAcceptConfirm(orderId, userId, verifyCode, new IHttpListener() {
            @Override
            public void onResult(int result, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    String cnResultCode = String.valueOf(response.getResultCode());
                    sendMessage(FusionMessageType.Express.EXPRESS_CONFIRM_ACCEPT_SUCCESSED, cnResultCode);
                } else {
                    sendMessage(FusionMessageType.Express.EXPRESS_CONFIRM_ACCEPT_FAILED, response.getResultMsg());
                }
            }

            @Override
            public void onProgress(boolean started) {

            }
        });
    }

    /**
     * This overload bypasses UserExpressManager and sends user_id, verify_code and order_id
     * directly to ACTION_EXPRESS_ACCEPTCONFIRM_URL.
     */
    @Override
    public void expressAcceptConfirm(String orderId, String userId, String verifyCode, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verifyCode);
        reqParams.put("order_id", orderId);
        // No jsoner is passed, so no response parser is supplied for this reply.
        NdolRequest request = new NdolRequest(0,
                FusionRequestURL.Express.ACTION_EXPRESS_ACCEPTCONFIRM_URL,
                reqParams,
                null,
                callback);
        RequestManager.addRequest(request, tag);
    }
}
