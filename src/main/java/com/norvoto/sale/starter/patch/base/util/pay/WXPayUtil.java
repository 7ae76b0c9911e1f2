/*
 * Starts WeChat Pay for an order or a recharge. Each public entry registers an IWXAPI under the
 * app id, stops with a toast when checkWXAppNotice finds no WeChat app, and otherwise builds a
 * server URL from the login query of AlipayUtil.getUserVerify and the number. A new thread fetches
 * signed payment fields from that URL, packs them into a PayReq with extData and sends it through
 * the same IWXAPI instance. Failures are shown as toasts posted to a main-looper Handler, because
 * that work runs off the UI thread.
 */
package com.norvoto.sale.starter.patch.base.util.pay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.util.WxAlipayUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayUtil {

    private static String TAG = "pay";

    public static final String WX_RECHARGE_PAY_RECHARGE_ACTIVITY = "wx_recharge_pay_recharge_activity";
    public static final String WX_RECHARGE_PAY_MYBALANCEACTY = "WX_RECHARGE_PAY_MYBALANCEACTY";

    /**消息*/
    static String toastMsg = null;

    /**
     * 通过微信--支付订单
     * @param user_id
     * @param order_no
     * @param context
     * @param extData
     */
    public static void payOrderByWx(final String user_id, final String order_no, final Context context, String extData) {
        // A fresh IWXAPI is created and registered on each call; this same instance later sends
        // the PayReq from the worker thread.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        KLog.d(TAG, "---- 微信支付订单 payOrderByWx()  ---------  user_id:" + user_id + ", order_no:" + order_no);
        // This check runs on the caller's thread and may call Toast.makeText, so that thread needs
        // a Looper, as the UI thread has.
        if (checkWXAppNotice(api, context)) {

            // Unlike the Alipay URLs no key is appended, and user_id is only logged; the user
            // fields come from the login state. When logged out the query begins with ?&order_no=.
            final String wxPayOrderUrl = FusionCode.Common.REQUEST_SERVER_URL + "wechat/app/pay?"
                    + AlipayUtil.getUserVerify()
                    + "&order_no="
                    + order_no;
            // Returns before any request is made; failures show up later as toasts.
            doPayOrder(wxPayOrderUrl, api, context, extData);

        }
    }

    /**
     * 通过微信--充值
     * @param user_id
     * @param recharge_no
     * @param bActivity
     * @param extData
     */
    public static void rechargeByWx(final String user_id, final String recharge_no, final BasicActivity bActivity, String extData) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(bActivity, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        KLog.i(TAG, "---- 微信充值  rechargeByWx()  ---------  user_id:" + user_id + ", recharge_no:" + recharge_no);
        if (checkWXAppNotice(wxapi, bActivity)) {

            // Same shape as the order URL, against the recharge endpoint and with a recharge_no
            // parameter.
            final String wxRechargeUrl = FusionCode.Common.REQUEST_SERVER_URL + "wechat/app/recharge?"
                    + AlipayUtil.getUserVerify()
                    + "&recharge_no="
                    + recharge_no;
            doRecharge(wxRechargeUrl, wxapi, bActivity, extData);
        }
    }

    /**
     * 开启一个线程，通过微信--支付订单
     * @param wxPayOrderUrl
     * @param api
     * @param context
     * @param extData
     */
    private static void doPayOrder(final String wxPayOrderUrl, final IWXAPI api, final Context context, final String extData) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                wxPayOrder(wxPayOrderUrl, api, context, extData);
            }
        };
        // Each call starts its own thread with no queue, so repeated calls run side by side.
        new Thread(task).start();
    }

    /**
     * 开启一个线程，通过微信--充值
     * @param wxRechargeUrl
     * @param wxapi
     * @param bActivity
     * @param extData
     */
    private static void doRecharge(final String wxRechargeUrl, final IWXAPI wxapi, final BasicActivity bActivity, final String extData) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                wxRecharge(wxRechargeUrl, wxapi, bActivity, extData);
            }
        };
        new Thread(task).start();
    }

    /**
     * 微信支付-订单
     * @param wxPayOrderUrl
     * @param api
     * @param context
     * @param extData
     */
    private static void wxPayOrder(String wxPayOrderUrl, IWXAPI api, final Context context, String extData) {
        String toastMsg = null;
        KLog.d(TAG, "wxPayOrder() ----  |||" + "thread id:" + Thread.currentThread().getId() + ", thread name:" + Thread.currentThread().getName());
        // Runs on the worker thread, so this lookup does not block the caller.
        String wxPayOrderResult = WxAlipayUtil.httpGet(wxPayOrderUrl);
        KLog.d(TAG, "m.example --- wechat/app/pay 微信订单接口返回: " + wxPayOrderResult);
        String timestamp = null;
        String sign = null;
        String partnerid = null;
        String noncestr = null;
        String prepayid = null;
        String packageStr = null;
        try {
            JSONObject json = new JSONObject(wxPayOrderResult);
            KLog.w(TAG, json.toString(2));

            // prepayid is the only key tested; the other five are read with getString, which
            // throws if any is missing and sends the response to the catch with the same failure
            // text.
            if (json.has("prepayid")) {
                timestamp = json.getString("timestamp");
                sign = json.getString("sign");
                partnerid = json.getString("partnerid");
                noncestr = json.getString("noncestr");
                prepayid = json.getString("prepayid");
                packageStr = json.getString("package");

            } else {
                toastMsg = "支付失败，请重试！";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toastMsg = "支付失败，请重试！";
        }

        // Exactly one of two outcomes follows: a toast, or a PayReq whose six response fields were
        // all read, since toastMsg stays null only then.
        if (!TextUtils.isEmpty(toastMsg)) {
            final String msg = toastMsg;
            // The Handler is bound to the context's main looper because a Toast must be shown from
            // a Looper thread, and this worker thread has none.
            final Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Fields map one to one from the response, with package going to packageValue; appId
            // is set here rather than taken from the response.
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.packageValue = packageStr;
            req.sign = sign;
            req.extData = extData; // optional
            // sendReq hands the request to the WeChat app; this method passes nothing back to its
            // caller.
            api.sendReq(req);
        }
    }

    /**
     * 微信支付-充值
     * @param wxRechargeUrl
     * @param wxapi
     * @param bActivity
     * @param extData
     */
    private static void wxRecharge(String wxRechargeUrl, IWXAPI wxapi, final BasicActivity bActivity, String extData) {
        // Mirrors wxPayOrder against the recharge URL; the differences are the failure texts and
        // how the toast is shown.
        String toastMsg = null;
        KLog.d(TAG, "wxRecharge() ----  |||" + "thread id:" + Thread.currentThread().getId() + ", thread name:" + Thread.currentThread().getName());
        String wxRechargeResult = WxAlipayUtil.httpGet(wxRechargeUrl);
        KLog.d(TAG, "m.example --- wechat/app/recharge 微信充值接口返回: " + wxRechargeResult);
        String timestamp = null;
        String sign = null;
        String partnerid = null;
        String noncestr = null;
        String prepayid = null;
        String packageStr = null;
        try {
            JSONObject json = new JSONObject(wxRechargeResult);
            KLog.w(TAG, json.toString(2));

            if (json.has("prepayid")) {
                timestamp = json.getString("timestamp");
                sign = json.getString("sign");
                partnerid = json.getString("partnerid");
                noncestr = json.getString("noncestr");
                prepayid = json.getString("prepayid");
                packageStr = json.getString("package");
            } else {
                toastMsg = "充值失败，请重试！";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            toastMsg = "充值失败，请重试！";
        }

        if (!TextUtils.isEmpty(toastMsg)) {
            // Bound to the application's main looper rather than one taken from bActivity; the
            // text shown is fixed, whichever failure path set toastMsg.
            final Handler handler = new Handler(B2CMainApplication.getInstance().getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CustomToast.showToast(bActivity, "充值失败，请重试！");
                }
            });
        } else {
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.packageValue = packageStr;
            req.sign = sign;
            req.extData = extData; // optional
            wxapi.sendReq(req);
        }
    }

    /**
     * 检查是否已安装微信客户端.
     * @param api
     * @param context
     * @return
     */
    public static boolean checkWXAppNotice(IWXAPI api, Context context) {
        // Returns true only when the WeChat app is installed; otherwise it shows a short toast and
        // returns false, and callers then skip the whole payment flow.
        boolean result = false;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }
}
