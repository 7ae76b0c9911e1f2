/*
 * Static parsers that turn a network Response from user, account, Wx login and recharge calls into
 * model objects or raw strings. Every method takes the same (Response, HashMap) pair and returns
 * Object, so callers must cast the result to the type each method builds. No method reads
 * sendData. Structured replies are read in one of two ways: org.json copies them field by field,
 * or Gson maps the whole object. The remaining methods hand back the response's JSON string
 * unchanged. Errors from org.json are caught and printed, so callers get null or a partly filled
 * object instead of an exception. Gson errors are not caught.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.CheckUpdateInfo;
import com.norvoto.sale.starter.patch.model.RechargeInfo;
import com.norvoto.sale.starter.patch.model.TencentUser;
import com.norvoto.sale.starter.patch.ui.place.bean.CityBean;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfo;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataParser {

    /**
     * 登录
     *
     * @param response
     * @return
     */
    public static Object parseLoginData(Response response, HashMap<String, Object> sendData) {
        String jsonData = response.getJsonData();
        B2CUser userInfo = null;

        // Returns null when the JSON string is null, empty or not valid JSON. Otherwise it returns
        // a B2CUser with only id, username and verify_code, and each of these is copied only when
        // its key exists.
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);

                if (jsonObject != null) {
                    userInfo = new B2CUser();
                    if (jsonObject.has("id")) {
                        // This login reply names the user id "id", while parseLoginDataNew reads
                        // "user_id".
                        userInfo.setUser_id(jsonObject.getString("id"));
                    }

                    if (jsonObject.has("username")) {
                        userInfo.setUsername(jsonObject.getString("username"));
                    }

                    if (jsonObject.has("verify_code")) {
                        userInfo.setVerify_code(jsonObject.getString("verify_code"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return userInfo;
    }

    /**
     * apk software version
     *
     * @param response
     * @return
     */
    public static Object parseApkVersionData(Response response, HashMap<String, Object> sendData) {
        String versionData = response.getData();
        String[] strVersion = null;
        // The payload is split only when it contains at least one ';', so a single value with no
        // separator gives null rather than a one-element array. For example, "a;b" gives {"a",
        // "b"}, and because String.split drops trailing empty pieces, "a;" gives {"a"}.
        if (!StringUtil.isNullOrEmpty(versionData) && versionData.contains(";")) {
            strVersion = versionData.split(";");
        }

        return strVersion;
    }

    /**
     * 检查更新
     *
     * @param response
     * @return
     */
    public static Object parseCheckApkUpdate(Response response, HashMap<String, Object> sendData) {
        CheckUpdateInfo updateInfo = null;
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            try {
                JSONObject jsonObj = new JSONObject(response.getJsonData());

                // A reply without "code" gives null. With "code" but no "apk_url", the result
                // carries only the code. The other update fields are filled only when "apk_url" is
                // present, and each falls back to an empty string or zero.
                if (jsonObj.has("code")) {
                    updateInfo = new CheckUpdateInfo();
                    updateInfo.setCode(jsonObj.optString("code", "1"));
                    if (jsonObj.has("apk_url")) {
                        updateInfo.setApk_url(jsonObj.optString("apk_url", ""));
                        updateInfo.setIs_force(jsonObj.optInt("is_force", 0));
                        updateInfo.setVersion_name(jsonObj.optString("version_name", ""));
                        updateInfo.setApk_size(jsonObj.optLong("apk_size", 0));
                        updateInfo.setVersion_code(jsonObj.optInt("version_code", 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return updateInfo;
    }

    /**
     * 获取用户信息
     *
     * @param response
     * @return
     */
    public static Object parseGetUserInfo(Response response, HashMap<String, Object> sendData) {
        String jsonData = response.getJsonData();
        // Unlike the other object parsers here, the result is created before parsing. An empty,
        // null or malformed payload still returns a non-null B2CUser with default fields, and a
        // JSONException partway through returns it partly filled.
        B2CUser userInfo = new B2CUser();
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                userInfo.setPay_pass_status(jsonObject.optInt("pay_pass_status"));
                userInfo.setCollege(jsonObject.optString("college"));
                userInfo.setOpen_id(jsonObject.optString("open_id_app"));
                userInfo.setMobile(jsonObject.optString("mobile"));
                userInfo.setVerify_code(jsonObject.optString("verify_code"));
                // A missing "user_sex" becomes 3 rather than the usual 0.
                userInfo.setUser_sex(jsonObject.optInt("user_sex", 3));
                userInfo.setCan_merge(jsonObject.optBoolean("can_merge"));
                userInfo.setHead_ico(jsonObject.optString("head_ico"));
                // The explicit 0.00 fallback gives zero instead of NaN when "balance" is missing.
                // The double is then narrowed to float, which can lose precision on large amounts.
                userInfo.setBalance((float) jsonObject.optDouble("balance", 0.00));
                // This overwrites the "open_id_app" value set above. "open_id" wins when present;
                // otherwise "open_id_app" is used again.
                userInfo.setOpen_id(jsonObject.optString("open_id", jsonObject.optString("open_id_app")));
                userInfo.setUsername(jsonObject.optString("username"));
                userInfo.setPush_tags(jsonObject.optString("push_tags"));
                // roleList is optional. When it is absent or empty, setRoleList is never called
                // and the model keeps its own default.
                JSONArray jsonArray = jsonObject.optJSONArray("roleList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    Gson gson = new Gson();
                    List<B2CUser.UserRole> roleList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is read back as text and mapped by Gson into UserRole. A
                        // malformed element makes Gson throw an unchecked exception, which the
                        // JSONException handler below does not catch.
                        String rolestr = jsonArray.getString(i);
                        B2CUser.UserRole role = gson.fromJson(rolestr, B2CUser.UserRole.class);
                        roleList.add(role);
                    }
                    userInfo.setRoleList(roleList);
                }
                userInfo.setLocation(jsonObject.optString("location"));
                userInfo.setLoan_balance((float) jsonObject.optDouble("loan_balance", 0.00));
                userInfo.setPoint(jsonObject.optInt("point", 0));
                userInfo.setIsSign(jsonObject.optInt("isSign", 0));
                userInfo.setBirthday(jsonObject.optString("birthday"));
                userInfo.setNickname_encode(jsonObject.optString("nickname_encode"));
                userInfo.setNickname(jsonObject.optString("nickname"));
                userInfo.setFree_pay_amount_thresold(jsonObject.optInt("free_pay_amount_thresold"));
                userInfo.setFree_pay_switch(jsonObject.optInt("free_pay_switch"));
                userInfo.setBind_weixin(jsonObject.optInt("bind_weixin", 0));
                userInfo.setFree_pay_amount_thresold(jsonObject.optInt("free_pay_amount_thresold",0));
                userInfo.setStatus(jsonObject.optInt("status",0));
                userInfo.setTotalSalary(jsonObject.optString("totalSalary"));
                // The full user reply names the id "user_id", like parseLoginDataNew, not "id" as
                // the login reply does.
                userInfo.setUser_id(jsonObject.optString("user_id"));

                userInfo.setIsUsePromo(jsonObject.optInt("isUsePromo",0));
                userInfo.setAccountNo(jsonObject.optString("accountNo"));
                userInfo.setHometown(jsonObject.optString("hometown"));
                userInfo.setEmail(jsonObject.optString("email"));
                userInfo.setCommission(jsonObject.optString("commission"));
                userInfo.setSalary(jsonObject.optString("salary"));
                userInfo.setIsBind8Dol(jsonObject.optInt("isBind8Dol",0));
                // The VIP fields are set only when their keys exist. Absent keys leave the model's
                // defaults untouched instead of writing false or an empty string.
                if (jsonObject.has("is_Vip")) {
                    userInfo.setIs_Vip(jsonObject.optBoolean("is_Vip"));
                }
                if (jsonObject.has("vipFunctionFlag")) {
                    userInfo.setVipFunctionFlag(jsonObject.optBoolean("vipFunctionFlag"));
                }
                if (jsonObject.has("vip_expire_time")) {
                    userInfo.setVip_expire_time(jsonObject.optString("vip_expire_time", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    /**
     * 获取学校列表
     *
     * @param response
     * @return
     */
    public static Object parseGetSchools(Response response, HashMap<String, Object> sendData) {

        String jsonData = response.getJsonData();
        List<SchoolInfo> schools = null;
        // The whole payload must be a JSON array and maps straight to a List of SchoolInfo. An
        // empty payload returns null, and malformed JSON makes Gson throw an unchecked exception
        // to the caller.
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            Gson gson = new Gson();
            schools = gson
                    .fromJson(jsonData, new TypeToken<List<SchoolInfo>>() {
                    }.getType());
        }
        return schools;
    }

    /**
     * 获取城市
     *
     * @param response
     * @return
     */
    public static Object parseGetLocation(Response response, HashMap<String, Object> sendData) {

        String jsonData = response.getJsonData();
        CityBean cb = null;
        // This follows the same Gson pattern as parseGetSchools, but the payload is a single
        // object mapped to CityBean.
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            Gson gson = new Gson();
            cb = gson
                    .fromJson(jsonData, new TypeToken<CityBean>() {
                    }.getType());
        }
        return cb;
    }

    public static Object parseGetWxLoginToken(Response response, HashMap<String, Object> sendData) {
        // This reads getData rather than getJsonData, and logs the raw payload at debug level
        // through KLog before parsing.
        String jsonData = response.getData();
        KLog.d("dol","parseGetWxLoginToken===================="+jsonData);
        String[] wxTokens=null;
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // A reply with "access_token" gives the two-element array {access_token, openid};
                // without it the result is null. If "openid" is missing, getString throws after
                // the array is created, so the array is returned with its second slot null.
                if (jsonObject.has("access_token")){
                    wxTokens=new String[2];
                    wxTokens[0]=jsonObject.getString("access_token");
                    wxTokens[1]=jsonObject.getString("openid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wxTokens;
    }

    public static Object parseGetWxUserInfo(Response response, HashMap<String, Object> sendData) {
        String jsonData = response.getJsonData();

        KLog.d("dol","parseGetWxUserInfo===================="+jsonData);
        B2CUser userInfo = null;
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);

                if (jsonObject != null) {
                    userInfo = new B2CUser();
                    // This copies only "id" and "verify_code", the same shape as parseLoginData
                    // without username.
                    if (jsonObject.has("id")) {
                        userInfo.setUser_id(jsonObject.getString("id"));
                    }

                    if (jsonObject.has("verify_code")) {
                        userInfo.setVerify_code(jsonObject.getString("verify_code"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    public static Object parseGetInfoFromWx(Response response, HashMap<String, Object> sendData) {
        // Like parseGetWxLoginToken, this reads getData. It maps the whole object to TencentUser
        // with Gson and does not catch Gson errors.
        String jsonData = response.getData();

        KLog.d("dol","parseGetInfoFromWx===================="+jsonData);
        TencentUser user = null;
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            Gson gson = new Gson();
            user = gson
                    .fromJson(jsonData, new TypeToken<TencentUser>() {
                    }.getType());
        }
        return user;
    }

    public static Object parseConfirmRecharge(Response response, HashMap<String, Object> sendData) {
        String jsonData = response.getJsonData();
        RechargeInfo rechargeInfo = null;
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // Both "user_id" and "no" must be present; otherwise null is returned even for a
                // valid JSON reply.
                if (jsonObject.has("user_id") && jsonObject.has("no")) {
                    rechargeInfo = new RechargeInfo();
                    rechargeInfo.setUser_id(jsonObject.getString("user_id"));
                    rechargeInfo.setNo(jsonObject.getString("no"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rechargeInfo;
    }

    public static Object parseSyncJPush(Response response, HashMap<String, Object> sendData) {
        // Always returns null, whatever the response holds.
        return null;
    }

    /**
     * 发起充值
     *
     * @param response
     * @param sendData
     * @return
     */
    public static Object parseQueryRechargeCode(Response response, HashMap<String, Object> sendData) {
        String jsonData = response.getJsonData();
        RechargeInfo rechargeInfo = null;
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            // Unlike parseConfirmRecharge, the whole reply is mapped by Gson with no required
            // keys, so any valid JSON object gives a RechargeInfo.
            Gson gson = new Gson();
            rechargeInfo = gson.fromJson(jsonData, new TypeToken<RechargeInfo>() {
            }.getType());
        }
        return rechargeInfo;
    }

    public static Object parseBalanceRecharge(Response response, HashMap<String, Object> sendData) {
        // Hands back the raw JSON string unchanged for the caller to interpret. The other
        // string-returning parsers below work the same way.
        return response.getJsonData();
    }

    public static Object parseValidateMobileBinding(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    public static Object parseUserAccountBind(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    public static Object parseConfirmAcceptOrder(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    public static Object parseLoginDataNew(Response response, HashMap<String, Object> sendData) {
        String jsonData = response.getJsonData();
        B2CUser userInfo = null;

        if (!StringUtil.isNullOrEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);

                if (jsonObject != null) {
                    userInfo = new B2CUser();
                    // The newer login reply names the id "user_id" rather than "id"; otherwise
                    // this matches parseLoginData.
                    if (jsonObject.has("user_id")) {
                        userInfo.setUser_id(jsonObject.getString("user_id"));
                    }

                    if (jsonObject.has("username")) {
                        userInfo.setUsername(jsonObject.getString("username"));
                    }

                    if (jsonObject.has("verify_code")) {
                        userInfo.setVerify_code(jsonObject.getString("verify_code"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return userInfo;
    }

    public static Object parseGetSMSCode4Register(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    public static Object parseGetWxUserInfoNew(Response response, HashMap<String, Object> sendData) {
        String jsonData = response.getJsonData();

        KLog.d("dol","parseGetWxUserInfo===================="+jsonData);
        B2CUser userInfo = null;
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);

                if (jsonObject != null) {
                    userInfo = new B2CUser();
                    // This extends parseGetWxUserInfo by also copying isBind8Dol, username and
                    // head_ico, and it reads the id from "user_id" instead of "id".
                    if (jsonObject.has("user_id")) {
                        userInfo.setUser_id(jsonObject.getString("user_id"));
                    }

                    if (jsonObject.has("verify_code")) {
                        userInfo.setVerify_code(jsonObject.getString("verify_code"));
                    }

                    if (jsonObject.has("isBind8Dol")) {
                        // getInt throws when the value cannot be read as an int. The exception is
                        // caught and the partly filled user is returned.
                        userInfo.setIsBind8Dol(jsonObject.getInt("isBind8Dol"));
                    }

                    if (jsonObject.has("username")) {
                        userInfo.setUsername(jsonObject.getString("username"));
                    }

                    if (jsonObject.has("head_ico")) {
                        userInfo.setHead_ico(jsonObject.getString("head_ico"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    public static Object parseRelateWxAccount(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    /**
     * 修改密码
     *
     * @param response
     * @param sendData
     * @return
     */
    public static Object parseChangePasswordNew(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }
    public static Object parseGetSMSCode4ResetPassword(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }
    public static Object parseForgetPasswordNew(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    /**
     * 确认接受夜间订单
     *
     * @param response
     * @return
     */
    public static Object parseConfirmAcceptNightOrder(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

}
