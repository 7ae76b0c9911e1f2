/*
 * Holds one process-wide object with the signed-in user's account data, the chosen school, and a
 * few flags that several screens share. getInstance creates the object lazily and then always
 * returns the same one. Callers read and write state through plain getters and setters, with no
 * copying. LoginResult keeps the raw account fields and derives the answers screens need from
 * them: whether someone is logged in, the query string for web pages, a display name, and the
 * pay-password rules. isVip joins that login check with the VIP flag.
 */
package com.norvoto.sale.starter.patch.base.common;

import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.home.bean.AppBaseConfig;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;

import java.util.List;

/**
 * 全局运行数据：登录用户、所选学校以及各页面共用的状态。只在内存中，保存由B2CMainApplication负责。
 */
public class FusionConfig {
    /**
     * The single instance, created on the first getInstance call; no code here ever resets it to
     * null.
     */
    private static FusionConfig instance;

    /**
     * Never null: the same object is kept and its fields are cleared on sign-out.
     */
    private LoginResult loginResult = new LoginResult();

    /**
     * Null until setPartTimeUserInfo is called; nothing here derives it from loginResult or clears
     * it on sign-out.
     */
    private PartTimeUserInfo partTimeUserInfo;

    /**
     * Null until setAppBaseConfig is called; this class only stores and returns it.
     */
    private AppBaseConfig appBaseConfig;

    /**
     * Only stored and returned here; it stays null until a caller sets it.
     */
    private String compressImagePath;

    /**
     * Which screen started the running WeChat share; WXEntryActivity reads it when the share returns.
     */
    public int wxShareFromFlag;

    /**
     * 当前支付的订单号
     */
    public String orderNo;

    /**
     * Whether the order just placed may open the smash-egg bonus.
     */
    public boolean hasTouchZaEgg;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private FusionConfig() {
    }

    /**
     * Synchronized on the class, so two threads calling at the same moment cannot each create an
     * instance. Every later call returns the first object.
     */
    public static synchronized FusionConfig getInstance() {
        if (instance == null) {
            instance = new FusionConfig();
        }
        return instance;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * Replaces the held object. A caller that kept the old object from getLoginResult goes on
     * reading the old values, while isVip reads the new one.
     */
    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public PartTimeUserInfo getPartTimeUserInfo() {
        return partTimeUserInfo;
    }

    public void setPartTimeUserInfo(PartTimeUserInfo partTimeUserInfo) {
        this.partTimeUserInfo = partTimeUserInfo;
    }

    public AppBaseConfig getAppBaseConfig() {
        return appBaseConfig;
    }

    public void setAppBaseConfig(AppBaseConfig appBaseConfig) {
        this.appBaseConfig = appBaseConfig;
    }

    public String getCompressImagePath() {
        return compressImagePath;
    }

    public void setCompressImagePath(String compressImagePath) {
        this.compressImagePath = compressImagePath;
    }

    /**
     * Only a logged-in VIP counts, since sign-out leaves the VIP flag as it was.
     */
    public boolean isVip() {
        // The && stops early: when isLogining returns false, is_Vip is never read and the result
        // is false.
        return loginResult.isLogining() && loginResult.is_Vip();
    }

    /**
     * 登录用户与所选学校
     */
    public static class LoginResult {
        /**
         * userId and verifyCode together decide isLogining and make up the query returned by
         * getUserAndVerifycode.
         */
        private String userId;
        private String verifyCode;
        private String userName;
        private String nickName;
        private String headerPhotoUrl;
        private String mobile;
        private String email;
        private double accountBalance;
        private double accountLoanBalance;
        private int accountPoint;
        /**
         * Stored as an int, not a boolean. setSign and setIsSign both write this same field.
         */
        private int isSign;
        private int userSex;
        private String birthday;
        private String hometown;
        private String location;
        private String college;
        private boolean canMerge;
        /**
         * Read only by isSetPayPassword, where the value 1 alone counts as set.
         */
        private int pay_pass_status;
        private int free_pay_amount_thresold;
        /**
         * Read only by needPayPassword, where the value 1 alone turns payment without password on.
         */
        private int free_pay_switch;
        private String commission;
        private String salary;
        private String totalSalary;
        /**
         * The setter keeps the caller's list reference, so later changes the caller makes to that
         * list show up here too.
         */
        private List<B2CUser.UserRole> roleList;
        private String accountNo;
        /**
         * is_Vip() returns this flag on its own. FusionConfig.isVip also requires a login.
         */
        private boolean is_Vip;
        private boolean vipFunctionFlag;
        private String vip_expire_time;

        /**
         * Fields for the chosen school. isLogining does not read them, so they keep their values
         * whatever the login state.
         */
        private String orgId;
        private String areaId;
        private String schoolId;
        private String schoolName;
        private String city;
        private double schoolLatitude;
        private double schoolLongitude;
        private int serve_type;

        /**
         * Held as text, unlike the school coordinates, which are doubles; nothing in this class
         * converts between the two.
         */
        private String latitude;
        private String longitude;
        private String wifiPicAutoLoad;
        private String hasShowedBlinkId;

        /**
         * Logged in while both a user id and a verify code are held.
         */
        public boolean isLogining() {
            // Both checks must pass. For example, with userId "42" but no verify code, this
            // returns false.
            return !StringUtil.isEmpty(userId) && !StringUtil.isEmpty(verifyCode);
        }

        /**
         * "user_id=..&verify_code=..", the query that the web pages take after their "?".
         */
        public String getUserAndVerifycode() {
            // The values are joined exactly as they are, with no URL encoding. A null field
            // appears as the text "null": userId "42" with verifyCode null gives
            // "user_id=42&verify_code=null".
            return "user_id=" + userId + "&verify_code=" + verifyCode;
        }

        /**
         * The nickname, or the user name when there is no nickname.
         */
        public String getName() {
            // A nickName that StringUtil.isEmpty rejects falls back to userName, which is returned
            // even if it is itself empty.
            return !StringUtil.isEmpty(nickName) ? nickName : userName;
        }

        /**
         * getName, or the mobile when there is no name.
         */
        public String getNameOrMobile() {
            // Returns the same value as getName unless that name is empty; then it returns mobile,
            // which may also be null.
            return !StringUtil.isEmpty(getName()) ? getName() : mobile;
        }

        /**
         * A pay password has been set.
         */
        public boolean isSetPayPassword() {
            // Any value other than 1, such as 0, means no pay password has been set.
            return pay_pass_status == 1;
        }

        /**
         * True unless the user switched on paying without password; with it on, payments below
         * getFree_pay_amount_thresold need no password.
         */
        public boolean needPayPassword() {
            // For example, free_pay_switch 1 gives false, while 0 or any other value gives true.
            // The threshold itself is not checked here.
            return free_pay_switch != 1;
        }

        /**
         * 1 when the user has signed in today, 0 when not.
         */
        public int isSign() {
            // Despite the boolean-style name, this returns the raw int.
            return isSign;
        }

        public void setSign(int isSign) {
            this.isSign = isSign;
        }

        /**
         * Does exactly what setSign does; either one may be used.
         */
        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeaderPhotoUrl() {
            return headerPhotoUrl;
        }

        public void setHeaderPhotoUrl(String headerPhotoUrl) {
            this.headerPhotoUrl = headerPhotoUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public double getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(double accountBalance) {
            this.accountBalance = accountBalance;
        }

        public double getAccountLoanBalance() {
            return accountLoanBalance;
        }

        public void setAccountLoanBalance(double accountLoanBalance) {
            this.accountLoanBalance = accountLoanBalance;
        }

        public int getAccountPoint() {
            return accountPoint;
        }

        public void setAccountPoint(int accountPoint) {
            this.accountPoint = accountPoint;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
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

        public void setCanMerge(boolean canMerge) {
            this.canMerge = canMerge;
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

        public void setFree_pay_switch(int free_pay_switch) {
            this.free_pay_switch = free_pay_switch;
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

        public List<B2CUser.UserRole> getRoleList() {
            return roleList;
        }

        public void setRoleList(List<B2CUser.UserRole> roleList) {
            this.roleList = roleList;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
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

        public String getVip_expire_time() {
            return vip_expire_time;
        }

        public void setVip_expire_time(String vip_expire_time) {
            this.vip_expire_time = vip_expire_time;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public double getSchoolLatitude() {
            return schoolLatitude;
        }

        public void setSchoolLatitude(double schoolLatitude) {
            this.schoolLatitude = schoolLatitude;
        }

        public double getSchoolLongitude() {
            return schoolLongitude;
        }

        public void setSchoolLongitude(double schoolLongitude) {
            this.schoolLongitude = schoolLongitude;
        }

        public int getServe_type() {
            return serve_type;
        }

        public void setServe_type(int serve_type) {
            this.serve_type = serve_type;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getWifiPicAutoLoad() {
            return wifiPicAutoLoad;
        }

        public void setWifiPicAutoLoad(String wifiPicAutoLoad) {
            this.wifiPicAutoLoad = wifiPicAutoLoad;
        }

        public String getHasShowedBlinkId() {
            return hasShowedBlinkId;
        }

        public void setHasShowedBlinkId(String hasShowedBlinkId) {
            this.hasShowedBlinkId = hasShowedBlinkId;
        }
    }
}
