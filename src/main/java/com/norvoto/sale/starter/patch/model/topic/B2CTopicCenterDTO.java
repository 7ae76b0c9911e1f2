/*
 * Holds a parsed topic-center response with a list of topics, the profiled user's details and
 * session info. The nested Jsoner builds one instance by passing the whole JSON element to
 * JsonUtil.toBean. Lombok generates the outer accessors and the inner class's getters, setters,
 * equals and hashCode.
 */
package com.norvoto.sale.starter.patch.model.topic;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class B2CTopicCenterDTO implements Serializable {
    private List<B2CTopicDTO> topicList;
    private B2CTopicCenterDTO.UserDetailEntity userDetail;
    private FriendInfoBean sessionInfo;

    @Data
    public static class UserDetailEntity {
        private int isAttention;
        private String headImg;
        private String areaName;
        private int sex;
        private String nickname;
        private int attentions;
        private int topicCount;
        private int isVip;
        private int fans;
        private boolean myself;

        /**
         * This is an extra accessor beside Lombok's getIsAttention, and both return the same int
         * field unchanged.
         */
        public int isIsAttention() {
            return isAttention;
        }
    }

    //** json请求返回后的解析器
    public static class B2CTopicCenterDTOJsoner implements Jsoner<B2CTopicCenterDTO> {
        /**
         * The JSON is mapped straight onto B2CTopicCenterDTO with no checks or defaults added
         * here.
         */
        @Override
        public B2CTopicCenterDTO build(JsonElement json) {

            return JsonUtil.toBean(json, B2CTopicCenterDTO.class);
        }
    }
}
