/*
 * Requests share data for one activity from the api/wechat/share endpoint. sendForGetShareInfo
 * puts activity, activity_data and key into a map and passes it with ACTION_GET_SHARE_INFO_CODE to
 * the inherited send. The overrides turn that code into a GET URL with a fixed parameter order,
 * JSON content type, no gzip and no body. The response then goes to ShareDataParser.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.adapter.parser.ShareDataParser;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信分享
 * 
 */
public class ShareManager extends HttpManager {

	private static final String ACTION_SHARE_PARAM0 = "activity";
	private static final String ACTION_SHARE_PARAM1 = "activity_data";
	private static final String ACTION_SHARE_PARAM2 = "key";

	/**
	 * NightManager and UserExpressManager also use this value. It only has to be unique within
	 * this class's own switches.
	 */
	private static final int ACTION_GET_SHARE_INFO_CODE = 0x01000000;
	private static final String ACTION_GET_SHARE_INFO_URL = "api/wechat/share";

	public void sendForGetShareInfo(String activity,String activity_data,String key, IHttpListener iHttpListener) {
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_SHARE_PARAM0, activity);
		sendData.put(ACTION_SHARE_PARAM1, activity_data);
		sendData.put(ACTION_SHARE_PARAM2, key);
		super.send(ACTION_GET_SHARE_INFO_CODE, sendData, iHttpListener);
	}

	@Override
	protected String getUrl(int action, Map<String, Object> sendData) {
		String url = new String("");
		switch (action) {
		case ACTION_GET_SHARE_INFO_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_GET_SHARE_INFO_URL;
			// Parameters are written in a fixed order rather than by a keySet loop. For example,
			// activity=a, activity_data=b, key=c gives the base plus
			// api/wechat/share?activity=a&activity_data=b&key=c. A missing or null entry appears
			// as the text null.
			String data = "?"+ACTION_SHARE_PARAM0+"="+sendData.get(ACTION_SHARE_PARAM0)
			+"&"+ACTION_SHARE_PARAM1+"="+sendData.get(ACTION_SHARE_PARAM1)
			+"&"+ACTION_SHARE_PARAM2+"="+sendData.get(ACTION_SHARE_PARAM2);
			url += data;
			break;

		default:
			// The initial empty string is replaced, so an unknown action yields null rather than
			// an empty URL.
			url = null;
			break;
		}
		return url;
	}

	@Override
	protected Request.RequestMethod getRequestMethod(int action) {
		Request.RequestMethod requestMethod = null;
		switch (action) {
		case ACTION_GET_SHARE_INFO_CODE:
			requestMethod = Request.RequestMethod.GET;
			break;

		default:
			requestMethod = super.getRequestMethod(action);
			break;
		}

		return requestMethod;
	}

	@Override
	protected Request.ContentType getContentType(int action) {
		Request.ContentType contentType = null;
		switch (action) {
		case ACTION_GET_SHARE_INFO_CODE:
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
		// Gzip is off for every action of this manager, not only the share request.
		return false;

	}

	@Override
	protected String getBody(int action, Map<String, Object> sendData) {
		return null;
	}

	@Override
	protected Object handleData(int action, HashMap<String, Object> sendData,
			Response response) {

		Object object = null;
		switch (action) {
         case ACTION_GET_SHARE_INFO_CODE:
			object = ShareDataParser.parseGetShareInfo(response, sendData);
			break;
		default:
			break;
		}

		return object;
	}
}
