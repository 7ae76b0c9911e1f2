package com.norvoto.sale.starter.patch.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 网页容器：标题栏加一个 MyWebViewFragment。
 * The intent extras ("title", "url", "loadtitle", "webviewOnPause") are handed to the fragment as
 * its arguments, under the keys the fragment reads.
 */
public class MyWebViewActivity extends BasicActivity implements MyWebViewFragment.MyWebviewListener {

    private MyWebViewFragment mWebViewFragment;

    public static void start(Context context, String title, String url) {
        start(context, title, url, false);
    }

    /**
     * @param loadtitle true shows the page's own document title once it has loaded
     */
    public static void start(Context context, String title, String url, boolean loadtitle) {
        context.startActivity(getIntent(context, title, url, loadtitle));
    }

    public static Intent getIntent(Context context, String title, String url, boolean loadtitle) {
        return getIntent(context, title, url, loadtitle, true);
    }

    /**
     * @param webviewOnPause false keeps the page running while this screen is paused (pay pages that
     *                       hand over to another app)
     */
    public static Intent getIntent(Context context, String title, String url, boolean loadtitle, boolean webviewOnPause) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("loadtitle", loadtitle);
        intent.putExtra("webviewOnPause", webviewOnPause);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);

        if (savedInstanceState == null) {
            mWebViewFragment = MyWebViewFragment.newInstance(getIntent().getExtras());
            replaceFragment(mWebViewFragment);
        } else {
            mWebViewFragment = (MyWebViewFragment) getSupportFragmentManager()
                    .findFragmentByTag(MyWebViewFragment.class.getName());
        }
        if (mWebViewFragment != null) {
            mWebViewFragment.setMyWebviewListener(this);
        }
    }

    @Override
    public int getFragmentId() {
        return R.id.content;
    }

    /**
     * 支付宝支付结果由网页碎片处理
     */
    public Handler getAlipayHandler() {
        return mWebViewFragment != null ? mWebViewFragment.getmAlipayHandler() : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen only at its first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebViewFragment != null && mWebViewFragment.goback()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void canback(boolean flag) {
    }

    @Override
    public void settitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
