/*
 * Holds one reply to a topic as a serializable bean whose accessors, equals, hashCode and toString
 * come from Lombok. The nested jsoner turns a JSON element into a ListWrapper of these replies.
 */
package com.norvoto.sale.starter.patch.model.topic;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TopicDetailListReply implements Serializable {

    private static final long serialVersionUID = -4870896120963543008L;
    private Integer id;
    private Integer topicId;//话题ID
    private Integer userId;//回复用户ID
    private String username;
    private String createTime;//回复创建时间
    private String replyText;//回复内容
    private Integer headFlag;
    private Integer topNum;
    private Integer onNum;
    private Integer replyType;
    private Integer removeFlag;
    private Integer topicSourceType;
    private Integer parentReplyId;
    private Integer parentUserId;//回复的用户ID
    private String parentUserName;
    private Integer discussFlag;
    private String headico;//头像
    private String nickname;//昵称
    private boolean zand;//true 已赞 false 未赞
    //二级回复
    private boolean subReply;
    private String parentNickname;

    private String topicReplyList;

    /**
     * Lombok's generated equals calls this method, so any instance of this class or a subclass is
     * accepted as comparable.
     */
    public boolean canEqual(Object other) {
        return other instanceof TopicDetailListReply;
    }

    public static class TopicDetailListHotReplyJsoner implements Jsoner<ListWrapper<TopicDetailListReply>> {

        @Override
        public ListWrapper<TopicDetailListReply> build(JsonElement json) {
            // The wrapper is filled by assigning its list field directly rather than through a
            // constructor.
            final ListWrapper<TopicDetailListReply> data = new ListWrapper<>();
            // The anonymous TypeToken subclass keeps the full List<TopicDetailListReply> type at
            // runtime, so JsonUtil can map each array element to a reply object.
            data.mList = JsonUtil.toList(json, new TypeToken<List<TopicDetailListReply>>() {
            });
            return data;
        }
    }
}
