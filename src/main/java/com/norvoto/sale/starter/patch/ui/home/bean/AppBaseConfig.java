/*
 * Holds home-screen base settings read from JSON. The nested Jsoner builds an instance from a
 * JsonElement through JsonUtil.toBean. Lombok @Data supplies the accessors.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

import lombok.Data;

@Data
public class AppBaseConfig {
    private double gpsThreshold;
    private String searchPlaceholder;
    private String backgroundUrl;
    private List<String> backgroundUrlList;
    /**
     * Starts at zero, and nothing in this class changes it.
     */
    private int currentIndex = 0;

    public static class AppBaseConfigJsoner implements Jsoner<AppBaseConfig> {

        @Override
        public AppBaseConfig build(JsonElement json) {
            AppBaseConfig oAppBaseConfig = new AppBaseConfig();
            oAppBaseConfig = JsonUtil.toBean(json, AppBaseConfig.class);
            return oAppBaseConfig;
        }

    }
}
