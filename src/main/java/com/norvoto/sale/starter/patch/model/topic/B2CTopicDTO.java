/*
 * Models one topic entry with an ad image, the topic itself, session info, a text part and a list
 * of content parts. Two nested Jsoners parse responses: one reads a JSON array into a ListWrapper
 * of entries, and the other reads a single JSON object into one entry.
 */
package com.norvoto.sale.starter.patch.model.topic;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.model.mall.MallImageBean;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class B2CTopicDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable even if the compiler would
     * derive a different one.
     */
    private static final long serialVersionUID = -6155140141164971299L;

    /**
     * 广告图
     **/
    private MallImageBean adImageBean;
    /**
     * 话题详情
     **/
    private Topic topicBean;
    private FriendInfoBean sessionInfo;

    private TopicContent textContentBean;
    /**
     * The type is a concrete ArrayList rather than a List, so any setter caller must supply an
     * ArrayList.
     */
    private ArrayList<TopicContent> contentBeanList;

    //** json请求返回后的解析器
    public static class B2CTopicJsoner implements Jsoner<ListWrapper<B2CTopicDTO>> {
        @Override
        public ListWrapper<B2CTopicDTO> build(JsonElement json) {

            ListWrapper<B2CTopicDTO> wrapper = new ListWrapper<B2CTopicDTO>();
            // The anonymous TypeToken subclass keeps the element type B2CTopicDTO available at
            // runtime despite generic erasure.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<B2CTopicDTO>>() {
            });
            return wrapper;
        }
    }

    //** json请求返回后的解析器
    public static class B2CTopicDetailJsoner implements Jsoner<B2CTopicDTO> {
        @Override
        public B2CTopicDTO build(JsonElement json) {

            return JsonUtil.toBean(json, B2CTopicDTO.class);
        }
    }
}
