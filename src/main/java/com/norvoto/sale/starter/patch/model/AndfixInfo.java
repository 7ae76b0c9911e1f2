/*
 * Holds the cloud hot-fix patch reply, an action type plus a download location and file name, and
 * builds it from JSON through the nested Jsoner.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 云修复补丁信息
 */
public class AndfixInfo implements Serializable {

    // 1 有补丁需下载安装，2 无须修复，删除所有补丁
    private int type;

    // 补丁包下载地址
    private String url;

    // 补丁包文件名
    private String fileName;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public static class AndfixInfoJsoner implements Jsoner<AndfixInfo> {

        @Override
        public AndfixInfo build(JsonElement json) {
            // The class has no setters, so its values come from JsonUtil.toBean mapping the JSON
            // onto AndfixInfo.
            return JsonUtil.toBean(json, AndfixInfo.class);
        }
    }
}
