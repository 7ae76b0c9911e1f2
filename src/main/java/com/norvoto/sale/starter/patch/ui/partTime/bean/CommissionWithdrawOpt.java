/*
 * Read-only withdrawal data: commission and salary balances, real-name details, the payout account
 * and a certification flag. Its Jsoner parses a single JSON object into the bean.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 提现信息
 */
public class CommissionWithdrawOpt implements Serializable {

    /**
     * 提成
     */
    private double commission;

    /**
     * 工资
     */
    private double salary;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 身份证号
     */
    private String realIdCards;

    /**
     * 提现支付宝账号
     */
    private String withDrawAccount;

    /**
     * 是否已实名认证
     */
    private boolean certify;

    /**
     * Commission and salary are separate doubles; nothing here sums them or checks certify before
     * use.
     */
    public double getCommission() {
        return commission;
    }

    public double getSalary() {
        return salary;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealIdCards() {
        return realIdCards;
    }

    public String getWithDrawAccount() {
        return withDrawAccount;
    }

    public boolean isCertify() {
        return certify;
    }

    public static class CommissionWithdrawOptJsoner implements Jsoner<CommissionWithdrawOpt> {

        @Override
        public CommissionWithdrawOpt build(JsonElement json) {
            // Unlike the list parsers, this maps one object straight to the bean with no wrapper.
            return JsonUtil.toBean(json, CommissionWithdrawOpt.class);
        }
    }
}
