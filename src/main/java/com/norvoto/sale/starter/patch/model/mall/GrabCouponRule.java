package com.norvoto.sale.starter.patch.model.mall;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString from the fields below.
 */
@Data
public class GrabCouponRule {

    /**
     * ruleId	int	规则ID
     */
    private int ruleId;
    /**
     * templateId	int	模板Id
     */
    private int templateId;
    /**
     * useRange	string	使用范围
     */
    private String useRange;
    /**
     * goodsRange	string	商品范围描述
     */
    private String goodsRange;
    /**
     * rangePicture	string	优惠券背景图片
     */
    private String rangePicture;
    /**
     * backGroundColor	string	背景色，根据此背景色除去优惠券图后的图
     */
    private String backGroundColor;

    /**
     * backGroundPicture	string	背景图
     */
    private String backGroundPicture;

    /**
     * value	string	优惠券金额
     */
    private String value;
    /**
     * minUsage	string	最少消费金额
     */
    private String minUsage;
    /**
     * pointsNum	int	天金
     */
    private int pointsNum;
    /**
     * userType	string	用户身份(PLUS,VIP,MARCHANT)，有多者用逗号隔开
     */
    private String userType;
    /**
     * progressValue	double	领取的进度百分比
     */
    private double progressValue;
    /**
     * status	string	状态(REMAINING剩余，NOT_START未开抢,OVER抢完了)
     */
    private String status;
    /**
     * statusDesc	string	状态描述
     */
    private String statusDesc;
    /**
     * statusAction	string	点击"已领取" 去URL
     */
    private String statusAction;
    /**
     * statusPicture	string	状态图片
     */
    private String statusPicture;
    /**
     * forwardSeconds	long	前移秒数
     */
    private long forwardSeconds;
    /**
     * useKind	string	优惠券类别(PROMOTION平台券，SHOP，商家券)
     */
    private String useKind;
    /**
     * goodsKind	string	GENERAL`通用
     * CHILDREN`儿童
     * BEAUTY_AND_MAKEUP`美妆
     * HOUSEHOLD`家居
     * DIGITAL`数码
     * CLOTHING`服饰
     * ACCESSORIES`配饰
     * FOODS`美食
     * OTHER`其它
     */
    private String goodsKind;
    /**
     * categoryId	int	"后台设置分类ID
     * 0:公益"
     */
    private int categoryId;
    /**
     * couponEndDate	string	优惠券使用结束时间
     */
    private String couponEndDate;

    /**
     * Because this method is written here, Lombok does not generate canEqual. The generated equals
     * calls it on the other object.
     */
    public boolean canEqual(Object other) {
        return other instanceof GrabCouponRule;
    }

    public static class GrabCouponRuleJsoner implements Jsoner<GrabCouponRule> {
        @Override
        public GrabCouponRule build(JsonElement json) {
            return JsonUtil.toBean(json, GrabCouponRule.class);
        }
    }

    /**
     * Wraps the parsed list in a ListWrapper so a list can be returned through the same Jsoner
     * interface.
     */
    public static class GrabCouponRuleListJsoner implements Jsoner<ListWrapper<GrabCouponRule>> {
        @Override
        public ListWrapper<GrabCouponRule> build(JsonElement json) {
            ListWrapper<GrabCouponRule> wrapper = new ListWrapper<GrabCouponRule>();
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // GrabCouponRule objects rather than generic maps.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<GrabCouponRule>>() {
            });
            return wrapper;
        }
    }
}
