/*
 * Stand-in for the Alipay SDK's PayTask, which can't be had here: no payment is made. pay answers
 * at once with an Alipay result string whose resultStatus is 6001 (not paid, cancelled), so the
 * app's PayResult takes it as not paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String NOT_PAID = "resultStatus={6001};memo={支付未完成};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return NOT_PAID;
    }
}
