/*
 * Turns topic, follow, messaging and blacklist actions into server calls. Each method fills a
 * string map of parameters, picks an endpoint URL and a response parser, and queues the request.
 * Most methods build an NdolRequest around the caller's NdolCallback and pass it to
 * RequestManager.addRequest under the caller's tag, so results reach that callback rather than a
 * return value. Many read the user id and verify code from the shared FusionConfig login result
 * and add them only while isLogining() returns true; otherwise the request goes out without them.
 * The last five methods use a new TopicManager with an IHttpListener instead, and report the
 * outcome through the inherited sendMessage with a numeric code and either the response object or
 * its result message.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.TopicManager;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.ITopicLoigc;
import com.norvoto.sale.starter.patch.model.mall.MallImageBean;
import com.norvoto.sale.starter.patch.model.topic.B2CTopicCenterDTO;
import com.norvoto.sale.starter.patch.model.topic.B2CTopicDTO;
import com.norvoto.sale.starter.patch.model.topic.Topic;
import com.norvoto.sale.starter.patch.model.topic.TopicDetailListPraiser;
import com.norvoto.sale.starter.patch.model.topic.TopicDetailListReply;
import com.norvoto.sale.starter.patch.ui.discover.bean.DiscoverFocusBean;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;
import com.norvoto.sale.starter.patch.ui.discover.bean.MessageBean;
import com.norvoto.sale.starter.patch.ui.discover.bean.ReplyListBean;
import com.norvoto.sale.starter.patch.ui.discover.bean.SessionListBean;

import java.util.HashMap;

public class TopicLogicImpl extends BaseLogic implements ITopicLoigc {

	/**
	 * Shared instance handed out by getInstance. Once set it is never replaced, so the Context
	 * passed on later calls has no effect.
	 */
	private static TopicLogicImpl mInstance;
	
	public TopicLogicImpl(Context context) {
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TopicLogicImpl getInstance(Context context) {
		if(mInstance == null) {
			mInstance = new TopicLogicImpl(context);
		}
		return mInstance;
	}
	
	@Override
	public void validateUserNew(NdolRequest.NdolCallback cb, Object tag) {
		// Credentials come from the shared login state, not from arguments. When isLogining() is
		// false the map stays empty and the request is sent with no parameters at all.
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		
		String url = FusionRequestURL.Discovery.ACTION_VALIDATE_USER_REQURL;
		// No parser is supplied for this endpoint, unlike the list queries further down.
		NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void addThemeTopicNew(String user_id, String verify_code, String jsonData, NdolRequest.NdolCallback cb, Object tag) {
		// The post content travels as one already serialized jsonData string, so the caller must
		// build that text before calling.
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("jsonData", jsonData);
		
		String url = FusionRequestURL.Discovery.ACTION_SEND_THEME_TOPIC_REQURL;
		// This is the only request in the class built with 1 rather than 0 as its first argument.
		NdolRequest request = new NdolRequest(1, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}
	
	/**
	 * 添加子主题贴
	 * @param user_id
	 * @param verify_code
	 * @param loginUserId
	 * @param replyText
	 * @param topicId 主帖ID
	 * @param parentReplyId 回复帖Id
	 * @param addSource 来源类型
	 * @param cb
	 * @param tag
	 */
	@Override
	public void addSubTopicNew(String user_id, String verify_code, String loginUserId, String replyText, String topicId, String parentReplyId, String addSource, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		// Both user_id and userId are sent. They are filled from separate arguments (user_id and
		// loginUserId), so nothing here forces them to match.
		reqParams.put("userId", loginUserId);
		reqParams.put("replyText", replyText);
		reqParams.put("topicId", topicId);
		reqParams.put("parentReplyId", parentReplyId);
		// addSource goes out under the key topicSourceType, not under its own argument name.
		reqParams.put("topicSourceType", addSource);
		
		String url = FusionRequestURL.Discovery.ACTION_SEND_REPLY_TOPIC_REQURL;
		NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void addTopicSupp(String user_id, String verify_code, String loginUserId, String username, String discussType, String topicId, String parentReplyId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("userId", loginUserId);
		reqParams.put("username", username);
		reqParams.put("discussType", discussType);
		reqParams.put("topicId", topicId);
		// replyId is added only for a non-empty parentReplyId. With null or "" the request carries
		// topicId and no reply id.
		if (!StringUtil.isNullOrEmpty(parentReplyId)) {
			reqParams.put("replyId", parentReplyId);
		}
		
		String url = FusionRequestURL.Discovery.ACTION_TOPIC_SUPP_REQURL;
		// This request supplies Topic.TopicJsoner to parse its response, while the follow and
		// delete requests below supply no parser.
		NdolRequest request = new NdolRequest(0, url, reqParams, new Topic.TopicJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void addUserAttention(String user_id, String verify_code, String loginUserId, String attentionUserId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("userId", loginUserId);
		reqParams.put("attentionUserId", attentionUserId);
		
		String url = FusionRequestURL.Discovery.ACTION_USER_ATTENTION_REQURL;
		NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void topicDelete(String user_id, String verify_code, String loginUserId, String topicId, NdolRequest.NdolCallback cb, Object tag) {
		// Takes credentials and a String topicId from the caller and uses a FusionRequestURL
		// constant, whereas delTopic further down takes an int id and reads credentials from the
		// login state.
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("userId", loginUserId);
		reqParams.put("topicId", topicId);
		
		String url = FusionRequestURL.Discovery.ACTION_TOPIC_DEL_REQURL;
		NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void querySubTopicNew(String user_id, String verify_code, String topicId, String start, String pageSize, String loginUserId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("topicId", topicId);
		reqParams.put("start", start);
		// The page size goes out under count and the offset under start. For example, start "0"
		// and pageSize "20" give start=0 and count=20, while queryTopicNew sends its offset under
		// startNum instead.
		reqParams.put("count", pageSize);
		reqParams.put("userId", loginUserId);
		
		String url = FusionRequestURL.Discovery.ACTION_SINGLETOPIC_REPLYLIST_REQURL;
		// Parsed with the same hot-reply parser that queryTopicHotReplyList uses, so both calls
		// hand the callback the same kind of result.
		NdolRequest request = new NdolRequest(0, url, reqParams, new TopicDetailListReply.TopicDetailListHotReplyJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void queryTopicNew(String sort, String user_id, String verify_code, String start, String pageSize, String loginUserId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("startNum", start);
		reqParams.put("count", pageSize);
		reqParams.put("userId", loginUserId);
		// sort is left out of the map entirely when it is null or empty, rather than being sent as
		// an empty value.
		if (!StringUtil.isNullOrEmpty(sort)) {
			reqParams.put("sort", sort);
		}
		
		String url = FusionRequestURL.Discovery.ACTION_ALLTOPIC_REPLYLIST_REQURL;
		NdolRequest request = new NdolRequest(0, url, reqParams, new B2CTopicDTO.B2CTopicJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void queryTopicSuppList(String user_id, String verify_code, String topicId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		// Only credentials and topicId are sent; this request has no paging keys.
		reqParams.put("topicId", topicId);
		
		String url = FusionRequestURL.Discovery.ACTION_TOPIC_SUPPLIST_REQURL;
		NdolRequest request = new NdolRequest(0, url, reqParams, new TopicDetailListPraiser.TopicDetailListPraiserJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}
	
	@Override
	public void topicShareSuccessNew(String user_id, String verify_code, String topicId, String loginUserId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("topicId", topicId);
		reqParams.put("userId", loginUserId);
		
		String url = FusionRequestURL.Discovery.ACTION_TOPIC_SHARE_REQURL;
		// This is the callback-based counterpart of topicShareSuccess at the end of the class,
		// which goes through TopicManager and sendMessage instead.
		NdolRequest request = new NdolRequest(0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}
	
	/**
	 * 获取更多热门回复列表
	 * @param user_id
	 * @param verify_code
	 * @param topicId
	 * @param loginUserId
	 * @param cb
	 * @param tag
	 */
	@Override
	public void queryTopicHotReplyList(String user_id, String verify_code, String topicId, String loginUserId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("verify_code", verify_code);
		reqParams.put("topicId", topicId);
		reqParams.put("userId", loginUserId);
		
		String url = FusionRequestURL.Discovery.ACTION_TOPIC_HOT_REPLY_REQURL;
		NdolRequest request = new NdolRequest(0, url, reqParams, new TopicDetailListReply.TopicDetailListHotReplyJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}
	
	/**
	 * 通过主题贴ID获取主题贴详情
	 * @param user_id
	 * @param verify_code
	 * @param topicId 主题评论ID
	 * @param loginUserId
	 * @param cb
	 * @param tag
	 */
	@Override
	public void queryThemeTopicNew(String user_id, String verify_code, String topicId, String loginUserId, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		// The caller's user_id, verify_code and loginUserId are dropped unless the shared login
		// state reports isLogining(). topicId is sent in every case, so a detail request can go
		// out without credentials.
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", user_id);
			reqParams.put("verify_code", verify_code);
			reqParams.put("userId", loginUserId);
		}
		reqParams.put("topicId", topicId);
		
		String url = FusionRequestURL.Discovery.ACTION_TOPIC_DETAIL_REQURL;
		NdolRequest request = new NdolRequest(0, url, reqParams, new B2CTopicDTO.B2CTopicDetailJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * 发现轮播
	 */
	@Override
	public void queryTopicCarouselList(NdolRequest.NdolCallback cb,Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		// This endpoint takes the camelCase keys userId and verifyCode, plus areaId and orgId, all
		// read from the login state. The other methods send the user_id/verify_code pair instead.
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
			reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
			reqParams.put("orgId", FusionConfig.getInstance().getLoginResult().getOrgId());
		}
		// The URL is built by appending a path to REQUEST_SERVER_URL rather than using a
		// FusionRequestURL constant. Every method from here to queryFriendList follows the same
		// pattern, mostly under a v2/topic/ path.
		String url = FusionCode.Common.REQUEST_SERVER_URL+"topic/queryTopicCarouselList";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new MallImageBean.MallImageBeanListJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	@Override
	public void findUserDetailTopics(int startNum,int count,String sendUserId,NdolRequest.NdolCallback cb,Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// The int paging values are converted with String.valueOf; for example, startNum 20 and
		// count 10 are sent as "20" and "10".
		reqParams.put("startNum", String.valueOf(startNum));
		reqParams.put("count", String.valueOf(count));
		reqParams.put("sendUserId",sendUserId);

		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/findUserDetailTopics";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new B2CTopicCenterDTO.B2CTopicCenterDTOJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	@Override
	public void queryAttentions(String friendUserId,int start,int count,NdolRequest.NdolCallback cb ,Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// friendUserId is already a String, so String.valueOf changes only a null value, which
		// becomes the text "null" instead of a null map entry.
		reqParams.put("friendUserId",String.valueOf(friendUserId));
		reqParams.put("start", String.valueOf(start));
		reqParams.put("count",String.valueOf(count));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/queryAttentions";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new DiscoverFocusBean.DiscoverFocusBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	@Override
	public void queryFans(String friendUserId,int start,int count,NdolRequest.NdolCallback cb ,Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// Sends the same keys and uses the same parser as queryAttentions; only the endpoint path
		// differs.
		reqParams.put("friendUserId",String.valueOf(friendUserId));
		reqParams.put("start", String.valueOf(start));
		reqParams.put("count",String.valueOf(count));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/queryFans";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new DiscoverFocusBean.DiscoverFocusBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	@Override
	public void delTopic(int topicId,NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// The int id is sent as its decimal text; for example, topicId 42 becomes "42".
		reqParams.put("topicId",String.valueOf(topicId));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/delTopic";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * msgType is sent as decimal text, and the reply is parsed with MessageBean.MessageBeanJsoner.
	 * This is the one write request in the v2 group that supplies a parser.
	 */
	public void sendImMsg(String receiveUserId, String msg, int msgType,NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		reqParams.put("receiveUserId",receiveUserId);
		reqParams.put("msg",msg);
		reqParams.put("msgType",String.valueOf(msgType));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/sendImMsg";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new MessageBean.MessageBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * Sends only the credentials, so when isLogining() is false the parameter map is empty.
	 */
	public void querySessionList(NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/querySessionList";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new SessionListBean.SessionListBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * Reads credentials from the login state and sends the session id as decimal text, with no
	 * response parser.
	 */
	public void deleteSessionById(int sessionId,NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		reqParams.put("sessionId",String.valueOf(sessionId));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/deleteSessionById";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}

	public void queryMessageHistory(String startId,int count,int sessionId,NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// startId is passed through as given, unlike the int arguments, so a null startId goes
		// into the map as a null value.
		reqParams.put("startId",startId);
		reqParams.put("count",String.valueOf(count));
		reqParams.put("sessionId",String.valueOf(sessionId));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/queryMessageHistory";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new MessageBean.MessageHistoryBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * 查询最新消息
	 *
	 * @param startId
	 * @param sessionId
	 * @param cb
	 * @param tag
     */
	public void queryMessageNew(String startId,int sessionId,NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// Uses the same history parser as queryMessageHistory but sends no count key.
		reqParams.put("startId",startId);
		reqParams.put("sessionId",String.valueOf(sessionId));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/queryMessageNew";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new MessageBean.MessageHistoryBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}



	/**
	 * 查询所有未读消息总数
	 * @param cb
	 * @param tag
	 */
	public void queryUnreadCount(NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// No parser is supplied, so the unread total is not mapped to a bean here.
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/queryUnreadCount";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}

	public void queryReplyList(int start,int count,NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// Offset and page size go out under start and count, as in queryAttentions and queryFans.
		reqParams.put("start", String.valueOf(start));
		reqParams.put("count",String.valueOf(count));
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/queryReplyList";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new ReplyListBean.ReplyListBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * 获取好友列表
	 * @param cb
	 * @param tag
     */
	public void queryFriendList(NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// Sends only the credentials, like querySessionList, and parses the reply with
		// FriendInfoBean.FriendListBeanJsoner.
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/queryFriendList";
		NdolRequest request = new NdolRequest(
				0, url, reqParams, new FriendInfoBean.FriendListBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * 拉黑好友，isBlack 为 1 时移出黑名单
	 * @param isBlack
	 * @param blackUserId
	 * @param cb
     * @param tag
     */
	public void shieldingFriend(int isBlack, String blackUserId, NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		if(FusionConfig.getInstance().getLoginResult().isLogining()) {
			reqParams.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
			reqParams.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
		}
		// blackUserId is sent the same way for both endpoints; only the URL changes.
		reqParams.put("blackUserId", blackUserId);
		String url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/addUser2Black";
		// The add-to-blacklist path is the default, and only an isBlack of exactly 1 switches to
		// the removal path. Values such as 0, 2 or -1 all take the add path.
		if (isBlack == 1){
			url = FusionCode.Common.REQUEST_SERVER_URL+"v2/topic/remove2BlackList";
		}
		NdolRequest request = new NdolRequest(
				0, url, reqParams, null, cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * 验证用户能否发帖：成功发 654311437（data 文字，如 "1"），失败发 654311438
	 */
	@Override
	public void validateUser(String userId, String verifyCode) {
		// A new TopicManager is created for each call. The listener counts a call as successful
		// only when the transport reports Succeed and the result code is 200; if either check
		// fails, it sends the result message instead of the object.
		new TopicManager().sendForValidateUser(userId, verifyCode, new IHttpListener() {
			@Override
			public void onResult(int which, Response response) {
				if (response.getResponseCode() == Response.ResponseCode.Succeed
						&& response.getResultCode() == 200) {
					sendMessage(654311437, response.getObj());
				} else {
					sendMessage(654311438, response.getResultMsg());
				}
			}

			// Progress notifications are ignored here and in every listener below.
			@Override
			public void onProgress(boolean show) {
			}
		});
	}

	/**
	 * 话题列表：成功发 654311425（ArrayList<B2CTopic>），失败发 654311426
	 */
	@Override
	public void queryTopic(int start, int pageSize) {
		// start and pageSize go to TopicManager as ints. This path does not go through
		// RequestManager, so no tag is attached to the call.
		new TopicManager().sendForQueryTopic(start, pageSize, new IHttpListener() {
			@Override
			public void onResult(int which, Response response) {
				if (response.getResponseCode() == Response.ResponseCode.Succeed
						&& response.getResultCode() == 200) {
					sendMessage(654311425, response.getObj());
				} else {
					sendMessage(654311426, response.getResultMsg());
				}
			}

			@Override
			public void onProgress(boolean show) {
			}
		});
	}

	/**
	 * 回复话题：成功发 654311431，失败发 654311432（提示文字）
	 */
	@Override
	public void addSubTopic(String userId, String content, String imageUrl, String source, String areaName,
			String parentId, String verifyCode, String topicId) {
		// All eight String arguments are forwarded in the order they arrive, with verifyCode
		// seventh and topicId last. Because they share one type, swapping any two would still
		// compile and send the wrong values.
		new TopicManager().sendForAddSubTopic(userId, content, imageUrl, source, areaName, parentId, verifyCode,
				topicId, new IHttpListener() {
			@Override
			public void onResult(int which, Response response) {
				if (response.getResponseCode() == Response.ResponseCode.Succeed
						&& response.getResultCode() == 200) {
					sendMessage(654311431, response.getObj());
				} else {
					sendMessage(654311432, response.getResultMsg());
				}
			}

			@Override
			public void onProgress(boolean show) {
			}
		});
	}

	/**
	 * 点赞：页面只等失败，失败发 654311434（提示文字）
	 */
	@Override
	public void suppAndOpp(String topicId, String action) {
		new TopicManager().sendForSuppAndOpp(topicId, action, new IHttpListener() {
			@Override
			public void onResult(int which, Response response) {
				// This condition is the negation of the success test used in the other listeners.
				// A transport failure or any result code other than 200 sends the message, and a
				// success sends nothing.
				if (response.getResponseCode() != Response.ResponseCode.Succeed
						|| response.getResultCode() != 200) {
					sendMessage(654311434, response.getResultMsg());
				}
			}

			@Override
			public void onProgress(boolean show) {
			}
		});
	}

	/**
	 * 分享成功上报：页面只等成功，成功发 654311444
	 */
	@Override
	public void topicShareSuccess(String topicId) {
		new TopicManager().sendForShareSuccess(topicId, new IHttpListener() {
			@Override
			public void onResult(int which, Response response) {
				// Failures produce no message at all, so a page listening for this code cannot
				// tell a failed report from one that has not finished.
				if (response.getResponseCode() == Response.ResponseCode.Succeed
						&& response.getResultCode() == 200) {
					sendMessage(654311444, response.getObj());
				}
			}

			@Override
			public void onProgress(boolean show) {
			}
		});
	}
}
