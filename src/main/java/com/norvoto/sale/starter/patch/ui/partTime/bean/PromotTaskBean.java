/*
 * Models a set of promotable tasks from server JSON: a total count plus a list of DataEntity
 * items, each describing a shareable task with its price, reward, commission, images, titles,
 * timestamps and a UrlMapEntity of per-platform share links. PromotTaskBeanJsoner builds the whole
 * tree from one JSON object in a single Gson call, which writes fields by name, so keys must match
 * field names exactly. Most getters return the stored value unchanged; the two share-title getters
 * substitute an empty string whenever StringUtil.isEmpty reports the title empty.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class PromotTaskBean implements Serializable {

    /**
     * Taken from the JSON as sent; nothing here ties it to data.size(), so it can differ from the
     * number of items held.
     */
    private int totalCount;
    /**
     * Null when the JSON lacks a data key; an empty JSON array gives an empty list instead.
     */
    private List<DataEntity> data;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One promotable task. Similar ideas use different types: status is a String while isInvalid
     * is an int, and shareId is a String while id is an int, so comparisons must use the declared
     * type.
     */
    public static class DataEntity implements Serializable {

        private int adminId;
        private int orgId;
        private String areaCode;
        /**
         * price, reward and commission are doubles here. Each bean is parsed against its own field
         * types.
         */
        private double price;
        private String cashAwardType;
        private double reward;
        private int popularity;
        private String type;
        private String expiryDate;
        private int isInvalid;
        private String status;
        private String detailImg;
        private String createTime;
        private int operator;
        private String modifyTime;
        private String spreadDesc;
        private double commission;
        /**
         * Kept separately from expiryDate; this bean never derives one from the other, so each
         * must come from the JSON.
         */
        private String expiryDateStr;
        private String url;
        /**
         * Null when the task JSON has no urlMap object, so callers of getUrlMap must check it
         * before reading a link.
         */
        private UrlMapEntity urlMap;
        private int totalSale;
        private int totalShareNum;
        private String shareId;
        private String shareName;
        private String title;
        private String shareFstTitle;
        private String shareSecTitle;
        private int id;
        public String getTitleImg() {
            return titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        /**
         * Declared after its accessors; Gson binds by field name, not by position or setter, so
         * the JSON key titleImg still fills it.
         */
        private String titleImg;
        /**
         * Returns an empty string in place of any value StringUtil.isEmpty calls empty, so text
         * views can show it directly; setShareFstTitle stores whatever it is given, so the raw
         * field may still hold null.
         */
        public String getShareFstTitle() {
            return StringUtil.isEmpty(shareFstTitle)?"":shareFstTitle;
        }

        public void setShareFstTitle(String shareFstTitle) {
            this.shareFstTitle = shareFstTitle;
        }

        /**
         * Same substitution as getShareFstTitle, applied to the second title line.
         */
        public String getShareSecTitle() {
            return StringUtil.isEmpty(shareSecTitle)?"":shareSecTitle;
        }

        public void setShareSecTitle(String shareSecTitle) {
            this.shareSecTitle = shareSecTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAdminId(int adminId) {
            this.adminId = adminId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setCashAwardType(String cashAwardType) {
            this.cashAwardType = cashAwardType;
        }

        public void setReward(double reward) {
            this.reward = reward;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setIsInvalid(int isInvalid) {
            this.isInvalid = isInvalid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDetailImg(String detailImg) {
            this.detailImg = detailImg;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOperator(int operator) {
            this.operator = operator;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setSpreadDesc(String spreadDesc) {
            this.spreadDesc = spreadDesc;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public void setExpiryDateStr(String expiryDateStr) {
            this.expiryDateStr = expiryDateStr;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlMap(UrlMapEntity urlMap) {
            this.urlMap = urlMap;
        }

        public void setTotalSale(int totalSale) {
            this.totalSale = totalSale;
        }

        public void setTotalShareNum(int totalShareNum) {
            this.totalShareNum = totalShareNum;
        }

        public int getId() {
            return id;
        }

        public String getShareId() {
            return shareId;
        }

        public String getShareName() {
            return shareName;
        }

        public String getTitle() {
            return title;
        }

        public int getAdminId() {
            return adminId;
        }

        public int getOrgId() {
            return orgId;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public double getPrice() {
            return price;
        }

        public String getCashAwardType() {
            return cashAwardType;
        }

        public double getReward() {
            return reward;
        }

        public int getPopularity() {
            return popularity;
        }

        public String getType() {
            return type;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public int getIsInvalid() {
            return isInvalid;
        }

        public String getStatus() {
            return status;
        }

        public String getDetailImg() {
            return detailImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getOperator() {
            return operator;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getSpreadDesc() {
            return spreadDesc;
        }

        public double getCommission() {
            return commission;
        }

        public String getExpiryDateStr() {
            return expiryDateStr;
        }

        public String getUrl() {
            return url;
        }

        public UrlMapEntity getUrlMap() {
            return urlMap;
        }

        public int getTotalSale() {
            return totalSale;
        }

        public int getTotalShareNum() {
            return totalShareNum;
        }

        /**
         * Share links keyed by platform; each field stays null when the JSON omits that key.
         */
        public static class UrlMapEntity implements Serializable {

            private String qqUrl;
            private String qqZoneUrl;
            private String weibo;
            private String wechat;
            private String friendCircle;

            public void setQqUrl(String qqUrl) {
                this.qqUrl = qqUrl;
            }

            public void setQqZoneUrl(String qqZoneUrl) {
                this.qqZoneUrl = qqZoneUrl;
            }

            public void setWeibo(String weibo) {
                this.weibo = weibo;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public void setFriendCircle(String friendCircle) {
                this.friendCircle = friendCircle;
            }

            public String getQqUrl() {
                return qqUrl;
            }

            public String getQqZoneUrl() {
                return qqZoneUrl;
            }

            public String getWeibo() {
                return weibo;
            }

            public String getWechat() {
                return wechat;
            }

            public String getFriendCircle() {
                return friendCircle;
            }
        }
    }

    /**
     * Parses one JSON object into a PromotTaskBean; the TypeToken here names a plain, non-generic
     * class, so no element type needs to be preserved.
     */
    public static class PromotTaskBeanJsoner implements Jsoner<PromotTaskBean> {
        @Override
        public PromotTaskBean build(JsonElement json) {
            PromotTaskBean bean = null;
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, new TypeToken<PromotTaskBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // The trace is printed and swallowed, leaving bean null, so callers must treat a
                // null return as a parse failure.
                e.printStackTrace();
            }
            return bean;
        }
    }

}
