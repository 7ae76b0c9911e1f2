/*
 * Holds display settings for a promotion: three image strings, a rule description, a button name,
 * and a flag for whether a button is shown. Its equals and hashCode follow the same null-safe,
 * field-by-field pattern, using 59 as the multiplier and 79 or 97 for the boolean. The nested
 * PromotionSettingJsoner builds an instance from a Gson JsonElement by calling JsonUtil.toBean
 * with this class as the target type.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import lombok.Data;

@Data
public class PromotionSetting {

    private String topImg;
    private String listImg;
    private String itemImg;
    private String ruleDesc;
    private String buttonName;
    /**
     * Lombok generates isHaveButton for this boolean, which equals and hashCode call, and the
     * field is false until it is set.
     */
    private boolean haveButton;

    public boolean canEqual(Object other) {
        return other instanceof PromotionSetting;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PromotionSetting)) return false;
        PromotionSetting other = (PromotionSetting) o;
        if (!other.canEqual(this)) return false;
        if (!nullSafeEquals(getTopImg(), other.getTopImg())) return false;
        if (!nullSafeEquals(getListImg(), other.getListImg())) return false;
        if (!nullSafeEquals(getItemImg(), other.getItemImg())) return false;
        if (!nullSafeEquals(getRuleDesc(), other.getRuleDesc())) return false;
        if (!nullSafeEquals(getButtonName(), other.getButtonName())) return false;
        // haveButton is compared last, after all the strings have matched through nullSafeEquals.
        return isHaveButton() == other.isHaveButton();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + nullSafeHash(getTopImg());
        result = result * 59 + nullSafeHash(getListImg());
        result = result * 59 + nullSafeHash(getItemImg());
        result = result * 59 + nullSafeHash(getRuleDesc());
        result = result * 59 + nullSafeHash(getButtonName());
        result = result * 59 + (isHaveButton() ? 79 : 97);
        return result;
    }

    // 两者都为 null 时视为相等
    private static boolean nullSafeEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    // null 的哈希值为 0
    private static int nullSafeHash(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    /**
     * Keeps no state, so a single instance can serve any number of build calls.
     */
    public static class PromotionSettingJsoner implements Jsoner<PromotionSetting> {
        @Override
        public PromotionSetting build(JsonElement json) {
            return JsonUtil.toBean(json, PromotionSetting.class);
        }
    }
}
