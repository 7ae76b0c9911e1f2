/*
 * Covers the user side of express delivery. It checks whether an area may place orders, loads the
 * sender prefill form, and cancels, lists, shows, rates and confirms receipt of orders. Each send
 * method fills a fresh map with its named parameters and passes it with one of seven action codes
 * to the inherited send. Every one of those codes is handled the same way below: a GET request
 * whose URL is the server base plus a path plus query text from StringUtil.getSb, JSON content
 * type, the inherited gzip setting and no body. Each code then gets its own UserExpressDataParser
 * method.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.adapter.parser.UserExpressDataParser;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户端快递模块
 * 
 */
public class UserExpressManager extends HttpManager {

	/**
	 * The codes are case labels in every switch below, so they must stay compile-time constants
	 * and distinct within this class; gaps in the sequence do no harm. A new action needs a case
	 * in getUrl, getRequestMethod, getContentType and handleData. Without those cases it gets a
	 * null URL, the superclass method and content type, and a null result.
	 */
	private static final int ACTION_CHECK_EXPRESS_AUTH_CODE = 0x01000000;
	private static final int ACTION_QUERY_EXPRESS_PREPAREFORM_CODE = 0x05000000;
	private static final int ACTION_CANCLE_EXPRESS_CODE = 0x07000000;
	private static final int ACTION_QUERY_EXPRESS_ORDERLIST_CODE = 0x08000000;
	private static final int ACTION_QUERY_EXPRESS_ORDERDETAIL_CODE = 0x09000000;
	private static final int ACTION_EXPRESS_SERVICEEVALUATE_CODE = 0x10000000;
	private static final int ACTION_EXPRESS_ACCEPTCONFIRM_CODE = 0x11000000;
	
	
	/**
	 * Each path is joined directly after FusionCode.Common.REQUEST_SERVER_URL, with no separator
	 * added here.
	 */
	private static final String ACTION_CHECK_EXPRESS_AUTH_URL = "delivery/checkAuth";
	private static final String ACTION_QUERY_EXPRESS_PREPAREFORM_URL = "express/prepareForm";
	private static final String ACTION_CANCLE_EXPRESS_URL = "express/cancel";
	private static final String ACTION_QUERY_EXPRESS_ORDERLIST_URL = "express/listByUserId";
	private static final String ACTION_QUERY_EXPRESS_ORDERDETAIL_URL = "express/detail";
	private static final String ACTION_EXPRESS_SERVICEEVALUATE_URL = "express/rate";
	private static final String ACTION_EXPRESS_ACCEPTCONFIRM_URL = "express/userConfirm";
	
	
	
	/**
	 * Key names are sent verbatim as query parameter names. Several actions reuse the same text,
	 * such as user_id and verify_code.
	 */
	private static final String ACTION_CHECK_EXPRESS_AUTH_PARAM0 = "area_id";
	
	private static final String ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM0 = "user_id";
	private static final String ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM1 = "org_id";
	private static final String ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM2 = "area_id";
	private static final String ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM3 = "client";
	private static final String ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM4 = "verify_code";
	
	private static final String ACTION_CANCLE_EXPRESS_PARAM0 = "user_id";
	private static final String ACTION_CANCLE_EXPRESS_PARAM1 = "order_id";
	private static final String ACTION_CANCLE_EXPRESS_PARAM2 = "verify_code";
	
	private static final String ACTION_QUERY_EXPRESS_ORDERLIST_PARAM0 = "user_id";
	private static final String ACTION_QUERY_EXPRESS_ORDERLIST_PARAM1 = "verify_code";
	private static final String ACTION_QUERY_EXPRESS_ORDERLIST_PARAM2 = "start";
	
	private static final String ACTION_QUERY_EXPRESS_ORDERDETAIL_PARAM0 = "order_id";
	private static final String ACTION_QUERY_EXPRESS_ORDERDETAIL_PARAM1 = "verify_code";
	private static final String ACTION_QUERY_EXPRESS_ORDERDETAIL_PARAM2 = "user_id";
	
	private static final String ACTION_EXPRESS_SERVICEEVALUATE_PARAM0 = "order_id";
	private static final String ACTION_EXPRESS_SERVICEEVALUATE_PARAM1 = "user_id";
	private static final String ACTION_EXPRESS_SERVICEEVALUATE_PARAM2 = "score";
	private static final String ACTION_EXPRESS_SERVICEEVALUATE_PARAM3 = "verify_code";
	
	private static final String ACTION_EXPRESS_ACCEPTCONFIRM_PARAM0 = "order_id";
	private static final String ACTION_EXPRESS_ACCEPTCONFIRM_PARAM1 = "user_id";
	private static final String ACTION_EXPRESS_ACCEPTCONFIRM_PARAM2 = "verify_code";
	

	
	/**
	 * 用户端查询地址是否有快递下单权限
	 * @param area_id
	 * @param iHttpListener
	 */
	public void sendForCheckExpressAuth(String area_id,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		// Only area_id is sent; this check includes no user_id or verify_code.
		sendData.put(ACTION_CHECK_EXPRESS_AUTH_PARAM0, area_id);
		super.send(ACTION_CHECK_EXPRESS_AUTH_CODE, sendData, iHttpListener);
	}
	
	/**
	 * 用户端快递信息展示（发件人预填充信息）
	 * @param user_id
	 * @param org_id
	 * @param area_id
	 * @param client
	 * @param verify_code
	 * @param iHttpListener
	 */
	public void sendForQueryExpressPrepareForm(String user_id,String org_id,String area_id,String client,
			String verify_code,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM0, user_id);
		sendData.put(ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM1, org_id);
		sendData.put(ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM2, area_id);
		sendData.put(ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM3, client);
		// The keys go into a HashMap, so the order of these put calls does not fix the map's
		// iteration order.
		sendData.put(ACTION_QUERY_EXPRESS_PREPAREFORM_PARAM4, verify_code);
		super.send(ACTION_QUERY_EXPRESS_PREPAREFORM_CODE, sendData, iHttpListener);
	}
	/**
	 * 用户端取消快递
	 * @param user_id
	 * @param order_id
	 * @param verify_code
	 * @param iHttpListener
	 */
	public void sendForCancleExpressOrder(String user_id,String order_id,String verify_code,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_CANCLE_EXPRESS_PARAM0, user_id);
		sendData.put(ACTION_CANCLE_EXPRESS_PARAM1, order_id);
		sendData.put(ACTION_CANCLE_EXPRESS_PARAM2, verify_code);
		super.send(ACTION_CANCLE_EXPRESS_CODE, sendData, iHttpListener);
	}
	
	
	/**
	 * 用户端快递订单列表
	 * @param user_id
	 * @param verify_code
	 * @param start
	 * @param iHttpListener
	 */
	public void sendForQueryExpressOrderList(String user_id,String verify_code,int start,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_QUERY_EXPRESS_ORDERLIST_PARAM0, user_id);
		sendData.put(ACTION_QUERY_EXPRESS_ORDERLIST_PARAM1, verify_code);
		// start is an int and is autoboxed to Integer in the map; its text form in the URL comes
		// from StringUtil.getSb.
		sendData.put(ACTION_QUERY_EXPRESS_ORDERLIST_PARAM2, start);
		super.send(ACTION_QUERY_EXPRESS_ORDERLIST_CODE, sendData, iHttpListener);
	}

	/**
	 * 用户端快递订单详情
	 * @param order_id
	 * @param verify_code
	 * @param user_id
	 * @param iHttpListener
	 */
	public void sendForQueryExpressOrderDetail(String order_id,String verify_code,String user_id,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_QUERY_EXPRESS_ORDERDETAIL_PARAM0, order_id);
		sendData.put(ACTION_QUERY_EXPRESS_ORDERDETAIL_PARAM1, verify_code);
		sendData.put(ACTION_QUERY_EXPRESS_ORDERDETAIL_PARAM2, user_id);
		super.send(ACTION_QUERY_EXPRESS_ORDERDETAIL_CODE, sendData, iHttpListener);
	}
	
	/**
	 * 用户端快递服务评价
	 * @param order_id
	 * @param user_id
	 * @param score
	 * @param verify_code
	 * @param iHttpListener
	 */
	public void sendForExpressServiceEvaluate(String order_id,String user_id,int score,String verify_code,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_EXPRESS_SERVICEEVALUATE_PARAM0, order_id);
		sendData.put(ACTION_EXPRESS_SERVICEEVALUATE_PARAM1, user_id);
		// score is autoboxed the same way, and this method does not check its range.
		sendData.put(ACTION_EXPRESS_SERVICEEVALUATE_PARAM2, score);
		sendData.put(ACTION_EXPRESS_SERVICEEVALUATE_PARAM3, verify_code);
		super.send(ACTION_EXPRESS_SERVICEEVALUATE_CODE, sendData, iHttpListener);
	}
	
	/**
	 * 用户确认签收快递
	 * @param order_id
	 * @param user_id
	 * @param verify_code
	 * @param iHttpListener
	 */
	public void sendForExpressAcceptConfirm(String order_id,String user_id,String verify_code,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_EXPRESS_ACCEPTCONFIRM_PARAM0, order_id);
		sendData.put(ACTION_EXPRESS_ACCEPTCONFIRM_PARAM1, user_id);
		sendData.put(ACTION_EXPRESS_ACCEPTCONFIRM_PARAM2, verify_code);
		super.send(ACTION_EXPRESS_ACCEPTCONFIRM_CODE, sendData, iHttpListener);
	}
	
	@Override
	protected String getUrl(int action, Map<String, Object> sendData) {
		String url = null;
		// Each call gets its own buffer, and each case appends to it exactly once, so it holds
		// only the current action's query text.
		StringBuffer sb = new StringBuffer();
		switch (action) {
		case ACTION_CHECK_EXPRESS_AUTH_CODE:
			// Every case has this shape. For example, the check-auth action gives
			// REQUEST_SERVER_URL + delivery/checkAuth followed by whatever StringUtil.getSb
			// produces for the single area_id entry.
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_CHECK_EXPRESS_AUTH_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url + sb.toString();
			break;
		case ACTION_QUERY_EXPRESS_PREPAREFORM_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_QUERY_EXPRESS_PREPAREFORM_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url + sb.toString();
			break;
		case ACTION_CANCLE_EXPRESS_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_CANCLE_EXPRESS_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url + sb.toString();
			break;
		case ACTION_QUERY_EXPRESS_ORDERLIST_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_QUERY_EXPRESS_ORDERLIST_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url + sb.toString();
			break;
		case ACTION_QUERY_EXPRESS_ORDERDETAIL_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_QUERY_EXPRESS_ORDERDETAIL_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url + sb.toString();
			break;
		case ACTION_EXPRESS_SERVICEEVALUATE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_EXPRESS_SERVICEEVALUATE_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url + sb.toString();
			break;
		case ACTION_EXPRESS_ACCEPTCONFIRM_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_EXPRESS_ACCEPTCONFIRM_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url + sb.toString();
			break;
		default:
			// Unknown actions leave url null, and null is returned.
			break;
		}
		return url;
	}
	
	@Override
	protected Request.RequestMethod getRequestMethod(int action) {
		Request.RequestMethod requestMethod = null;
		switch (action) {
		case ACTION_CHECK_EXPRESS_AUTH_CODE:
		case ACTION_QUERY_EXPRESS_PREPAREFORM_CODE:
		case ACTION_CANCLE_EXPRESS_CODE:
		case ACTION_QUERY_EXPRESS_ORDERLIST_CODE:
		case ACTION_QUERY_EXPRESS_ORDERDETAIL_CODE:
		case ACTION_EXPRESS_SERVICEEVALUATE_CODE:
		case ACTION_EXPRESS_ACCEPTCONFIRM_CODE:
			// All seven actions use GET, which matches getBody returning null and the parameters
			// riding in the URL.
			requestMethod = Request.RequestMethod.GET;
			break;
		default:
			// Codes not listed here fall back to the superclass choice.
			requestMethod = super.getRequestMethod(action);
			break;
		}
		return requestMethod;
	}
	
	@Override
	protected Request.ContentType getContentType(int action) {
		Request.ContentType contentType = null;
		switch (action) {
		case ACTION_CHECK_EXPRESS_AUTH_CODE:
		case ACTION_QUERY_EXPRESS_PREPAREFORM_CODE:
		case ACTION_CANCLE_EXPRESS_CODE:
		case ACTION_QUERY_EXPRESS_ORDERLIST_CODE:
		case ACTION_QUERY_EXPRESS_ORDERDETAIL_CODE:
		case ACTION_EXPRESS_SERVICEEVALUATE_CODE:
		case ACTION_EXPRESS_ACCEPTCONFIRM_CODE:
			// Every action of this class reports JSON, even though no body is sent.
			contentType = Request.ContentType.JSON;
			break;
		default:
			contentType = super.getContentType(action);
			break;
		}
		return contentType;
	}
	
	@Override
	protected boolean isGZip(int action) {
		// This delegates for every action, so the superclass decides compression just as if this
		// override were absent.
		return super.isGZip(action);

	}
	
	@Override
	protected String getBody(int action, Map<String, Object> sendData) {
		// There is no body for any action; all parameters are in the query string from getUrl.
		return null;
	}
	
	@Override
	protected Object handleData(int action, HashMap<String, Object> sendData,
			Response response) {
		Object object = null;

		// There is no default branch, so an unmatched action leaves object null. Each parser
		// receives the original sendData along with the response.
		switch (action) {
		case ACTION_CHECK_EXPRESS_AUTH_CODE:
			object = UserExpressDataParser.parseCheckExpressAuth(response,sendData);
			break;
		case ACTION_QUERY_EXPRESS_PREPAREFORM_CODE:
			object = UserExpressDataParser.parseQueryExpressPrepareForm(response,sendData);
			break;
		case ACTION_CANCLE_EXPRESS_CODE:
			object = UserExpressDataParser.parseCancleExpressOrder(response,sendData);
			break;
		case ACTION_QUERY_EXPRESS_ORDERLIST_CODE:
			object = UserExpressDataParser.parseQueryExpressOrderList(response,sendData);
			break;
		case ACTION_QUERY_EXPRESS_ORDERDETAIL_CODE:
			object = UserExpressDataParser.parseQueryExpressOrderDetail(response,sendData);
			break;
		case ACTION_EXPRESS_SERVICEEVALUATE_CODE:
			object = UserExpressDataParser.parseExpressServiceEvaluate(response,sendData);
			break;
		case ACTION_EXPRESS_ACCEPTCONFIRM_CODE:
			object = UserExpressDataParser.parseExpressAcceptConfirm(response,sendData);
			break;
		}
		return object;
	}
}
