/*
 * Builds and queues the server calls behind the part-time worker screens. These cover schedules,
 * order handling, earnings and withdrawals, applications and certification, night-store sales,
 * promotion tasks and a credit wallet. Each method fills a fresh HashMap of string parameters from
 * its arguments and often from the FusionConfig singleton's login result or part-time user info.
 * It then joins an endpoint path onto FusionCode.Common.REQUEST_SERVER_URL, wraps the map, an
 * optional Jsoner and the caller's callback in an NdolRequest, and hands it to RequestManager
 * under the caller's tag. Every method returns void, so each outcome reaches the caller only
 * through the callback. Methods that read FusionConfig need the login result, or the part-time
 * user info, to be set before they run.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;
import android.text.TextUtils;

import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.model.RunningAccountBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.BalanceLogBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.CommissionWithdrawOpt;
import com.norvoto.sale.starter.patch.ui.partTime.bean.CreditNoteApplyBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.CreditNoteApplyInfoBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.LoohoListitem;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockDetailBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockPayResultBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightOrderBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PTTaskCityBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleDetailItem;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PromotMyTaskBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PromotTaskBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.RegisterSuccessBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.TransferFromSalaryToBalance;
import com.norvoto.sale.starter.patch.ui.partTime.bean.ValetRechargeBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WealthDayBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WealthMonthBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WlyOrderBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 逻辑控制接口
 */
public class PartTimeLogicImpl extends BaseLogic {

    /**
     * The single shared instance, created lazily by getInstance. The class has no other fields, so
     * every request is built only from its arguments and from FusionConfig as it stands at call
     * time.
     */
    private static PartTimeLogicImpl mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The Context
     * argument plays no part in what is returned.
     */
    public static PartTimeLogicImpl getInstance(Context contenx) {
        if (mInstance == null) {
            mInstance = new PartTimeLogicImpl();
        }
        return mInstance;
    }

    /**
     * 获取物流员排班表
     */
    public void queryScheudleList(
            String wlyId, // 物流员ID
            String date, // 日期(yyyy-MM-dd)
            NdolRequest.NdolCallback callBackI, Object tag) {
        // The wlyId value sent is the logged-in user's id from FusionConfig, and orgId comes from
        // the stored part-time user info, so both must be populated before this runs. The reply is
        // parsed by PartTimeScheudleItem's Jsoner before it reaches callBackI.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("wlyId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("date", date);
        // Concatenating with "" turns the org id into text whatever its type. A numeric id 12 is
        // sent as "12", and a null object id would be sent as the literal text "null".
        reqParams.put("orgId", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        // Each URL is the shared server base plus a relative path, so changing REQUEST_SERVER_URL
        // moves every call in this class at once.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "logisticsSchedule/queryScheudleList";
        // The constant 0 passed first is the same in every NdolRequest built in this class. The
        // map, the Jsoner that turns the reply into beans, and the callback follow it.
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new PartTimeScheudleItem.PartTimeScheudleItemJsoner(), callBackI);
        // Hands the request to RequestManager under the caller's tag and returns at once. The
        // result arrives later, only through callBackI.
        RequestManager.addRequest(request, tag);
    }


    /**
     * 获取物流员排班表
     */
    public void queryScheudleListByOrgId(
            String date, // 日期(yyyy-MM-dd)
            NdolRequest.NdolCallback callBackI, Object tag) {
        // Asks for the same schedule data, but for the whole org: only date and orgId are sent,
        // with no worker id. The reply is parsed into PartTimeScheudleDetailItem beans instead of
        // PartTimeScheudleItem.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("date", date);
        reqParams.put("orgId", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "logisticsSchedule/queryScheudleListByOrgId";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new PartTimeScheudleDetailItem.PartTimeScheudleDetailItemJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询订单列表
     */
    public void queryWlyOrderList(
            String orgId, // 供应链ID
            String wlyId, // 物流员ID,若该字段存在,查询指定物流员的订单
            String status, // 订单状态
            int pageNum,
            NdolRequest.NdolCallback callBackI, Object tag) {
        // orgId comes from the stored part-time info, while wlyId and status are put exactly as
        // given. A null value still goes into the map as a null entry.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("orgId", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        reqParams.put("wlyId", wlyId);
        reqParams.put("status", status);
        // Paging here uses a pageNum key, unlike the page or start/count keys of the other list
        // calls in this class. For example, pageNum 3 is sent as "3".
        reqParams.put("pageNum", String.valueOf(pageNum));
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/queryWlyOrder";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new WlyOrderBean.WlyOrderBeanListJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 兼职小哥扫用户的二维码，把用户数据上传到服务器，显示订单
     */
    public void scanQRCode(String user_id, String verify_code,
                           String orderId, //订单ID
                           String orderNo, //订单编码
                           String randomNum,
                           NdolRequest.NdolCallback callBackI, Object tag) {
        // The same id is put under both user_id and userId, as in several other calls here.
        // Changing one key without the other changes what the endpoint receives.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", user_id);
        reqParams.put("verify_code", verify_code);
        reqParams.put("userId", user_id);
        // TextUtils.isEmpty is true for null and for "", so each of the three optional values is
        // left out of the map entirely rather than sent blank. With orderId "A1", orderNo "" and
        // randomNum null, only orderId is added.
        if (!TextUtils.isEmpty(orderId)) {
            reqParams.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(orderNo)) {
            reqParams.put("orderNo", orderNo);
        }
        if (!TextUtils.isEmpty(randomNum)) {
            reqParams.put("randomNum", randomNum);
        }
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/scanQRCode";
        // No Jsoner is given, so no bean parsing is set up for this reply. callBackI works from
        // what NdolRequest delivers for an unparsed response.
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 向服务器请求支付宝支付二维码
     */
    public void generateAlipayQR(String user_id, String verify_code,
                                 String orderId, //订单ID
                                 String orderNo, //订单编码
                                 NdolRequest.NdolCallback callBackI, Object tag) {
        // Unlike scanQRCode, orderId and orderNo are always put here, even when null or empty,
        // because there is no isEmpty check.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", user_id);
        reqParams.put("verify_code", verify_code);
        reqParams.put("userId", user_id);
        reqParams.put("orderId", orderId);
        reqParams.put("orderNo", orderNo);

        // The payment QR data comes back unparsed through callBackI, since no Jsoner is passed
        // below.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/alipay/getAlipayUrl";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * Sends the same five keys as generateAlipayQR with the same values, but to the
     * confirmPayComplete path. With no Jsoner, the answer also reaches callBackI unparsed.
     */
    public void getAlipayResult(String user_id, String verify_code,
                                String orderId, //订单ID
                                String orderNo, //订单编码
                                NdolRequest.NdolCallback callBackI, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", user_id);
        reqParams.put("verify_code", verify_code);
        reqParams.put("userId", user_id);
        reqParams.put("orderId", orderId);
        reqParams.put("orderNo", orderNo);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/alipay/confirmPayComplete";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 查询每个月的工资
     */
    public void queryWlyWealthMonth(String user_id, String verify_code,
                                    String orgId,
                                    String month,
                                    NdolRequest.NdolCallback callBackI, Object tag) {
        // Builds the monthly statistics query: month is passed through as given, and orgId is read
        // from the stored part-time info. The id again goes under both user_id and userId, and
        // WealthMonthBean's Jsoner parses the reply.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", user_id);
        reqParams.put("verify_code", verify_code);
        reqParams.put("orgId", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        reqParams.put("month", month);
        reqParams.put("userId", user_id);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/querySalaryStatistics";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new WealthMonthBean.WealthMonthBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询每天的工资
     */
    public void querySalaryByDay(String user_id, String verify_code,
                                 String orgId,
                                 String date,
                                 NdolRequest.NdolCallback callBackI, Object tag) {
        // Builds the daily variant of queryWlyWealthMonth, with the same keys except date in place
        // of month. The reply is parsed as a list of WealthDayBean rather than a single bean.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", user_id);
        reqParams.put("verify_code", verify_code);
        reqParams.put("orgId", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        reqParams.put("userId", user_id);
        reqParams.put("date", date);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/querySalaryByDay";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new WealthDayBean.WealthDayBeanListJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 查询余额明细列表
     */
    public void queryBalanceLog(int logType, int moneyType, String startTime, String endTime,
                                int page, int size,
                                NdolRequest.NdolCallback callBackI, Object tag) {
        // The integer filters and paging values are turned into text by concatenation, so logType
        // 2 is sent as "2". Paging here uses page and size together.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("logType", logType + "");
        sendData.put("moneyType", moneyType + "");
        // startTime and endTime are expected as bare day strings; the appended times widen the
        // range to whole days. A day D given as both start and end becomes "D 00:00:00" to "D
        // 23:59:59". A value that already carries a time would end up with two time parts, and a
        // null start becomes "null 00:00:00".
        sendData.put("startTime", startTime + " 00:00:00");
        sendData.put("endTime", endTime + " 23:59:59");
        sendData.put("page", page + "");
        sendData.put("size", size + "");
        // The reply is parsed as a list of BalanceLogBean. queryDrawMoneyRecord uses the same
        // parser, so a change to that bean affects both calls.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/queryBalanceLog";
        NdolRequest req = new NdolRequest(0, url, sendData,
                new BalanceLogBean.BalanceLogBeanListJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 查询学校
     */
    public void queryArea(String parent_id,
                          Jsoner jsoner,
                          NdolRequest.NdolCallback callBackI, Object tag) {
        // Only parent_id is sent. The caller supplies the Jsoner, so the caller, not this method,
        // decides what bean type the reply is parsed into.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("parent_id", parent_id);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "area/query";
        NdolRequest request = new NdolRequest(0, url, reqParams, jsoner, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 申请兼职
     */
    public void apply(String applicant,//姓名
                      String sex,//性别
                      String birthday,//生日
                      String campusId,//校区ID
                      String academy,//院系
                      String areaId,//学校ID
                      String buildingIds,//宿舍楼ID，存在多个，用英文状态的逗号分割,例如：xxxx,yyyy,zzzz
                      String major,//专业
                      String educationDegree,//学历
                      String startYear,//入学年份 2015 | 2016
                      String grade,//年级
                      String studentNumber,//学号
                      String idCard,//身份证
                      String alipayAccount,//支付账号
                      String mobile,//手机
                      String type,//类型（ 1: 兼职，2:校园大使，3自媒体
                      String userId,
                      String verify_code,
                      NdolRequest.NdolCallback callBackI, Object tag) {
        // The form fields go out under the same key names as the parameters, with the id under
        // both user_id and userId. buildingIds is one comma-joined string such as "a,b,c", not a
        // list.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verify_code);
        reqParams.put("applicant", applicant);
        reqParams.put("sex", sex);
        reqParams.put("birthday", birthday);
        reqParams.put("campusId", campusId);
        reqParams.put("academy", academy);
        // areaId and buildingIds are the only optional fields: null or "" leaves the key out.
        // Every other field is put even when it is null.
        if (!TextUtils.isEmpty(areaId)) {
            reqParams.put("areaId", areaId);
        }
        if (!TextUtils.isEmpty(buildingIds)) {
            reqParams.put("buildingIds", buildingIds);
        }
        reqParams.put("major", major);
        reqParams.put("educationDegree", educationDegree);
        reqParams.put("startYear", startYear);
        reqParams.put("grade", grade);
        reqParams.put("studentNumber", studentNumber);
        reqParams.put("idCard", idCard);
        reqParams.put("alipayAccount", alipayAccount);
        reqParams.put("mobile", mobile);
        reqParams.put("type", type);
        reqParams.put("userId", userId);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "userApply/add";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 认证身份
     */
    public void addCertificationInfo(String applicant,//姓名
                                     String sex,//性别
                                     String birthday,//生日
                                     String campusId,//校区ID
                                     String academy,//院系
                                     String major,//专业
                                     String educationDegree,//学历
                                     String startYear,//入学年份 2015 | 2016
                                     String grade,//年级
                                     String studentNumber,//学号
                                     String idCard,//身份证
                                     String userId,
                                     String verify_code,
                                     NdolRequest.NdolCallback callBackI, Object tag) {
        // Unlike apply, most fields are renamed for this endpoint. applicant goes out as trueName,
        // campusId as areaId, academy as collegeDepartment and major as specialty. startYear goes
        // out as enrollTime, studentNumber as studentNo and idCard as identifyCard.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verify_code);
        reqParams.put("trueName", applicant);
        // Only the exact string "1" maps to MALE. "2", "", null or any other value is sent as
        // FEMALE, so a caller must pass "1" to get the male value.
        if ("1".equals(sex)) {
            reqParams.put("sex", "MALE");
        } else {
            reqParams.put("sex", "FEMALE");
        }
        reqParams.put("birthday", birthday);
        reqParams.put("areaId", campusId);
        reqParams.put("collegeDepartment", academy);
        reqParams.put("specialty", major);
        // The numeric codes "1" to "5" are replaced by fixed names before sending; for example "2"
        // becomes "UNDERGRADUATE_COURSE". Any other value, including a name already spelled out,
        // null or "6", passes through unchanged. equalsIgnoreCase behaves like equals for these
        // digit codes.
        if ("1".equalsIgnoreCase(educationDegree)) {//大专
            educationDegree = "JUNIOR_COLLEGE";
        } else if ("2".equalsIgnoreCase(educationDegree)) {//本科
            educationDegree = "UNDERGRADUATE_COURSE";
        } else if ("3".equalsIgnoreCase(educationDegree)) {//硕士
            educationDegree = "MASTER";
        } else if ("4".equalsIgnoreCase(educationDegree)) {//博士
            educationDegree = "DOCTOR";
        } else if ("5".equalsIgnoreCase(educationDegree)) {//其他
            educationDegree = "OTHER";
        }
        reqParams.put("educationDegree", educationDegree);
        reqParams.put("enrollTime", startYear);
        reqParams.put("grade", grade);
        reqParams.put("studentNo", studentNumber);
        reqParams.put("identifyCard", idCard);//身份证
        reqParams.put("userId", userId);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "userApply/addCertificationInfo";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 直接申请
     */
    public void addApplyDirectly(String userId, String verify_code,
                                 int type,
                                 NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends only the caller's identity and the type, with no form data, in contrast to apply.
        // The int type is turned into text, so 2 is sent as "2".
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verify_code);
        reqParams.put("userId", userId);
        reqParams.put("type", String.valueOf(type));
        String url = FusionCode.Common.REQUEST_SERVER_URL + "userApply/addApplyDirectly";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 生成扫码转账二维码
     */
    public void createTransferQRCode(String userId, String verify_code,
                                     String money,
                                     NdolRequest.NdolCallback callBackI, Object tag) {
        // money is sent exactly as the caller formatted it, with no parsing or rounding here, so
        // "10.50" reaches the server as typed. The QR data returns unparsed.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verify_code);
        reqParams.put("userId", userId);
        reqParams.put("money", money);

        String url = FusionCode.Common.REQUEST_SERVER_URL + "logisticsFinance/createTransferQRCode";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 物流员查看充值记录
     */
    public void queryRechargeList(String userId, String verify_code,
                                  int page,
                                  NdolRequest.NdolCallback callBackI, Object tag) {
        // The id goes under both identity keys, and paging uses a page key converted by
        // concatenation. The reply is parsed as a list of ValetRechargeBean.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("user_id", userId);
        reqParams.put("verify_code", verify_code);
        reqParams.put("userId", userId);
        reqParams.put("page", page + "");

        String url = FusionCode.Common.REQUEST_SERVER_URL + "logisticsFinance/queryRechargeList";
        NdolRequest request = new NdolRequest(0, url, reqParams, new ValetRechargeBean.ValetRechargeBeanListJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 用户客户端提现
     */
    public void drawMoney(String money,
                          NdolRequest.NdolCallback callBackI, Object tag) {
        // Only the amount goes into the map, as the caller's string. No user id key is added here,
        // unlike commissionTransferBalance, which adds the logged-in user id.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("money", money);

        String url = FusionCode.Common.REQUEST_SERVER_URL + "logisticsFinance/drawMoney";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 业务员用户客户端用户佣金可提现余额转账平台余额
     */
    public void commissionTransferBalance(String money,
                                          NdolRequest.NdolCallback callBackI, Object tag) {
        // Adds the logged-in user id from FusionConfig next to the caller's amount string. The
        // outcome returns unparsed through callBackI.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("money", money);
        reqParams.put("userId", "" + FusionConfig.getInstance().getLoginResult().getUserId());

        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/commissionTransferBalance";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 更新支付宝账号
     */
    public void updateAlipayAccount(String accountNo,
                                    NdolRequest.NdolCallback callBackI, Object tag) {
        // Only accountNo is put, and the reply is not parsed into a bean. updateWithdrawAccount
        // uses a different key and path, so the two calls are not interchangeable.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("accountNo", accountNo);

        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/updateAccountNoById";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 更新提现账号
     */
    public void updateWithdrawAccount(String updatedAccount,
                                      NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends the new account under the single key updatedAccount; the result comes back
        // unparsed.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("updatedAccount", updatedAccount);

        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/updateWithdrawAccount";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 用户提现记录
     */
    public void queryDrawMoneyRecord(int page,
                                     NdolRequest.NdolCallback callBackI, Object tag) {
        // Withdrawal records are paged by page and parsed with the same BalanceLogBean list Jsoner
        // as queryBalanceLog.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("page", page + "");

        String url = FusionCode.Common.REQUEST_SERVER_URL + "logisticsFinance/drawMoneyRecord";
        NdolRequest request = new NdolRequest(0, url, reqParams, new BalanceLogBean.BalanceLogBeanListJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 申请班次
     */
    public void applySchedule(String scheduleIds,
                              String date,
                              NdolRequest.NdolCallback callBackI, Object tag) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // role is always the constant "25", and scheduleIds is passed on as one string. wlyId and
        // orgId come from FusionConfig, as in queryScheudleList, so the request always names the
        // logged-in worker and the org from the stored part-time info.
        reqParams.put("role", "25");
        reqParams.put("scheduleIds", scheduleIds);
        reqParams.put("wlyId", "" + FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("date", date);
        reqParams.put("orgId", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "logisticsSchedule/applySchedule";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 物流员排行榜
     */
    public void queryLogisticsRank(String startTime, String endTime,
                                   String rankType, String orderType,
                                   NdolRequest.NdolCallback callBackI, Object tag) {
        // The rank type, order type and time range are passed through as given. The org id and
        // user id are added from FusionConfig, and the reply parses into LoohoListitem entries.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("rankType", rankType);
        reqParams.put("orderType", orderType);
        reqParams.put("startTime", startTime);
        reqParams.put("endTime", endTime);
        reqParams.put("orgId", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        reqParams.put("userId", "" + FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/queryLogisticsRank";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new LoohoListitem.LoohoListitemJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取用户详情
     */
    public void getUserDetail(String user_id,
                              NdolRequest.NdolCallback callBackI, Object tag) {

        // The argument is sent only as userId, without user_id or a verify code. The reply is
        // parsed by PartTimeUserInfo's Jsoner.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", user_id);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/getUserDetail";
        NdolRequest request = new NdolRequest(0, url, reqParams, new PartTimeUserInfo.PartTimeUserInfoJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 佣金提现方式配置
     */
    public void getCommissionWithdrawOpt(
                                         NdolRequest.NdolCallback callBackI, Object tag) {

        // An empty map is passed here, while queryCity passes null. The withdrawal options come
        // back parsed as CommissionWithdrawOpt.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/getCommissionWithdrawOpt";
        NdolRequest request = new NdolRequest(0, url, reqParams, new CommissionWithdrawOpt.CommissionWithdrawOptJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 获取分类数据
     */
    public void sendQueryNightStockTab(NdolRequest.NdolCallback callBackI, Object tag) {

        // nightStore is always the text "1", and the area id comes from the login result. The path
        // has no module prefix, unlike the night/goods calls, and the reply is parsed by
        // GoodsCategoryBean's Jsoner.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("nightStore", "1");
        String url = FusionCode.Common.REQUEST_SERVER_URL + "queryGoodsCategory";
        NdolRequest request = new NdolRequest(0, url, reqParams, new GoodsCategoryBean.GoodsCategoryBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 获取商品列表
     */
    public void sendQueryNightPurchaseBill(int start, int count, String ids, String category_id, String searchInfo, NdolRequest.NdolCallback callBackI, Object tag) {
        // The org id goes under org_id, with an underscore, the category under category1, and
        // paging under start and count as decimal text. searchInfo is put even when it is null.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("org_id", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        sendData.put("category1", category_id);
        sendData.put("start", start + "");
        sendData.put("count", count + "");
        sendData.put("searchInfo", searchInfo);
        // With ids null or "", the key is omitted, so the request carries no ids entry at all
        // rather than an empty one.
        if (!TextUtils.isEmpty(ids)) {
            sendData.put("ids", ids);
        }
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/goods/queryMicroGoods";
        NdolRequest req = new NdolRequest(0, url, sendData, new StockShoppingBean.StockShoppingBeanJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 查询购物车商品
     */
    public void queryGoodsInCart(String ids, NdolRequest.NdolCallback callBackI, Object tag) {
        // Uses the same StockShoppingBean parser as sendQueryNightPurchaseBill but a different
        // path. This call also adds verifyCode from the login result, and ids is omitted when null
        // or empty.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("org_id", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        sendData.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        if (!TextUtils.isEmpty(ids)) {
            sendData.put("ids", ids);
        }
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/goods/queryCartGoods";
        NdolRequest req = new NdolRequest(0, url, sendData, new StockShoppingBean.StockShoppingBeanJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }


    /**
     * 查询订单
     */
    public void queryNightOrder(int start, int count, String type, NdolRequest.NdolCallback callBackI, Object tag) {
        // type is passed through as given, paging uses start and count, and the logged-in user id
        // is added. The reply parses into NightInStockBean.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("type", type);
        sendData.put("start", start + "");
        sendData.put("count", count + "");
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/order/queryNightOrder";
        NdolRequest req = new NdolRequest(0, url, sendData, new NightInStockBean.NightInStockBeanJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }


    /**
     * @param scene 场景 1: 配送员完成订单 2: 消费者确认收货 3: 配送员取消订单 4: 消费者取消订单 5: 夜售店重新打包订单
     */
    public void generateToken(int scene, NdolRequest.NdolCallback callBackI, Object tag) {
        // Reads both the user id and the verify code from the login result, so this must run after
        // login. scene is sent as decimal text, for example 3 as "3". The token comes back
        // unparsed; complete, nightOrderCancel and addNightOrder each take a token argument that
        // this class passes on without checking it.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
        params.put("verify_code", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        params.put("scene", scene + "");
        NdolRequest request = new NdolRequest(0, FusionCode.Common.REQUEST_SERVER_URL + "api/generateToken", params, null, callBackI);
        RequestManager.addRequest(request, tag);
    }



    /**
     * 夜售配送员确认用户收货
     */
    public void complete(String id, String nightStoreId, String token, NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends the order id, store id and token exactly as given, plus the logged-in user id. No
        // Jsoner is set, so callBackI reads the raw outcome.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("id", id);
        sendData.put("token", token);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/order/complete";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 夜售配送员取消用户订单
     */
    public void nightOrderCancel(String orderId, String nightUserId, String token, String cancelReason, NdolRequest.NdolCallback callBackI, Object tag) {
        // This cancel is keyed by orderId and nightUserId, whereas complete uses id and
        // nightStoreId, so the two actions need different identifiers from the caller.
        // cancelReason is put even when null.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("orderId", orderId);
        sendData.put("token", token);
        sendData.put("nightUserId", nightUserId);
        sendData.put("cancelReason", cancelReason);
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/order/nightOrderCancel";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 查询订单详情
     */
    public void getDetail(String id, String nightUserId, String nightStoreId, NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends all three ids plus the logged-in user id. The reply is parsed by
        // NightInStockDetailBean's detail Jsoner.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("id", id);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("nightUserId", nightUserId);
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/order/getDetail";
        NdolRequest req = new NdolRequest(0, url, sendData, new NightInStockDetailBean.NightInStockBeanDetailJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 添加订单
     */
    public void addNightOrder(String token,
                              String nightStoreId,
                              String goodsInfos, String shipStatus,
                              String addressId, double sendSurcharge, int boxCount,
                              boolean useBalance, boolean usePayId81,
                              NdolRequest.NdolCallback callBackI, Object tag) {
        // goodsInfos is one string prepared by the caller. sendSurcharge is a double turned into
        // text by concatenation, so 3 is sent as "3.0" and 2.5 as "2.5", and boxCount 2 is sent as
        // "2".
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("shipStatus", shipStatus);
        sendData.put("goodsInfos", goodsInfos);
        sendData.put("token", token);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("sendSurcharge", sendSurcharge + "");
        sendData.put("addressId", addressId);
        sendData.put("boxCount", boxCount + "");
        // When usePayId81 is true, payId "81" is added and useBalance follows the flag; useBalance
        // false then sends "false". When usePayId81 is false, no payId is sent and useBalance is
        // always "true", so the useBalance argument has no effect in that branch.
        if (usePayId81) {
            sendData.put("payId", "81");
            sendData.put("useBalance", String.valueOf(useBalance));
        } else {
            sendData.put("useBalance", "true");
        }
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/order/addNightOrder";
        // The order result is parsed by NightInStockPayResultBean's Jsoner before reaching
        // callBackI.
        NdolRequest req = new NdolRequest(0, url, sendData, new NightInStockPayResultBean.NightInStockPayResultBeanJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }


    /**
     * 计算配送费
     */
    public void calcSendSurcharge(String nightStoreId, String goodsInfos,
                                  String shipStatus,
                                  String addressId, NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends the same shipStatus, goodsInfos, nightStoreId and addressId keys as addNightOrder,
        // without the token, box count or payment fields. The fee returns unparsed, while
        // addNightOrder takes sendSurcharge as a double, so the caller converts between the two.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("shipStatus", shipStatus);
        sendData.put("goodsInfos", goodsInfos);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("addressId", addressId);
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/order/calcSendSurcharge";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 夜售员修改夜间超市信息
     */
    public void modifyStore(String nightStoreId, String content, String type, NdolRequest.NdolCallback callBackI, Object tag) {
        // The inline note gives the two type values: 0 updates the opening hours and 1 updates the
        // notice. content is sent as-is, and the user id goes under user_id, whereas the night
        // order calls use userId.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("type", type);//0: 更新营业时间 1: 更新超市公告
        sendData.put("content", content);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "nightInfo/modifyStore";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 夜售员关闭/打开夜间超市信息
     */
    public void closeStore(String nightStoreId, String status, NdolRequest.NdolCallback callBackI, Object tag) {
        // One call covers both closing and opening; the caller's status string decides which. The
        // org id is taken from the stored part-time info under org_id.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("status", status);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("org_id", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        sendData.put("user_id", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "nightInfo/closeStore";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }


    /**
     * 夜售商超商品列表
     */
    public void queryNightGoods(String nightStoreId, int start, int count, NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends no user or org id, only the store id and start/count paging. The reply uses the
        // same StockShoppingBean parser as the purchase and cart queries.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("start", start + "");
        sendData.put("count", count + "");
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/goods/query";
        NdolRequest req = new NdolRequest(0, url, sendData, new StockShoppingBean.StockShoppingBeanJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }


    /**
     * 修改价格
     */
    public void modifySalePrice(String goodsId, String goodsPrice, NdolRequest.NdolCallback callBackI, Object tag) {
        // goodsPrice is sent as the caller's string, with no format or range check in this method.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("goodsId", goodsId);
        sendData.put("goodsPrice", goodsPrice);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "night/goods/modifySalePrice";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 火速营业员退回订单列表
     */
    public void queryYe8OrderList(String orgId, // 供应链ID
                                  String nightUserId,
                                  String nightStoreId,
                                  String nsStatus,
                                  int start, int count,
                                  NdolRequest.NdolCallback callBackI, Object tag) {
        // The org id is taken from the stored part-time info under org_id, nsStatus is passed
        // through, and paging uses start and count. The reply parses as a list of NightOrderBean.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("org_id", "" + FusionConfig.getInstance().getPartTimeUserInfo().getOrgId());
        reqParams.put("nightUserId", nightUserId);
        reqParams.put("nightStoreId", nightStoreId);
        reqParams.put("nsStatus", nsStatus);
        reqParams.put("start", start + "");
        reqParams.put("count", count + "");
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/queryNightSaleOrder";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new NightOrderBean.NightOrderBeanListJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 夜售员查看订单详情
     */
    public void queryYe8OrderDetail(String orderId, String nightStoreId, String createTime, NdolRequest.NdolCallback callBackI, Object tag) {
        // Uses the same path and parser as queryNightSaleOrderDetail but without a userId key.
        // createTime is sent with orderId and nightStoreId to identify the order.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("orderId", orderId);
        reqParams.put("nightStoreId", nightStoreId);
        reqParams.put("createTime", createTime);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/queryNightSaleOrderDetail";
        NdolRequest request = new NdolRequest(0, url, reqParams,
                new NightOrderBean.NightOrderBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 夜售员查看订单详情
     */
    public void queryNightSaleOrderDetail(String orderId, String nightStoreId, String createTime, NdolRequest.NdolCallback callBackI, Object tag) {
        // Matches queryYe8OrderDetail except that it also sends the logged-in userId. A change to
        // the endpoint's keys affects both methods.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("orderId", orderId);
        reqParams.put("nightStoreId", nightStoreId);
        reqParams.put("createTime", createTime);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/queryNightSaleOrderDetail";
        NdolRequest request = new NdolRequest(0, url, reqParams, new NightOrderBean.NightOrderBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 夜售员接单
     */
    public void confirmNightSalesOrder(String nightUserId, String orderId, String nightStoreId, String createTime, NdolRequest.NdolCallback callBackI, Object tag) {
        // Posts to the same path as confirmOrder. This version also adds the logged-in userId,
        // while confirmOrder sends only the other four keys.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("orderId", orderId);
        reqParams.put("nightStoreId", nightStoreId);
        reqParams.put("nightUserId", nightUserId);
        reqParams.put("createTime", createTime);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/confirmNightSalesOrder";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 夜售员取消订单
     */
    public void nightSalesOrderCancel(String nightUserId, String orderId, String nightStoreId, String createTime, String message, NdolRequest.NdolCallback callBackI, Object tag) {
        // areaId comes from the login result here, whereas cancleOrder posts to the same path with
        // areaId taken from its int argument. The message argument goes out under cancelReason.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("areaId", FusionConfig.getInstance().getLoginResult().getAreaId());
        reqParams.put("orderId", orderId);
        reqParams.put("nightStoreId", nightStoreId);
        reqParams.put("nightUserId", nightUserId);
        reqParams.put("createTime", createTime);
        reqParams.put("cancelReason", message);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/nightSalesOrderCancel";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 夜售员完成订单
     */
    public void completeSaleOrder(String nightUserId, String orderId, String nightStoreId, String orderNo, NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends orderNo but no createTime. completeOrder posts to the same path with both orderNo
        // and createTime but without userId.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("orderId", orderId);
        reqParams.put("nightStoreId", nightStoreId);
        reqParams.put("nightUserId", nightUserId);
        reqParams.put("orderNo", orderNo);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/completeSaleOrder";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 业务员确定订单
     */
    public void confirmOrder(String orderId, String nightStoreId, String nightUserId, String createTime, NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends only the four order identifiers, with no user id; compare confirmNightSalesOrder,
        // which posts to the same path.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("orderId", orderId);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("createTime", createTime);
        sendData.put("nightUserId", nightUserId);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/confirmNightSalesOrder";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 业务员完成订单
     */
    public void completeOrder(String orderId, String orderNo, String nightStoreId, String nightUserId, String createTime, NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends both orderNo and createTime with the store and night-user ids, and no user id. The
        // reply is not parsed.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("orderId", orderId);
        sendData.put("orderNo", orderNo);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("createTime", createTime);
        sendData.put("nightUserId", nightUserId);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/completeSaleOrder";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 业务员取消订单
     */
    public void cancleOrder(String orderId, int areaId, String cancelReason,
                            String nightStoreId, String nightUserId, String createTime, NdolRequest.NdolCallback callBackI, Object tag) {
        // areaId is an int here, turned into text by concatenation, so 15 is sent as "15". The
        // other keys match nightSalesOrderCancel apart from userId.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("orderId", orderId);
        sendData.put("areaId", areaId + "");
        sendData.put("cancelReason", cancelReason);
        sendData.put("nightStoreId", nightStoreId);
        sendData.put("createTime", createTime);
        sendData.put("nightUserId", nightUserId);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/nightSalesOrderCancel";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 查询日的收益列表
     */
    public void querySalaryWithDay(NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends only the logged-in user id. The reply is parsed by TransferFromSalaryToBalance's
        // CommissionTransBalanceJsoner.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/querySalaryWithDay";
        NdolRequest req = new NdolRequest(0, url, sendData, new TransferFromSalaryToBalance.CommissionTransBalanceJsoner(), callBackI);
        RequestManager.addRequest(req, tag);
    }

    /**
     * 夜售滴滴配送佣金转余额
     */
    public void transferFromSalaryToBalance(String salaryList, NdolRequest.NdolCallback callBackI, Object tag) {
        // salaryList is one string built by the caller; this method neither builds nor checks its
        // contents before sending it with the user id.
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        sendData.put("salaryList", salaryList);
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/transferFromSalaryToBalance";
        NdolRequest req = new NdolRequest(0, url, sendData, null, callBackI);
        RequestManager.addRequest(req, tag);
    }


    /**
     * 查询城市
     */
    public void queryCity(
            NdolRequest.NdolCallback callBackI, Object tag) {
        // Passes null rather than a map, the only call in this class with no parameter map at all.
        // The cities parse into a list of PTTaskCityBean.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/queryCity";
        NdolRequest request = new NdolRequest(0, url, null, new PTTaskCityBean.PTTaskCityBeanListJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 查询新人任务
     */
    public void queryNewTask(String orgId, String areaCode,
                             int start, int count,
                             NdolRequest.NdolCallback callBackI, Object tag) {
        // status is always "1". orgId and areaCode come from the arguments here, unlike the many
        // calls that read orgId from FusionConfig. start and count are sent as decimal text, and
        // identity comes from the login result.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("orgId", orgId);
        reqParams.put("areaCode", areaCode);
        reqParams.put("start", "" + start);
        reqParams.put("count", "" + count);
        reqParams.put("status", "1");
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/queryNewTask";
        NdolRequest request = new NdolRequest(0, url, reqParams, new PromotTaskBean.PromotTaskBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询我的任务
     */
    public void queryTaskByUserId(int start, int count,
                                  NdolRequest.NdolCallback callBackI, Object tag) {
        // Uses the same paging and identity keys as queryNewTask, but no status, org or area. The
        // reply is parsed by PromotMyTaskBean's Jsoner.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("start", "" + start);
        reqParams.put("count", "" + count);
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/queryTaskByUserId";
        NdolRequest request = new NdolRequest(0, url, reqParams, new PromotMyTaskBean.PromotMyTaskBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 新人任务分享记录
     */
    public void addShareRecord(String chanel, String taskId,
                               NdolRequest.NdolCallback callBackI, Object tag) {
        // The channel value goes under the literal key "chanel", next to the task id and the login
        // identity. The reply comes back unparsed.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("chanel", chanel);
        reqParams.put("taskId", taskId);
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/addShareRecord";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 确认上架
     */
    public void confirmShelfOrder(String orderId,
                                  NdolRequest.NdolCallback callBackI, Object tag) {
        // orderId is passed as given, and wlyId is the logged-in user id, so the confirmation is
        // always sent in that user's name.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("orderId", orderId);
        reqParams.put("wlyId", FusionConfig.getInstance().getLoginResult().getUserId());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsOrder/confirmShelfOrder";
        NdolRequest request = new NdolRequest(0, url, reqParams, null, callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询钱包申请协议
     */
    public void queryCreditWalletQueryApply(NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends only the login identity and parses the reply as CreditNoteApplyInfoBean.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "creditWallet/queryApply";
        NdolRequest request = new NdolRequest(0, url, reqParams, new CreditNoteApplyInfoBean.CreditNoteApplyInfoBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询钱包借款协议
     */
    public void queryCreditWalletRepay(String phone, NdolRequest.NdolCallback callBackI, Object tag) {
        // The phone goes under the key phone. The reply uses CreditNoteApplyBean's Jsoner, which
        // the active and apply calls also use.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("phone", phone);
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "creditWallet/repay";
        NdolRequest request = new NdolRequest(0, url, reqParams, new CreditNoteApplyBean.CreditNoteApplyBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 申请钱包逻辑信息
     */
    public void queryCreditWalletActive(String mobile, NdolRequest.NdolCallback callBackI, Object tag) {
        // This call sends the number under mobile, not phone as queryCreditWalletRepay does, and
        // parses the same CreditNoteApplyBean.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("mobile", mobile);
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "creditWallet/active";
        NdolRequest request = new NdolRequest(0, url, reqParams, new CreditNoteApplyBean.CreditNoteApplyBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 申请钱包
     */
    public void queryCreditWalletApply(String companyName,
                                       String parentName,
                                       String parentMobile,
                                       String familyName,
                                       String familyMobile,
                                       String dormName1,
                                       String dormMobile1,
                                       String dormName2,
                                       String dormMobile2,
                                       String name,
                                       String idNo,
                                       String mobile,
                                       String position,
                                       String address,
                                       String registerTimeStr, NdolRequest.NdolCallback callBackI, Object tag) {
        // The form fields go out under the same key names as the parameters, and any of them may
        // be null. registerTimeStr is sent as the caller's string. The login identity is appended
        // last, and the reply parses into CreditNoteApplyBean.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("companyName", companyName);
        reqParams.put("parentName", parentName);
        reqParams.put("parentMobile", parentMobile);
        reqParams.put("familyName", familyName);
        reqParams.put("familyMobile", familyMobile);
        reqParams.put("dormName1", dormName1);
        reqParams.put("dormMobile1", dormMobile1);
        reqParams.put("dormName2", dormName2);
        reqParams.put("dormMobile2", dormMobile2);
        reqParams.put("name", name);
        reqParams.put("idNo", idNo);
        reqParams.put("mobile", mobile);
        reqParams.put("position", position);
        reqParams.put("address", address);
        reqParams.put("registerTimeStr", registerTimeStr);
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "creditWallet/apply";
        NdolRequest request = new NdolRequest(0, url, reqParams, new CreditNoteApplyBean.CreditNoteApplyBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }


    /**
     * 查询注册成功奖励
     */
    public void queryRegisterSuccess(
            NdolRequest.NdolCallback callBackI, Object tag) {
        // Sends only the login identity and parses the reward data into RegisterSuccessBean.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userId", FusionConfig.getInstance().getLoginResult().getUserId());
        reqParams.put("verifyCode", FusionConfig.getInstance().getLoginResult().getVerifyCode());
        String url = FusionCode.Common.REQUEST_SERVER_URL + "jobsUser/getRegisterSuccess";
        NdolRequest request = new NdolRequest(0, url, reqParams, new RegisterSuccessBean.RegisterSuccessBeanJsoner(), callBackI);
        RequestManager.addRequest(request, tag);
    }

    /**
     * 用户集中账户流水
     *
     * @param balanceType   1-积分 2-余额 3-工资
     * @param accountIoType 1-收入 2-支出 3-提现 4-转账 5-业务
     */
    public void getUnifiedAccountLog(int balanceType, int accountIoType,
                                     int start, NdolRequest.NdolCallback requestCallback, Object tag) {
        // The two codes are sent as decimal text. For example, balanceType 2 with accountIoType 3
        // asks for withdrawal entries on the balance account, going by the codes listed above.
        // Paging sends only a start value, with no count.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("balanceType", String.valueOf(balanceType));//1-积分 2-余额 3-工资
        reqParams.put("accountIoType", String.valueOf(accountIoType));//1-收入 2-支出 3-提现 4-转账 5-业务
        reqParams.put("start", String.valueOf(start));
        // TextUtils.concat returns a CharSequence, and toString gives the same URL that the +
        // joins elsewhere in this class build.
        NdolRequest request = new NdolRequest(0,
                TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "jobsUser/getUnifiedAccountLog").toString(),
                reqParams,
                new RunningAccountBean.RunningAccountResultJsoner(),
                requestCallback);
        RequestManager.addRequest(request, tag);
    }

}
