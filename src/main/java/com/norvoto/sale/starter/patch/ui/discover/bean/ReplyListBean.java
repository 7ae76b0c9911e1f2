/*
 * Holds one reply entry with the replier's id, nickname and avatar, the reply and content text and
 * the times. Its nested jsoner maps a JSON array into a ListWrapper of these entries through
 * JsonUtil.toList.
 */
package com.norvoto.sale.starter.patch.ui.discover.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ReplyListBean implements Serializable {
    private String timeTip;
    private String replyTime;
    private int replyUserId;
    private String replyTxt;
    private int replyTopicId;
    private int replyId;
    private String txtContent;
    private String replyNickName;
    private String replyHeadImg;

    public static class ReplyListBeanJsoner implements Jsoner<ListWrapper<ReplyListBean>> {
        @Override
        public ListWrapper<ReplyListBean> build(JsonElement json) {
            ListWrapper<ReplyListBean> listWrapper = new ListWrapper<>();
            // The empty anonymous TypeToken subclass carries the element type ReplyListBean into
            // JsonUtil.toList at runtime, which erased generics alone could not do.
            listWrapper.mList = JsonUtil.toList(json, new TypeToken<List<ReplyListBean>>() {
            });
            return listWrapper;
        }
    }
}
