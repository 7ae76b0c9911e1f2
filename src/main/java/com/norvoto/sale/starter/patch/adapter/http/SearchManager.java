/*
 * Fetches the goods tag list and runs goods searches either by tag or by free text.
 * sendForSearchInfoOrTag picks the mode: a non-empty tag id wins and the text is dropped,
 * otherwise the text is URL-encoded and stored. getUrl detects the chosen mode from whether the
 * tagId key is present. handleData routes each reply to the matching SearchDataParser method.
 * getBody returns null, so the query string carries everything.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import android.text.TextUtils;

import com.norvoto.sale.starter.patch.adapter.parser.SearchDataParser;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SearchManager extends HttpManager {
	private static final String ACTION_ADDTAG_URL = "goods/getTagList";

	private static final int ACTION_ADDTAG_CODE = 0x01000000;
	private static final String ACTION_SEARCH_URL = "goods/query";

	private static final int ACTION_SEARCH_CODE = 0x02000000;

	private static final String ACTION_SEARCH_PARAM0 = "start";

	private static final String ACTION_SEARCH_PARAM1 = "searchInfo";

	private static final String ACTION_SEARCH_PARAM2 = "tagId";

	private static final String ACTION_SEARCH_PARAM3 = "org_id";

	private static final String ACTION_SEARCH_PARAM4 = "category_id";

	/**
	 * The tag-list request takes no parameters, so its URL is the bare path.
	 */
	public void sendForAddTag(IHttpListener iHttpListener) {
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		super.send(ACTION_ADDTAG_CODE, sendData, iHttpListener);
	}

	/**
	 * start is stored as an Integer and prints in decimal. area_id is stored under a literal key,
	 * and getUrl reads it back with the same literal.
	 */
	public void sendForSearchInfoOrTag(int start, String searchInfo,
			String tagid, String category_id, String org_id, String area_id,
			IHttpListener iHttpListener) {
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_SEARCH_PARAM0, start);
		// The tagId key is put into the map only here, and getUrl relies on its presence to choose
		// the tag branch.
		if (!StringUtil.isEmpty(tagid)) {
			sendData.put(ACTION_SEARCH_PARAM2, tagid);
		} else {
			try {
				// Text is encoded here rather than in getUrl, which concatenates the stored value
				// as it is. A null or empty text skips encoding and is stored unchanged.
				if (!TextUtils.isEmpty(searchInfo))
					searchInfo = URLEncoder.encode(searchInfo, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			sendData.put(ACTION_SEARCH_PARAM1, searchInfo);
		}
		sendData.put(ACTION_SEARCH_PARAM4, category_id);
		sendData.put(ACTION_SEARCH_PARAM3, org_id);
		sendData.put("area_id", area_id);
		super.send(ACTION_SEARCH_CODE, sendData, iHttpListener);
	}

	@Override
	protected String getUrl(int action, Map<String, Object> sendData) {
		String url = null;
		String suffix = new String("");
		switch (action) {
		case ACTION_ADDTAG_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_ADDTAG_URL;
			url = url + suffix;
			break;
		case ACTION_SEARCH_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_SEARCH_URL;
			// The presence of tagId, not its value, picks the branch. Example: start 0, tagId 4,
			// org_id 2 and area_id 8 give ?start=0&tagId=4&org_id=2&area_id=8.
			if (sendData.containsKey(ACTION_SEARCH_PARAM2)) {
				suffix = "?start=" + sendData.get(ACTION_SEARCH_PARAM0)
						+ "&tagId=" + sendData.get(ACTION_SEARCH_PARAM2)
						+ "&org_id=" + sendData.get(ACTION_SEARCH_PARAM3)
						+ "&area_id=" + sendData.get("area_id");
			} else {
				suffix = "?start=" + sendData.get(ACTION_SEARCH_PARAM0)
						+ "&searchInfo=" + sendData.get(ACTION_SEARCH_PARAM1)
						+ "&org_id=" + sendData.get(ACTION_SEARCH_PARAM3)
						+ "&area_id=" + sendData.get("area_id");
			}
			// The cast needs the stored category_id to be a String or null. TextUtils.isEmpty
			// treats null and a zero-length string alike, so either one leaves the parameter off.
			if (!TextUtils.isEmpty((String) sendData.get(ACTION_SEARCH_PARAM4))) {
				suffix = suffix + "&category_id=" + sendData.get(ACTION_SEARCH_PARAM4);
			}
			url = url + suffix;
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

	@Override
	protected Object handleData(int action,
			HashMap<String, Object> requestData, Response response) {
		Object object = null;
		switch (action) {
		case ACTION_ADDTAG_CODE:
			object = SearchDataParser.parseGetTag(response, requestData);
			break;
		case ACTION_SEARCH_CODE:
			object = SearchDataParser.parseGetSearchInfoOrTag(response,
					requestData);
			break;
		default:
			break;
		}
		return object;
	}

}
