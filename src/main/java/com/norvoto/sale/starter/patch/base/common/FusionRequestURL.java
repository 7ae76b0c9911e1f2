/*
 * Holds the request paths and form-field names that the client's HTTP requests are built from,
 * split into nested interfaces. All of these values are compile-time string fields with no logic.
 * Most URL fields join FusionCode.Common.REQUEST_SERVER_URL to a relative path. A few fields in
 * Main carry no such prefix. Each numbered REQPARAM group lists the parameter keys declared next
 * to a URL, and the quoted string is the key itself, while the number only keeps the constant
 * names distinct.
 */
package com.norvoto.sale.starter.patch.base.common;

/**
 * Declares no fields of its own and only acts as a namespace. Members of an interface are
 * implicitly public and static, so callers reach values such as
 * FusionRequestURL.Mine.ACTION_READ_MSG_REQURL without any implementation or instance.
 */
public interface FusionRequestURL {

    /**
     * Mixes two URL styles. ACTION_HOMEIMAGE_URL, ACTION_GENERATETOKEN, ACTION_INDEXSWITCHBYCLIENT
     * and ACTION_QUERYLATESTCUSTOMERGROUP are bare relative paths, while every other URL here
     * starts from FusionCode.Common.REQUEST_SERVER_URL. Moving a constant from one style to the
     * other changes the string every reader of it receives.
     */
    interface Main {
        /**
         * Relative path with no server prefix, unlike the prefixed constants from
         * ACTION_TOUCH_BONUS_REQURL down.
         */
        String ACTION_HOMEIMAGE_URL = "carousel/index";

        String ACTION_GENERATETOKEN = "api/generateToken";

        /**
         * 获取主界面服务权限
         */
        String ACTION_INDEXSWITCHBYCLIENT = "indexSwitch/showHome";

        /**
         * Keys for the ACTION_TOUCH_BONUS_REQURL request declared just below them; "user_id",
         * "verify_code" and "area_id" recur throughout this file as separate constants, so
         * changing one group's value leaves the others untouched.
         */
        String ACTION_TOUCH_BONUS_REQPARAM0 = "user_id";
        String ACTION_TOUCH_BONUS_REQPARAM1 = "verify_code";
        String ACTION_TOUCH_BONUS_REQPARAM2 = "area_id";
        /**
         * Plain string concatenation inserts no separator, so the prefix must end with a slash for
         * the two parts to form a valid path. A prefix P yields P followed directly by
         * order/luckyDip.
         */
        String ACTION_TOUCH_BONUS_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "order/luckyDip"; // 摇一摇红包接口

        /**
         * 查询用户最近所属客群组
         */
        String ACTION_QUERYLATESTCUSTOMERGROUP = "queryLatestCustomerGroup";

        /**
         * Same prefix-plus-path pattern; the path here sits under "launchAds/".
         */
        String ACTION_QUERYSPLASHPIC = FusionCode.Common.REQUEST_SERVER_URL
                + "launchAds/queryAds";// 闪屏

        String ACTION_QUERYTABINFO = FusionCode.Common.REQUEST_SERVER_URL
                + "queryTabInfo";

        // 获取所有的配置项
        String ACTION_APPBASECONFIG = FusionCode.Common.REQUEST_SERVER_URL
                + "appBaseConfig";
    }

    /**
     * Holds the message endpoints, which all live under "v201/message/", plus the address, coupon
     * and order-cancellation endpoints. Key groups usually follow their URL, but the
     * do-not-disturb time keys are declared before the URL they belong to.
     */
    interface Mine {

        /**********
         * 消息中心接口
         start*****************
         **********/

        String ACTION_MESSAGE_CENTER_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/queryShowTypeAndCount";

        /**
         * Key spellings are mixed: "user_id" and "verify_code" use underscores while "userType" is
         * camel case. Each key must be copied exactly rather than normalized to one style.
         */
        String ACTION_MESSAGE_CENTER_REQPARAM0 = "user_id";
        String ACTION_MESSAGE_CENTER_REQPARAM1 = "userType";
        String ACTION_MESSAGE_CENTER_REQPARAM2 = "verify_code";

        /**
         * 获取消息未读数接口
         */
        String ACTION_MESSAGE_CENTER_COUNT_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/queryMsgCount";

        /**
         * 消息标记为已读
         */
        String ACTION_READ_MSG_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/readMsg";

        /**
         * Repeats the three message-center keys and adds "code" as REQPARAM3. The values are
         * literals rather than references to the earlier constants, so each group can change
         * independently.
         */
        String ACTION_READ_MSG_REQPARAM0 = "user_id";
        String ACTION_READ_MSG_REQPARAM1 = "userType";
        String ACTION_READ_MSG_REQPARAM2 = "verify_code";
        String ACTION_READ_MSG_REQPARAM3 = "code";

        /**
         * 查询消息列表接口
         */
        String ACTION_QUERY_MESSAGELIST_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/queryMessageList";

        /**
         * REQPARAM2 and REQPARAM3 add the paging pair "start" and "pageSize" between the identity
         * keys. "code" moves to REQPARAM4 and "verify_code" to REQPARAM5, so index positions
         * differ from the read-message group.
         */
        String ACTION_QUERY_MESSAGELIST_REQPARAM0 = "user_id";
        String ACTION_QUERY_MESSAGELIST_REQPARAM1 = "userType";
        String ACTION_QUERY_MESSAGELIST_REQPARAM2 = "start";
        String ACTION_QUERY_MESSAGELIST_REQPARAM3 = "pageSize";
        String ACTION_QUERY_MESSAGELIST_REQPARAM4 = "code";
        String ACTION_QUERY_MESSAGELIST_REQPARAM5 = "verify_code";
        /**
         * 同步设备标识接口
         */
        String ACTION_SYNC_RESIGERINFO_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/syncDeviceInfo";

        /**
         * This group uses "user_type" with an underscore where the other message groups use
         * "userType". It has seven keys, including "alias", "isOnlineAndroid", "campus_id" and
         * "tags".
         */
        String ACTION_SYNC_RESIGERINFO_REQPARAM0 = "user_id";
        String ACTION_SYNC_RESIGERINFO_REQPARAM1 = "alias";
        String ACTION_SYNC_RESIGERINFO_REQPARAM2 = "isOnlineAndroid";
        String ACTION_SYNC_RESIGERINFO_REQPARAM3 = "user_type";
        String ACTION_SYNC_RESIGERINFO_REQPARAM4 = "campus_id";
        String ACTION_SYNC_RESIGERINFO_REQPARAM5 = "verify_code";
        String ACTION_SYNC_RESIGERINFO_REQPARAM6 = "tags";

        /**
         * 同步消息免打扰设置接口
         */
        String ACTION_SYNC_DONOTDISTRURB_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/synDoNotDistrurb";

        /**
         * Differs from the blink-picture and do-not-disturb-time query groups only by REQPARAM2,
         * "doNotBother", which pushes "verify_code" to REQPARAM3.
         */
        String ACTION_SYNC_DONOTDISTRURB_REQPARAM0 = "user_id";
        String ACTION_SYNC_DONOTDISTRURB_REQPARAM1 = "userType";
        String ACTION_SYNC_DONOTDISTRURB_REQPARAM2 = "doNotBother";
        String ACTION_SYNC_DONOTDISTRURB_REQPARAM3 = "verify_code";

        /**
         * These keys serve ACTION_SYNC_DONOTDISTRURB_TIME_REQURL, declared just after them. The
         * "start" value here is a separate constant from the message list's "start", so editing
         * one does not affect the other.
         */
        String ACTION_SYNC_DONOTDISTRURB_TIME_REQPARAM0 = "user_id";
        String ACTION_SYNC_DONOTDISTRURB_TIME_REQPARAM1 = "userType";
        String ACTION_SYNC_DONOTDISTRURB_TIME_REQPARAM2 = "start";
        String ACTION_SYNC_DONOTDISTRURB_TIME_REQPARAM3 = "end";
        String ACTION_SYNC_DONOTDISTRURB_TIME_REQPARAM4 = "verify_code";

        /**
         * 同步消息免打扰设置时间接口
         */
        String ACTION_SYNC_DONOTDISTRURB_TIME_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/synDoNotDistrurbTime";

        /**
         * 根据ID删除消息接口
         */
        String ACTION_DELETE_SINGLEMSG_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/deleteMsgById";

        /**
         * REQPARAM2 "msgId" is the key that sets this group apart from the read-message keys.
         * Otherwise it shares "user_id", "userType", "code" and "verify_code", though "code" sits
         * at REQPARAM3 here and "verify_code" at REQPARAM4.
         */
        String ACTION_DELETE_SINGLEMSG_REQPARAM0 = "user_id";
        String ACTION_DELETE_SINGLEMSG_REQPARAM1 = "userType";
        String ACTION_DELETE_SINGLEMSG_REQPARAM2 = "msgId";
        String ACTION_DELETE_SINGLEMSG_REQPARAM3 = "code";
        String ACTION_DELETE_SINGLEMSG_REQPARAM4 = "verify_code";

        /**
         * 查询免打扰设置时间接口
         */
        String ACTION_QUERY_DONOTDISTRURB_TIME_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/queryDoNotDistrurbTime";

        /**
         * Same three keys, in the same order, as the message-center query and the blink-picture
         * query below.
         */
        String ACTION_QUERY_DONOTDISTRURB_TIME_REQPARAM0 = "user_id";
        String ACTION_QUERY_DONOTDISTRURB_TIME_REQPARAM1 = "userType";
        String ACTION_QUERY_DONOTDISTRURB_TIME_REQPARAM2 = "verify_code";

        /**
         * 是否显示消息的标识闪动接口
         */
        String ACTION_QUERY_SHOW_BLINKPIC_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v201/message/queryShowMsg";

        String ACTION_QUERY_SHOW_BLINKPIC_REQPARAM0 = "user_id";
        String ACTION_QUERY_SHOW_BLINKPIC_REQPARAM1 = "userType";
        String ACTION_QUERY_SHOW_BLINKPIC_REQPARAM2 = "verify_code";

        /********** 消息中心接口 end *****************/

        /**
         * 删除收货地址接口
         */

        String ACTION_DEL_ADDR_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "user/removeAddress";

        /**
         * Address removal names the address key "id", whereas the set-default group below calls it
         * "address_id" and also sends "area_id". The two must not share a constant.
         */
        String ACTION_DEL_ADDR_REQPARAM0 = "user_id";
        String ACTION_DEL_ADDR_REQPARAM1 = "id";
        String ACTION_DEL_ADDR_REQPARAM2 = "verify_code";

        /**
         * 设置默认收货地址接口
         */

        String ACTION_SETDEFAULT_ADDR_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "user/setDefaultAddress";

        /**
         * "verify_code" sits at REQPARAM1 here, not at the last index as in the removal group, so
         * code that builds requests by index has to use this group's own constants.
         */
        String ACTION_SETDEFAULT_ADDR_REQPARAM0 = "user_id";
        String ACTION_SETDEFAULT_ADDR_REQPARAM1 = "verify_code";
        String ACTION_SETDEFAULT_ADDR_REQPARAM2 = "area_id";
        String ACTION_SETDEFAULT_ADDR_REQPARAM3 = "address_id";

        /**
         * 查询用户优惠券
         */
        String ACTION_QUERYCOUPON_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "user/queryCoupon";

        /**
         * 取消微店订单
         */
        String ACTION_CANCLE_SHOPPINGORDER_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/orderNew/cancel";

        /**
         * 取消夜店订单
         */
        String ACTION_CANCLE_NIGHT_ORDER_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/nightOrder/cancel";

        /**
         * This URL and the two after it share the "v2/orderNew/" path with
         * ACTION_CANCLE_SHOPPINGORDER_URL. None of them has parameter-name constants in this file.
         */
        String ACTION_ORDER_PAYLIST_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/orderNew/payList";

        String ACTION_ORDER_UPDATE_PAYTYPE_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/orderNew/updatePayType";

        String ACTION_CANCEL_COMPLAINT_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/orderNew/cancelOrderComplaint";

    }

    /**
     * 用户URL
     */
    interface User {
        /**
         * The SMS-code group and the bind group both send "mobile", "deviceId", "ip", "user_id"
         * and "verify_code". They hold them at different REQPARAM indices, so code building a
         * request by index must use each group's own constants.
         */
        String ACTION_GET_SMSCODE4_BINDMOILE_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/usercenter/sendCode4BindMobile";
        String ACTION_GET_SMSCODE4_BINDMOILE_REQPARAM0 = "mobile";
        String ACTION_GET_SMSCODE4_BINDMOILE_REQPARAM1 = "deviceId";
        String ACTION_GET_SMSCODE4_BINDMOILE_REQPARAM2 = "ip";
        String ACTION_GET_SMSCODE4_BINDMOILE_REQPARAM3 = "user_id";
        String ACTION_GET_SMSCODE4_BINDMOILE_REQPARAM4 = "verify_code";

        String ACTION_BIND_MOBILE_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/usercenter/bindMobile";
        String ACTION_BIND_MOBILE_REQPARAM0 = "mobile";
        /**
         * "validate_code" is a different key from "verify_code" at REQPARAM3, and both belong to
         * the same bind request group.
         */
        String ACTION_BIND_MOBILE_REQPARAM1 = "validate_code";
        String ACTION_BIND_MOBILE_REQPARAM2 = "user_id";
        String ACTION_BIND_MOBILE_REQPARAM3 = "verify_code";
        String ACTION_BIND_MOBILE_REQPARAM4 = "deviceId";
        String ACTION_BIND_MOBILE_REQPARAM5 = "ip";
        /**
         * REQPARAM6 "loginSource" and REQPARAM7 "isBindAll" appear only in this group.
         */
        String ACTION_BIND_MOBILE_REQPARAM6 = "loginSource";
        String ACTION_BIND_MOBILE_REQPARAM7 = "isBindAll";


        // 注册
        String ACTION_REGISTER_USER_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/usercenter/8dolRegister";

        /**
         * 关联微信账号
         */
        String ACTION_RELATE_WXACCOUNT_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/usercenter/relateWeChat";

        /**
         * 验证码
         */
        String ACTION_IDENTIFYINGCODE_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "common/identifyingCode";

        /**
         * 设置支付密码
         */
        String ACTION_SETPAYPASSWORD_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "api/setPayPassword";

        /**
         * 验证码登陆-注册
         */
        String CODE_LOGIN_WITH_SIGNUP = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/usercenter/codeLoginWithSignup";
    }

    /**
     * 发现接口
     */
    interface Discovery {
        // 验证用户权限
        String ACTION_VALIDATE_USER_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/validateUser";
        /**
         * Every Discovery key group starts with "user_id" at REQPARAM0 and "verify_code" at
         * REQPARAM1. Several groups also declare a camel-case "userId" as a separate field, so the
         * two spellings are distinct keys, not aliases.
         */
        String ACTION_VALIDATE_USER_REQPARAM0 = "user_id";
        String ACTION_VALIDATE_USER_REQPARAM1 = "verify_code";

        // 发布话题
        String ACTION_SEND_THEME_TOPIC_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/addThemeTopic";
        String ACTION_SEND_THEME_TOPIC_REQPARAM0 = "user_id";
        String ACTION_SEND_THEME_TOPIC_REQPARAM1 = "verify_code";
        /**
         * This group's third key is a single "jsonData" field, whereas the reply group below lists
         * each value under its own key.
         */
        String ACTION_SEND_THEME_TOPIC_REQPARAM2 = "jsonData";

        // 发布话题回复
        String ACTION_SEND_REPLY_TOPIC_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/addTopicReply";
        String ACTION_SEND_REPLY_TOPIC_REQPARAM0 = "user_id";
        String ACTION_SEND_REPLY_TOPIC_REQPARAM1 = "verify_code";
        String ACTION_SEND_REPLY_TOPIC_REQPARAM2 = "userId";
        String ACTION_SEND_REPLY_TOPIC_REQPARAM3 = "replyText";
        String ACTION_SEND_REPLY_TOPIC_REQPARAM4 = "topicId";
        /**
         * "parentReplyId" and "topicSourceType" appear only in this group.
         */
        String ACTION_SEND_REPLY_TOPIC_REQPARAM5 = "parentReplyId";
        String ACTION_SEND_REPLY_TOPIC_REQPARAM6 = "topicSourceType";

        // 话题点赞或评论
        String ACTION_TOPIC_SUPP_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/addTopicDiscuss";
        String ACTION_TOPIC_SUPP_REQPARAM0 = "user_id";
        String ACTION_TOPIC_SUPP_REQPARAM1 = "verify_code";
        String ACTION_TOPIC_SUPP_REQPARAM2 = "userId";
        String ACTION_TOPIC_SUPP_REQPARAM3 = "username";
        String ACTION_TOPIC_SUPP_REQPARAM4 = "discussType";
        String ACTION_TOPIC_SUPP_REQPARAM5 = "topicId";
        /**
         * "replyId" here is a different key from the reply group's "parentReplyId".
         */
        String ACTION_TOPIC_SUPP_REQPARAM6 = "replyId";

        // 话题关注
        String ACTION_USER_ATTENTION_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/attention";
        String ACTION_USER_ATTENTION_REQPARAM0 = "user_id";
        String ACTION_USER_ATTENTION_REQPARAM1 = "verify_code";
        String ACTION_USER_ATTENTION_REQPARAM2 = "userId";
        /**
         * "attentionUserId" sits beside "userId", so a request built from this group carries both.
         */
        String ACTION_USER_ATTENTION_REQPARAM3 = "attentionUserId";

        // 话题删除
        String ACTION_TOPIC_DEL_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/delTopic";
        String ACTION_TOPIC_DEL_REQPARAM0 = "user_id";
        String ACTION_TOPIC_DEL_REQPARAM1 = "verify_code";
        String ACTION_TOPIC_DEL_REQPARAM2 = "userId";
        /**
         * Same four keys, in the same order, as the share group further down.
         */
        String ACTION_TOPIC_DEL_REQPARAM3 = "topicId";

        // 查询话题回复
        String ACTION_SINGLETOPIC_REPLYLIST_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/queryReply";
        String ACTION_SINGLETOPIC_REPLYLIST_REQPARAM0 = "user_id";
        String ACTION_SINGLETOPIC_REPLYLIST_REQPARAM1 = "verify_code";
        String ACTION_SINGLETOPIC_REPLYLIST_REQPARAM2 = "topicId";
        /**
         * Reply paging uses "start" and "count", while the topic list below uses "startNum" and
         * "count". The offset key differs between the two endpoints.
         */
        String ACTION_SINGLETOPIC_REPLYLIST_REQPARAM3 = "start";
        String ACTION_SINGLETOPIC_REPLYLIST_REQPARAM4 = "count";
        String ACTION_SINGLETOPIC_REPLYLIST_REQPARAM5 = "userId";

        // 话题列表
        String ACTION_ALLTOPIC_REPLYLIST_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/findAll";
        String ACTION_ALLTOPIC_REPLYLIST_REQPARAM0 = "user_id";
        String ACTION_ALLTOPIC_REPLYLIST_REQPARAM1 = "verify_code";
        /**
         * "startNum" at REQPARAM2 is what separates this group's offset key from the reply list's
         * "start".
         */
        String ACTION_ALLTOPIC_REPLYLIST_REQPARAM2 = "startNum";
        String ACTION_ALLTOPIC_REPLYLIST_REQPARAM3 = "count";
        String ACTION_ALLTOPIC_REPLYLIST_REQPARAM4 = "userId";

        // 话题点赞
        String ACTION_TOPIC_SUPPLIST_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/listPraiser";
        String ACTION_TOPIC_SUPPLIST_REQPARAM0 = "user_id";
        String ACTION_TOPIC_SUPPLIST_REQPARAM1 = "verify_code";
        /**
         * Only three keys, with no camel-case "userId", unlike the share, hot-reply and detail
         * groups.
         */
        String ACTION_TOPIC_SUPPLIST_REQPARAM2 = "topicId";

        // 话题分享
        String ACTION_TOPIC_SHARE_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/shareTopic";
        /**
         * The share, hot-reply and detail groups declare the same four keys in the same order:
         * "user_id", "verify_code", "topicId", "userId".
         */
        String ACTION_TOPIC_SHARE_REQPARAM0 = "user_id";
        String ACTION_TOPIC_SHARE_REQPARAM1 = "verify_code";
        String ACTION_TOPIC_SHARE_REQPARAM2 = "topicId";
        String ACTION_TOPIC_SHARE_REQPARAM3 = "userId";

        // 获取话题最热回复列表
        String ACTION_TOPIC_HOT_REPLY_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/listHotTopicReply";
        String ACTION_TOPIC_HOT_REPLY_REQPARAM0 = "user_id";
        String ACTION_TOPIC_HOT_REPLY_REQPARAM1 = "verify_code";
        String ACTION_TOPIC_HOT_REPLY_REQPARAM2 = "topicId";
        String ACTION_TOPIC_HOT_REPLY_REQPARAM3 = "userId";

        // 获取某一个话题详情
        String ACTION_TOPIC_DETAIL_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/topic/getTopicById";
        String ACTION_TOPIC_DETAIL_REQPARAM0 = "user_id";
        String ACTION_TOPIC_DETAIL_REQPARAM1 = "verify_code";
        String ACTION_TOPIC_DETAIL_REQPARAM2 = "topicId";
        String ACTION_TOPIC_DETAIL_REQPARAM3 = "userId";
    }

    /**
     * 微店接口
     */
    interface Shopping {
        // 生成订单
        String ACTION_GENERATEORDER_ANTIDUP_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v3/order/generate";
        /**
         * Order generation runs from REQPARAM0 to REQPARAM16. REQPARAM14 "token" has the same
         * value as the recharge group's REQPARAM4 but is a separate constant.
         */
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM0 = "user_id";
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM1 = "verify_code";

        //配送中心ID
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM2 = "org_id";
        //配送区域ID
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM3 = "area_id";
        //普通商品参数
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM4 = "goodsInfos";
        //活动商品参数
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM5 = "activityGoodsInfos";
        // 送货地址
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM6 = "address_id";
        // 订单来源
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM7 = "client";
        // 留言
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM8 = "postscript";
        // 支付方式
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM9 = "pay_id";
        // 预计送货时间
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM10 = "delivery_time";
        // 是否使用余额
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM11 = "is_use_balance";
        // 优惠券id
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM12 = "coupon_id";
        // 使用优惠码
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM13 = "promo_code";
        // 登录令牌
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM14 = "token";
        // 是否使用DDP 特权
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM15 = "isUseDDP";
        // 赠品商品ID
        String ACTION_GENERATEORDER_ANTIDUP_REQPARAM16 = "freeGoodsId";

        // 确认充值
        String ACTION_CONFIRMRECHARGE_ANTIDUP_REQURL = FusionCode.Common.REQUEST_SERVER_URL
                + "v3/user/confirmRecharge";
        /**
         * Recharge confirmation uses the same "v3/" path level as order generation and keys the
         * payment method as "pay_type".
         */
        String ACTION_CONFIRMRECHARGE_ANTIDUP_REQPARAM0 = "user_id";
        String ACTION_CONFIRMRECHARGE_ANTIDUP_REQPARAM1 = "verify_code";
        // 支付方式
        String ACTION_CONFIRMRECHARGE_ANTIDUP_REQPARAM2 = "pay_type";
        // 充值金额
        String ACTION_CONFIRMRECHARGE_ANTIDUP_REQPARAM3 = "money";
        // 令牌
        String ACTION_CONFIRMRECHARGE_ANTIDUP_REQPARAM4 = "token";
    }

    /**
     * Holds only a URL, with no parameter-name constants.
     */
    interface Night {

        // 生成夜店订单
        String ACTION_GENERATE_NIGHTORDER_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "v2/nightOrder/generate";
    }

    interface Recharge {
        /**
         * The only constant under Recharge; its path sits under "chargeCard/".
         */
        String ACTION_RECHRGE_BY_CODE_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "chargeCard/charge";//通过卡号进行充值
    }

    /**
     * Both URLs here share the "express/" path and have no parameter-name constants.
     */
    interface Express {

        // 快递待收货，确认收货接口
        String ACTION_EXPRESS_ACCEPTCONFIRM_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "express/userConfirm";

        // 生成快递订单
        String ACTION_EXPRESS_GENERATE_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "express/generate";
    }

    /**
     * The public modifier matches the access that every nested interface of an interface already
     * has implicitly. It changes nothing compared with the interfaces above.
     */
    public interface Box {

        /**
         * Ends with a slash, so any text appended to the value becomes the next path segment.
         * Appending x yields the prefix followed by box/user/x.
         */
        String ACTION_FINDBOXBYUSERID_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "box/user/"; //获取用户拥有魔盒列表

        /**
         * Also ends with a slash for an appended segment. Its path "box/" is the start of
         * ACTION_FINDBOXBYUSERID_URL's path, so appending "user/" plus x here yields the same
         * string as appending x there.
         */
        String ACTION_BOX_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "box/"; //获取单个魔盒信息
    }

    public interface Pay {

        /**
         * Ends with a slash like the Box URLs, so text appended to it forms a further path segment
         * under "pay/best/app/".
         */
        String ACTION_YIPAY_URL = FusionCode.Common.REQUEST_SERVER_URL
                + "pay/best/app/";
    }


}
