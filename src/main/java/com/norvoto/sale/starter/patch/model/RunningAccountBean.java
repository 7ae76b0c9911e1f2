/*
 * Holds one entry of an account history: source, display time, money and points.
 * RunningAccountResultJsoner parses a page into RunningAccountResult, whose list holds the
 * entries.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 集中账户流水
 */
public class RunningAccountBean implements Serializable {

    // 变动来源
    private String changeSourceName;

    // 时间
    private String createTimeShow;

    // 金额
    private double money;

    // 工分
    private int point;

    public String getChangeSourceName() {
        return changeSourceName;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }

    /**
     * money is a double, so sums over many entries can drift by tiny fractions; round before
     * display.
     */
    public double getMoney() {
        return money;
    }

    public int getPoint() {
        return point;
    }

    /**
     * 流水分页结果
     */
    public static class RunningAccountResult implements Serializable {
        /**
         * Public and read directly by callers; it stays null unless filled.
         */
        public List<RunningAccountBean> list;
    }

    public static class RunningAccountResultJsoner implements Jsoner<RunningAccountResult> {

        @Override
        public RunningAccountResult build(JsonElement json) {
            return JsonUtil.toBean(json, RunningAccountResult.class);
        }
    }
}
