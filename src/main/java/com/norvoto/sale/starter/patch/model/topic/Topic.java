/*
 * Holds one forum post, its author and the viewer's relation to it as a serializable value object,
 * with Lombok's @Data generating the accessors, equals, hashCode and toString. The nested
 * TopicJsoner turns a Gson JsonElement into a Topic by handing it to JsonUtil with Topic.class.
 */
package com.norvoto.sale.starter.patch.model.topic;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import lombok.Data;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 帖子包装类
 **/
@Data
public class Topic implements Serializable {

    /**
     * Fixed serial version so serialized instances stay readable; changing it makes earlier
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7563936579761767351L;
    //帖子ID
    private Integer topicId;
    //帖子类型
    private Integer topicType;
    //父帖子ID
    private Integer parentTopicId;
    //帖子标题
    private String topicTitle;
    //发帖置顶数量
    private Integer topicTopNum;
    //发帖上热门数量
    private Integer topicOnNum;
    //发帖回复数量
    private Integer topicReplyNum;
    //发帖时间
    private long createTime;
    //发帖时间描述
    private String timeText;
    //发帖人ID
    private Integer userId;
    //发帖人昵称
    private String userName;
    //发帖人学校ID
    private Integer schoolId;
    //发帖人学校名称
    private String schoolName;
    //发帖人认证过期时间
    private long verifyTime;
    //发帖人认证标识
    private Integer verifyFlag;
    //转发数量
    private Integer topicShareNum;
    //删除标识
    private Integer removeFlag;
    //帖子来源类型
    private Integer topicSourceType;
    //发帖人头像
    private String userFacePhoto;
    //帖子结束时间
    private String topicEndTime;
    //帖子保留天数
    private Integer topicLimitDay;
    //帖子结束标识
    private Integer topicEndFlag;
    //帖子过期标识
    private Integer topicOldFlag;
    //帖子匿名标识
    private Integer anonymousFlag;
    //赞
    private boolean zand;
    //vip
    private int isVip = -1;
    //用户昵称
    private String nickname;
    //话题内容
    private TopicContent[] contentList;

    /**
     * 投票按钮状态
     */
    private Integer voteButtonFlag;

    /**
     * 置顶标志
     */
    private int topicHeadFlag;

    /**
     * 热门标志
     */
    private int topicHotFlag;

    private int topicHotNum;

    //话题阅读数量
    private String readTimes;

    //我是否关注
    private boolean attention;
    //我是否自己
    private boolean myself;


    //分享标志
    private Integer topicShareFlag;

    //是否拉黑对方
    private int isBlack;
    private int sessionId;
    private int friendUserId;

    /**
     * Lombok's generated equals consults canEqual on the other object, so a Topic compares equal
     * only to objects for which this returns true.
     */
    public boolean canEqual(Object other) {
        return other instanceof Topic;
    }

    /**
     * Extra accessor returning the raw int, which stays -1 from the field initializer until
     * something sets it.
     */
    public int isVip(){
        return isVip;
    }


    /**
     * Jsoner implementation that builds a Topic from JSON.
     */
    public static class TopicJsoner implements Jsoner<Topic> {

        @Override
        public Topic build(JsonElement json) {
            // The bean type passed is Topic.class, so mapping follows this class's field names.
            return JsonUtil.toBean(json, Topic.class);
        }
    }
}
