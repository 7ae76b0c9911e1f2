package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * In most methods here the first String is named tag. That String is distinct from the trailing
 * Object, which in this interface is mostly named object.
 */
public interface ITopicLoigc {
	/**
	 * Paging values pageRow and pageNum are Strings here, while queryAttentions and queryFans use
	 * int page and pageSize.
	 */
	void queryTopicNew(String tag, String cityId, String pageRow, String pageNum, String userid, String extra, NdolRequest.NdolCallback callback, Object object);

	/**
	 * Takes token in the second position, where sibling methods take fileType.
	 */
	void addTopicSupp(String tag, String token, String topicId, String text, String file, String userid, String extra, NdolRequest.NdolCallback callback, Object object);

	/**
	 * file is a String.
	 */
	void addSubTopicNew(String tag, String fileType, String topicId, String text, String file, String userid, String extra, NdolRequest.NdolCallback callback, Object object);

	void queryTopicSuppList(String userId, String token, String pageNum, NdolRequest.NdolCallback callback, Object object);

	void querySubTopicNew(String tag, String fileType, String topicId, String pageRow, String pageNum, String userid, NdolRequest.NdolCallback callback, Object object);

	/**
	 * topicId is an int here but a String in every other method of this interface.
	 */
	void delTopic(int topicId, NdolRequest.NdolCallback callback, Object object);

	void queryTopicHotReplyList(String tag, String fileType, String topicId, String needRate, NdolRequest.NdolCallback callback, Object object);

	/**
	 * Takes the same leading parameters as topicShareSuccessNew, so calls to the two are easy to
	 * confuse.
	 */
	void topicDelete(String tag, String fileType, String topicId, String extra, NdolRequest.NdolCallback callback, Object object);

	void topicShareSuccessNew(String tag, String fileType, String topicId, String extra, NdolRequest.NdolCallback callback, Object object);

	/**
	 * themeId is a String.
	 */
	void addThemeTopicNew(String tag, String token, String themeId, NdolRequest.NdolCallback callback, Object object);

	void queryThemeTopicNew(String tag, String fileType, String pageRow, String pageNum, NdolRequest.NdolCallback callback, Object object);

	/**
	 * Takes only the callback and its Object.
	 */
	void validateUserNew(NdolRequest.NdolCallback callback, Object object);

	/**
	 * pageRow is passed here, though the method takes no pageNum.
	 */
	void addUserAttention(String tag, String userId, String targetId, String pageRow, NdolRequest.NdolCallback callback, Object object);

	/**
	 * The trailing Object is named tag here, unlike the rest of this interface.
	 */
	void queryAttentions(String userId, int page, int pageSize, NdolRequest.NdolCallback callback, Object tag);

	/**
	 * Same parameter list as queryAttentions.
	 */
	void queryFans(String userId, int page, int pageSize, NdolRequest.NdolCallback callback, Object tag);

	void queryTopicCarouselList(NdolRequest.NdolCallback callback, Object object);

	/**
	 * page and pageSize are ints.
	 */
	void findUserDetailTopics(int page, int pageSize, String keyword, NdolRequest.NdolCallback callback, Object object);

	// 以下经TopicManager请求，结果以消息发回页面
	void validateUser(String userId, String verifyCode);

	void queryTopic(int start, int pageSize);

	void addSubTopic(String userId, String content, String imageUrl, String source, String areaName, String parentId, String verifyCode, String topicId);

	void suppAndOpp(String topicId, String action);

	void topicShareSuccess(String topicId);
}
