package com.norvoto.sale.starter.patch.base.common;

/**
 * 常量
 */
public interface Constant {

    /**
     * 共享参数
     */
    interface SHAREDPRE {
    }

    /**
     * 网页地址，都在FusionCode.Common.HOST上。路径与代码中写明的网页相同。
     */
    interface Common {
        /**
         * A box number appended to this makes the text of the box's QR code.
         */
        String BOX_URL = "http://" + FusionCode.Common.HOST + "/box/boxes/";
        /**
         * Fields of an interface are implicitly public, static and final, so each address is set
         * once from whatever HOST holds when Common is initialized, and changing the host moves
         * every address together.
         */
        String APP_MYLOAN_URL = "http://" + FusionCode.Common.HOST + "/loan/registerLoanUser";
        String APP_APPLYFOR_LINKPAGE = "http://" + FusionCode.Common.HOST + "/api/goApplyForPage";
        String APP_MY_RECOMMEND = "http://" + FusionCode.Common.HOST + "/api/goMyRecommendPage";
        String APP_SHARE = "http://" + FusionCode.Common.HOST + "/api/goSharePage";
        String GOTRYNTIMESVALIDATIONPAGE_LINKPAGE = "http://" + FusionCode.Common.HOST + "/api/goTrynTimesValidationPage";
        String GORESETPAYPASSWORDPAGE_LINKPAGE = "http://" + FusionCode.Common.HOST + "/api/goResetPayPasswordPage";
        String GOACCOUNTSAFEPAGE_LINKPAGE = "http://" + FusionCode.Common.HOST + "/api/goAccountSafePage";
        /**
         * Unlike the /api/ paths above, these paths name .html files directly.
         */
        String WASH_NATIVEINDEX = "http://" + FusionCode.Common.HOST + "/function/washing/index.html";
        String USER_SCORE_RULE_URL = "http://" + FusionCode.Common.HOST + "/pointRule.html";
        String TRUNPLATE_URL = "http://" + FusionCode.Common.HOST + "/function/trunplate/index.html";
        String REGISTER_AGRESSMENT_URL = "http://" + FusionCode.Common.HOST + "/ruleRegister.html";
        String ONKEY_BUY_AGREEMENT_URL = "http://" + FusionCode.Common.HOST + "/onekeyBuyAgreement.html";
    }
}
