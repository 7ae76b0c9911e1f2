/*
 * Shows the same web screen as MyWebViewActivity under its own class.
 */
package com.norvoto.sale.starter.patch.ui.webview;

import android.content.Context;
import android.content.Intent;

/**
 * 我要兼职 / 我要申请：申请网页，与 MyWebViewActivity 同样展示。
 */
public class UserApplyForActivity extends MyWebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = getIntent(context, title, url, false);
        // setClass keeps the extras that getIntent put on the intent, so this class receives them.
        intent.setClass(context, UserApplyForActivity.class);
        context.startActivity(intent);
    }
}
