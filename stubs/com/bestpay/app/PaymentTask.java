/*
 * Stand-in for the Bestpay (翼支付) SDK's PaymentTask, which can't be had here: no payment is
 * made. pay opens UnpaidActivity for result with request code 1000, the code the app reads its
 * Bestpay result under, and that screen answers at once RESULT_CANCELED, which the app takes as
 * not paid.
 */
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

public class PaymentTask {

    private static final int REQUEST_PAY = 1000;

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String payParams) {
        activity.startActivityForResult(new Intent(activity, UnpaidActivity.class), REQUEST_PAY);
    }
}
