/*
 * Serves as a Serializable bag of independent flags, counts and ids about topic actions; no method
 * reads one field to set another, so each value means only what the sender puts in it. A receiver
 * reads an instance field by field, and anything the sender left unset stays false, 0 or null.
 */
package com.norvoto.sale.starter.patch.model.msgevent;

import java.io.Serializable;

/**
 * 业务逻辑消息传递
 * ：通过不同的标识，分别记录不同的操作
 */
public class LogicMessageEvent implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it breaks reading instances written
	 * with the old value.
	 */
	private static final long serialVersionUID = 1715231073742583156L;

	/**
	 * Boolean fields carry an is prefix, so their accessors drop it, as in isClickDelTopic() and
	 * setClickDelTopic(boolean); under JavaBeans rules the property name is clickDelTopic, not
	 * isClickDelTopic.
	 */
	private boolean isClickDelTopic;

	private boolean isClickTDTopZand;
	
	private boolean isSharedSuccess;//分享成功监测

	private boolean isLoginSuccessByTopicDetail;//话题详情页-登录成功监测
	
	private boolean isClickTDSupp;
	
	private boolean isClickTDAttented;
	private boolean isClickTDReply;
	
	/**
	 * The three topic-detail counters are plain ints that start at 0 and are never checked, so
	 * negative or unset values pass through unchanged.
	 */
	private int topicDetailReplyNum;
	private int topicDetailHotNum;
	private int topicDetailTopNum;
	/**
	 * Ids are Strings and remain null until set; nothing here checks that topicDetailId and
	 * topicUserId belong together.
	 */
	private String topicDetailId;
	private String topicUserId;
	
	private boolean isZandByTDStatus;

	private boolean isAttentedByTDStatus;

	private boolean isSharedTopicDetail;

	/**
	 * The explicit false initializers here, on the next field and on isShieldinuFriend give the
	 * same value Java already gives an unset boolean.
	 */
	private boolean isTopicChatmSuccessed = false;

	private boolean isTopicCommSuccessed = false;
	
	/**
	 * Nothing links this id to isTopicCommSuccessed; setting that flag to false leaves any id set
	 * earlier in place.
	 */
	private String topicCommSuccessedId;
	
	private String topicMsgId;
	
	private String topicCommSuccessedAlert;
	
	private boolean isShieldinuFriend=false;
	
	

	/**
	 * Accessors are listed in a different order from the fields; each one is a straight read or
	 * write with no side effects.
	 */
	public boolean isShieldinuFriend() {
		return isShieldinuFriend;
	}

	public void setShieldinuFriend(boolean isShieldinuFriend) {
		this.isShieldinuFriend = isShieldinuFriend;
	}

	public boolean isSharedTopicDetail() {
		return isSharedTopicDetail;
	}

	public void setSharedTopicDetail(boolean isSharedTopicDetail) {
		this.isSharedTopicDetail = isSharedTopicDetail;
	}

	public boolean isAttentedByTDStatus() {
		return isAttentedByTDStatus;
	}

	public void setAttentedByTDStatus(boolean isAttentedByTDStatus) {
		this.isAttentedByTDStatus = isAttentedByTDStatus;
	}

	public boolean isZandByTDStatus() {
		return isZandByTDStatus;
	}

	public void setZandByTDStatus(boolean isZandByTDStatus) {
		this.isZandByTDStatus = isZandByTDStatus;
	}

	public boolean isClickDelTopic() {
		return isClickDelTopic;
	}

	public void setClickDelTopic(boolean isClickDelTopic) {
		this.isClickDelTopic = isClickDelTopic;
	}

	public boolean isClickTDTopZand() {
		return isClickTDTopZand;
	}

	public void setClickTDTopZand(boolean isClickTDTopZand) {
		this.isClickTDTopZand = isClickTDTopZand;
	}

	public int getTopicDetailTopNum() {
		return topicDetailTopNum;
	}

	public void setTopicDetailTopNum(int topicDetailTopNum) {
		this.topicDetailTopNum = topicDetailTopNum;
	}

	public String getTopicUserId() {
		return topicUserId;
	}

	public void setTopicUserId(String topicUserId) {
		this.topicUserId = topicUserId;
	}

	public String getTopicDetailId() {
		return topicDetailId;
	}

	public void setTopicDetailId(String topicDetailId) {
		this.topicDetailId = topicDetailId;
	}

	public int getTopicDetailHotNum() {
		return topicDetailHotNum;
	}

	public void setTopicDetailHotNum(int topicDetailHotNum) {
		this.topicDetailHotNum = topicDetailHotNum;
	}

	public int getTopicDetailReplyNum() {
		return topicDetailReplyNum;
	}

	public void setTopicDetailReplyNum(int topicDetailReplyNum) {
		this.topicDetailReplyNum = topicDetailReplyNum;
	}

	public boolean isClickTDReply() {
		return isClickTDReply;
	}

	public void setClickTDReply(boolean isClickTDReply) {
		this.isClickTDReply = isClickTDReply;
	}

	public boolean isClickTDAttented() {
		return isClickTDAttented;
	}

	public void setClickTDAttented(boolean isClickTDAttented) {
		this.isClickTDAttented = isClickTDAttented;
	}

	public boolean isClickTDSupp() {
		return isClickTDSupp;
	}

	public void setClickTDSupp(boolean isClickTDSupp) {
		this.isClickTDSupp = isClickTDSupp;
	}

	public boolean isSharedSuccess() {
		return isSharedSuccess;
	}

	public void setSharedSuccess(boolean isSharedSuccess) {
		this.isSharedSuccess = isSharedSuccess;
	}

	public boolean isLoginSuccessByTopicDetail() {
		return isLoginSuccessByTopicDetail;
	}

	public void setLoginSuccessByTopicDetail(boolean isLoginSuccessByTopicDetail) {
		this.isLoginSuccessByTopicDetail = isLoginSuccessByTopicDetail;
	}

	public boolean isTopicChatmSuccessed() {
		return isTopicChatmSuccessed;
	}

	/**
	 * Like every setter here it only stores the value, so reusing one instance for a second event
	 * keeps all values from the first unless each is reset.
	 */
	public void setTopicChatmSuccessed(boolean isTopicChatmSuccessed) {
		this.isTopicChatmSuccessed = isTopicChatmSuccessed;
	}

	public boolean isTopicCommSuccessed() {
		return isTopicCommSuccessed;
	}

	public void setTopicCommSuccessed(boolean isTopicCommSuccessed) {
		this.isTopicCommSuccessed = isTopicCommSuccessed;
	}

	public String getTopicCommSuccessedId() {
		return topicCommSuccessedId;
	}

	public void setTopicCommSuccessedId(String topicCommSuccessedId) {
		this.topicCommSuccessedId = topicCommSuccessedId;
	}

	public String getTopicMsgId() {
		return topicMsgId;
	}

	public void setTopicMsgId(String topicMsgId) {
		this.topicMsgId = topicMsgId;
	}

	public String getTopicCommSuccessedAlert() {
		return topicCommSuccessedAlert;
	}

	public void setTopicCommSuccessedAlert(String topicCommSuccessedAlert) {
		this.topicCommSuccessedAlert = topicCommSuccessedAlert;
	}

}
