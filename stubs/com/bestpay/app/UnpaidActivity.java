/*
 * Stand-in for the Bestpay (翼支付) SDK's pay screen, which can't be had here: it shows nothing
 * and closes at once with RESULT_CANCELED, so every Bestpay payment started by PaymentTask ends
 * not paid.
 */
package com.bestpay.app;

import android.app.Activity;
import android.os.Bundle;

public class UnpaidActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
