/*
 * Holds the single redirect string returned after a credit application, and its Jsoner parses one
 * object. The same type also carries the online-pay redirect inside
 * NightInStockPayResultBean.PayResult.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 信用白条申请结果
 */
public class CreditNoteApplyBean implements Serializable {

    /**
     * 继续办理的网页地址
     */
    private String redirect;

    public String getRedirect() {
        return redirect;
    }

    public static class CreditNoteApplyBeanJsoner implements Jsoner<CreditNoteApplyBean> {

        @Override
        public CreditNoteApplyBean build(JsonElement json) {
            return JsonUtil.toBean(json, CreditNoteApplyBean.class);
        }
    }
}
