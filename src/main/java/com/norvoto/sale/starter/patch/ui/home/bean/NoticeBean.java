/*
 * Carries a notice: the notice text, a message for when ordering is blocked, a stop-sale flag,
 * freight text, promotion lines and promotion schedules. canBuy reads the flag, and
 * NoticeBeanJsoner maps a JSON element to the bean through JsonUtil.toBean. The fields have
 * getters only, so their values come from that parsing.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.ui.classification.bean.NoticePromotionInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 公告
 */
public class NoticeBean implements Serializable {

    /**
     * 公告内容
     */
    private String notice;

    /**
     * 不可下单时的提示
     */
    private String msg;

    /**
     * "1" 表示停售
     */
    private String prevent_purchase;

    /**
     * 提示仅为告知
     */
    private boolean info;

    /**
     * 运费说明
     */
    private String freightInfo;

    /**
     * 活动文案
     */
    private List<String> promotionInfo;

    /**
     * 活动档期
     */
    private List<NoticePromotionInfo> promotionList;

    public String getNotice() {
        return notice;
    }

    public String getMsg() {
        return msg;
    }

    public String getPrevent_purchase() {
        return prevent_purchase;
    }

    public boolean isInfo() {
        return info;
    }

    public String getFreightInfo() {
        return freightInfo;
    }

    public List<String> getPromotionInfo() {
        return promotionInfo;
    }

    public List<NoticePromotionInfo> getPromotionList() {
        return promotionList;
    }

    /**
     * 停售时不可下单
     */
    public boolean canBuy() {
        // Only the exact string "1" blocks buying, and null, empty or any other value allows it.
        // For example, "0" or a missing flag gives true.
        return !"1".equals(prevent_purchase);
    }

    public static class NoticeBeanJsoner implements Jsoner<NoticeBean> {

        @Override
        public NoticeBean build(JsonElement json) {
            return JsonUtil.toBean(json, NoticeBean.class);
        }
    }
}
