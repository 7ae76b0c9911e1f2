/*
 * Holds a user's real-name verification state with identity, school and enrollment details.
 * UserCertificateBeanJsoner builds it from JSON through JsonUtil.toBean, and every field is
 * read-only here.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 实名认证信息
 */
public class UserCertificateBean implements Serializable {

    // 认证状态, "SUCCESS" 为已认证
    private String realNameStatus;

    private String name;

    // 身份证号
    private String identifyCard;

    private int areaId;

    // 学校
    private String school;

    // 专业
    private String specialty;

    // 学历
    private String qualification;

    // 入学年份
    private String enrollYear;

    /**
     * Check with "SUCCESS".equals(getRealNameStatus()), which is exact, case-sensitive and false
     * on null.
     */
    public String getRealNameStatus() {
        return realNameStatus;
    }

    public String getName() {
        return name;
    }

    public String getIdentifyCard() {
        return identifyCard;
    }

    /**
     * An int here, while TencentUser keeps its areaId as text, so compare them only after
     * converting one side.
     */
    public int getAreaId() {
        return areaId;
    }

    public String getSchool() {
        return school;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getQualification() {
        return qualification;
    }

    /**
     * Returned as text, so parse it before any arithmetic on years.
     */
    public String getEnrollYear() {
        return enrollYear;
    }

    public static class UserCertificateBeanJsoner implements Jsoner<UserCertificateBean> {

        @Override
        public UserCertificateBean build(JsonElement json) {
            return JsonUtil.toBean(json, UserCertificateBean.class);
        }
    }
}
