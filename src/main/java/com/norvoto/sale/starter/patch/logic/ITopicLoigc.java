/*
 * Declares the topic, reply, like and follow requests of the community screens. The methods from
 * queryTopicNew through findUserDetailTopics end with an NdolRequest.NdolCallback and an Object
 * tag, and the last five take neither. Most ids, paging values and verify codes are Strings. Only
 * delTopic, queryTopic, queryAttentions, queryFans and findUserDetailTopics take ints. Several
 * actions exist in both styles, such as topicShareSuccess and topicShareSuccessNew, or
 * validateUser and validateUserNew.
 */
package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

public interface ITopicLoigc {
	/**
	 * Paging values start and pageSize are Strings here, while queryAttentions and queryFans use
	 * int start and count.
	 */
	void queryTopicNew(String sort, String user_id, String verify_code, String start, String pageSize, String loginUserId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * All seven values before the callback are Strings, so two swapped arguments still compile.
	 */
	void addTopicSupp(String user_id, String verify_code, String loginUserId, String username, String discussType, String topicId, String parentReplyId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * topicId is a String.
	 */
	void addSubTopicNew(String user_id, String verify_code, String loginUserId, String replyText, String topicId, String parentReplyId, String addSource, NdolRequest.NdolCallback callback, Object tag);

	void queryTopicSuppList(String user_id, String verify_code, String topicId, NdolRequest.NdolCallback callback, Object tag);

	void querySubTopicNew(String user_id, String verify_code, String topicId, String start, String pageSize, String loginUserId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * topicId is an int here, while topicDelete and the other topic methods take it as a String.
	 */
	void delTopic(int topicId, NdolRequest.NdolCallback callback, Object tag);

	void queryTopicHotReplyList(String user_id, String verify_code, String topicId, String loginUserId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Takes topicId as a String together with user_id, verify_code and loginUserId, unlike
	 * delTopic, which takes only an int id.
	 */
	void topicDelete(String user_id, String verify_code, String loginUserId, String topicId, NdolRequest.NdolCallback callback, Object tag);

	void topicShareSuccessNew(String user_id, String verify_code, String topicId, String loginUserId, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * jsonData is a String.
	 */
	void addThemeTopicNew(String user_id, String verify_code, String jsonData, NdolRequest.NdolCallback callback, Object tag);

	void queryThemeTopicNew(String user_id, String verify_code, String topicId, String loginUserId, NdolRequest.NdolCallback callback, Object tag);

	void validateUserNew(NdolRequest.NdolCallback callback, Object tag);

	void addUserAttention(String user_id, String verify_code, String loginUserId, String attentionUserId, NdolRequest.NdolCallback callback, Object tag);

	void queryAttentions(String friendUserId, int start, int count, NdolRequest.NdolCallback callback, Object tag);

	void queryFans(String friendUserId, int start, int count, NdolRequest.NdolCallback callback, Object tag);

	void queryTopicCarouselList(NdolRequest.NdolCallback callback, Object tag);

	/**
	 * startNum and count are ints.
	 */
	void findUserDetailTopics(int startNum, int count, String sendUserId, NdolRequest.NdolCallback callback, Object tag);

	// 以下经TopicManager请求，结果以消息发回页面
	void validateUser(String userId, String verifyCode);

	/**
	 * The paging values are ints here but Strings in queryTopicNew and querySubTopicNew.
	 */
	void queryTopic(int start, int pageSize);

	void addSubTopic(String userId, String content, String imageUrl, String source, String areaName, String parentId, String verifyCode, String topicId);

	/**
	 * Takes only topicId and action, with no user id or verify code.
	 */
	void suppAndOpp(String topicId, String action);

	/**
	 * This form has no callback or user credentials. topicShareSuccessNew adds both.
	 */
	void topicShareSuccess(String topicId);
}
