/*
 * Sends the topic-related HTTP requests and turns their replies into parsed data. Each public
 * sendFor method packs its arguments into a map under the parameter-name constants below, then
 * passes the map to HttpManager.send with one of eight action codes. The protected overrides each
 * switch on that same code to choose the URL and its parameter text, the request method, the
 * content type, the body and the TopicDataParser method for the reply. Adding an action therefore
 * needs a new code, its parameter names, a URL path and a case in each of these switches, because
 * a code missing from a switch falls through to that switch's default.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.adapter.parser.TopicDataParser;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Request;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题接口
 */
public class TopicManager extends HttpManager {

	/**
	 * The action codes are the multiples 1 to 8 of 2^24 (for example 3 × 16777216 = 50331648).
	 * They must stay distinct because every switch below uses them as case labels, and Java
	 * rejects duplicate labels at compile time.
	 */
	private static final int ACTION_VALIDATE_USER_CODE = 50331648;
	private static final int ACTION_QUERY_SUBTOPIC_CODE = 33554432;
	private static final int ACTION_QUERY_TOPIC_CODE = 16777216;

	private static final int ACTION_ADD_THEMETOPIC_CODE = 67108864;
	private static final int ACTION_ADD_SUBTOPIC_CODE = 83886080;
	private static final int ACTION_SUPP_OPP_CODE = 100663296;
	private static final int ACTION_SHARE_TOPIC_CODE = 117440512;
	private static final int ACTION_QUERY_THEMETOPIC_CODE = 134217728;

	/**
	 * 查询所有话题列表
	 * 
	 * @param startFrom
	 *            查询开始位置
	 * @param pageSize
	 *            查询数量
	 * @param listener
	 */
	public void sendForQueryTopic(int startFrom, int pageSize,
			IHttpListener listener) {

		// The int arguments are autoboxed to Integer when stored, so the map holds the keys
		// "start" and "pageSize".
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_QUERY_TOPIC_PARAM0, startFrom);
		sendData.put(ACTION_QUERY_TOPIC_PARAM1, pageSize);

		super.send(ACTION_QUERY_TOPIC_CODE, sendData, listener);
	}

	/**
	 * 查询评论列表
	 * 
	 * @param startFrom
	 *            查询开始位置
	 * @param pageSize
	 *            页大小
	 * @param topicId
	 * @param minId
	 *            评论最小id
	 * @param listener
	 */
	public void sendForQuerySubTopic(int startFrom, int pageSize,
			String topicId, int minId, IHttpListener listener) {

		// No argument is checked: zero or negative offsets and sizes, and a null topicId, go into
		// the map as given, since HashMap accepts null values.
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_QUERY_SUBTOPIC_PARAM0, startFrom);
		sendData.put(ACTION_QUERY_SUBTOPIC_PARAM1, pageSize);
		sendData.put(ACTION_QUERY_SUBTOPIC_PARAM2, topicId);
		sendData.put(ACTION_QUERY_SUBTOPIC_PARAM3, minId);

		super.send(ACTION_QUERY_SUBTOPIC_CODE, sendData, listener);
	}

	/**
	 * 验证用户
	 * 
	 * @param userId
	 *            用户ID
	 * @param verifyCode
	 *            验证码
	 * @param listener
	 */
	public void sendForValidateUser(String userId, String verifyCode,
			IHttpListener listener) {

		// Both values are stored as they are, and a null userId or verifyCode becomes a null map
		// value rather than an error.
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_VALIDATE_USER_PARAM0, userId);
		sendData.put(ACTION_VALIDATE_USER_PARAM1, verifyCode);

		super.send(ACTION_VALIDATE_USER_CODE, sendData, listener);
	}

	/**
	 * 添加主题
	 * 
	 * @param userId
	 *            用户id
	 * @param content
	 *            文本内容
	 * @param imageUrl
	 *            图片地址
	 * @param source
	 *            来源
	 * @param verifyCode
	 *            验证码
	 * @param areaName
	 *            区域名称
	 * @param areaId
	 *            区域id
	 * @param aspectRatio
	 *            图片宽高比
	 * @param listener
	 */
	public void sendForAddThemeTopic(String userId, String content,
			String imageUrl, String source, String verifyCode,
			String areaName, String areaId, String aspectRatio,
			IHttpListener listener) {

		// The puts do not follow the parameter order, because aspectRatio goes under PARAM6 and
		// areaId under PARAM7. A HashMap keeps no insertion order, so only the key names matter,
		// not the order of these calls.
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM0, userId);
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM1, content);
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM2, imageUrl);
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM3, source);
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM4, verifyCode);
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM5, areaName);
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM6, aspectRatio);
		sendData.put(ACTION_ADD_THEMETOPIC_PARAM7, areaId);
		super.send(ACTION_ADD_THEMETOPIC_CODE, sendData, listener);
	}

	/**
	 * 回复主题
	 * 
	 * @param userId
	 *            用户ID
	 * @param content
	 *            评论内容
	 * @param imageUrl
	 *            评论者图像URL
	 * @param source
	 *            来源
	 * @param areaName
	 *            区域名称
	 * @param parentId
	 *            父评论ID
	 * @param verifyCode
	 *            验证码
	 * @param topicId
	 *            话题id
	 * @param listener
	 */
	public void sendForAddSubTopic(String userId, String content,
			String imageUrl, String source, String areaName, String parentId,
			String verifyCode, String topicId, IHttpListener listener) {

		// The reply carries both topicId and parentId. It goes out as POST, but getBody returns
		// null, so these fields travel only in the text that getEncodeSb builds for the URL.
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM0, userId);
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM1, content);
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM2, imageUrl);
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM3, source);
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM4, areaName);
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM5, parentId);
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM6, verifyCode);
		sendData.put(ACTION_ADD_SUBTOPIC_PARAM7, topicId);

		super.send(ACTION_ADD_SUBTOPIC_CODE, sendData, listener);
	}

	/**
	 * 主题点赞/取消点赞
	 * 
	 * @param topicId
	 *            话题ID
	 * @param action
	 *            执行动作
	 * @param listener
	 */
	public void sendForSuppAndOpp(String topicId, String action,
			IHttpListener listener) {

		HashMap<String, Object> sendData = new HashMap<String, Object>();
		// Nothing limits action to particular values, so whatever string the caller gives is
		// stored under the key "action".
		sendData.put(ACTION_SUPP_OPP_PARAM0, topicId);
		sendData.put(ACTION_SUPP_OPP_PARAM1, action);
		super.send(ACTION_SUPP_OPP_CODE, sendData, listener);
	}

	/**
	 * 分享成功
	 * 
	 * @param topicId
	 *            话题ID
	 * @param listener
	 */
	public void sendForShareSuccess(String topicId, IHttpListener listener) {

		HashMap<String, Object> sendData = new HashMap<String, Object>();
		// Only the topic id is sent, and getRequestMethod maps this code to GET.
		sendData.put(ACTION_SHARE_TOPIC_PARAM0, topicId);
		super.send(ACTION_SHARE_TOPIC_CODE, sendData, listener);
	}

	/**
	 * 查询
	 * 
	 * @param topicId
	 * @param listener
	 */
	public void sendForQueryThemeTopic(String topicId, IHttpListener listener) {

		HashMap<String, Object> sendData = new HashMap<String, Object>();
		// This uses the same key, "topicId", as the share request. The different action code is
		// what routes it to the queryThemeTopic path and its own parser.
		sendData.put(ACTION_QUERY_THEMETOPIC_PARAM0, topicId);

		super.send(ACTION_QUERY_THEMETOPIC_CODE, sendData, listener);
	}

	// ************************************************************************************

	private static final String ACTION_QUERY_TOPIC_PARAM0 = "start",
			ACTION_QUERY_TOPIC_PARAM1 = "pageSize";
	/**
	 * Several actions reuse the same key text (user_id, verify_code, topicId, start, pageSize)
	 * under separate constants. Changing one constant renames the parameter for its own action
	 * only.
	 */
	private static final String ACTION_QUERY_SUBTOPIC_PARAM0 = "start",
			ACTION_QUERY_SUBTOPIC_PARAM1 = "pageSize",
			ACTION_QUERY_SUBTOPIC_PARAM2 = "topicId",
			ACTION_QUERY_SUBTOPIC_PARAM3 = "minId";
	private static final String ACTION_VALIDATE_USER_PARAM0 = "user_id",
			ACTION_VALIDATE_USER_PARAM1 = "verify_code";
	private static final String ACTION_ADD_THEMETOPIC_PARAM0 = "user_id",
			ACTION_ADD_THEMETOPIC_PARAM1 = "content",
			ACTION_ADD_THEMETOPIC_PARAM2 = "imageUrl",
			ACTION_ADD_THEMETOPIC_PARAM3 = "source",
			ACTION_ADD_THEMETOPIC_PARAM4 = "verify_code",
			ACTION_ADD_THEMETOPIC_PARAM5 = "areaName",
			ACTION_ADD_THEMETOPIC_PARAM6 = "aspectRatio",
			ACTION_ADD_THEMETOPIC_PARAM7 = "areaId";
	private static final String ACTION_ADD_SUBTOPIC_PARAM0 = "user_id",
			ACTION_ADD_SUBTOPIC_PARAM1 = "content",
			ACTION_ADD_SUBTOPIC_PARAM2 = "imageUrl",
			ACTION_ADD_SUBTOPIC_PARAM3 = "source",
			ACTION_ADD_SUBTOPIC_PARAM4 = "areaName",
			ACTION_ADD_SUBTOPIC_PARAM5 = "parentId",
			ACTION_ADD_SUBTOPIC_PARAM6 = "verify_code",
			ACTION_ADD_SUBTOPIC_PARAM7 = "topicId";
	private static final String ACTION_SUPP_OPP_PARAM0 = "topicId",
			ACTION_SUPP_OPP_PARAM1 = "action";

	private static final String ACTION_SHARE_TOPIC_PARAM0 = "topicId";
	private static final String ACTION_QUERY_THEMETOPIC_PARAM0 = "topicId";

	// ************************************************************************************

	/**
	 * 查询话题列表
	 */
	private static final String ACTION_QUERY_TOPIC_URL = "topic/queryTopic";

	/**
	 * 查询评论列表
	 */
	private static final String ACTION_QUERY_SUBTOPIC_URL = "topic/querySubTopic";

	/**
	 * 验证用户
	 */
	private static final String ACTION_VALIDATE_USER_URL = "topic/validateUser";

	/**
	 * 添加主题
	 */
	private static final String ACTION_ADD_THEMETOPIC_URL = "topic/addThemeTopic";

	/**
	 * 回复主题
	 */
	private static final String ACTION_ADD_SUBTOPIC_URL = "topic/addSubTopic";

	/**
	 * 主题点赞、取消点赞
	 */
	private static final String ACTION_SUPP_OPP_URL = "topic/suppAndOpp";

	/**
	 * 分享成功
	 */
	private static final String ACTION_SHARE_TOPIC_URL = "topic/shareTopicSuccess";

	/**
	 * 查询
	 */
	private static final String ACTION_QUERY_THEMETOPIC_URL = "topic/queryThemeTopic";

	/**
	 * Builds the full request address from the map that the matching sendFor method filled.
	 */
	@Override
	protected String getUrl(int action, Map<String, Object> map) {

		// Each branch joins the server address (FusionCode), the action path and the text StringUtil builds
		// from the map. An action with no case leaves url null.
		StringBuffer sb = new StringBuffer();
		String url = null;

		// The branches differ only in the path constant and in which StringUtil builder produces
		// the parameter text.
		switch (action) {
		case ACTION_QUERY_TOPIC_CODE: // 查询话题列表
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_TOPIC_URL;
			// sb starts empty on each call, so url gains exactly the builder's text. append
			// returns the same buffer, which makes the reassignment harmless.
			sb = sb.append(StringUtil.getSb(map));
			url += sb.toString();
			break;
		case ACTION_QUERY_SUBTOPIC_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_SUBTOPIC_URL;
			sb = sb.append(StringUtil.getSb(map));
			url += sb.toString();
			break;
		case ACTION_VALIDATE_USER_CODE: {
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_VALIDATE_USER_URL;
			sb = sb.append(StringUtil.getSb(map));
			url += sb.toString();
			break;
		}
		case ACTION_ADD_THEMETOPIC_CODE: {
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_ADD_THEMETOPIC_URL;
			// Only the two add actions use getEncodeSb, and these are the ones carrying
			// user-entered text such as content, image URL and area name. Every other action uses
			// getSb.
			sb = sb.append(StringUtil.getEncodeSb(map));
			url += sb.toString();
			break;
		}
		case ACTION_ADD_SUBTOPIC_CODE: {
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_ADD_SUBTOPIC_URL;
			sb = sb.append(StringUtil.getEncodeSb(map));
			url += sb.toString();
			break;
		}
		case ACTION_SUPP_OPP_CODE: {
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_SUPP_OPP_URL;
			sb = sb.append(StringUtil.getSb(map));
			url += sb.toString();
			break;
		}
		case ACTION_SHARE_TOPIC_CODE: {
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_SHARE_TOPIC_URL;
			sb = sb.append(StringUtil.getSb(map));
			url += sb.toString();
			break;
		}
		case ACTION_QUERY_THEMETOPIC_CODE: {
			url = FusionCode.Common.REQUEST_SERVER_URL + ACTION_QUERY_THEMETOPIC_URL;
			sb = sb.append(StringUtil.getSb(map));
			url += sb.toString();
			break;
		}

		}

		return url;
	}

	/**
	 * The queries, validation and share actions use GET, while the three write actions (add theme,
	 * add reply, support/oppose) use POST. Any other code keeps the base class's choice.
	 */
	@Override
	protected Request.RequestMethod getRequestMethod(int action) {
		Request.RequestMethod method;
		switch (action) {
		case ACTION_QUERY_TOPIC_CODE:
		case ACTION_QUERY_SUBTOPIC_CODE:
		case ACTION_VALIDATE_USER_CODE:
		case ACTION_SHARE_TOPIC_CODE:
		case ACTION_QUERY_THEMETOPIC_CODE:
			method = Request.RequestMethod.GET;
			break;
		case ACTION_ADD_THEMETOPIC_CODE:
		case ACTION_SUPP_OPP_CODE:
		case ACTION_ADD_SUBTOPIC_CODE:
			method = Request.RequestMethod.POST;
			break;

		default:
			method = super.getRequestMethod(action);
			break;
		}

		return method;
	}

	/**
	 * All eight topic actions declare JSON, and any other code gets the base class's content type.
	 */
	@Override
	protected Request.ContentType getContentType(int action) {
		Request.ContentType contentType;

		switch (action) {
		case ACTION_QUERY_TOPIC_CODE:
		case ACTION_QUERY_SUBTOPIC_CODE:
		case ACTION_VALIDATE_USER_CODE:
		case ACTION_ADD_THEMETOPIC_CODE:
		case ACTION_ADD_SUBTOPIC_CODE:
		case ACTION_SUPP_OPP_CODE:
		case ACTION_SHARE_TOPIC_CODE:
		case ACTION_QUERY_THEMETOPIC_CODE:

			contentType = Request.ContentType.JSON;
			break;

		default:
			contentType = super.getContentType(action);
			break;
		}

		return contentType;
	}

	/**
	 * Defers to the base class for every action.
	 */
	@Override
	protected boolean isGZip(int action) {
		return super.isGZip(action);
	}

	/**
	 * Returns null for every action, so even the POST actions carry their parameters only in the
	 * URL text that getUrl builds.
	 */
	@Override
	protected String getBody(int action, Map<String, Object> map) {
		return null;
	}

	/**
	 * Hands the reply and the request's send map to the parser method matching the action, and
	 * returns that parser's result unchanged. A code with no case yields null.
	 */
	@Override
	protected Object handleData(int action, HashMap<String, Object> send,
			Response response) {

		Object data;
		switch (action) {
		case ACTION_QUERY_TOPIC_CODE:
			data = TopicDataParser.parseQueryTopic(response, send);
			break;
		case ACTION_QUERY_SUBTOPIC_CODE:
			data = TopicDataParser.parseQuerySubTopic(response, send);
			break;
		case ACTION_VALIDATE_USER_CODE:
			data = TopicDataParser.parseValidateUser(response, send);
			break;
		case ACTION_ADD_THEMETOPIC_CODE:
			data = TopicDataParser.parseAddThemeTopic(response, send);
			break;
		case ACTION_ADD_SUBTOPIC_CODE:
			data = TopicDataParser.parseAddSubTopic(response, send);
			break;
		case ACTION_SUPP_OPP_CODE:
			data = TopicDataParser.parseSuppAndOpp(response, send);
			break;
		case ACTION_SHARE_TOPIC_CODE:
			data = TopicDataParser.parseShareTopicSuccess(response, send);
			break;
		case ACTION_QUERY_THEMETOPIC_CODE:
			data = TopicDataParser.parseQueryThemeTopic(response, send);
			break;

		default:
			data = null;
			break;
		}

		return data;
	}
}
