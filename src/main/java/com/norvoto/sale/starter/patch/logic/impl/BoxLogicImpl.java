/*
 * Builds and queues the network requests behind the box screens: looking up boxes, tallying goods,
 * generating and cancelling box orders, check lists, return-box applications and statistics. Every
 * method follows the same pattern. It fills a parameter map, builds a URL from a base constant
 * plus path segments, picks the jsoner that will parse the reply, wraps all of it with the
 * caller's callback in an NdolRequest, and hands it to RequestManager.addRequest under the
 * caller's tag. The class keeps no state between calls, and no method returns a value, so results
 * reach callers only through the callback. Several methods read the logged-in user id from the
 * FusionConfig singleton, so they depend on a login result already being stored there.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import com.google.gson.Gson;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.model.StatisticItem;
import com.norvoto.sale.starter.patch.model.SummaryItem;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.model.box.BoxCheckDetail;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.MasterUserTransferItem;
import com.norvoto.sale.starter.patch.model.box.ReturnBoxDomain;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseLogic but declares no fields, so the same instance can issue any number of these
 * requests one after another.
 */
public class BoxLogicImpl extends BaseLogic {

    /**
     * Fetches the boxes of the logged-in user, with the user id carried in the URL and an empty
     * parameter map.
     */
    public void findBoxByUserId(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        // The user id is appended straight onto ACTION_FINDBOXBYUSERID_URL with no separator
        // added, so the path depends on how that constant ends.
        StringBuilder url = new StringBuilder(FusionRequestURL.Box.ACTION_FINDBOXBYUSERID_URL);
        url.append(FusionConfig.getInstance().getLoginResult().getUserId());
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams, new Box.BoxJsoner(),
                callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Unlike the other lookups, this one takes the complete URL from the caller and only supplies
     * the empty parameters and the Box parser.
     */
    public void findBoxByBoxNo(String url, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        NdolRequest request = new NdolRequest(0, url, reqParams, new Box.BoxJsoner(),
                callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Sends the user id as a parameter while the box number goes into the path. For box "B01" the
     * URL is ACTION_BOX_URL followed by "boxes/B01/tally".
     */
    public void queryBoxTallyByBoxNo(String boxNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        // No slash is inserted after ACTION_BOX_URL here or in the later methods, so every
        // relative path joins onto whatever that constant ends with.
        url.append("boxes/").append(boxNo).append("/tally");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new BoxTally.BoxTallyJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Lists the tallied goods of a box, with no parameters beyond the path, parsed as a BoxGoods
     * list.
     */
    public void listAllGoodsByBoxNo(String boxNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/").append(boxNo).append("/tallyGoods");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new BoxGoods.BoxGoodsListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Narrows the goods list to one tally. Box "B01" with tally "7" gives
     * "boxes/B01/tally/7/goods".
     */
    public void listAllGoodsByBoxNoAndTallyId(String boxNo, String tallyId, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/").append(boxNo).append("/tally/").append(tallyId).append("/goods");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new BoxGoods.BoxGoodsListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Asks for an order preview before generate is called. The caller's data string is sent
     * unchanged, and the reply is parsed as a pre-order rather than a generated order.
     */
    public void preGenerate(String boxNo, String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("data", data);
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("order/").append(boxNo).append("/preGenerate");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new OrderConfirmBean.PreOrderJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Shares the "order/{boxNo}/" prefix and the data parameter with preGenerate, but ends in
     * "/generate" and parses the reply as a generated order.
     */
    public void generate(String boxNo, String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("data", data);
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("order/").append(boxNo).append("/generate");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new GenerateOrder.BoxGenerateOrderJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Same shape as generate, but under "checkOrder/", and keyed by a check-box number instead of
     * a box number.
     */
    public void checkBoxGenerate(String checkBoxNo, String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("data", data);
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("checkOrder/").append(checkBoxNo).append("/generate");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new GenerateOrder.BoxGenerateOrderJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Creates a tally for a box. The goods list is passed as an already serialized string under
     * "goodsList", and the reply is parsed as a single BoxTally.
     */
    public void createTallyStringList(String boxNo, String boxTallyGoodsList, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("goodsList", boxTallyGoodsList);
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/").append(boxNo).append("/createTally");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new BoxTally.BoxTallyJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Updates an existing tally. The int tally id is appended after "/updateTally/", so box "B01"
     * with tally 7 gives "boxes/B01/updateTally/7".
     */
    public void updateTallyStringList(String boxNo, int tallyid, String boxTallyGoodsList, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("goodsList", boxTallyGoodsList);
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/").append(boxNo).append("/updateTally/").append(tallyid);
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new BoxTally.BoxTallyJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取店管名下Box列表(分页)
     *
     * @param page
     * @param size
     */
    public void listBoxesByMasterUserId(int page, int size, NdolRequest.NdolCallback callback, Object tag) {
        // The user id is read before the map is built, because it forms part of the
        // "manager/user/{id}/boxes" path.
        String userid = FusionConfig.getInstance().getLoginResult().getUserId();
        HashMap<String, String> reqParams = new HashMap<>();
        // Page and size are turned into strings by concatenating with an empty string, because the
        // parameter map holds only strings.
        reqParams.put("page", "" + page);
        reqParams.put("size", "" + size);
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("manager/user/").append(userid).append("/boxes");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new Box.BoxListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 取消清点
     *
     * @param boxNo
     * @param tallyId
     * @param reanon
     * @param callback
     * @param tag
     */
    public void cancelTally(String boxNo, int tallyId, String reanon, NdolRequest.NdolCallback callback, Object tag) {
        // The reason travels in the query string rather than in reqParams, which stays empty.
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/").append(boxNo).append("/tally/").append(tallyId).append("/cancel");
        // The reason is URL-encoded first, so a reason of "out of stock" is appended as
        // "out+of+stock".
        url.append("?reason=").append(encodeQueryValue(reanon)).append("&");
        // Passes 2 as the first argument, as shippingTally and finishTally do, while the other
        // requests in this class pass 0. No jsoner is given.
        NdolRequest request = new NdolRequest(2, url.toString(), reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Encodes a single query value as UTF-8 form data and returns null for null input.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 未支付的订单数
     *
     * @param boxNo
     * @param callback
     * @param tag
     */
    public void unpaidOrderCount(String boxNo, NdolRequest.NdolCallback callback, Object tag) {
        // Counts the unpaid orders of one box. Both the user id and the box number are path
        // segments, in the form "{userId}/{boxNo}/unpaidOrder/count". No parser is given.
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append(FusionConfig.getInstance().getLoginResult().getUserId()).append("/").append(boxNo).append("/unpaidOrder/count");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * BOX订单列表
     *
     * @param page
     * @param size
     * @param callback
     * @param tag
     */
    public void boxOrderList(int page, int size, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        // The order-type filter holds the single entry "BOX_ORDER", so this listing asks only for
        // box orders.
        List<String> list = new ArrayList<>();
        list.add("BOX_ORDER");
        BoxOrderListReq req = new BoxOrderListReq(page, size, list);
        // Gson serializes BoxOrderListReq by its field names. Page 1 and size 20 produce a data
        // JSON that holds userId, size 20, page 1 and orderTypeList ["BOX_ORDER"].
        reqParams.put("data", new Gson().toJson(req));
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        // The user id appears in both the path and the JSON body, and both are read from the same
        // FusionConfig login result.
        url.append("order/").append(FusionConfig.getInstance().getLoginResult().getUserId()).append("/list");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new OrderBean.BoxOrderBeanListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * box订单详情
     *
     * @param orderId
     * @param callback
     * @param tag
     */
    public void boxOrderDetail(String orderId, NdolRequest.NdolCallback callback, Object tag) {
        // Fetches one box order through "order/{userId}/{orderId}/get" and parses the reply as a
        // B2CShoppingOrderDetail.
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("order/").append(FusionConfig.getInstance().getLoginResult().getUserId()).append("/").append(orderId).append("/get");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new B2CShoppingOrderDetail.BoxOrderDetailJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param callback
     * @param tag
     */
    public void boxOrderCancel(String orderId, NdolRequest.NdolCallback callback, Object tag) {
        // Uses the same path shape as boxOrderDetail but ends in "/cancel", and reuses the
        // order-detail parser for the reply.
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("order/").append(FusionConfig.getInstance().getLoginResult().getUserId()).append("/").append(orderId).append("/cancel");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new B2CShoppingOrderDetail.BoxOrderDetailJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 配送清点单
     *
     * @param boxNo
     * @param tallyId
     * @param reanon
     */
    public void shippingTally(String boxNo, int tallyId, String reanon, NdolRequest.NdolCallback callback, Object tag) {
        // Moves a tally on to shipping. The URL ends in "/tally/{tallyId}/shipping", the parameter
        // map is empty, and no parser is given.
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/").append(boxNo).append("/tally/").append(tallyId).append("/shipping");
        NdolRequest request = new NdolRequest(2, url.toString(), reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 完成清点单
     *
     * @param boxNo
     * @param tallyId
     * @param reanon
     */
    public void finishTally(String boxNo, int tallyId, String reanon, NdolRequest.NdolCallback callback, Object tag) {
        // Marks a tally finished using the same path shape and request arguments as shippingTally,
        // ending in "/finish".
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/").append(boxNo).append("/tally/").append(tallyId).append("/finish");
        NdolRequest request = new NdolRequest(2, url.toString(), reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Sends the mobile number as a parameter to the "checkMobile" action, with no parser for the
     * reply.
     */
    public void checkMobile(String mobile, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("mobile", mobile);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "checkMobile", reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Registers a box, passing the caller's data string unchanged under "data".
     */
    public void registerBox(String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("data", data);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "registerBox", reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Lists the caller's boxes with no parameters at all, parsed with the same list parser that
     * listBoxesByMasterUserId uses.
     */
    public void queryMyBoxes(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "queryMyBoxes", reqParams,
                new Box.BoxListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Requests the common settings of one box, named by the "boxNo" parameter.
     */
    public void commonBoxSetting(String boxNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", boxNo);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "commonBoxSetting", reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Both endpoints receive the same boxNo and data parameters. When recyclesBox is true the
     * action is "recyclesBox", and otherwise it is "generateBoxChecklist".
     */
    public void generateBoxChecklist(boolean recyclesBox, String boxNo, String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", boxNo);
        reqParams.put("data", data);
        NdolRequest request = new NdolRequest(0,
                FusionRequestURL.Box.ACTION_BOX_URL
                        + (recyclesBox ? "recyclesBox" : "generateBoxChecklist"), reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * When isUnLock is true the request goes to "unlockBox", and otherwise to "lockBox". The
     * roomNo argument is sent as "boxNo" in both cases.
     */
    public void lockBox(boolean isUnLock, String roomNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", roomNo);
        NdolRequest request = new NdolRequest(0,
                FusionRequestURL.Box.ACTION_BOX_URL
                        + (isUnLock ? "unlockBox" : "lockBox"), reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Like lockBox, this sends roomNo under the "boxNo" key, here to the "recoverBox" action.
     */
    public void recoverBox(String roomNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", roomNo);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "recoverBox", reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Queries the check lists using a data string built by the caller and parses the reply as a
     * BoxCheck list.
     */
    public void queryBoxCheckedListList(String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("data", data);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "queryBoxCheckedListList", reqParams,
                new BoxCheck.BoxCheckListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * The check-list id is converted to text with String.valueOf, and both ids travel as
     * parameters rather than in the path.
     */
    public void queryBoxCheckListDetailOfMasterUser(int checkListId, String masterUserId, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("checkListId", String.valueOf(checkListId));
        reqParams.put("masterUserId", String.valueOf(masterUserId));
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "queryBoxCheckListDetailOfMasterUser", reqParams,
                new BoxCheckDetail.BoxCheckDetailJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Preview counterpart of checkBoxGenerate. It uses the "order/{checkBoxNo}/preCheckGenerate"
     * path and the same pre-order parser as preGenerate.
     */
    public void preCheckGenerate(String checkBoxNo, String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("data", data);
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("order/").append(checkBoxNo).append("/preCheckGenerate");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new OrderConfirmBean.PreOrderJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Looks up a check box by number through "boxes/checkBox/{checkBoxNo}" and parses a single
     * BoxCheck.
     */
    public void checkBoxNo(String checkBoxNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("boxes/checkBox/").append(checkBoxNo);
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new BoxCheck.BoxCheckJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Lists the orders of a check list from a caller-built data string, using the box-order list
     * parser.
     */
    public void checkListOrder(String data, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("data", data);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "checkList/order/list", reqParams,
                new OrderBean.BoxOrderBeanListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Lists the cancelled orders of one check list, identified by the "checkListNo" parameter.
     */
    public void checkListCancelOrder(String checkListNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("checkListNo", checkListNo);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "checkList/cancelOrder/list", reqParams,
                new OrderBean.BoxOrderBeanListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * The box number goes in the path after "updateCreditLine/", and the new limit goes as the
     * "creditLine" parameter, passed as a string without conversion.
     */
    public void updateCreditLineByMasterUserId(String boxNo, String creditLine, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("creditLine", creditLine);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "updateCreditLine/" + boxNo, reqParams,
                new OrderBean.BoxOrderBeanListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Fetches the return-box domain with no parameters and parses it with ReturnBoxDomain's
     * jsoner.
     */
    public void getReturnBoxDomain(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "getReturnBoxDomain", reqParams,
                new ReturnBoxDomain.ReturnBoxDomainJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * The int limit is sent as text under "boxLimit", and the id goes under "orgId". The reply
     * uses the same parser as getReturnBoxDomain.
     */
    public void applyReturnBox(int limit, String id, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxLimit", String.valueOf(limit));
        reqParams.put("orgId", id);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "applyReturnBox", reqParams,
                new ReturnBoxDomain.ReturnBoxDomainJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Sends the cancel action with no parameters and no parser, so the result reaches the callback
     * unparsed by a jsoner here.
     */
    public void cancelReturnBox(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "cancelReturnBox", reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Asks for the summary of one box and parses the reply as a SummaryItem list.
     */
    public void querySummaryByBoxNo(String boxNo, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", boxNo);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "querySummaryByBoxNo", reqParams,
                new SummaryItem.SummaryItemListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Takes no arguments beyond the callback and tag, and parses the reply as a list of
     * MasterUserTransferItem.
     */
    public void queryMasterUserTransferItem(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "queryMasterUserTransferItem", reqParams,
                new MasterUserTransferItem.MasterUserTransferListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * The reason is passed as the "leaveReason" form parameter, unlike cancelTally, which encodes
     * its reason into the URL itself.
     */
    public void confirmLeave(String leaveReson, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("leaveReason", leaveReson);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "confirmLeave", reqParams,
                null, callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Shares the SummaryItem list parser with querySummaryByBoxNo, but sends no box number or any
     * other parameter.
     */
    public void queryNightStoreSummaryByMasterUserId(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "queryNightStoreSummaryByMasterUserId", reqParams,
                new SummaryItem.SummaryItemListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Builds its path as "manager/{userId}/boxes/statistic". Unlike listBoxesByMasterUserId, this
     * path has no "user/" segment.
     */
    public void queryBoxStatisticByMasterUserId(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        String userid = FusionConfig.getInstance().getLoginResult().getUserId();
        StringBuffer url = new StringBuffer(FusionRequestURL.Box.ACTION_BOX_URL);
        url.append("manager/").append(userid).append("/boxes/statistic");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new StatisticItem.StatisticItemListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    public void queryCurrentOrderStatistic(NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        String userId = FusionConfig.getInstance().getLoginResult().getUserId();
        // This is the one request in the class built on FusionCode.Common.REQUEST_SERVER_URL
        // instead of the box base URL, so it points at the general order service.
        StringBuffer url = new StringBuffer(FusionCode.Common.REQUEST_SERVER_URL);
        url.append("order/query/").append(userId).append("/currentStatistic");
        NdolRequest request = new NdolRequest(0, url.toString(), reqParams,
                new StatisticItem.StatisticItemListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Sends the box number and the serialized confirmation goods as "boxNo" and "goodsList", and
     * parses the reply as a single BoxTally.
     */
    public void createReturnOrder(String boxNo, String confirmJson, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", boxNo);
        reqParams.put("goodsList", confirmJson);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "createReturnOrder", reqParams,
                new BoxTally.BoxTallyJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    public void listTallyByBoxNoAndType(String boxNum, String status, String type, int page, int size, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", boxNum);
        // Status is added only when StringUtil.isEmpty reports it non-empty, so the filter can be
        // left off. Type, page and size are always sent.
        if (!StringUtil.isEmpty(status)) {
            reqParams.put("status", status);
        }
        reqParams.put("type", type);
        reqParams.put("page", String.valueOf(page));
        reqParams.put("size", String.valueOf(size));
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "listTallyByBoxNoAndType", reqParams,
                new BoxTally.BoxTallyListJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Fetches one tally by its numeric id, sent as a string parameter and parsed as a BoxTally.
     */
    public void getTallyById(int tallyId, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("tallyId", String.valueOf(tallyId));
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "getTallyById", reqParams,
                new BoxTally.BoxTallyJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Fetches the initial return tally of a box, passing the box number under "boxNo".
     */
    public void getInitTallyReturnByBoxNo(String boxNum, NdolRequest.NdolCallback callback, Object tag) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("boxNo", boxNum);
        NdolRequest request = new NdolRequest(0, FusionRequestURL.Box.ACTION_BOX_URL + "getInitTallyReturnByBoxNo", reqParams,
                new BoxTally.BoxTallyJsoner(), callback);
        RequestManager.addRequest(request, tag);
    }

    /**
     * Request body for boxOrderList, which Gson serializes into the "data" parameter. Its field
     * names therefore become the JSON keys the server receives.
     */
    public static class BoxOrderListReq {
        /**
         * The user id is captured when the object is built, so the serialized body carries the
         * user who was logged in at that moment.
         */
        private String userId = FusionConfig.getInstance().getLoginResult().getUserId();
        private int size;
        private int page;
        /**
         * The list is stored as given and not copied, so it is the same list instance boxOrderList
         * creates.
         */
        private List<String> orderTypeList;

        /**
         * Takes page before size, the reverse of the field declaration order. Callers must keep
         * that argument order.
         */
        public BoxOrderListReq(int page, int size, List<String> orderTypeList) {
            this.size = size;
            this.page = page;
            this.orderTypeList = orderTypeList;
        }
    }
}
