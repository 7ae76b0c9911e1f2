/*
 * Holds one friend's ids, blacklist flag, avatar and nickname. It is filled either from a JSON
 * array through the nested jsoner or by copying from a SessionListBean. The copying constructor
 * takes the friend's id, avatar and nickname from the session's friend info, and the flag and
 * session id from the session itself.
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
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FriendInfoBean implements Serializable {
    private int friendId;//朋友id
    private int sessionId;//会话id
    private int isBlack;//黑名单
    private String heanIco;//头像
    private String nickname;//昵称


    public FriendInfoBean(SessionListBean listBean) {
        // A null session leaves every field at its default, 0 for the ints and null for the
        // strings.
        if (listBean != null) {
            friendId = listBean.getFriendInfo().getFriendUserId();
            heanIco = listBean.getFriendInfo().getHeadIcon();
            nickname = listBean.getFriendInfo().getNickName();
            isBlack = listBean.getIsBlack();
            sessionId = listBean.getSessionId();
        }
    }

    public static class FriendListBeanJsoner implements Jsoner<ListWrapper<FriendInfoBean>> {
        @Override
        public ListWrapper<FriendInfoBean> build(JsonElement json) {
            ListWrapper<FriendInfoBean> listWrapper = new ListWrapper<>();
            listWrapper.mList = JsonUtil.toList(json, new TypeToken<List<FriendInfoBean>>() {
            });
            return listWrapper;
        }
    }
}
