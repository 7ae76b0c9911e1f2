/*
 * Holds one reply to a topic as a plain serializable value object, with a getter and setter for
 * each field and no logic of its own. Replies nest: each one can carry a list of child replies of
 * the same type, while its parent reply and parent user ids point back up, so a whole thread can
 * be passed around as a tree. Because the object graph goes through standard Java serialization,
 * every field type added here must stay serializable.
 */
package com.norvoto.sale.starter.patch.model.topic;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicReply implements Serializable {
    /**
     * Kept fixed so that stored or transmitted replies still deserialize after compatible changes
     * to the class; changing it makes earlier serialized forms fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -3388912406135737424L;

    /**
     * The Integer fields below stay null until set, unlike the two boolean fields, which default
     * to false.
     */
    private Integer id;//评论id

    private Integer topicId;//话题或动态表id

    private Integer userId;//评论人id

    private String username;//评论人姓名

    /**
     * Stored as text only, with no parsing or format check in this class.
     */
    private String createTime;//评论时间

    private String replyText;//评论内容

    private Integer headFlag;//当前登人是否点赞

    private Integer topNum;//顶

    private Integer onNum;

    private Integer replyType;//评论类型

    private Integer removeFlag;//删除标志

    private Integer topicSourceType;//评论来源类型

    private Integer parentReplyId;//父回复ID

    private Integer parentUserId;//回复的用户id

    private String parentUserName;//回复给他人的姓名

    private java.lang.String parentNickname;

    private String headico;

    private String nickname;


    /**
     * The accessors are named isSubReply and setSubReply, so JavaBeans-based tools see the
     * property as subReply, not isSubReply.
     */
    private boolean isSubReply;

    private boolean zand;

    /**
     * Package-private, so code in the same package can read or replace it without the accessors;
     * it is null until set.
     */
    ArrayList<TopicReply> topicReplyList; //子回复列表

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public Integer getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(Integer headFlag) {
        this.headFlag = headFlag;
    }

    public Integer getTopNum() {
        return topNum;
    }

    public void setTopNum(Integer topNum) {
        this.topNum = topNum;
    }

    public Integer getOnNum() {
        return onNum;
    }

    public void setOnNum(Integer onNum) {
        this.onNum = onNum;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public Integer getRemoveFlag() {
        return removeFlag;
    }

    public void setRemoveFlag(Integer removeFlag) {
        this.removeFlag = removeFlag;
    }

    public Integer getTopicSourceType() {
        return topicSourceType;
    }

    public void setTopicSourceType(Integer topicSourceType) {
        this.topicSourceType = topicSourceType;
    }

    public Integer getParentReplyId() {
        return parentReplyId;
    }

    public void setParentReplyId(Integer parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public Integer getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(Integer parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public boolean isSubReply() {
        return isSubReply;
    }

    public void setSubReply(boolean isSubReply) {
        this.isSubReply = isSubReply;
    }

    public String getHeadico() {
        return headico;
    }

    public void setHeadico(String headico) {
        this.headico = headico;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isZand() {
        return zand;
    }

    public void setZand(boolean zand) {
        this.zand = zand;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    public void setParentNickname(String parentNickname) {
        this.parentNickname = parentNickname;
    }

    /**
     * Returns the list itself rather than a copy, so a caller that adds or removes entries changes
     * this reply's children.
     */
    public ArrayList<TopicReply> getTopicReplyList() {
        return topicReplyList;
    }

    /**
     * Keeps a reference to the given list, so later changes the caller makes to it show through
     * here.
     */
    public void setTopicReplyList(ArrayList<TopicReply> topicReplyList) {
        this.topicReplyList = topicReplyList;
    }
}
