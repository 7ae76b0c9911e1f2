/*
 * Starts Alipay payments for either an order or a recharge. Each public entry builds a lookup URL
 * from the server base, the login query from getUserVerify, the number and a key from
 * CipherUtil.get8dolMd5Key, then hands it to a new thread. That thread fetches the response, takes
 * gatePayParams out of its data object and passes them to PayTask. The raw result goes back to the
 * caller's Handler as a Message tagged ALIPAY_PAY_ORDER_FLAG or ALIPAY_RECHARGE_FLAG, while any
 * failure instead posts a toast through the same Handler.
 */
package com.norvoto.sale.starter.patch.base.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.WxAlipayUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayUtil {

    /**
     * WXPayUtil logs under the same tag value.
     */
    private static String TAG = "pay";

    /** 支付宝充值flag.  */
    public static final int ALIPAY_RECHARGE_FLAG = 1;
    /** 支付宝支付订单flag.  */
    public static final int ALIPAY_PAY_ORDER_FLAG = 2;

    /**消息*/
    static String toastMsg = null;


    /**
     * 通过支付宝--支付订单
     * @param user_id
     * @param order_no
     * @param activity
     * @param mHandler
     */
    public static void payOrderByAlipay(String user_id, String order_no, Activity activity, Handler mHandler) {
        toastMsg = null;
        KLog.d(TAG, "---- 支付宝支付订单 payOrderByAlipay()  ---------  user_id:" + user_id + ", order_no:" + order_no);

        String keyStr = CipherUtil.get8dolMd5Key(order_no);

        // user_id is only logged; the user fields in the query come from getUserVerify, which
        // reads the login state. When logged out that part is empty, giving for example
        // api/alipay/order/get?&order_no=A1&key=....
        String alipayPayOrderUrl = FusionCode.Common.REQUEST_SERVER_URL + "api/alipay/order/get?"
                + getUserVerify()
                + "&order_no="
                + order_no
                + "&key="
                + keyStr;
        // Returns at once; the outcome arrives later on mHandler, either as a Message or as a
        // posted toast.
        doPayOrderAlipay(alipayPayOrderUrl, order_no, activity, mHandler);
    }

    /**
     * 通过支付宝--充值
     * @param user_id
     * @param recharge_no
     * @param bActivity
     * @param mHandler
     */
    public static void rechargeByAlipay(String user_id, String recharge_no, BasicActivity bActivity, Handler mHandler) {
        toastMsg = null;
        KLog.d(TAG, "111---- 支付宝充值 rechargeByAlipay()  ---------  user_id:" + user_id + ", recharge_no:" + recharge_no);

        String keyStr = CipherUtil.get8dolMd5Key(recharge_no);

        // Same shape as the order URL, but against the recharge endpoint and with a recharge_no
        // parameter; user_id again only reaches the log.
        String alipayRechargeUrl = FusionCode.Common.REQUEST_SERVER_URL + "api/alipay/recharge/get?"
                + getUserVerify()
                + "&recharge_no="
                + recharge_no
                + "&key="
                + keyStr;
        doRechargeAlipay(alipayRechargeUrl, recharge_no, bActivity, mHandler);
    }

    /**
     * 开启一个线程，支付宝--支付订单
     * @param alipayPayOrderUrl
     * @param order_no
     * @param activity
     * @param mHandler
     */
    private static void doPayOrderAlipay(final String alipayPayOrderUrl, final String order_no, final Activity activity, final Handler mHandler) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                alipayPayOrder(alipayPayOrderUrl, order_no, activity, mHandler);
            }
        };
        // Each call starts its own thread with no queue, so two calls run two independent lookups
        // and payments.
        new Thread(task).start();
    }

    /**
     * 开启一个线程，支付宝--充值
     * @param alipayRechargeUrl
     * @param recharge_no
     * @param bActivity
     * @param mHandler
     */
    private static void doRechargeAlipay(final String alipayRechargeUrl, final String recharge_no, final BasicActivity bActivity, final Handler mHandler) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                alipayRecharge(alipayRechargeUrl, recharge_no, bActivity, mHandler);
            }
        };
        new Thread(task).start();
    }

    /**
     * 支付宝--支付订单
     * @param alipayPayOrderUrl
     * @param order_no
     * @param activity
     * @param mHandler
     */
    private static void alipayPayOrder(String alipayPayOrderUrl, String order_no, final Activity activity, Handler mHandler) {
        String toastMsg = null;
        // Runs on the worker thread, so this lookup and the blocking pay call below stay off the
        // thread that called payOrderByAlipay.
        String alipayPayOrderResult = WxAlipayUtil.httpGet(alipayPayOrderUrl);
        String gatePayParams = "";
        try {
            JSONObject json = new JSONObject(alipayPayOrderResult);
            KLog.w(TAG, json.toString(2));

            // Success needs rescode 200; optInt also accepts a numeric string such as "200" and
            // yields 0 when the key is absent. For example, {"rescode":500,"msg":""} takes this
            // branch and, with an empty msg, falls back to the default text.
            if (!json.has("rescode") || json.optInt("rescode", 0) != 200) {
                //服务器端返回的错误提示
                if (json.has("msg")) {
                    toastMsg = json.getString("msg");
                }
                if (TextUtils.isEmpty(toastMsg)) {
                    toastMsg = "充值失败，请重试！";
                }
            } else {
                // getJSONObject throws when data is missing or not an object, which lands in the
                // catch below with the generic failure text.
                JSONObject aliPayOrderJSON = json.getJSONObject("data");

                // optString returns an empty string for a missing key, which the isEmpty check
                // next turns into an error.
                gatePayParams = aliPayOrderJSON.optString("gatePayParams");

                if (TextUtils.isEmpty(gatePayParams)) {
                    toastMsg = "支付异常！";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toastMsg = "付款失败，请重试！";
        }

        // A non-empty toastMsg decides the branch: the error is shown through mHandler, since this
        // worker thread must not touch the UI, and no payment is attempted.
        if (!TextUtils.isEmpty(toastMsg)) {
            final String message = toastMsg;
            mHandler.post(new Runnable() {
                public void run() {
                    CustomToast.showToast(activity, message);
                }
            });
        } else {
            PayTask buyOrderTask = new PayTask(activity);
            // PayTask.pay blocks until the Alipay flow finishes and returns its result string;
            // true asks the SDK to show its loading indicator.
            String result = buyOrderTask.pay(gatePayParams, true);

            // The caller's Handler tells the two flows apart by what and reads the raw result
            // string from obj.
            Message msg = new Message();
            msg.what = ALIPAY_PAY_ORDER_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 支付宝--充值
     * @param alipayRechargeUrl
     * @param recharge_no
     * @param bActivity
     * @param mHandler
     */
    private static void alipayRecharge(String alipayRechargeUrl, String recharge_no, final BasicActivity bActivity, Handler mHandler) {
        // Same validation and hand-off as alipayPayOrder; only the flag sent back and some
        // fallback texts differ.
        String toastMsg = null;
        String alipayRechargeResult = WxAlipayUtil.httpGet(alipayRechargeUrl);
        String gatePayParams = "";
        try {
            JSONObject json = new JSONObject(alipayRechargeResult);
            KLog.w(TAG, json.toString(2));

            if (!json.has("rescode") || json.optInt("rescode", 0) != 200) {
                //服务器端返回的错误提示
                if (json.has("msg")) {
                    toastMsg = json.getString("msg");
                }
                if (TextUtils.isEmpty(toastMsg)) {
                    toastMsg = "充值失败，请重试！";
                }
            } else {
                JSONObject aliPayRechargeJSON = json.getJSONObject("data");

                gatePayParams = aliPayRechargeJSON.optString("gatePayParams");

                if (TextUtils.isEmpty(gatePayParams)) {
                    toastMsg = "支付异常！";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toastMsg = "充值失败，请重试！";
        }


        if (!TextUtils.isEmpty(toastMsg)) {
            final String message = toastMsg;
            mHandler.post(new Runnable() {
                public void run() {
                    CustomToast.showToast(bActivity, message);
                }
            });
        } else {
            PayTask alipayRechargeTask = new PayTask(bActivity);
            String result = alipayRechargeTask.pay(gatePayParams, true);

            Message msg = new Message();
            msg.what = ALIPAY_RECHARGE_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 获取用户登录信息
     * @return
     */
    public static String getUserVerify() {
        // Builds the login part of request queries. When logged in it yields
        // user_id=42&userId=42&verifyCode=abc, with the id under both names; when not logged in it
        // returns an empty string, and callers still append their own &-prefixed parameters.
        StringBuilder params = new StringBuilder();

        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            params.append("user_id=").append(FusionConfig.getInstance().getLoginResult().getUserId()).append('&');
            params.append("userId=").append(FusionConfig.getInstance().getLoginResult().getUserId()).append('&');
            params.append("verifyCode=").append(FusionConfig.getInstance().getLoginResult().getVerifyCode());
        }

        return params.toString();
    }
}
