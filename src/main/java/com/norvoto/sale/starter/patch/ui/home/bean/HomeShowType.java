package com.norvoto.sale.starter.patch.ui.home.bean;

/**
 * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every constant
 * after it.
 */
public enum HomeShowType {
    DAY,
    NIGHT,
    DND,
    //首页inApp动作类型
    INVITE,
    WEB_SITE,
    PROMOTION,
    NO_CLICK,

    POINT, //积分
    RECHARGE, //缴费
    LOAN,//借贷
    BOX,
    WASH,//洗衣
    DRIVER,//司机
    PART_TIME,//兼职
    DISCOVERY, //发现
    WSP,
    ORDER,
    OPEN_VIP, //  开通VIP
    SCAN,//扫一扫
    TOUCH,
    EXPRESS,// 我要寄件
    TOPIC_REPLIES,
    TOPIC_FOLLOWED,
    TOPIC_PRIVATE_LETTER,
    RED_PACKET,// 分享得红包
    COMMISSION,//佣金结算
    MINE, // 我的
    HOME, // 首页
    LOGIN // 去登陆

}
