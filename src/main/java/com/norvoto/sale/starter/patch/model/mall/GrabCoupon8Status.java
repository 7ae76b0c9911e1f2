/*
 * Lists coupon-grab outcomes, each pairing an integer code with a display title and a message, and
 * valueOf(int) maps a server code back to a constant. Some messages are empty strings. The message
 * of POINTS_NOT_ENOUGH holds a %d slot that must be filled with an integer, for example through
 * String.format, before display.
 */
package com.norvoto.sale.starter.patch.model.mall;

public enum GrabCoupon8Status {

    NOT_THE_POINT(1, "开抢", "未到开抢时间点"),
    REMAINING(2, "剩余", ""),
    COLLECTED(3, "已领取", "优惠券领取/兑换成功"),
    OVER(4, "抢完了", "迟来一步 \n 优惠券被抢光了"),
    //未实名认证
    COLLECTED_REAL_NAME(5, "优惠券领取/兑换成功", "根据国家法令及账户安全要求，必须要有颜值担当、实名认证后才能使用优惠券。"),
    IDENTITY_RESTRICTION(6, "身份限制", ""),
    POINTS_NOT_ENOUGH(7, "很抱歉", "您的天金账户余额不足，无法兑换 \n 友情提醒：您的账户还有%d天金"),
    GRAB_FAILURE(8, "领券失败,请稍后再领", ""),
    /**
     * Reading COLLECTED.getDesc() works because enum constants are built in declaration order, so
     * COLLECTED already exists here; placing this constant above COLLECTED would dereference null
     * during class loading.
     */
    COLLECTING(9, "可再次领取", COLLECTED.getDesc());

    private int value;
    /**
     * Separate from Enum.name(): getName returns this display title, while name() still returns
     * the constant's identifier, such as OVER.
     */
    private String name;
    private String desc;

    GrabCoupon8Status(int value, String name, String desc) {
        this.value = value;
        this.name = name;
        this.desc = desc;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Codes 1 to 9 are mapped to their statuses. Every other code gives OVER.
     */
    public static GrabCoupon8Status valueOf(int value) {
        // Overloads the compiler-generated valueOf(String), which looks constants up by identifier
        // and throws on an unknown one; this int version never throws.
        GrabCoupon8Status status;
        switch (value) {
            case 1:
                status = NOT_THE_POINT;
                break;
            case 2:
                status = REMAINING;
                break;
            case 3:
                status = COLLECTED;
                break;
            case 4:
                status = OVER;
                break;
            case 5:
                status = COLLECTED_REAL_NAME;
                break;
            case 6:
                status = IDENTITY_RESTRICTION;
                break;
            case 7:
                status = POINTS_NOT_ENOUGH;
                break;
            case 8:
                status = GRAB_FAILURE;
                break;
            case 9:
                status = COLLECTING;
                break;
            default:
                status = OVER;
                break;
        }
        return status;
    }


}
