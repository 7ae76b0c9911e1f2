/*
 * Bundles what a share needs: title, description, icon address or thumbnail bytes, the link, and
 * per-channel links in urlMap. ShareInfoJsoner builds it from JSON through JsonUtil.toBean, and
 * the setters let callers fill or override parts afterwards.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PromotTaskBean;

/**
 * 分享内容
 */
public class ShareInfo {

    private String title;

    private String desc;

    // 分享图标地址
    private String imgUrl;

    // 分享链接
    private String link;

    // 没有图标地址时使用的缩略图
    private byte[] thumbData;

    // 各渠道的分享链接
    private PromotTaskBean.DataEntity.UrlMapEntity urlMap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's thumbnail; it has
     * no setter here.
     */
    public byte[] getThumbData() {
        return thumbData;
    }

    /**
     * The map type is borrowed from PromotTaskBean, so a change to that entity changes what this
     * field holds.
     */
    public PromotTaskBean.DataEntity.UrlMapEntity getUrlMap() {
        return urlMap;
    }

    public void setUrlMap(PromotTaskBean.DataEntity.UrlMapEntity urlMap) {
        this.urlMap = urlMap;
    }

    public static class ShareInfoJsoner implements Jsoner<ShareInfo> {

        @Override
        public ShareInfo build(JsonElement json) {
            return JsonUtil.toBean(json, ShareInfo.class);
        }
    }
}
