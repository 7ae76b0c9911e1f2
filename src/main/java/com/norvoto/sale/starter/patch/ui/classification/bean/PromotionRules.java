/*
 * Holds one promotion rule: its period, status, type, member and goods scope, linked goods and
 * category ids, version and audit fields, and images. Lombok's @Data supplies the accessors, and
 * because canEqual, equals and hashCode are written here, Lombok keeps these versions instead of
 * generating its own. equals and hashCode go through the fields in the same order, compare ints
 * and the boolean directly, and send each String through nullSafeEquals or nullSafeHash so that
 * null fields compare and hash consistently. ismz is the only method that reads a field for a
 * decision.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class PromotionRules implements Serializable {

    private int id;//: 整型, 主键id
    private String name;//: 字符串, 名称
    /**
     * The begin, end, create and change times are plain Strings, so they are never parsed or
     * range-checked and are compared only as text in equals.
     */
    private String beginTime;//: 字符串, 开始时间
    private String endTime;//: 字符串, 截止时间
    private String status;//: 字段, 状态
    private String type;//: 字段, 促销类型
    private String memberRole;//: 字段, 成员角色
    private String useRange;//: 字段, 优惠范围
    private String goodsRange;//: 字段, 商品范围
    private boolean usableWhenCanceled;//: 逻辑, 取消时可用
    private int originGoodsId;//: 整型, 原始商品id
    private int goodsCategoryId;//: 整型, 商品分类id
    private String description;//: 字符串, 规则描述
    private String sysDescription;//: 字符串, 系统描述
    private int version;//: 整型, 版本号
    private String createTime;//: 字符串, 创建时间
    private String changeTime;//: 字符串, 变更时间
    private int employId;//: 整型, 操作角色id
    private String employName;//: 字符串, 操作员名
    private String changeReason;//: 字符串, 变更原因
    private String img;//: 字符串, 图片
    private String maxImg;//: 字符串, 大图
    private String tagImg;//: 字符串, 标签图
    private String imgLink;//: 字符串, 图片链接

    /**
     * A subclass that overrides this to reject plain PromotionRules makes equals return false in
     * both directions, which keeps equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof PromotionRules;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PromotionRules)) return false;
        PromotionRules other = (PromotionRules) o;
        // canEqual is asked of the other object, so a subclass that refuses this class makes the
        // comparison fail even though the instanceof test passed.
        if (!other.canEqual(this)) return false;
        // The checks stop at the first field that differs; any field added to the class must be
        // added here and to hashCode, or equal objects could hash differently.
        if (getId() != other.getId()) return false;
        if (!nullSafeEquals(getName(), other.getName())) return false;
        if (!nullSafeEquals(getBeginTime(), other.getBeginTime())) return false;
        if (!nullSafeEquals(getEndTime(), other.getEndTime())) return false;
        if (!nullSafeEquals(getStatus(), other.getStatus())) return false;
        if (!nullSafeEquals(getType(), other.getType())) return false;
        if (!nullSafeEquals(getMemberRole(), other.getMemberRole())) return false;
        if (!nullSafeEquals(getUseRange(), other.getUseRange())) return false;
        if (!nullSafeEquals(getGoodsRange(), other.getGoodsRange())) return false;
        if (isUsableWhenCanceled() != other.isUsableWhenCanceled()) return false;
        if (getOriginGoodsId() != other.getOriginGoodsId()) return false;
        if (getGoodsCategoryId() != other.getGoodsCategoryId()) return false;
        if (!nullSafeEquals(getDescription(), other.getDescription())) return false;
        if (!nullSafeEquals(getSysDescription(), other.getSysDescription())) return false;
        if (getVersion() != other.getVersion()) return false;
        if (!nullSafeEquals(getCreateTime(), other.getCreateTime())) return false;
        if (!nullSafeEquals(getChangeTime(), other.getChangeTime())) return false;
        if (getEmployId() != other.getEmployId()) return false;
        if (!nullSafeEquals(getEmployName(), other.getEmployName())) return false;
        if (!nullSafeEquals(getChangeReason(), other.getChangeReason())) return false;
        if (!nullSafeEquals(getImg(), other.getImg())) return false;
        if (!nullSafeEquals(getMaxImg(), other.getMaxImg())) return false;
        if (!nullSafeEquals(getTagImg(), other.getTagImg())) return false;
        return nullSafeEquals(getImgLink(), other.getImgLink());
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + its hash, and int overflow wraps silently; for
        // example, an id of 3 gives 1 * 59 + 3 = 62, and a null name after it gives 62 * 59 + 0 =
        // 3658.
        int result = 1;
        result = result * 59 + getId();
        result = result * 59 + nullSafeHash(getName());
        result = result * 59 + nullSafeHash(getBeginTime());
        result = result * 59 + nullSafeHash(getEndTime());
        result = result * 59 + nullSafeHash(getStatus());
        result = result * 59 + nullSafeHash(getType());
        result = result * 59 + nullSafeHash(getMemberRole());
        result = result * 59 + nullSafeHash(getUseRange());
        result = result * 59 + nullSafeHash(getGoodsRange());
        // The boolean contributes 79 when true and 97 when false, two distinct non-zero values, so
        // false still changes the hash.
        result = result * 59 + (isUsableWhenCanceled() ? 79 : 97);
        result = result * 59 + getOriginGoodsId();
        result = result * 59 + getGoodsCategoryId();
        result = result * 59 + nullSafeHash(getDescription());
        result = result * 59 + nullSafeHash(getSysDescription());
        result = result * 59 + getVersion();
        result = result * 59 + nullSafeHash(getCreateTime());
        result = result * 59 + nullSafeHash(getChangeTime());
        result = result * 59 + getEmployId();
        result = result * 59 + nullSafeHash(getEmployName());
        result = result * 59 + nullSafeHash(getChangeReason());
        result = result * 59 + nullSafeHash(getImg());
        result = result * 59 + nullSafeHash(getMaxImg());
        result = result * 59 + nullSafeHash(getTagImg());
        result = result * 59 + nullSafeHash(getImgLink());
        return result;
    }

    // 两者都为 null 时视为相等
    private static boolean nullSafeEquals(Object a, Object b) {
        // For a non-null a the result comes from a.equals(b), so a non-null String compared
        // against null gives false.
        return a == null ? b == null : a.equals(b);
    }

    // null 的哈希值为 0
    private static int nullSafeHash(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    /**
     * True only when type is exactly the uppercase text "MZ"; because the literal is the receiver,
     * a null type returns false instead of throwing.
     */
    public boolean ismz() {
        return "MZ".equals(type);
    }
}
