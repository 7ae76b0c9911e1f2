/*
 * Defines int codes grouped by feature area in nested interfaces, with no methods or state. Each
 * group declares a BASE and derives every code as BASE plus a small offset. Every BASE is a
 * multiple of 2^24 except Main's, which is 0x01400000. For example, Register's 50331648 is
 * 0x03000000, so its VALIDATE_MOBILE_FAILED is 0x03000002. Because no offset exceeds 26 and the
 * bases differ by at least 2^24, every code is distinct across the whole set. Each field is
 * implicitly public static final and a compile-time constant, so callers inline the values and can
 * use them as switch case labels, and a changed value takes effect only in code recompiled against
 * it.
 */
package com.norvoto.sale.starter.patch.base.common;

/** 事件类型常量定义 */
public interface FusionMessageType {

    /** 注册 */
    public interface Register {

        /** 基础码 */
        public static final int BASE = 50331648;

        /** 注册验证手机号成功 */
        public static final int VALIDATE_MOBILE_SUCCESSED = BASE + 1;

        /** 注册验证手机号失败 */
        public static final int VALIDATE_MOBILE_FAILED = BASE + 2;

        /** 注册获取验证码成功 */
        public static final int GET_IDENTIFY_CODE_SUCCESSED = BASE + 3;

        /** 注册获取验证码失败 */
        public static final int GET_IDENTIFY_CODE_FAILED = BASE + 4;
    }

    /** 欢迎界面 */
    public interface Welcome {

        /** 基础码 */
        public static final int BASE = 134217728;

        /** 登陆获取版本号成功 */
        public static final int GET_APK_VERSION_SUCCESSED = BASE + 1;

        /** 登陆获取版本号失败 */
        public static final int GET_APK_VERSION_FAILED = BASE + 2;

        /** 去选择学校 **/
        public static final int TO_CHOOSE_SCHOOL_PAGE = BASE + 3;

        /** 进入主Tab页面 **/
        public static final int TO_MAIN_TAB_PAGE = BASE + 4;

        /** 获取用户信息成功 **/
        public static final int GET_USER_INFO_SUCCESSED = BASE + 5;

        /** 获取用户信息失败 **/
        public static final int GET_USER_INFO_FAILED = BASE + 6;

        /** 登录下载新版Apk失败 **/
        public static final int DOWNLOAD_APK_FAILED = BASE + 8;

        /** 登录下载新版Apk成功 **/
        public static final int DOWNLOAD_APK_SUCCESSED = BASE + 7;

        /** 更新下载apk进度 **/
        public static final int DOWNLOAD_APK_PROGRESS = BASE + 9;

        /** 欢迎界面获取服务器版本号超时 **/
        public static final int GET_APK_VERSION_TIMEOUT = BASE + 10;

        /** 检查APK更新成功 **/
        public static final int CHECK_APK_UPDATE_SUCCESSED = BASE + 11;

        /** 检查APK更新失败 **/
        public static final int CHECK_APK_UPDATE_FAILED = BASE + 12;

        /**
         * Welcome Page -> check if update APK -> B2C home page
         * */
        public static final int GO_B2C_HOME_PAGE = BASE + 13;
    }

    /**
     * Groups the school-list and location codes under base 0x09000000. That base sits directly
     * above Welcome's 0x08000000, so Welcome offsets must stay below 16777216 to avoid colliding
     * with these. Welcome's highest offset is currently 13.
     */
    public interface ChooseSchool {

        /** 基础码 */
        public static final int BASE = 150994944;

        /** choose school for new user **/
        public static final int GET_SCHOOLS_SUCCESSED = BASE + 1;

        /** choose school for new user **/
        public static final int GET_SCHOOLS_FAILED = BASE + 2;

        /** get location when switch city/school **/
        public static final int GET_LOCATION_SUCCESSED = BASE + 3;

        /** get location when switch city/school **/
        public static final int GET_LOCATION_FAILED = BASE + 4;
    }

    /**
     * Login codes start at 0x11000000. Offsets 1 through 12 alternate success and failure for each
     * step, so every SUCCESSED code here has an odd offset and every FAILED code an even one. For
     * example, LOGIN_FAILED is 285212672 + 2 = 285212674.
     */
    public interface Login {

        /** 基础码 */
        public static final int BASE = 285212672;

        /** 登录成功 **/
        public static final int LOGIN_SUCCESSED = BASE + 1;

        /** 登录失败 */
        public static final int LOGIN_FAILED = BASE + 2;

        /** Get weixin login token **/
        public static final int GET_WXLOGIN_TOKEN_SUCCESSED = BASE + 3;

        /** Get weixin login token **/
        public static final int GET_WXLOGIN_TOKEN_FAILED = BASE + 4;

        /** Get weixin user info **/
        public static final int GET_WX_USERINFO_SUCCESSED = BASE + 5;

        /** Get weixin user info **/
        public static final int GET_WX_USERINFO_FAILED = BASE + 6;

        /** Get login info after using weixin login **/
        public static final int GET_INFO_FROMWX_SUCCESSED = BASE + 7;

        /** Get login info after using weixin login **/
        public static final int GET_INFO_FROMWX_FAILED = BASE + 8;

        /** register wx user info **/
        public static final int REGISTER_WXUSER_SUCCESSED = BASE + 9;

        /** register wx user info **/
        public static final int REGISTER_WXUSER_FAILED = BASE + 10;

        /** RELATE wx user info **/
        public static final int RELATE_WXUSER_SUCCESSED = BASE + 11;

        /** RELATE wx user info **/
        public static final int RELATE_WXUSER_FAILED = BASE + 12;
    }

    /** 用户主界面 */
    public interface Main {

        /** 基础码 */
        public static final int BASE = 20971520;

        /** 用户主界面每日签到成功 */
        public static final int DOSIGNSUCCESSED = BASE + 9;

        /** 用户主界面每日签到失败 */
        public static final int DOSIGNFAILED = BASE + 10;

        /**
         * Offsets 11 and 12 continue after the sign-in pair at 9 and 10. No Main constant uses
         * offsets 1 through 8, so a new Main code can take one of those or start at 13 without
         * clashing.
         */
        public static final int HOME_TOPACTION_SHOWALL = BASE + 11;
        /**
         * Equals 20971532. Main's base is the only one not aligned to 2^24, so its codes fall
         * between 0x01000000 and Register's 0x03000000, clear of every other group.
         */
        public static final int HOME_TOP_SHOW_TOPBG = BASE + 12;
    }

    /** 地址 */
    public interface Address {

        /** 基础码 */
        public static final int BASE = 369098752;

        /** 收货地址列表 */
        public static final int SUCCESSED_AddressList = BASE + 1;

        /** 收货地址列表 */
        public static final int FAILED_AddressList = BASE + 2;

        /** 新增收货地址 */
        public static final int SUCCESSED_AddAddress = BASE + 3;

        /** 新增收货地址 */
        public static final int FAILED_AddAddress = BASE + 4;

        /** 书社信息 */
        public static final int SUCCESSED_AreaQuery_Shushe = BASE + 5;

        /** 书社信息 */
        public static final int FAILED_AreaQuery_Shushe = BASE + 6;

        /** 楼栋信息 */
        public static final int SUCCESSED_AreaQuery_Loudong = BASE + 7;

        /** 楼栋信息 */
        public static final int FAILED_AreaQuery_Loudong = BASE + 8;

        /** 新增收货地址 */
        public static final int SUCCESSED_AddAddress9 = BASE + 9;

        /** 新增收货地址 */
        public static final int FAILED_AddAddress9 = BASE + 10;
    }

    /** 我的验证中心 */
    public interface GetVerify {

        /** 基础码 */
        public static final int BASE = 385875968;

        /**
         * Generic success code for this group, 385875969. The bare name carries no operation, so
         * callers need to qualify it as GetVerify.SUCCESSED to tell it apart from the other
         * groups' codes.
         */
        public static final int SUCCESSED = BASE + 1;

        /**
         * Failure counterpart, 385875970. A switch mixing codes from several groups can hold this
         * alongside any other group's offset-2 code, because the bases never coincide.
         */
        public static final int FAILED = BASE + 2;

    }

    /** 订单 */
    public interface Order {

        /** 基础码 */
        public static final int BASE = 402653184;

        /** 确认接单成功 */
        public static final int CONFIRM_ACCEPT_ORDER_SUCCESSED = BASE + 5;

        /** 确认接单失败 */
        public static final int CONFIRM_ACCEPT_ORDER_FAILED = BASE + 6;

        /** 获取订单详情列表成功 */
        public static final int SUCCESSED_ORDERDETAILS_V3 = BASE + 25;

        /** 获取订单详情列表失败 */
        public static final int FAILED_ORDERDETAILS_V3 = BASE + 26;

    }

    /** 忘记密码 */
    public interface ForgetPassword {

        /** 基础码 */
        public static final int BASE = 536870912;

        /** 找回密码成功 */
        public static final int FORGET_PASSWORD_SUCCESSED = BASE + 1;

        /** 找回密码失败 */
        public static final int FORGET_PASSWORD_FAILED = BASE + 2;

    }

    /** 修改密码 */
    public interface ChangePassword {

        /** 基础码 */
        public static final int BASE = 553648128;

        /** 修改密码成功 */
        public static final int CHANGE_PASSWORD_SUCCESSED = BASE + 1;

        /** 修改密码失败 */
        public static final int CHANGE_PASSWORD_FAILED = BASE + 2;

        /** 修改密码 */
        public static final int CHANGE_PASSWORD = BASE + 3;

        /** 修改密码新版本成功 */
        public static final int CHANGE_PASSWORD_NEW_SUCCESSED = BASE + 4;

        /** 修改密码新版本失败 */
        public static final int CHANGE_PASSWORD_NEW_FAILED = BASE + 5;

        /** 获取重置密码短信验证码成功 */
        public static final int GET_SMSCODE_4RESETPASSWORD_SUCCESSED = BASE + 6;

        /** 获取重置密码短信验证码失败 */
        public static final int GET_SMSCODE_4RESETPASSWORD_FAILED = BASE + 7;

        /** 忘记密码新版本成功 */
        public static final int FORGET_PASSWORD_NEW_SUCCESSED = BASE + 8;

        /** 忘记密码新版本失败 */
        public static final int FORGET_PASSWORD_NEW_FAILED = BASE + 9;

    }

    /** 分享 */
    public interface Share {

        /** 基础码 */
        public static final int BASE = 587202560;

        /**
         * Offsets 1 to 6 pair each SUCCESS with the FAILED one above it for three share-info
         * requests. This code is 587202561.
         */
        public static final int GET_SHARE_QHB_INFO_SUCCESS = BASE + 1;

        /**
         * Offset 2, the failure paired with the request at BASE + 1.
         */
        public static final int GET_SHARE_QHB_INFO_FAILED = BASE + 2;

        /**
         * Second share-info request, 587202563.
         */
        public static final int GET_SHARE_APPSHARE_INFO_SUCCESS = BASE + 3;

        /**
         * Failure for the request at BASE + 3, following the same odd-success, even-failure
         * layout.
         */
        public static final int GET_SHARE_APPSHARE_INFO_FAILED = BASE + 4;

        /**
         * Third share-info request, 587202565.
         */
        public static final int GET_SHARE_HIT_ME_INFO_SUCCESS = BASE + 5;

        /**
         * Failure for the request at BASE + 5, closing the three pairs.
         */
        public static final int GET_SHARE_HIT_ME_INFO_FAILED = BASE + 6;

        /**
         * Offsets 7 and 8 both carry SUCCESS codes, so this group declares no failure value for
         * either of them.
         */
        public static final int GET_CASHBACK_SUCCESS = BASE + 7;

        /**
         * Last Share code, 587202568, which leaves offset 9 as the next free value.
         */
        public static final int GET_QUXIAOFANXIAN_SUCCESS = BASE + 8;

    }

    /** 修改用户头像需要的静态变量 */
    public interface ChangeProfile {

        /** 基础码 */
        public static final int BASE = 603979776;

        /** 上传Dialog进度 */
        public static final int UPLOAD_DIALOG_PROGESS = BASE + 1;

        /** 上传修改头像成功 */
        public static final int CHANGE_PROFILE_SUCCESED = BASE + 2;

        /** 上传修改头像失败 */
        public static final int CHANGE_PROFILE_FAILED = BASE + 3;

        /** 上传图片成功 */
        public static final int UPLOAD_IMAGE_SUCCESSED = BASE + 4;

        /** 上传图片失败 */
        public static final int UPLOAD_IMAGE_FAILED = BASE + 5;

        /** 处理相机拍摄的图片 */
        public static final int HANDLER_CAMERA_IMAGE = BASE + 6;

        /** 处理本地相册得到的图片 */
        public static final int HANDLER_ABLUM_IMAGE = BASE + 7;
    }

    /** 充值 */
    public interface ConfirmRecharge {

        /** 基础码 */
        public static final int BASE = 620756992;

        /** 提交充值成功 */
        public static final int CONFIRM_RECHARGE_SUCCESS = BASE + 1;

        /** 提交充值失败 */
        public static final int CONFIRM_RECHARGE_FAILED = BASE + 2;

        /** 支付渠道服务器返回成功 */
        public static final int RECHARGE_PAYMENT_SUCCESS = BASE + 3;

        /** 支付渠道服务器返回失败 */
        public static final int RECHARGE_PAYMENT_FAILED = BASE + 4;

        /** 获取充值预订信息 成功 */
        public static final int GET_RECHARGE_PREPARED_INFO_SUCCESSED = BASE + 5;

        /** 获取充值预订信息 失败 */
        public static final int GET_RECHARGE_PREPARED_INFO_FAILED = BASE + 6;

        /** 开通会员支付微信成功 */
        public static final int OPEN_VIP_PAY_WX_SUCCESS = BASE + 7;

        /** 开通会员支付微信失败 */
        public static final int OPEN_VIP_PAY_WX_FAIL = BASE + 8;

        /** 开通会员支付确认 */
        public static final int OPEN_VIP_PAY_RECONFIRM = BASE + 9;

    }

    /**
     * Account codes at 0x33000000. Express (0x31000000), Suggestion (0x32000000) and Mine are
     * declared in the opposite order to their bases. Declaration order therefore says nothing
     * about numeric order, and a new base has to be checked against every group, not just its
     * neighbour in the file.
     */
    public interface Mine {

        /** 基础码 */
        public static final int BASE = 855638016;

        /** 查询充值码成功 */
        public static final int QUERY_RECHARGE_CODE_SUCCESSED = BASE + 1;

        /** 查询充值码失败 */
        public static final int QUERY_RECHARGE_CODE_FAILED = BASE + 2;

        /** 余额充值成功 */
        public static final int BALANCE_RECHARGE_SUCCESSED = BASE + 3;

        /** 余额充值失败 */
        public static final int BALANCE_RECHARGE_FAILED = BASE + 4;

        /** 校验用户绑定的账号信息表 */
        public static final int VALIDATE_USER_BOUND_SUCCESSED = BASE + 5;

        /** 校验用户绑定的账号信息表 */
        public static final int VALIDATE_USER_BOUND_FAILED = BASE + 6;

        /** 用户账号绑定成功 */
        public static final int USER_ACCOUNT_BIND_SUCCESSED = BASE + 7;

        /** 用户账号绑定失败 */
        public static final int USER_ACCOUNT_BIND_FAILED = BASE + 8;

    }

    /** 反馈建议 */
    public interface Suggestion {

        /** 基础码 */
        public static final int BASE = 838860800;

        /** 获取反馈类型成功 */
        public static final int GET_SUGGESTION_TYPES_SUCCESSED = BASE + 1;

        /** 获取反馈类型失败 */
        public static final int GET_SUGGESTION_TYPES_FAILED = BASE + 2;

        /** 提交反馈建议成功 */
        public static final int SUBMIT_SUGGESTION_SUCCESSED = BASE + 3;

        /** 提交反馈建议失败 */
        public static final int SUBMIT_SUGGESTION_FAILED = BASE + 4;

        /** 提交投诉订单成功 */
        public static final int SUBMIT_ADDORDERCOMPLAINT_SUCCESSED = BASE + 5;

        /** 提交投诉订单失败 */
        public static final int SUBMIT_ADDORDERCOMPLAINT_FAILED = BASE + 6;

    }

    /** 快递 */
    public interface Express {

        /** 基础码 */
        public static final int BASE = 822083584;

        /** 生成快递订单 */
        public static final int generateExpress_SUCCESSED = BASE + 7;

        /** 生成快递订单 */
        public static final int generateExpress_FAILED = BASE + 8;

        /** 快递服务评价 */
        public static final int EXPRESS_SERVICE_EVALUATION_SUCCESSED = BASE + 9;

        /** 快递服务评价 */
        public static final int EXPRESS_SERVICE_EVALUATION_FAILED = BASE + 10;

        /** 确认取件 */
        public static final int EXPRESS_CONFIRM_ACCEPT_SUCCESSED = BASE + 11;

        /** 确认取件 */
        public static final int EXPRESS_CONFIRM_ACCEPT_FAILED = BASE + 12;

        /** 取消快递取件 */
        public static final int EXPRESS_ORDER_CANCLE_SUCCESSED = BASE + 13;

        /** 取消快递取件 */
        public static final int EXPRESS_ORDER_CANCLE_FAILED = BASE + 14;

        /** 是否有进行的快递订单 */
        public static final int EXPRESS_ORDER_HAS_SUCCESSED = BASE + 15;

        /** 是否有进行的快递订单 */
        public static final int EXPRESS_ORDER_HAS_FAILED = BASE + 16;

        /** 确认成功 */
        public static final int CONFIRM_SUCCESSED = BASE + 5;

        /** 确认 失败 */
        public static final int CONFIRM_FAILED = BASE + 6;

        /** 查询快递订单列表成功 */
        public static final int QUERY_EXPRESS_ORDERLIST_SUCCESSED = BASE + 1;

        /** 查询快递订单列表 失败 */
        public static final int QUERY_EXPRESS_ORDERLIST_FAILED = BASE + 2;

        /** 快递订单详情 成功 */
        public static final int QUERY_EXPRESS_ORDER_DETAILS_SUCCESSED = BASE + 3;

        /** 快递订单详情 失败 */
        public static final int QUERY_EXPRESS_ORDER_DETAILS_FAILED = BASE + 4;
    }

    /** 话题 */
    public interface Topic {

        /**
         * 0x27000000, one step of 2^24 above Night's 0x26000000. The offsets used are 15, 24, 25
         * and 26, so DOWNLOAD_TOPIC_IMAGE_FAILED is 654311424 + 25 = 654311449.
         */
        public static final int BASE = 654311424;

        /** 上传话题图片成功 */
        public static final int UPLOAD_TOPIC_IMAGE_SUCCESSED = BASE + 15;

        /** 下载话题图片成功 */
        public static final int DOWNLOAD_TOPIC_IMAGE_SUCCESSED = BASE + 24;

        /** 下载话题图片失败 */
        public static final int DOWNLOAD_TOPIC_IMAGE_FAILED = BASE + 25;

        /** 将图片压缩到指定大小成功 */
        public static final int COMPRESS_TOPIC_IMAGE_SUCCESSED = BASE + 26;

    }

    /** Night */
    public interface Night {

        /**
         * 0x26000000, directly below Topic's base, so Night offsets must stay under 16777216. The
         * highest offset used is 24.
         */
        public static final int BASE = 637534208;

        /**
         * Offsets 1 to 4 form two success/failure pairs. ADDRESSSUCCESS is 637534209.
         */
        public static final int ADDRESSSUCCESS = BASE + 1;
        /**
         * Address failure, offset 2, one above its success code.
         */
        public static final int ADDRESSFAILD = BASE + 2;
        /**
         * Building success, offset 3.
         */
        public static final int BUILDINGSUCCESS = BASE + 3;
        /**
         * Building failure, offset 4, the last code before the gap that follows.
         */
        public static final int BUILDINGFAILD = BASE + 4;

        /**
         * Codes resume at offset 13. The list pairs take 13/14 and 17/18, with each FAILED one
         * above its SUCCESS.
         */
        public static final int BUILDING_LIST_SUCCESS = BASE + 13;
        /**
         * Offset 14, the failure paired with BUILDING_LIST_SUCCESS.
         */
        public static final int BUILDING_LIST_FAILED = BASE + 14;
        /**
         * Offset 17, leaving offsets 15 and 16 unused in this group.
         */
        public static final int QUERY_BUILDING_STORELIST_SUCCESS = BASE + 17;
        /**
         * Offset 18, the failure paired with the store-list success.
         */
        public static final int QUERY_BUILDING_STORELIST_FAILED = BASE + 18;
        /**
         * The ENTER_NIGHT_STORE pair sits at 23/24, so Night's highest code is 637534208 + 24 =
         * 637534232.
         */
        public static final int ENTER_NIGHT_STORE_SUCCESS = BASE + 23;
        /**
         * Offset 24, the failure paired with ENTER_NIGHT_STORE_SUCCESS.
         */
        public static final int ENTER_NIGHT_STORE_FAILED = BASE + 24;
    }

    /** NightOrder */
    public interface NightOrder {

        /**
         * 0x35000000, the highest base here. It is still far below Integer.MAX_VALUE (2147483647),
         * so BASE plus any of these small offsets cannot overflow.
         */
        public static final int BASE = 889192448;

        /**
         * Shares its simple name with Order.CONFIRM_ACCEPT_ORDER_SUCCESSED but not its value: this
         * is 889192449, while Order's is 402653189. Static imports of both groups would make the
         * bare name ambiguous wherever it is used.
         */
        public static final int CONFIRM_ACCEPT_ORDER_SUCCESSED = BASE + 1;

        /**
         * Failure counterpart at offset 2, 889192450. Order's same-named failure code is
         * 402653190, so the two must always be referred to through their group names.
         */
        public static final int CONFIRM_ACCEPT_ORDER_FAILED = BASE + 2;

        /**** 订单详情成功信息 ****/
        public static final int QUERY_ORDER_DETAIL_SUCCESSED = BASE + 13;

        /**** 订单详情失败信息 ****/
        public static final int QUERY_ORDER_DETAIL_FAILED = BASE + 14;

    }

    /** 定制版界面 */
    public interface Customization {

        /** 基础码 */
        public static final int BASE = 872415232;

        /** 获取定制版C端二维码成功 */
        public static final int QUERY_C_CODE_SUCCESSED = BASE + 1;

        /** 获取定制版C端二维码失败 */
        public static final int QUERY_C_CODE_FAILED = BASE + 2;

        /** 获取定制版IC端二维码成功 */
        public static final int QUERY_IC_CODE_SUCCESSED = BASE + 3;

        /** 获取定制版IC端二维码失败 */
        public static final int QUERY_IC_CODE_FAILED = BASE + 4;
    }
}
