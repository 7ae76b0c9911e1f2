/*
 * Read-only set of four contacts for a credit application, each a name and mobile string pair: a
 * parent, a relative and two roommates. Its Jsoner parses one JSON object into the bean.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 信用白条申请时填写的联系人
 */
public class CreditNoteApplyInfoBean implements Serializable {

    /**
     * 父母姓名
     */
    private String parentName;

    private String parentMobile;

    /**
     * 亲属姓名
     */
    private String familyName;

    private String familyMobile;

    /**
     * 室友1姓名
     */
    private String dormName1;

    /**
     * The roommate fields are numbered: the first pair is dormName1 with dormMobile1, and the
     * second is dormName2 with dormMobile2. Names and mobiles match by suffix.
     */
    private String dormMobile1;

    /**
     * 室友2姓名
     */
    private String dormName2;

    private String dormMobile2;

    public String getParentName() {
        return parentName;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyMobile() {
        return familyMobile;
    }

    public String getDormName1() {
        return dormName1;
    }

    public String getDormMobile1() {
        return dormMobile1;
    }

    public String getDormName2() {
        return dormName2;
    }

    public String getDormMobile2() {
        return dormMobile2;
    }

    public static class CreditNoteApplyInfoBeanJsoner implements Jsoner<CreditNoteApplyInfoBean> {

        @Override
        public CreditNoteApplyInfoBean build(JsonElement json) {
            // One object in, one bean out.
            return JsonUtil.toBean(json, CreditNoteApplyInfoBean.class);
        }
    }
}
