/*
 * Sends the points-mall requests (carousel images, top users, the exchangeable goods list and an
 * exchange order) and turns each reply into an object. Each public method fills a HashMap of
 * parameters and passes it to super.send together with one action code. getUrl and handleData
 * switch on that same code to pick the endpoint path and the MallDataParser method. getBody
 * returns null, so every parameter travels in the query string. A new request therefore needs a
 * new code, a send method and a case in both switches.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.adapter.parser.MallDataParser;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.socks.library.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MallManager extends HttpManager {
	/**
	 * Path appended to FusionCode.Common.REQUEST_SERVER_URL for the carousel request.
	 */
	public static final String ACTION_IMGAE_URL = "queryIntegralCarouselList";

	private static final String ACTION_TOP_URL = "queryTopUsersInIntegral";

	private static final String ACTION_EXCHANGER_URL = "user/queryPointGoodsList";

	/**
	 * Action codes are compared only in the switches of this class, and a Java switch needs each
	 * of its case values to be distinct.
	 */
	private static final int ACTION_EXCHANGERLIST_CODE = 0x03000000;

	private static final String ACTION_EXCHANGERLIST_PARAM0 = "org_id";

	private static final String ACTION_EXCHANGERLIST_PARAM1 = "category_id";

	private static final String ACTION_EXCHANGERLIST_PARAM2 = "user_id";

	private static final String ACTION_EXCHANGERLIST_PARAM3 = "verify_code";

	private static final String ACTION_EXCHANGERLIST_PARAM4 = "start";

	private static final int ACTION_IMAGE_CODE = 0x01000000; // 获取图片
																// Action

	private static final int ACTION_TOP_CODE = 0x02000000; // 获取top
															// Action

	private static final String ACTION_ORDER_URL = "user/exchange";

	private static final int ACTION_ORDER_CODE = 0x04000000;

	private static final String ACTION_ORDER_PARAM0 = "area_id";

	private static final String ACTION_ORDER_PARAM1 = "goods_id";

	private static final String ACTION_ORDER_PARAM2 = "user_note";

	/**
	 * The map stays empty because the image and top requests take no parameters, so getUrl adds
	 * nothing after their paths.
	 */
	public void sendForGetImage(IHttpListener iHttpListener) {
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		super.send(ACTION_IMAGE_CODE, sendData, iHttpListener);
	}

	public void sendForGetTop5(IHttpListener iHttpListener) {
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		super.send(ACTION_TOP_CODE, sendData, iHttpListener);
	}

	/**
	 * Each argument is stored under its own key. getUrl later concatenates these values into the
	 * URL in a fixed order with no URL encoding.
	 */
	public void sendForMallExchangerList(String org_id, String category_id,
			String user_id, String verify_code, String start,
			IHttpListener iHttpListener) {
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_EXCHANGERLIST_PARAM0, org_id);
		sendData.put(ACTION_EXCHANGERLIST_PARAM1, category_id);
		sendData.put(ACTION_EXCHANGERLIST_PARAM2, user_id);
		sendData.put(ACTION_EXCHANGERLIST_PARAM3, verify_code);
		sendData.put(ACTION_EXCHANGERLIST_PARAM4, start);
		super.send(ACTION_EXCHANGERLIST_CODE, sendData, iHttpListener);
	}

	/**
	 * The user_id, verify_code and org_id keys are literals here but hold the same strings as the
	 * list constants. All six values must be non-null, because getUrl calls toString on each one.
	 */
	public void getMallOrderConfig(String user_id, String verify_code,
			String org_id, String area_id, String goods_id, String user_note,
			IHttpListener iHttpListener) {
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put("user_id", user_id);
		sendData.put("verify_code", verify_code);
		sendData.put("org_id", org_id);
		sendData.put(ACTION_ORDER_PARAM0, area_id);
		sendData.put(ACTION_ORDER_PARAM1, goods_id);
		sendData.put(ACTION_ORDER_PARAM2, user_note);
		super.send(ACTION_ORDER_CODE, sendData, iHttpListener);
	}

	/**
	 * Joins the server base, the action's path and, for the list and order actions, a query
	 * string. An unknown action returns null.
	 */
	@Override
	protected String getUrl(int action, Map<String, Object> sendData) {
		String url = null;
		String suffix = "";
		StringBuffer sb = new StringBuffer();
		switch (action) {
		case ACTION_IMAGE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_IMGAE_URL;
			// suffix is still empty at this point, so the URL stays unchanged.
			url = url + suffix;
			KLog.i("data", "object" + url);
			break;
		case ACTION_TOP_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_TOP_URL;
			url = url + suffix;
			KLog.i("data", "object" + url);
			break;
		case ACTION_EXCHANGERLIST_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_EXCHANGER_URL;
			// Example: org_id 5, category_id 2, user_id 9, verify_code ab and start 0 give
			// ?org_id=5&category_id=2&user_id=9&verify_code=ab&start=0. A missing key prints as
			// the text null.
			suffix = "?org_id=" + sendData.get(ACTION_EXCHANGERLIST_PARAM0)
					+ "&category_id=" + sendData.get(ACTION_EXCHANGERLIST_PARAM1)
					+ "&user_id=" + sendData.get(ACTION_EXCHANGERLIST_PARAM2)
					+ "&verify_code=" + sendData.get(ACTION_EXCHANGERLIST_PARAM3) + "&start="
					+ sendData.get(ACTION_EXCHANGERLIST_PARAM4);
			url = url + suffix;
			break;
		case ACTION_ORDER_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_ORDER_URL;
			// i counts emitted pairs, so only the first pair gets "?" and the rest get "&".
			// HashMap iteration order is unspecified, so the pairs can appear in any order.
			int i = 0;
			for (String key : sendData.keySet()) {
				String value = "";
				try {
					// Values are UTF-8 encoded, a charset every Java platform must support. If
					// encoding threw, value would stay empty and the key would still be sent with
					// nothing after "=".
					value = URLEncoder.encode(sendData.get(key).toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (i == 0) {
					sb.append("?").append(key).append("=").append(value);
				} else {
					sb.append("&").append(key).append("=").append(value);
				}
				i++;
			}
			url = url + sb.toString();
			break;
		default:
			break;
		}
		return url;
	}

	@Override
	protected String getBody(int action, Map<String, Object> sendData) {
		return null;
	}

	/**
	 * Routes the reply to the MallDataParser method for the action, passing the sent parameter map
	 * along unchanged. Unknown codes return null.
	 */
	@Override
	protected Object handleData(int action,
			HashMap<String, Object> requestData, Response response) {
		Object object = null;
		switch (action) {
		case ACTION_IMAGE_CODE:
			object = MallDataParser.parseGetImage(response, requestData);
			break;
		case ACTION_TOP_CODE:
			object = MallDataParser.parseGetTop5(response, requestData);
			break;
		case ACTION_EXCHANGERLIST_CODE:
			object = MallDataParser.parseGetExchangerList(response,
					requestData);
			break;
		case ACTION_ORDER_CODE:
			object = MallDataParser.parseGetOrder(response, requestData);
			break;
		default:
			break;
		}
		return object;
	}

}
