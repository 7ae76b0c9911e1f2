/*
 * A serializable data holder for one session row, holding sender and receiver ids, unread count,
 * the latest message and the other user's display info. A nested Jsoner turns a JSON element into
 * a ListWrapper of these rows. Lombok generates the accessors, equals, hashCode and toString.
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
public class SessionListBean implements Serializable {

    private int sendUserId;
    private int receiveUserId;
    private int lastMsgId;
    private String createTime;
    private String timeTip;
    private int isBlack;
    private ImMsgEntity imMsg;
    private int unreadCount;
    private FriendInfoEntity friendInfo;
    private int sessionId;
    private int type;

    /**
     * Nested types also implement Serializable, so Java serialization of a whole SessionListBean
     * can include imMsg and friendInfo.
     */
    @Data
    public static class ImMsgEntity implements Serializable {

        private int sendUserId;
        private String msg;
        private int receiveUserId;
        private int extendId;
        private int unread;
        private String createTime;
        private int msg_type;
        private int id;
        private int sessionId;
        private int status;
    }

    @Data
    public static class FriendInfoEntity implements Serializable {

        private String headIcon;
        private String nickName;
        private int friendUserId;
    }

    public static class SessionListBeanJsoner implements Jsoner<ListWrapper<SessionListBean>> {
        @Override
        public ListWrapper<SessionListBean> build(JsonElement data) {
            ListWrapper<SessionListBean> wrapper = new ListWrapper<>();
            // The anonymous TypeToken subclass keeps the generic List<SessionListBean> type
            // available at runtime despite erasure, so each element is built as a SessionListBean.
            wrapper.mList = JsonUtil.toList(data, new TypeToken<List<SessionListBean>>() {
            });
            return wrapper;
        }

    }
}
