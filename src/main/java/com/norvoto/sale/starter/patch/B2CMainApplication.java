/*
 * Application subclass that sets up process-wide state at start-up and keeps the user's session in
 * step between a preference store and the in-memory FusionConfig login result. onCreate installs a
 * crash handler and publishes the static instance. It then restores the saved user, school and
 * part-time profiles, starts a one-shot Baidu location request, prepares an image cache folder,
 * starts JPush and loads AndFix patches. Later profile, token and sign-out calls write the
 * "welcome" Prefser store and mirror the same values into FusionConfig's LoginResult. It also
 * holds UI flags and lazily builds a shared greenDAO session.
 */
package com.norvoto.sale.starter.patch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alipay.euler.andfix.patch.PatchManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvoto.sale.starter.db.database.DaoMaster;
import com.norvoto.sale.starter.db.database.DaoSession;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.Location;
import com.norvoto.sale.starter.patch.service.JPushService;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.socks.library.KLog;

import java.io.File;

public class B2CMainApplication extends Application {

    /**
     * Store named "welcome" holding the keys userInfo, schoolInfo and parttimeInfo; it is created
     * in onCreate, so every profile method depends on onCreate having run first.
     */
    Prefser prefser;

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static B2CMainApplication instance;

    /**
     * These flags and clicked ids are plain in-memory state set by other screens; they are not
     * persisted and start as false or null in each new process.
     */
    private boolean isChatDetail = false;

    private boolean isStayDetail = false;

    private String isClickedTopicId;
    private String isClickedMsgId;
    private boolean isStayMainTab = false;
    private boolean isRegisterSuccessed = false;
    private boolean isSell = false;
    /**
     * Replaced by each initBaiduLocationSDK call and set to null in onTerminate.
     */
    public LocationClient mLocationClient = null;
    /**
     * Filled only by the default listener once a fix with a non-empty city arrives; null until
     * then.
     */
    public Location mLocation;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public boolean isActive = true;
    public static B2CMainApplication getInstance() {
        return instance;
    }

    public boolean isChatDetail() {
        return isChatDetail;
    }

    public void setChatDetail(boolean chatDetail) {
        isChatDetail = chatDetail;
    }

    public boolean isStayDetail() {
        return isStayDetail;
    }

    public void setStayDetail(boolean isStayDetail) {
        this.isStayDetail = isStayDetail;
    }

    public String getIsClickedTopicId() {
        return isClickedTopicId;
    }

    public void setIsClickedTopicId(String isClickedTopicId) {
        this.isClickedTopicId = isClickedTopicId;
    }

    public String getIsClickedMsgId() {
        return isClickedMsgId;
    }

    public void setIsClickedMsgId(String isClickedMsgId) {
        this.isClickedMsgId = isClickedMsgId;
    }

    public boolean isStayMainTab() {
        return isStayMainTab;
    }

    public void setStayMainTab(boolean isStayMainTab) {
        this.isStayMainTab = isStayMainTab;
    }

    public boolean isRegisterSuccessed() {
        return isRegisterSuccessed;
    }

    public void setRegisterSuccessed(boolean isRegisterSuccessed) {
        this.isRegisterSuccessed = isRegisterSuccessed;
    }

    public boolean isSell() {
        return isSell;
    }

    public void setSell(boolean isSell) {
        this.isSell = isSell;
    }

    /**
     * Returns the manifest versionName, or "" when the package lookup fails; onCreate passes it to
     * AndFix as the patch version.
     */
    public String getAppVersionName() {
        return getPackageInfo() != null ? getPackageInfo().versionName : "";
    }


    /**
     * 热修复
     */
    public PatchManager mPatchManager;

    public Location getmLocation() {
        return mLocation;
    }

    public void setmLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    /**
     * 程序入口
     */
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        KLog.init(false, "8dol");
        instance = this;
        // Must be created before getUserProfile below, which reads all stored profiles through it.
        prefser = new Prefser(this, "welcome");
        getUserProfile();
        initBaiduLocationSDK();
        initImageCompressPath();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);


        /** hot-fix */
        mPatchManager = new PatchManager(this);
        // AndFix ties loaded patches to this version string, so patches saved under an older app
        // version are not applied after an update.
        mPatchManager.init(getAppVersionName());
        mPatchManager.loadPatch();
    }

    /**
     * 清除注销用户信息
     */
    public void signOutRemoveUserInfo() {
        // Only the user and part-time entries are removed; schoolInfo stays stored and the school
        // fields in LoginResult are not reset, so the chosen school survives sign-out.
        prefser.remove("userInfo");
        prefser.remove("parttimeInfo");
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        // Identity, token and balance fields are cleared in place on the shared LoginResult;
        // location, Wi-Fi and blink-picture values set elsewhere keep their values.
        loginResult.setUserId(null);
        loginResult.setVerifyCode(null);
        loginResult.setUserName(null);
        loginResult.setHeaderPhotoUrl(null);
        loginResult.setMobile(null);
        loginResult.setAccountBalance(0);
        loginResult.setAccountLoanBalance(0);
        loginResult.setAccountPoint(0);
        loginResult.setIsSign(0);
        loginResult.setNickName(null);
        loginResult.setEmail(null);
        loginResult.setCanMerge(false);
        loginResult.setPay_pass_status(0);

        FusionConfig.getInstance().setLoginResult(loginResult);
        PartTimeUserInfo partTimeUserInfo = null;
        FusionConfig.getInstance().setPartTimeUserInfo(partTimeUserInfo);
        startService(new Intent(this, JPushService.class));
    }

    /**
     * 存储学校信息
     */
    public void setSavedProfile(SchoolItem profile) {
        prefser.put("schoolInfo", profile);
    }

    /**
     * 存储兼职信息
     */
    public void setSavedParttime(PartTimeUserInfo profile) {
        prefser.put("parttimeInfo", profile);
    }

    /**
     * 刷新Token
     */
    public void updateToken(String token) {
        // Nothing is written when the token equals the in-memory verify code; token must be
        // non-null, because equals is called on it.
        if (!token.equals(FusionConfig.getInstance().getLoginResult().getVerifyCode())) {
            B2CUser user = prefser.get("userInfo", B2CUser.class, null);
            // The stored user's token is replaced only when it already had one, while the
            // in-memory verify code below is always updated.
            if (user != null && !StringUtil.isEmpty(user.getVerify_code())) {
                user.setVerify_code(token);
            }
            prefser.put("userInfo", user);
            FusionConfig.getInstance().getLoginResult().setVerifyCode(token);
        }
    }

    /**
     * 存储用户配置信息
     */
    public void setSavedProfile(B2CUser profile) {
        // 未携带令牌时，沿用本地已保存的令牌
        if (StringUtil.isEmpty(profile.getVerify_code())) {
            // A blank B2CUser is the default, so localUser is never null and the check below only
            // asks whether a token was saved before.
            B2CUser localUser = prefser.get("userInfo", B2CUser.class, new B2CUser());
            if (!StringUtil.isEmpty(localUser.getVerify_code())) {
                // Example: the server sends a profile with an empty verify_code while "abc" is
                // stored; the profile is saved with "abc", so the session is kept.
                profile.setVerify_code(localUser.getVerify_code());
            }
        }

        prefser.put("userInfo", profile);
        // Every field of the profile is then copied into LoginResult, keeping memory in step with
        // storage.
        setLoginResult(profile);
    }


    /**
     * 获取用户配置信息
     */
    private void getUserProfile() {
        B2CUser profile = prefser.get("userInfo", B2CUser.class, null);
        SchoolItem schoolInfo = prefser.get("schoolInfo", SchoolItem.class, null);
        PartTimeUserInfo ptInfo = prefser.get("parttimeInfo", PartTimeUserInfo.class, null);
        if (ptInfo != null) {
            FusionConfig.getInstance().setPartTimeUserInfo(ptInfo);
        }
        // Called even when schoolInfo is null, which resets the school fields to their empty
        // defaults.
        setLoginResult(schoolInfo);
        SPUtil spUtil = new SPUtil(this, "welcome");
        // "0" is the default when the Wi-Fi auto-load setting was never saved.
        String value = spUtil.load("wifi_pic_autoload", "0");
        FusionConfig.getInstance().getLoginResult().setWifiPicAutoLoad(value);

        String showedBlinkPicId = spUtil.load("has_showed_blinkpic_id", "");
        FusionConfig.getInstance().getLoginResult().setHasShowedBlinkId(showedBlinkPicId);

        // The user is restored only with both a user id and a verify code; otherwise LoginResult
        // keeps its default user fields and the app starts logged out.
        if (profile == null || StringUtil.isEmpty("" + profile.getUser_id()) || StringUtil.isEmpty(profile.getVerify_code())) {
            return;
        }

        setLoginResult(profile);
    }

    public void setLoginResult(SchoolItem profile) {
        // A zero id counts as missing: org_id 12 gives "12", org_id 0 gives null. With a null
        // profile the ids are null, name and city are "", and the coordinates and serve type are
        // 0.
        String newOrgId = profile != null && profile.getOrg_id() != 0 ? profile.getOrg_id() + "" : null;
        String newAreaId = profile != null && profile.getArea_id() != 0 ? profile.getArea_id() + "" : null;
        String newSchoolName = profile != null ? profile.getName() : "";
        String cityName = profile != null ? profile.getCity() : "";
        String newSchoolId = null;
        double newSchoolLatitude = 0;
        double newSchoolLongitude = 0;
        if (profile != null && profile.getId() != 0) {
            newSchoolId = profile.getId() + "";
        }
        if (profile != null) {
            newSchoolLatitude = profile.getLatitude();
        }
        if (profile != null) {
            newSchoolLongitude = profile.getLongitude();
        }
        int service_type = (profile != null ? profile.getServe_type() : 0);
        FusionConfig.getInstance().getLoginResult().setOrgId(newOrgId);
        FusionConfig.getInstance().getLoginResult().setAreaId(newAreaId);
        FusionConfig.getInstance().getLoginResult().setSchoolName(newSchoolName);
        FusionConfig.getInstance().getLoginResult().setSchoolId(newSchoolId);
        FusionConfig.getInstance().getLoginResult().setCity(cityName);
        FusionConfig.getInstance().getLoginResult().setSchoolLatitude(newSchoolLatitude);
        FusionConfig.getInstance().getLoginResult().setSchoolLongitude(newSchoolLongitude);
        FusionConfig.getInstance().getLoginResult().setServe_type(service_type);
    }

    public void setLoginResult(B2CUser profile) {
        // The shared LoginResult is changed in place and then set back. Every field is copied
        // without checks, so null or zero values in the profile overwrite earlier values.
        FusionConfig.LoginResult loginRes = FusionConfig.getInstance().getLoginResult();
        loginRes.setUserId(profile.getUser_id());
        loginRes.setUserName(profile.getUsername());
        loginRes.setVerifyCode(profile.getVerify_code());
        loginRes.setHeaderPhotoUrl(profile.getHead_ico());
        loginRes.setMobile(profile.getMobile());
        loginRes.setNickName(profile.getNickname());
        loginRes.setAccountBalance(profile.getBalance());
        loginRes.setAccountLoanBalance(profile.getLoan_balance());
        loginRes.setSign(profile.getIsSign());
        loginRes.setAccountPoint(profile.getPoint());
        loginRes.setUserSex(profile.getUser_sex());
        loginRes.setBirthday(profile.getBirthday());
        loginRes.setHometown(profile.getHometown());
        loginRes.setLocation(profile.getLocation());
        loginRes.setCollege(profile.getCollege());
        loginRes.setEmail(profile.getEmail());
        loginRes.setCanMerge(profile.isCan_merge());
        loginRes.setPay_pass_status(profile.getPay_pass_status());
        loginRes.setFree_pay_amount_thresold(profile.getFree_pay_amount_thresold());
        loginRes.setFree_pay_switch(profile.getFree_pay_switch());
        loginRes.setCommission(profile.getCommission());
        loginRes.setSalary(profile.getSalary());
        loginRes.setTotalSalary(profile.getTotalSalary());
        loginRes.setRoleList(profile.getRoleList());
        loginRes.setAccountNo(profile.getAccountNo());
        loginRes.setIs_Vip(profile.is_Vip());
        loginRes.setVipFunctionFlag(profile.isVipFunctionFlag());
        loginRes.setVip_expire_time(profile.getVip_expire_time());
        FusionConfig.getInstance().setLoginResult(loginRes);
    }

    /**
     * 百度地图
     */
    public void initBaiduLocationSDK() {
        // Results go to mLocationListener, which fills mLocation.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.setLocOption(getLocationClientOption());
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * The running client is stopped before being replaced, so the default listener stops receiving
     * fixes. Only the caller's listener is registered, so mLocation is not updated by this path.
     */
    public void initBaiduLocationSDK(BDLocationListener listener) {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.setLocOption(getLocationClientOption());
        mLocationClient.registerLocationListener(listener);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    private LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // bd09ll asks for latitude and longitude in Baidu's own coordinate system.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A span of 0 requests a single fix rather than periodic updates.
        option.setScanSpan(0);
        // Needed so the fix carries the city, province and address that the listener reads.
        option.setIsNeedAddress(true);
        return option;
    }

    private void initImageCompressPath() {
        // The folder sits in the app's external cache directory; getExternalCacheDir can return
        // null when external storage is unavailable, and the path is then built from "null".
        File saveFolder = new File(getExternalCacheDir() + "/image_compress/");
        if (saveFolder != null && !saveFolder.exists()) {
            saveFolder.mkdirs();
        }
        // Other code reads this absolute path from FusionConfig as the place to write compressed
        // images.
        FusionConfig.getInstance().setCompressImagePath(saveFolder.getAbsolutePath());
    }

    /**
     * 定位监听
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without a non-empty city are ignored and the client is left running, so it can
            // still deliver a later fix.
            if (location != null && location.getCity() != null) {
                if (!TextUtils.isEmpty(location.getCity())) {
                    // The client is stopped after the first usable fix, so mLocation holds one
                    // reading per request.
                    mLocationClient.stop();
                    mLocation = new Location();
                    mLocation.lat = location.getLatitude();
                    mLocation.lng = location.getLongitude();
                    mLocation.city = location.getCity();
                    mLocation.city_code = location.getCityCode();
                    mLocation.prov = location.getProvince();
                    mLocation.address = location.getAddrStr();
                    // Coordinates reach LoginResult, as strings, only when both are non-zero; a
                    // zero fix leaves the earlier latitude and longitude in place.
                    if (mLocation.lat != 0 && mLocation.lng != 0) {
                        FusionConfig.getInstance().getLoginResult().setLatitude(String.valueOf(mLocation.lat));
                        FusionConfig.getInstance().getLoginResult().setLongitude(String.valueOf(mLocation.lng));
                    }
                }
            }
        }
    };

    /**
     * 获取当前版本信息
     */
    private PackageInfo getPackageInfo() {
        PackageInfo packInfo = null;
        try {
            PackageManager pm = getPackageManager();
            // Flag 0 asks for the basic package info, which includes versionName.
            packInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, never on production
        // devices.
        mLocationClient = null;
    }

    /**
     * Built once and reused; context is used only on the first call. greenDAO's DevOpenHelper
     * drops and recreates all tables when the schema version rises.
     */
    public static DaoMaster getDaoMaster(Context context){
        if(daoMaster ==null){
            DaoMaster.OpenHelper helper=new DaoMaster.DevOpenHelper(context,"8day",null);
            daoMaster =new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * The first call creates the DaoMaster if needed, then opens one session that all later
     * callers share.
     */
    public static DaoSession getDaoSession(Context context){
        if(daoSession ==null){
            if(daoMaster ==null){
                daoMaster =getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes placed in secondary dex files can be loaded by the
        // start-up code.
        MultiDex.install(this);
    }

}
