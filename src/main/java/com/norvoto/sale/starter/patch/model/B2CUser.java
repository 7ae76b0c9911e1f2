/*
 * Holds the signed-in user's profile, wallet figures, flags and part-time roles as one
 * Serializable object. B2CUserJsoner builds it by passing a JSON element and B2CUser.class to
 * JsonUtil.toBean. Callers then read and update fields through the plain getters and setters.
 * UserRole is nested and also Serializable, so each entry of roleList can travel with the user
 * when the object is serialized. No field is computed or checked here, so every value is exactly
 * what was parsed or last set.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class B2CUser implements Serializable {
    // 用户id
    private String user_id;

    private String username;

    // 登录令牌
    private String verify_code;

    // 头像
    private String head_ico;

    private String mobile;

    private String nickname;

    private String nickname_encode;

    private String open_id;

    // 余额
    private float balance;

    // 信用额度余额
    private float loan_balance;

    // 积分
    private int point;

    // 是否已签到
    private int isSign;

    // 性别
    private int user_sex;

    private String birthday;

    private String hometown;

    private String location;

    private String college;

    private String email;

    /**
     * Defaults to false until set, as do the other boolean fields; the int flags likewise start at
     * 0.
     */
    private boolean can_merge;

    // 是否已设置支付密码
    private int pay_pass_status;

    /**
     * Kept as an int, so the value is a whole number and a fractional amount cannot be stored
     * here.
     */
    private int free_pay_amount_thresold;

    private int free_pay_switch;

    private int bind_weixin;

    private int status;

    private int isUsePromo;

    // 微信用户是否已绑定本店账号 1 已绑定
    private int isBind8Dol;

    /**
     * Commission, salary and totalSalary are held as text, so any sum or comparison needs them
     * parsed first, e.g. "12.50" to 12.50.
     */
    private String commission;

    private String salary;

    private String totalSalary;

    private String accountNo;

    // 推送标签, 逗号分隔
    private String push_tags;

    // 兼职角色
    private List<UserRole> roleList;

    // 是否会员
    private boolean is_Vip;

    /**
     * Set apart from is_Vip, and nothing in this class keeps the two flags in step.
     */
    private boolean vipFunctionFlag;

    // 会员到期时间
    private String vip_expire_time;

    /**
     * user_id is a String, so compare ids with equals rather than ==.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public void setHead_ico(String head_ico) {
        this.head_ico = head_ico;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname_encode(String nickname_encode) {
        this.nickname_encode = nickname_encode;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    /**
     * balance and loan_balance are float, so a decimal amount such as 0.10 is stored only
     * approximately; round before display.
     */
    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getLoan_balance() {
        return loan_balance;
    }

    public void setLoan_balance(float loan_balance) {
        this.loan_balance = loan_balance;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isCan_merge() {
        return can_merge;
    }

    public void setCan_merge(boolean can_merge) {
        this.can_merge = can_merge;
    }

    public int getPay_pass_status() {
        return pay_pass_status;
    }

    public void setPay_pass_status(int pay_pass_status) {
        this.pay_pass_status = pay_pass_status;
    }

    public int getFree_pay_amount_thresold() {
        return free_pay_amount_thresold;
    }

    public void setFree_pay_amount_thresold(int free_pay_amount_thresold) {
        this.free_pay_amount_thresold = free_pay_amount_thresold;
    }

    public int getFree_pay_switch() {
        return free_pay_switch;
    }

    public void setFree_pay_switch(int free_pay_switch) {
        this.free_pay_switch = free_pay_switch;
    }

    public void setBind_weixin(int bind_weixin) {
        this.bind_weixin = bind_weixin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsUsePromo(int isUsePromo) {
        this.isUsePromo = isUsePromo;
    }

    public int getIsBind8Dol() {
        return isBind8Dol;
    }

    public void setIsBind8Dol(int isBind8Dol) {
        this.isBind8Dol = isBind8Dol;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Returns the raw comma-joined text; splitting "a,b" on commas gives the two tags a and b, and
     * null means none were set.
     */
    public String getPush_tags() {
        return push_tags;
    }

    public void setPush_tags(String push_tags) {
        this.push_tags = push_tags;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this user; it
     * is null until set.
     */
    public List<UserRole> getRoleList() {
        return roleList;
    }

    /**
     * For the user to serialize, the list passed in must itself be a Serializable implementation,
     * as ArrayList is.
     */
    public void setRoleList(List<UserRole> roleList) {
        this.roleList = roleList;
    }

    public boolean is_Vip() {
        return is_Vip;
    }

    public void setIs_Vip(boolean is_Vip) {
        this.is_Vip = is_Vip;
    }

    public boolean isVipFunctionFlag() {
        return vipFunctionFlag;
    }

    public void setVipFunctionFlag(boolean vipFunctionFlag) {
        this.vipFunctionFlag = vipFunctionFlag;
    }

    /**
     * Returned as the raw string; nothing here parses it or compares it with the current time.
     */
    public String getVip_expire_time() {
        return vip_expire_time;
    }

    public void setVip_expire_time(String vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    /**
     * 用户角色
     */
    public static class UserRole implements Serializable {

        // 角色类型, 如 LOGISTICS_CLERK、NIGHT_STORE_MANAGER
        private String roleType;

        /**
         * Role code as text, so compare it with equals; it is null when never filled.
         */
        public String getRoleType() {
            return roleType;
        }
    }

    /**
     * Adapts JSON into B2CUser for code that takes a Jsoner; it keeps no state, so one instance
     * can be reused.
     */
    public static class B2CUserJsoner implements Jsoner<B2CUser> {

        @Override
        public B2CUser build(JsonElement json) {
            // Returns the result of JsonUtil.toBean unchanged; no field is checked or defaulted
            // afterwards.
            return JsonUtil.toBean(json, B2CUser.class);
        }
    }
}
