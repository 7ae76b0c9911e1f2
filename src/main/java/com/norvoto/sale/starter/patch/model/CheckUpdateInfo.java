/*
 * Holds the answer to an update check: a result code, the package address, size and version, and
 * whether the upgrade is forced.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 检查更新结果
 */
public class CheckUpdateInfo implements Serializable {

    // 2 表示有新版本
    private String code;

    private String apk_url;

    // 大于0 为强制升级
    private int is_force;

    private String version_name;

    private long apk_size;

    private int version_code;

    /**
     * code is text, so test for a new version with "2".equals(getCode()), which also copes with
     * null.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    /**
     * Any positive value counts as forced, e.g. 1; 0 does not, and 0 is also the value when the
     * field was never set.
     */
    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setApk_size(long apk_size) {
        this.apk_size = apk_size;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
