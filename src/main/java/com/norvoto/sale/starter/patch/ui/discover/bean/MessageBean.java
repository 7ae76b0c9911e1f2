/*
 * Models one chat message in a session and offers two jsoners. One maps a JSON array into a
 * ListWrapper of messages; the other maps a single JSON object into one message through
 * JsonUtil.toBean.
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
public class MessageBean implements Serializable {

    private int id;//主键
    private int msgType;// 消息类型
    private int sessionId;// 会话
    private int sendUserId; // 消息发送人
    private int receiveUserId; // 消息接收人
    private int extendId; // 扩展ID

    /**
     * Boxed as Integer so it can stay null when unset, unlike the int fields beside it, which
     * default to 0.
     */
    private Integer isMyMsg;//是否自己消息
    private int unread;//是否已读
    private String msg;//文本
    private String createTime;//消息时间
    /**
     * Because the field name starts with is, Lombok generates the accessors isPeriodFrist() and
     * setPeriodFrist() rather than adding another is prefix.
     */
    private boolean isPeriodFrist;//是否是一个周期

    private int imgWidth;//图片宽
    private int imgHeight;//图片高

    public static class MessageHistoryBeanJsoner implements Jsoner<ListWrapper<MessageBean>> {
        @Override
        public ListWrapper<MessageBean> build(JsonElement json) {
            ListWrapper<MessageBean> listWrapper = new ListWrapper<>();
            listWrapper.mList = JsonUtil.toList(json, new TypeToken<List<MessageBean>>() {
            });
            return listWrapper;
        }
    }

    public static class MessageBeanJsoner implements Jsoner<MessageBean> {
        @Override
        public MessageBean build(JsonElement json) {
            // Unlike the history jsoner, this one expects a single JSON object, not an array.
            return JsonUtil.toBean(json, MessageBean.class);
        }
    }
}
