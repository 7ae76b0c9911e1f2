/*
 * Extends BasicPromotion with begin and end time strings, a numeric status and a list of
 * GoodsDisplay items. It adds value-style equals, hashCode and toString over these four fields,
 * plus a status label. The nested jsoner builds a list of these promotions from a JSON element
 * through JsonUtil.toList, and getsecKillStatusStr maps the status number to display text.
 */
package com.norvoto.sale.starter.patch.model.promotion;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;

import java.util.List;

public class SecKillPromotion extends BasicPromotion {

    private String showBeginTime;

    private String endTimestamp;

    /**
     * 秒杀状态   0  已经结束   1  正在秒杀     2  即将开始
     */
    private int secKillStatus;

    private List<GoodsDisplay> goodsDisplays;

    @Override
    public String toString() {
        // Reads through the getters, so a subclass overriding them changes the output; fields of
        // BasicPromotion do not appear.
        return "SecKillPromotion(showBeginTime=" + this.getShowBeginTime() + ", endTimestamp=" + this.getEndTimestamp() + ", secKillStatus=" + this.getSecKillStatus() + ", goodsDisplays=" + this.getGoodsDisplays() + ")";
    }

    /**
     * Overrides the BasicPromotion method so equals can ask the other object whether it accepts
     * this one; a subclass that narrows canEqual then refuses equality with a plain
     * SecKillPromotion in both directions.
     */
    @Override
    public boolean canEqual(Object other) {
        return other instanceof SecKillPromotion;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SecKillPromotion)) return false;
        SecKillPromotion other = (SecKillPromotion) o;
        if (!other.canEqual((Object) this)) return false;
        // From here only the four fields declared in this class are compared, with null matching
        // only null; state inherited from BasicPromotion takes no part.
        String this$showBeginTime = this.getShowBeginTime(), other$showBeginTime = other.getShowBeginTime();
        if (this$showBeginTime == null ? other$showBeginTime != null : !this$showBeginTime.equals(other$showBeginTime))
            return false;
        String this$endTimestamp = this.getEndTimestamp(), other$endTimestamp = other.getEndTimestamp();
        if (this$endTimestamp == null ? other$endTimestamp != null : !this$endTimestamp.equals(other$endTimestamp))
            return false;
        if (this.getSecKillStatus() != other.getSecKillStatus()) return false;
        List<GoodsDisplay> this$goodsDisplays = this.getGoodsDisplays(), other$goodsDisplays = other.getGoodsDisplays();
        if (this$goodsDisplays == null ? other$goodsDisplays != null : !this$goodsDisplays.equals(other$goodsDisplays))
            return false;
        return true;
    }

    public int hashCode() {
        // Folds the same four fields as equals with multiplier 59, a null counting as 0; with the
        // two strings and the list null and status 1 the steps give 1, 59, 3481, 205380 and
        // 12117420. Larger values wrap around in int arithmetic.
        int PRIME = 59;
        int result = 1;
        String $showBeginTime = this.getShowBeginTime();
        result = result * PRIME + ($showBeginTime == null ? 0 : $showBeginTime.hashCode());
        String $endTimestamp = this.getEndTimestamp();
        result = result * PRIME + ($endTimestamp == null ? 0 : $endTimestamp.hashCode());
        result = result * PRIME + this.getSecKillStatus();
        List<GoodsDisplay> $goodsDisplays = this.getGoodsDisplays();
        result = result * PRIME + ($goodsDisplays == null ? 0 : $goodsDisplays.hashCode());
        return result;
    }

    public String getShowBeginTime() {
        return this.showBeginTime;
    }

    public void setShowBeginTime(String showBeginTime) {
        this.showBeginTime = showBeginTime;
    }

    public String getEndTimestamp() {
        return this.endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getSecKillStatus() {
        return this.secKillStatus;
    }

    public void setSecKillStatus(int secKillStatus) {
        this.secKillStatus = secKillStatus;
    }

    public List<GoodsDisplay> getGoodsDisplays() {
        return this.goodsDisplays;
    }

    public void setGoodsDisplays(List<GoodsDisplay> goodsDisplays) {
        this.goodsDisplays = goodsDisplays;
    }

    public static class SecKillPromotionListJsoner implements Jsoner<ListWrapper<SecKillPromotion>> {

        @Override
        public ListWrapper<SecKillPromotion> build(JsonElement json) {
            ListWrapper<SecKillPromotion> wrapper = new ListWrapper<SecKillPromotion>();
            // The TypeToken subclass keeps List<SecKillPromotion> as the runtime target type,
            // element class included, rather than a raw List.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<SecKillPromotion>>() {
            });
            return wrapper;
        }
    }

    public String getsecKillStatusStr() {

        // Starts empty, so status 0 and any value other than 1 and 2, for example 3 or -1, return
        // an empty string rather than a label.
        String result = "";

        switch (secKillStatus) {

            case 1:
                result = "抢购中";
                break;
            case 2:
                result = "即将开始";
                break;

            default:
                break;

        }

        return result;
    }
}
