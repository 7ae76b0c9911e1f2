/*
 * Builds a snapshot of the logged-in user, campus area, app and device details, and map
 * coordinates when it is constructed, and turns that snapshot into JSON. The constructor reads
 * everything from the login result in FusionConfig and from DeviceUtil, so the values come from
 * the moment of construction and are not refreshed later. getJson serializes the object with Gson,
 * which uses field names as keys. The JSON therefore has top-level keys user_info, area_info,
 * basic_info and geo_info, with each entity's field names nested inside. Renaming a field changes
 * the JSON that is produced.
 */
package com.norvoto.sale.starter.patch.model;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;

public class WebViewPrepareInfo {
    /**
     * Created where it is declared so this section is never null. When no one is logged in it
     * stays empty; with Gson's default of dropping null fields it serializes as {"isVip":0}.
     */
    private UserInfoEntity user_info = new UserInfoEntity();
    private AreaInfoEntity area_info;
    private BasicInfoEntity basic_info;
    private GeoInfoEntity geo_info;

    public WebViewPrepareInfo() {
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        // User fields are copied only while isLogining() is true. The area, basic and geo sections
        // below are filled in either case.
        if (loginResult.isLogining()) {
            user_info.setId(String.valueOf(loginResult.getUserId()));
            user_info.setMobile(loginResult.getMobile());
            user_info.setNick_name(loginResult.getNickName());
            user_info.setVerify_code(loginResult.getVerifyCode());
            // The boolean VIP flag is stored as an int: true becomes 1 and false becomes 0, so the
            // JSON carries a number.
            user_info.setIsVip(loginResult.is_Vip() ? 1 : 0);
            user_info.setHeadIconUrl(loginResult.getHeaderPhotoUrl());
            user_info.setVip_expire_time(loginResult.getVip_expire_time());
        }

        // Area and geo values are read from the login result even when no one is logged in, so
        // whatever it holds then is sent as is.
        area_info = new AreaInfoEntity();
        area_info.setCampus_id(loginResult.getAreaId());
        area_info.setCampus_name(loginResult.getSchoolName());
        area_info.setOrg_id(loginResult.getOrgId());

        basic_info = new BasicInfoEntity();
        // The app source is a fixed string, not a value read from the device.
        basic_info.setApp_source("3");
        basic_info.setDevice_id(DeviceUtil.getDeviceId(B2CMainApplication.getInstance()));
        PackageInfo packageInfo = DeviceUtil.getPackageInfo(B2CMainApplication.getInstance());
        // If package info cannot be read, app_version stays null and Gson leaves it out of the
        // JSON.
        if (packageInfo != null)
            basic_info.setApp_version(packageInfo.versionName);

        geo_info = new GeoInfoEntity();
        geo_info.setLat(loginResult.getLatitude());
        geo_info.setLon(loginResult.getLongitude());


    }


    /**
     * Each setter replaces a whole section, and getJson serializes whatever is set at that point.
     * Passing null removes that key from the output.
     */
    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public void setArea_info(AreaInfoEntity area_info) {
        this.area_info = area_info;
    }

    public void setBasic_info(BasicInfoEntity basic_info) {
        this.basic_info = basic_info;
    }

    public void setGeo_info(GeoInfoEntity geo_info) {
        this.geo_info = geo_info;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public AreaInfoEntity getArea_info() {
        return area_info;
    }

    public BasicInfoEntity getBasic_info() {
        return basic_info;
    }

    public GeoInfoEntity getGeo_info() {
        return geo_info;
    }

    /**
     * The coordinates are kept as strings exactly as the login result gives them, so they are
     * quoted in the JSON.
     */
    public static class GeoInfoEntity {
        private String lat;
        private String lon;

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }
    }

    public static class BasicInfoEntity {
        private String app_source;
        private String app_version;
        private String device_id;

        public void setApp_source(String app_source) {
            this.app_source = app_source;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getApp_source() {
            return app_source;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getDevice_id() {
            return device_id;
        }
    }

    public static class AreaInfoEntity {
        private String campus_id;
        private String campus_name;
        private String org_id;

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public void setCampus_name(String campus_name) {
            this.campus_name = campus_name;
        }

        public void setCampus_id(String campus_id) {
            this.campus_id = campus_id;
        }

        public String getOrg_id() {
            return org_id;
        }

        public String getCampus_name() {
            return campus_name;
        }

        public String getCampus_id() {
            return campus_id;
        }
    }

    /**
     * isVip is an int field whose getter is named isVip(). Gson reads the field, not the getter,
     * so the JSON key is isVip with the value 1 or 0.
     */
    public static class UserInfoEntity {
        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String nick_name;// 用户昵称

        private String id;// 用户ID

        private String verify_code;// 用户加密串

        private String mobile;// 用户手机号

        private String headIconUrl;//用户头像

        private int isVip;


        private String vip_expire_time;//VIP 过期时间

        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getId() {
            return id;
        }

        public String getVerify_code() {
            return verify_code;
        }

        public String getMobile() {
            return mobile;
        }

        public int isVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getVip_expire_time() {
            return vip_expire_time;
        }

        public void setVip_expire_time(String vip_expire_time) {
            this.vip_expire_time = vip_expire_time;
        }

        public String getHeadIconUrl() {
            return headIconUrl;
        }

        public void setHeadIconUrl(String headIconUrl) {
            this.headIconUrl = headIconUrl;
        }
    }

    /**
     * A new Gson instance is made on every call, and the object's current field values are
     * serialized.
     */
    public String getJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


}
