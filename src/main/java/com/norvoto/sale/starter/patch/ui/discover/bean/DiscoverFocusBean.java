/*
 * Holds one followed-user entry and maps a JSON array into a list of these entries. The nested
 * jsoner fills a new ListWrapper through JsonUtil.toList, and Lombok's @Data generates the getters
 * and setters.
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
public class DiscoverFocusBean implements Serializable {
    private String headIco;//用户头像
    private String createTime;//创建时间
    private String nickname;//用户昵称
    private int friendUserId;//关注用户id
    private int isVip;//是否会员
    private int isMyAttention;//我的关注
    private int isAttentionMe;//关注我的
    /**
     * For a boolean field, Lombok names the getter isMyself() rather than getMyself().
     */
    private boolean myself;

    public static class DiscoverFocusBeanJsoner implements Jsoner<ListWrapper<DiscoverFocusBean>> {
        @Override
        public ListWrapper<DiscoverFocusBean> build(JsonElement json) {
            ListWrapper<DiscoverFocusBean> listWrapper = new ListWrapper<>();
            // The empty anonymous TypeToken subclass keeps the element type DiscoverFocusBean at
            // runtime, which a plain List.class could not carry.
            listWrapper.mList = JsonUtil.toList(json, new TypeToken<List<DiscoverFocusBean>>() {
            });
            return listWrapper;
        }
    }
}
