/*
 * Hosts a web page in a WebView and turns the page's navigation requests into native actions.
 * onActivityCreated configures the WebView, installs the two clients and reads the URL and flags
 * from the fragment arguments. shouldOverrideUrlLoading then matches each requested URL against
 * keywords and either opens screens, starts a payment, reports a result or loads the URL in place.
 * Two Handlers bring work onto the thread that created the fragment: one reports back navigation
 * and page titles to a MyWebviewListener, the other is handed to AlipayUtil and turns its what-2
 * message into a result screen. Every finished page also receives a JSON payload through setData.
 */
package com.norvoto.sale.starter.patch.ui.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cmb.pb.util.CMBKeyboardFunc;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.SafeWebViewBridge.InjectedChromeClient;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.ShareUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.model.WebViewPrepareInfo;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.classification.acty.CartActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainTabActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdShoppingActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.socks.library.KLog;

import java.util.Map;

/**
 * As a DialogInterface, setting opens the address form, while addData, address and cancel do
 * nothing.
 */
public class MyWebViewFragment extends BasicFragment implements DialogInterface {

    /**
     * Each code is removed before it is re-sent, so a burst of navigations or titles collapses
     * into one delayed callback.
     */
    private static final int MSG_CANBACK = 1;
    private static final int MSG_SETITLE = 2;
    @Bind(R.id.web)
    WebView mWebview;
    @Bind(R.id.web_layout)
    LinearLayout mWebLayout;
    @Bind(R.id.ss_htmlprogessbar)
    ProgressBar progressBar;
    @Bind(R.id.ss_htmlprogessbar_load)
    ProgressBar progessbar_load;
    @Bind(R.id.ll_nodata)
    RelativeLayout ll_nodata;
    /**
     * Set by the host through setMyWebviewListener; both handler cases skip the call while it is
     * null.
     */
    private MyWebviewListener mMyWebviewListener;
    private IShoppingLogic shoppingLogic;
    /**
     * Nothing here reassigns it, so goback's result rests on the WebView history alone.
     */
    private boolean backenable = true;
    private String murl = "";
    private String title = "";
    private String cartCall = "";

    /**
     * When true, each finished page is asked for document.title through the gettitle bridge; comes
     * from the "loadtitle" argument and defaults to false.
     */
    private boolean loadtitle = false;

    /**
     * Comes from the "webviewOnPause" argument. When false, the WebView keeps running while the
     * fragment is paused.
     */
    private boolean webviewOnPause = true;

    /**
     * The bundle can carry "url" to load, "title", "loadtitle" and "webviewOnPause", all read in
     * onActivityCreated.
     */
    public static MyWebViewFragment newInstance(Bundle bundle) {
        MyWebViewFragment fragment = new MyWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built on the thread that constructs the fragment, so messages sent from the JavaScript
     * bridge thread reach the listener on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CANBACK:
                    if (mMyWebviewListener != null) {
                        // Sampled after the delay, so the value reflects the history once goBack
                        // or loadUrl has moved on.
                        mMyWebviewListener.canback(mWebview.canGoBack());
                    }
                    break;
                case MSG_SETITLE:
                    if (mMyWebviewListener != null) {
                        // Reads webtitle when the message fires, so when several titles arrive
                        // within 100 ms only the last one is shown.
                        mMyWebviewListener.settitle(webtitle);
                    }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝请求完成的回调
     */
    private Handler mAlipayHandler = new Handler() {
        // Only what 2 is handled, and msg.obj must then be the String that PayResult parses.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    KLog.d("", "支付宝返回    payResult.toString()：" + payResult.toString());
                    KLog.d("", "支付宝返回    resultInfo：" + resultInfo);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(getActivity(),
                                ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "支付结果确认中"
                        Intent intent = new Intent(getActivity(),
                                ExchangerResultActivity.class);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);

                    } else {// 支付失败
                        // "支付失败"
                        Intent intent = new Intent(getActivity(),
                                ExchangerResultActivity.class);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);
                    }

                    // Every outcome, success included, closes the host activity after launching
                    // the result screen. This needs the fragment to still be attached, since
                    // getActivity is used.
                    getActivity().finish();

                    break;

                }

                default:
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);

        // Inflated without attaching to container. ButterKnife.bind then fills the @Bind fields,
        // and every later method relies on them being set.
        View rooView = inflater.inflate(R.layout.fragment_webview, container,
                false);
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The API check guards WebView.onPause and onResume, which exist only from Honeycomb. They
        // pause or resume the page's processing along with the fragment.
        if (webviewOnPause && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webviewOnPause && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onResume();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both clients are installed before any loadUrl, so the first page already goes through
        // MyWebViewClient and the chrome client.
        mWebview.setWebViewClient(new MyWebViewClient());

        mWebview.setWebChromeClient(new MyWebChromeClient("WebViewObject",
                HostJsScope.class));

        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Replaces the whole user agent with a fixed string, so pages see only this token instead
        // of the default browser agent.
        settings.setUserAgentString("com.norvoto.sale.webkit");
        // Exposes a GetTitle object to page scripts as window.gettitle, which is the object
        // onPageFinished calls.
        mWebview.addJavascriptInterface(new GetTitle(), "gettitle");

        // Without arguments nothing loads, and the fields keep their defaults.
        if (getArguments() != null) {
            murl = getArguments().getString("url");
            title = getArguments().getString("title");

            if (!TextUtils.isEmpty(murl)) {
                // A missing or empty url leaves the WebView blank.
                mWebview.loadUrl(murl);
            }

            // These flags are read after loadUrl has started. Loading completes later, so
            // onPageFinished still sees the loadtitle value set here.
            loadtitle = getArguments().getBoolean("loadtitle", false);
            webviewOnPause = getArguments().getBoolean("webviewOnPause", true);
        }
    }

    class GetTitle {
        /**
         * Runs on a WebView bridge thread rather than the UI thread, so it only stores the title
         * and leaves the listener call to handler.
         */
        @JavascriptInterface
        public void onGetTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                webtitle = title;
                // Dropping any pending message and re-sending it with a 100 ms delay debounces
                // titles: two calls 50 ms apart give one settitle carrying the second title.
                handler.removeMessages(MSG_SETITLE);
                handler.sendEmptyMessageDelayed(MSG_SETITLE, 100);
            }
        }
    }

    /**
     * Returns true when WebView history consumed the back press and false to let the host handle
     * it. After going back it schedules a canback report 500 ms later.
     */
    public boolean goback() {
        if (backenable && mWebview.canGoBack()) {
            mWebview.goBack(); // goBack()表示返回WebView的上一页面
            handler.removeMessages(MSG_CANBACK);
            handler.sendEmptyMessageDelayed(MSG_CANBACK, 500);
            return true;
        } else
            return false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops loading and detaches both clients so no callback reaches released views. It then
        // removes the WebView from its parent before destroying it.
        mWebview.stopLoading();
        mWebview.setWebChromeClient(null);
        mWebview.setWebViewClient(null);
        ViewGroup parent = (ViewGroup) mWebview.getParent();
        if (parent != null) {
            parent.removeView(mWebview);
        }
        mWebview.destroy();

    }

    @Override
    protected void initLogics() {

        // Looks up the IShoppingLogic implementation through BasicFragment's
        // getLogicByInterfaceClass.
        shoppingLogic = (IShoppingLogic) getLogicByInterfaceClass(IShoppingLogic.class);
    }

    /**
     * Passes the script name and class on to InjectedChromeClient, then adds native alert dialogs
     * and progress-bar handling on top.
     */
    private class MyWebChromeClient extends InjectedChromeClient {

        public MyWebChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Shows a non-cancelable dialog with the alert text, whose OK button only dismisses
            // it. The JsResult is then handed to the base onJsAlert, and that return value is
            // passed on.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setTitle(view.getContext().getString(R.string.prompt));
            builder.setMessage(message);
            builder.setPositiveButton(R.string.dialog_btn_ok,
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            builder.setCancelable(false);

            builder.create();
            builder.show();

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Values below 100 move the bar; reaching 100 hides both bars, and nothing in this
            // class makes them visible again.
            if (newProgress != 100) {
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
                progessbar_load.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    // 用于View上面显示标题
    private String webtitle = "";

    /**
     * Finished loads push data and may fetch the title, SSL errors cancel the load, load errors
     * swap in the no-data view, and navigations go through the keyword dispatch.
     */
    protected class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so the page's setData function receives the payload
            // on each load, redirects included.
            setData();

            if (loadtitle) {
                // Calls back into GetTitle with the page's title once the page has finished.
                view.loadUrl("javascript:window.gettitle.onGetTitle(document.title);");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling refuses the connection, so a page with a certificate error is not shown.
            handler.cancel();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Hides both progress bars and the web layout and shows ll_nodata instead.
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
            progessbar_load.setVisibility(View.GONE);
            mWebLayout.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // The keyboard helper gets the first claim on every URL; if it handles the URL,
            // nothing else runs.
            CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(getActivity());
            if (kbFunc.HandleUrlCall(mWebview, url)) {
                return true;
            }

            // Checks run in order and use substring matching, so the first keyword found anywhere
            // in the URL wins. For example, "x?a=share_call&b=pay_call" goes to ShareUtil and
            // never reaches progressPay.
            if (!StringUtil.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    // 拨打电话，同时传递电话号码
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    try {
                        // If no dialer can take the intent, the exception is swallowed and the
                        // page stays as it is.
                        startActivity(dialIntent);
                    } catch (Exception e) {
                    }
                } else if (url.contains("sms_call") || url.contains("copy_call") || url.contains("share_call")) {
                    // Share, SMS and copy requests all go to ShareUtil.jsShare with the full URL.
                    ShareUtil.jsShare(getActivity(), url);
                } else if (url.contains("customer_im_call") && getActivity() instanceof HelpActivity) {
                    ((HelpActivity) getActivity()).queryLatestCustomerGroup();
                } else if (url.contains("query_all_call") || url.contains("add_call") || url.contains("delete_call")) {
                    // 购物车回调不做处理
                } else if (url.contains("preGenerate_call")) {
                    progressWebBuy(url);
                } else if (url.contains("pay_call")) {
                    progressPay(url);
                } else if (url.contains("pay_result_call")) {
                    progressPayResult(url);
                } else if (url.contains("ppv_result_call")) {
                    progressResetPassword(url);
                } else if (url.contains("re_signin_call")) {
                    // Acts only inside MyWebViewActivity: it broadcasts the password-change
                    // action, removes the signed-in user's data and closes the screen.
                    if (getActivity() instanceof MyWebViewActivity) {
                        getActivity().sendBroadcast(new Intent("com.norvoto.sale.starter.mainreceiver.change.password"));
                        B2CMainApplication.getInstance().signOutRemoveUserInfo();
                        getActivity().finish();
                    }
                } else if (url.contains("go_cart_call")) {
                    // This branch and the three that follow each open a native screen and then
                    // finish the host activity.
                    Intent intent = new Intent(getActivity(), CartActivity.class);
                    intent.putExtra("fromSuperMarket", false);
                    startActivity(intent);
                    getActivity().finish();
                } else if (url.contains("go_market_call")) {
                    startActivity(new Intent(getActivity(), GoodsListActivity.class));
                    getActivity().finish();
                } else if (url.contains("go_3c_market_call")) {
                    Intent intent = new Intent(getActivity(), GrdMainTabActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if (url.contains("go_3c_cart_call")) {
                    Intent intent = new Intent(getActivity(), GrdShoppingActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if (url.contains("order_generate_call")) {
                    // 生成订单回调不做处理
                } else if (url.contains("setData_call")) {
                    // Lets the page ask for the payload again outside of onPageFinished.
                    setData();
                } else if (url.contains("finish_call")) {
                    getActivity().finish();
                } else {

                    // If UriLauncherActivity maps the URL to a native screen, that screen opens.
                    // Otherwise the URL loads here, and the back state is reported 500 ms later.
                    Intent intent = UriLauncherActivity.getIntentForStringWithoutWeb(getActivity(), url);
                    if (intent != null) {
                        getActivity().startActivity(intent);
                    } else {
                        view.loadUrl(url);
                        handler.removeMessages(MSG_CANBACK);
                        handler.sendEmptyMessageDelayed(MSG_CANBACK, 500);
                    }

                }
            }
            // Returns true on every path, so the WebView never follows a link by itself; ordinary
            // links load only through the view.loadUrl above.
            return true;
        }
    }

    /**
     * canback receives WebView.canGoBack after navigation and settitle receives the page title;
     * handler delivers both.
     */
    public interface MyWebviewListener {
        void canback(boolean flag);

        void settitle(String title);
    }

    public MyWebviewListener getMyWebviewListener() {
        return mMyWebviewListener;
    }

    public void setMyWebviewListener(MyWebviewListener myWebviewListener) {
        mMyWebviewListener = myWebviewListener;
    }

    /**
     * Drops a pending canback report when the fragment stops, while a pending title update is left
     * to fire.
     */
    @Override
    public void onStop() {
        super.onStop();
        //cancel Handler msg
        handler.removeMessages(MSG_CANBACK);
    }

    @Override
    public void addData(Object object) {

    }

    /**
     * Builds a fresh WebViewPrepareInfo and calls the page's global setData with its JSON, wrapped
     * in single quotes as a string literal.
     */
    private void setData() {
        WebViewPrepareInfo webViewPrepareInfo = new WebViewPrepareInfo();
        mWebview.loadUrl("javascript:setData(" + "'" + webViewPrepareInfo.getJson() + "'" + ")");
    }

    @Override
    public void setting() {
        Intent intent = new Intent(getActivity(), AddMyAddressActy.class);
        startActivity(intent);

    }

    @Override
    public void address() {

    }

    @Override
    public void cancel() {

    }

    /**
     * 跳转到订单确认页面
     *
     * @param url
     */
    private void progressWebBuy(final String url) {
        // Opens the order confirmation screen of type TYPE_SHOP with null as the extra data.
        OrderConfirmActivity.start(getActivity(), OrderConfirmActivity.TYPE_SHOP, null);
    }

    /**
     * 调取支付宝或微信进行支付
     *
     * @param url
     */
    private void progressPay(final String url) {
        // Needs a signed-in user plus payType and orderNo in the map from StringUtil.URLRequest;
        // otherwise nothing happens. payType "1" sends the user id and order to AlipayUtil with
        // mAlipayHandler, "3" sends them to WXPayUtil tagged "wx_webview_pay", and other values
        // are ignored. For example, "?payType=3&orderNo=A1" takes the WXPayUtil path.
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            Map<String, String> map = StringUtil.URLRequest(url);
            if (map != null && map.size() > 0) {
                String payType = map.get("payType");
                String orderNo = map.get("orderNo");
                if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(orderNo)) {
                    if ("1".equals(payType)) {
                        AlipayUtil.payOrderByAlipay(FusionConfig.getInstance().
                                getLoginResult().getUserId() + "", orderNo, getActivity(), mAlipayHandler);
                    } else if ("3".equals(payType)) {
                        WXPayUtil.payOrderByWx(FusionConfig.getInstance().
                                getLoginResult().getUserId() + "", orderNo, getActivity(), "wx_webview_pay");
                    }
                }
            }
        }
    }

    /**
     * 根据充值结果跳转到结果页面
     *
     * @param url 返回的是充值结果
     */
    private void progressPayResult(final String url) {
        // isSuccess "0" sets activity result 2 and opens the failure screen, while "1" sets result
        // 1 and opens the success screen. Any other non-empty value opens no screen. All of these
        // then close the payment flow through PayResultEvent.finishAllAboutPay and finish the
        // host.
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            Map<String, String> map = StringUtil.URLRequest(url);
            if (map != null && map.size() > 0) {
                String isSuccess = map.get("isSuccess");
                if (!TextUtils.isEmpty(isSuccess)) {
                    Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
                    if ("0".equals(isSuccess)) {
                        getActivity().setResult(2);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);
                    } else if ("1".equals(isSuccess)) {
                        getActivity().setResult(1);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                    }

                    PayResultEvent.finishAllAboutPay();
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 设置新密码
     *
     * @param url
     */
    private void progressResetPassword(final String url) {
        // Unlike the payment handlers, this one needs no login. Any non-empty parameter map
        // finishes the host, but RESULT_OK is set only when isSuccess is "1".
        Map<String, String> map = StringUtil.URLRequest(url);
        if (map != null && map.size() > 0) {
            String isSuccess = map.get("isSuccess");
            if (!TextUtils.isEmpty(isSuccess)) {
                if ("1".equals(isSuccess)) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }

            getActivity().finish();
        }
    }

    /**
     * Gives outside callers the handler that turns the what-2 payment message into the result
     * screen.
     */
    public Handler getmAlipayHandler() {
        return mAlipayHandler;
    }

}
