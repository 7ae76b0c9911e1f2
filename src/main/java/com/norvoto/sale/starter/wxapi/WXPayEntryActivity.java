/*
 * Receives the WeChat SDK callback after a payment. onCreate and onNewIntent pass the incoming
 * intent to the IWXAPI, which calls back onReq or onResp on this activity. onResp reads the pay
 * response's extData tag to decide which screens to close and whether to broadcast or message the
 * user logic. It then usually opens ExchangerResultActivity with an "exchanger" flag taken from
 * errCode. The activity finishes itself at the end of every response.
 */
package com.norvoto.sale.starter.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.user.service.UserExpressOrderGenerationActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BasicActivity implements IWXAPIEventHandler {

	private static final String TAG = "pay";
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		KLog.d(TAG, "WXPayEntryActivity  -----  onCreate()");
		super.onCreate(savedInstanceState);
		// The api field is first set here, and onNewIntent depends on it, so it must be created
		// before any intent is handled.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onResume() {
		KLog.d(TAG, "WXPayEntryActivity  -----  onResume()");
		super.onResume();
	}

	@Override
	protected void onStop() {
		KLog.d(TAG, "WXPayEntryActivity  -----  onStop()");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		KLog.d(TAG, "WXPayEntryActivity  -----  onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent means later getIntent calls return this callback rather than
		// the one that first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		KLog.d(TAG, "WXPayEntryActivity   onReq() --- req:" + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		KLog.w(TAG, "WXPayEntryActivity  onResp() --- errCode:" + resp.errCode + ", type:" + resp.getType() + ", resp:" + resp);

		// 5: pay response
		if (resp.getType() == 5) {
			// The cast relies on the type check above; extData is the tag that every branch below
			// compares to pick the originating screen.
			PayResp payResp = (PayResp) resp;
			KLog.d(TAG, "extData:" + payResp.extData);

			// The result intent is built once so each branch only sets the flag; whether it is
			// started is decided after the branches.
			Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
			// Only errCode 0 counts as success; any other code, such as a cancel, takes the else
			// branch.
			if (resp.errCode == 0) {
				intent.putExtra("exchanger", true);

				// 我要充值页面
				if ("wx_recharge_pay_recharge_activity".equals(payResp.extData)) {
					KLog.i(TAG, "我要充值页面， 微信充值成功 -------");
					// Any receiver registered for this action is notified before the recharge
					// screen is closed.
					sendBroadcast(new Intent("com.norvoto.sale.starter.order.RECHARGE"));

					finishActivity(RechargeActivity.class);
				} else if ("WX_RECHARGE_PAY_MYBALANCEACTY".equals(payResp.extData)) {
					// 我的余额页
					PayResultEvent.finishAllAboutPay();
					KLog.i(TAG, "我的余额页面， 微信充值成功 -------");
				} else if ("wx_order_pay".equals(payResp.extData)) {// 订单确认页
					PayResultEvent.finishAllAboutPay();
					KLog.i(TAG, "订单确认页面，微信支付成功 --------");
					finishActivity(OrderConfirmActivity.class);
				} else if ("wx_express_order_pay".equals(payResp.extData)) {
					// 快递订单确认页
					KLog.i(TAG, "快递订单确认页面，微信支付成功 --------");
					finishActivity(UserExpressOrderGenerationActivity.class);
				} else if ("wx_order_pay_list".equals(payResp.extData)) {
					// This tag only logs, but the result screen is still opened below.
					KLog.i(TAG, "订单列表确认页面，微信支付成功 --------");
				} else if ("wx_webview_pay".equals(payResp.extData)) {
					KLog.i(TAG, "webview页面，微信支付成功 --------");
					finishActivity(MyWebViewActivity.class);
				}else if("wx_open_vip_pay".equals(payResp.extData)){
					KLog.i(TAG, "开通VIP，微信支付成功 --------");
					// VIP opening succeeded
					((BaseLogic)getLogicByInterfaceClass(IUserLogic.class)).sendEmptyMessage(FusionMessageType.ConfirmRecharge.OPEN_VIP_PAY_WX_SUCCESS);
				}
			} else {
				// Failure still opens the result screen for most tags, with the flag set to false.
				intent.putExtra("exchanger", false);
				if ("wx_recharge_pay_recharge_activity".equals(payResp.extData)) {
					KLog.i(TAG, "我要充值页面， 微信充值异常 -------");
					finishActivity(RechargeActivity.class);
				} else if ("WX_RECHARGE_PAY_MYBALANCEACTY".equals(payResp.extData)) {
					KLog.i(TAG, "我的余额页面， 微信充值异常 -------");
				} else if ("wx_order_pay".equals(payResp.extData)) {
					PayResultEvent.finishAllAboutPay();
					KLog.i(TAG, "订单确认页面，微信支付异常 --------");
					finishActivity(OrderConfirmActivity.class);
				} else if ("wx_express_order_pay".equals(payResp.extData)) {
					// 快递订单确认页
					KLog.i(TAG, "快递订单确认页面，微信支付异常 --------");
					finishActivity(UserExpressOrderGenerationActivity.class);
				}else if("wx_order_pay_list".equals(payResp.extData)){
					KLog.i(TAG, "订单列表确认页面，微信支付异常 --------");
				}else if("wx_webview_pay".equals(payResp.extData)){
					KLog.i(TAG, "webview页面，微信支付失败 --------");
					finishActivity(MyWebViewActivity.class);
				}else if("wx_open_vip_pay".equals(payResp.extData)){
					KLog.i(TAG, "开通VIP，微信支付失败 --------");
					// VIP opening failed
					((BaseLogic)getLogicByInterfaceClass(IUserLogic.class)).sendEmptyMessage(FusionMessageType.ConfirmRecharge.OPEN_VIP_PAY_WX_FAIL);
				}
			}
			// The night and VIP tags skip the result screen, and no branch above handles the night
			// tag. For example, "wx_order_pay" with errCode -2 closes OrderConfirmActivity and
			// opens the result with exchanger=false.
			if(!"wx_order_night_pay".equals(payResp.extData)&&!"wx_open_vip_pay".equals(payResp.extData)) {
				startActivity(intent);
			}
		}
		// This also runs for non-pay responses, so the activity never stays open after a callback.
		finish();
	}
}
