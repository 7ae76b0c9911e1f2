/*
 * Lets a logged-in user become a super member either by buying a membership type or by entering a
 * redeem code, which the server may say still needs payment. At start it asks for payment
 * preparation info, which comes back later as a state message in handleStateMessage, and for the
 * membership types, which come back in a callback and are drawn as tappable rows. Confirm collects
 * the selected type and payment way, requests a payment token, then submits the order and,
 * depending on the pay type the server returns, opens Alipay, WeChat or a web page. Payment
 * outcomes come back through handleStateMessage or mHandler and end in goaMainPage. The tab index,
 * the pending redeem type id, preparedInfo and the selection flags on the beans and payways are
 * shared by all these steps.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.RechargeInfo;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.RechargePreparedInfo;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.VipTypeBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ApplySuperVipActivity extends BasicActivity implements
		android.view.View.OnClickListener {
	/**
	 * Membership types from the server. Each bean's selected flag is the only record of the user's
	 * choice. Stays null until the type query returns a non-empty list, and handleConfrimBtn
	 * checks for that.
	 */
	private List<VipTypeBean> mVipBeanList;
	/**
	 * Shared by both list views, so the buy tab and the code tab show the same payment ways with
	 * the same selection.
	 */
	private RechargePaywayAdapter mAdapterBuy;
	private ListView mListViewBuy;
	private ListView mListViewCode;
	private IUserLogic mUserLogic;
	private Button mBtnConfirm;
	private IMineLogic mMineLogic;
	private IMainLogic mMainLogic;
	/**
	 * Filled from the GET_RECHARGE_PREPARED_INFO_SUCCESSED message. While it is null, confirm
	 * returns without any feedback.
	 */
	private RechargePreparedInfo preparedInfo;
	/**
	 * The payway picked at the last confirm. doBuyVipReq later uses its pay name as the title of
	 * the web payment page.
	 */
	private RechargePayway mRechargePayway;
	private final String TAG = "ApplySuperVipActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_apply_vip);
		// Decides which dialog and exit path goaMainPage uses after success.
		mFromConfirmActy = getIntent().getBooleanExtra("fromConfirm", false);
		initView();
		initData();
	}

	/**
	 * 0 is the buy tab and 1 the redeem code tab. Only handleTabClick changes it.
	 */
	private int mCurrTabIndex = 0;
	private boolean mFromConfirmActy = false;
	/**
	 * -1 means no redeem code is waiting for payment. It is set from openTypeId in the redeem
	 * response. While it holds a type id, confirm on the code tab pays for that type instead of
	 * redeeming again.
	 */
	private int mPayRedeemVipId = -1;

	private void initView() {
		setTitle("开通超级会员");
		findViewById(R.id.btn_tab_buy).setOnClickListener(this);
		findViewById(R.id.btn_tab_code).setOnClickListener(this);
		mListViewBuy = (ListView) findViewById(R.id.lv_recharge_payway);
		mListViewCode = (ListView) findViewById(R.id.lv_buy_code_payway);
		mBtnConfirm = (Button) findViewById(R.id.btn_comfirm);
		mBtnConfirm.setOnClickListener(this);
		mAdapterBuy = new RechargePaywayAdapter(this,
				new ArrayList<RechargePayway>());
		mAdapterBuy.setRecharge(true);
		mListViewBuy.setAdapter(mAdapterBuy);
		// Single choice: every flag is cleared and then only the tapped row is set. The bounds
		// check ignores positions outside the adapter's list.
		mListViewBuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<RechargePayway> rechargePayways = mAdapterBuy
						.getListItemsData();
				if (rechargePayways == null || rechargePayways.isEmpty()
						|| position < 0 || position >= rechargePayways.size())
					return;
				for (RechargePayway payway : rechargePayways) {
					payway.setSelected(false);
				}
				RechargePayway curItem = rechargePayways.get(position);
				if (curItem != null)
					curItem.setSelected(true);
				mAdapterBuy.notifyDataSetChanged();
			}
		});
		// Same adapter and the same listener logic as the buy list, so a choice made on either tab
		// is the choice both tabs see.
		mListViewCode.setAdapter(mAdapterBuy);
		mListViewCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<RechargePayway> rechargePayways = mAdapterBuy
						.getListItemsData();
				if (rechargePayways == null || rechargePayways.isEmpty()
						|| position < 0 || position >= rechargePayways.size())
					return;
				for (RechargePayway payway : rechargePayways) {
					payway.setSelected(false);
				}
				RechargePayway curItem = rechargePayways.get(position);
				if (curItem != null)
					curItem.setSelected(true);
				mAdapterBuy.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Starts two requests at once. mMineLogic must already be set by initLogics, or this throws.
	 */
	private void initData() {
		/** 获取充值前的准备信息 */
		String userId = String.valueOf(FusionConfig.getInstance()
				.getLoginResult().getUserId());
		String verifyCode = FusionConfig.getInstance().getLoginResult()
				.getVerifyCode();
		// No callback is passed here. The result arrives as a message that handleStateMessage
		// handles.
		mMineLogic.queryRechargePreparedInfo(userId, verifyCode, "1");

		/* 查询开通会员类型 */
		showProgressDialog(R.string.loading_data_please_wait);
		// The progress dialog shown just before this call is closed by both branches of this
		// callback, and again when the prepared-info message arrives.
		mMineLogic.queryOpenTypeBySale(FusionConfig.getInstance()
				.getLoginResult().getVerifyCode(), ""
				+ FusionConfig.getInstance().getLoginResult().getUserId(),
				new NdolRequest.NdolCallback() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onNetworkError();
						closeProgressDialog();
					}

					@Override
					public void onResponse(ExecResp resp) {
						closeProgressDialog();

						// Data is read only when OnApiException returns false. With an empty or
						// missing list, mVipBeanList keeps its old value, which is null on first
						// load.
						if (!OnApiException(resp)) {
							if (resp.getData() != null) {
								@SuppressWarnings("unchecked")
								ListWrapper<VipTypeBean> wrapper = (ListWrapper<VipTypeBean>) resp
										.getData();
								if (wrapper != null && wrapper.mList != null
										&& !wrapper.mList.isEmpty()) {
									mVipBeanList = wrapper.mList;
									// 初始化会员价格体系
									initVipList();
								}
							}
						}

					}
				}, this);
	}

	/** 初始化会员价格体系 */
	private void initVipList() {
		// Rebuilds every row from scratch, so it can be called again after each selection change
		// to redraw the highlight.
		LinearLayout llVipList = (LinearLayout) findViewById(R.id.ll_vip_list);
		llVipList.removeAllViews();
		for (VipTypeBean bean : mVipBeanList) {
			View vipItemView = getLayoutInflater().inflate(
					R.layout.item_vip_type, null);
			((TextView) vipItemView.findViewById(R.id.tv_name)).setText(bean
					.getName());
			// If the description is non-empty it is appended in brackets, for example "￥" +
			// formatted cost + "(desc)".
			String normalPrice = "￥"
					+ StringUtil.floatToString(bean.getCurrentCost());
			if (!StringUtil.isNullOrEmpty(bean.getDesc())) {
				normalPrice = normalPrice + "(" + bean.getDesc() + ")";
			}
			((TextView) vipItemView.findViewById(R.id.tv_nomal_price))
					.setText(normalPrice);
			// 显示原价
			if (bean.getPrimeCost() > 0) {
				((TextView) vipItemView.findViewById(R.id.tv_origin_price))
						.setText("￥"
								+ StringUtil.floatToString(bean.getPrimeCost()));
				// The original price is struck through and made visible only when primeCost > 0.
				// Otherwise the view keeps its layout default.
				vipItemView.findViewById(R.id.tv_origin_price)
						.setVisibility(View.VISIBLE);
				// 设置中划线并加清晰
				((TextView) vipItemView.findViewById(R.id.tv_origin_price))
						.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				((TextView) vipItemView.findViewById(R.id.tv_origin_price))
						.getPaint().setAntiAlias(true);
			}

			// The selected row gets the focus background and orange prices. Other rows get the
			// normal background with grey and dark text.
			if (bean.isSelected()) {
				vipItemView.findViewById(R.id.ll_content).setBackgroundResource(
						R.drawable.vip_type_item_bg_focus);
				((TextView) vipItemView.findViewById(R.id.tv_nomal_price))
						.setTextColor(getResources().getColor(R.color.orange));
				((TextView) vipItemView.findViewById(R.id.tv_origin_price))
						.setTextColor(getResources().getColor(R.color.orange));
			} else {
                vipItemView.findViewById(R.id.ll_content).setBackgroundResource(
						R.drawable.vip_type_item_bg);

				((TextView) vipItemView.findViewById(R.id.tv_origin_price))
						.setTextColor(Color.argb(255, 155, 155, 155));
				((TextView) vipItemView.findViewById(R.id.tv_nomal_price))
						.setTextColor(getResources().getColor(R.color.txt_333333));
			}

			// The listener reads the bean id back from this tag with an Integer cast.
			vipItemView.setTag(bean.getId());
			vipItemView.setOnClickListener(mVipItemLisetener);
			llVipList.addView(vipItemView);
		}
	}

	/** 会员项点击事件 */
	private View.OnClickListener mVipItemLisetener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the selected row deselects it and clears the amount. Tapping any other row
			// selects it and deselects the rest, so at most one bean is selected. Example: A is
			// selected and B is tapped; A becomes false, B becomes true, and the label shows B's
			// current cost.
			int vipId = (Integer) v.getTag();
			for (VipTypeBean bean : mVipBeanList) {
				if (bean.getId() == vipId) {
					if (!bean.isSelected()) {
						bean.setSelected(true);
						((TextView) findViewById(R.id.tv_pay_price))
								.setText("应付金额：￥"
										+ StringUtil.floatToString(bean
												.getCurrentCost()));
					} else {
						((TextView) findViewById(R.id.tv_pay_price))
								.setText("应付金额：");
						bean.setSelected(false);
					}
				} else {
					bean.setSelected(false);
				}
			}
			// 按选中状态重建价格体系控件
			initVipList();
		}
	};

	@Override
	public void onClick(View v) {
		// Tab buttons switch panels; the confirm button acts on the current tab.
		switch (v.getId()) {
		case R.id.btn_tab_buy: {
			handleTabClick(0);
			break;
		}
		case R.id.btn_tab_code: {
			handleTabClick(1);
			break;
		}
		case R.id.btn_comfirm: {
			handleConfrimBtn();
			break;
		}
		}

	}

	/** 确认按钮 */
	private void handleConfrimBtn() {
		// Buy tab: needs both the prepared info and the type list. It takes the first selected
		// bean and the first selected payway in preparedInfo's payment list.
		if (mCurrTabIndex == 0) {
			if (preparedInfo == null || this.mVipBeanList == null)
				return;
			String payType = "";
			int selectId = -1;
			for (VipTypeBean bean : mVipBeanList) {
				if (bean.isSelected()) {
					selectId = bean.getId();
					break;
				}
			}
			// -1 marks "nothing selected", so a type id below 0 is treated the same way.
			if (selectId < 0) {
				showToast("请先选中会员类型！");
				return;
			}
			for (RechargePayway way : preparedInfo.getPayment_list()) {
				if (way.isSelected()) {
					mRechargePayway = way;
					payType = way.getPay_id();
					break;
				}
			}
			if (StringUtil.isNullOrEmpty(payType)) {
				showToast("请选中支付方式！");
				return;
			}
			// An empty redeem string marks a plain purchase.
			generateToken(payType, selectId, "");
		} else if (mCurrTabIndex == 1) {
			// Code tab: an empty code stops here, both for a first redeem and for a redeem
			// awaiting payment.
			String redeemCode = ((TextView) findViewById(R.id.et_code))
					.getText().toString();
			if (StringUtil.isNullOrEmpty(redeemCode)) {
				showToast("请输入兑换码！");
				return;
			}
			// 兑换码需要继续支付
			if (this.mPayRedeemVipId != -1) {
				// Paying for a redeem code sends the type id the server returned, together with
				// the code itself.
				if (preparedInfo == null)
					return;
				String payType = "";
				for (RechargePayway way : preparedInfo.getPayment_list()) {
					if (way.isSelected()) {
						mRechargePayway = way;
						payType = way.getPay_id();
						break;
					}
				}
				if (StringUtil.isNullOrEmpty(payType)) {
					showToast("请选中支付方式！");
					return;
				}
				generateToken(payType, this.mPayRedeemVipId, redeemCode);
				return;
			}
			// No payment pending, so the code is submitted for redemption.
			openByRedeemCode(((EditText) findViewById(R.id.et_code)).getText()
					.toString());
		}
	}

	/**
	 * @param inx
	 *            0购买 1 兑换码
	 */
	private void handleTabClick(int inx) {
		// Tapping the current tab does nothing. Only a real switch restyles the tabs, swaps the
		// panels and relabels the button.
		if (mCurrTabIndex != inx && inx == 0) {
			mCurrTabIndex = 0;
			findViewById(R.id.btn_tab_buy).setBackgroundResource(
					R.drawable.vip_tab_left_focus);
			((TextView) findViewById(R.id.btn_tab_buy)).setTextColor(Color.WHITE);

			findViewById(R.id.btn_tab_code).setBackgroundResource(
					R.drawable.vip_tab_right_normal);
			((TextView) findViewById(R.id.btn_tab_code))
					.setTextColor(getResources().getColor(R.color.orange));
			findViewById(R.id.ll_apply_code).setVisibility(View.GONE);
			findViewById(R.id.ll_apply_buy).setVisibility(View.VISIBLE);
			mBtnConfirm.setText("确认开通会员");
		} else if (mCurrTabIndex != inx && inx == 1) {
			mCurrTabIndex = 1;
			findViewById(R.id.btn_tab_buy).setBackgroundResource(
					R.drawable.vip_tab_left_normal);
			((TextView) findViewById(R.id.btn_tab_buy))
					.setTextColor(getResources().getColor(R.color.orange));

			findViewById(R.id.btn_tab_code).setBackgroundResource(
					R.drawable.vip_tab_right_focus);
			((TextView) findViewById(R.id.btn_tab_code)).setTextColor(Color.WHITE);
			findViewById(R.id.ll_apply_code).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_apply_buy).setVisibility(View.GONE);
			// The button label shows whether confirm will redeem the code or pay for an earlier
			// redeem.
			if (this.mPayRedeemVipId != -1)
				mBtnConfirm.setText("确认支付");
			else
				mBtnConfirm.setText("确认兑换");
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		// Handles messages posted by the logic layer: the WeChat payment result and the
		// prepared-info result.
		switch (msg.what) {
		case FusionMessageType.ConfirmRecharge.OPEN_VIP_PAY_WX_SUCCESS: {// 支付成功
			goaMainPage("支付成功！");
		}
			break;
		case FusionMessageType.ConfirmRecharge.OPEN_VIP_PAY_WX_FAIL: {// 支付失败
			// Only informs the user. Dismissing the dialog does nothing else.
			DialogUtil.getConfirmDlg(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			}, this, "支付失败！", "", "确定");
		}
			break;
		case FusionMessageType.ConfirmRecharge.GET_RECHARGE_PREPARED_INFO_SUCCESSED: {// 充值准备信息查询成功
			closeProgressDialog();
			// A message without a RechargePreparedInfo payload leaves the previous value in place.
			if (msg.obj != null && msg.obj instanceof RechargePreparedInfo) {
				preparedInfo = (RechargePreparedInfo) msg.obj;
			}
			if (preparedInfo != null) {
				if (preparedInfo.getPayment_list() != null
						&& preparedInfo.getPayment_list().size() > 0) {
					// The first payment way is preselected, so confirm works without a tap.
					preparedInfo.getPayment_list().get(0).setSelected(true);
					// Clearing before adding replaces the rows, so a repeated message does not
					// duplicate them.
					mAdapterBuy.getListItemsData().clear();
					mAdapterBuy.addAllPayways(preparedInfo.getPayment_list());

					mAdapterBuy.notifyDataSetChanged();
				}
				Utility.setListViewHeightBasedOnChildren(mListViewBuy);
				Utility.setListViewHeightBasedOnChildren(mListViewCode);
			}
			break;
		}
		}
	}

	@Override
	protected void initLogics() {
		// Fills the logic fields that initData, the confirm flow and goaMainPage dereference.
		mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
		mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
		mMainLogic = getLogicByInterfaceClass(IMainLogic.class);
	}

	/**
	 * 获取支付TOKEN ，用于获取充值订单
	 */
	private void generateToken(final String payType, final int vipId,
			final String redeem) {
		// This dialog stays open through the token request into doBuyVipReq. It is closed there,
		// or here on an error or empty data.
		showProgressDialog(R.string.loading_data_please_wait);

		final String userId = StringUtil.toStringVal(FusionConfig.getInstance()
				.getLoginResult().getUserId());
		final String verifyCode = FusionConfig.getInstance().getLoginResult()
				.getVerifyCode();
		mMainLogic
				.generateToken(userId, verifyCode, 201, new NdolRequest.NdolCallback() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onNetworkError();
						closeProgressDialog();
					}

					@Override
					public void onResponse(ExecResp resp) {
						if (!OnApiException(resp)) {
							if (resp.getData() != null) {
								JsonElement jsonElement = (JsonElement) resp
										.getData();
								// The token is a JSON string element, and its toString keeps the
								// quotes; removing every double quote gives the bare value. For
								// example, "\"abc\"" becomes abc.
								String token = jsonElement.toString().replace(
										"\"", "");
								doBuyVipReq(userId, verifyCode, payType, vipId,
										redeem, token);
							} else {
								closeProgressDialog();
							}
						} else {
							closeProgressDialog();
						}
					}
				}, this);
	}

	/** 提交兑换码 */
	private void openByRedeemCode(String code) {
		showProgressDialog(R.string.loading_data_please_wait);
		// Sends the user id, verify code and code. The response is either a plain message
		// (redeemed) or an object with tip and openTypeId (payment needed).
		mUserLogic.openByRedeem(
				StringUtil.toStringVal(FusionConfig.getInstance()
						.getLoginResult().getUserId()), FusionConfig
						.getInstance().getLoginResult().getVerifyCode(), code,
				new NdolRequest.NdolCallback() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onNetworkError();
						closeProgressDialog();
					}

					@Override
					public void onResponse(ExecResp resp) {
						closeProgressDialog();
						if (!OnApiException(resp)) {
							String tip = "";
							// 可能是需继续支付的兑换码
							try {
								// When the data is a plain JSON value rather than an object, the
								// cast throws and is caught. This leaves tip empty and
								// mPayRedeemVipId unchanged.
								JsonObject json = (JsonObject) resp.getData();
								if (json.get("tip") != null) {
									tip = json.get("tip").getAsString();
								}

								if (json.get("openTypeId") != null) {
									mPayRedeemVipId = json.get("openTypeId")
											.getAsInt();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// With no pending type id, the data is read as a plain string and
							// shown in the success dialog.
							if (mPayRedeemVipId == -1) {
								JsonPrimitive jsonPrimitive = (JsonPrimitive) resp
										.getData();
								goaMainPage(jsonPrimitive.getAsString());
							} else {
								// Payment is needed, so the code panel swaps from entering the
								// code to choosing a payment way, showing the server's tip.
								findViewById(R.id.ll_enter_code).setVisibility(
										View.GONE);
								findViewById(R.id.ll_buy_code).setVisibility(
										View.VISIBLE);
								((TextView) findViewById(R.id.tv_continu_pay_tip))
										.setText(tip);
								mBtnConfirm.setText("确认支付");
							}
						} else {
							doBuyErrorLogic(resp);
						}
					}
				}, this);
	}

	/**
	 * Shared success exit for redeem, Alipay and WeChat results.
	 */
	private void goaMainPage(String title) {
		if (!mFromConfirmActy) {
			// Standalone entry: the dialog button posts the home-page message, then closes this
			// screen and MyWebViewActivity.
			DialogUtil.getConfirmDlg(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					((BaseLogic) mUserLogic)
							.sendEmptyMessage(FusionMessageType.Welcome.GO_B2C_HOME_PAGE);
					finish();
					finishActivity(MyWebViewActivity.class);
				}
			}, this, title, "", "超市购物享会员价，去逛逛");
		} else {// 从父页进入则刷新父页
			((BaseLogic) getLogicByInterfaceClass(IUserLogic.class))
					.sendEmptyMessage(FusionMessageType.ConfirmRecharge.OPEN_VIP_PAY_RECONFIRM);

			// Opened from a parent screen: the parent is notified right away with
			// OPEN_VIP_PAY_RECONFIRM, then the dialog returns RESULT_OK and closes.
			DialogUtil.getConfirmDlg(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					setResult(RESULT_OK);
					finish();
				}
			}, this, "恭喜！您已是超级会员，购物可享会员优惠价", "", "确定");
		}
	}

	private void doBuyVipReq(final String userId, final String verifyCode,
			final String payType, int vipId, String redeem, String token) {
		// Takes over the progress dialog opened in generateToken. The device id is sent with the
		// order.
		mUserLogic.confirmBuyVip(userId, verifyCode, payType, vipId, redeem,
				DeviceUtil.getDeviceId(this), token, new NdolRequest.NdolCallback() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onNetworkError();
						closeProgressDialog();
					}

					@Override
					public void onResponse(ExecResp resp) {
						closeProgressDialog();
						if (!OnApiException(resp)) {
							RechargeInfo info = (RechargeInfo) resp.getData();
							if (info != null) {
								// Dispatches on the pay type chosen by the server. Alipay results
								// come back through mHandler. The WeChat call passes a string tag
								// and no handler, so its result is not handled in this method.
								switch (info.getPay_type()) {
								case 1: {// 支付宝
									AlipayUtil.payOrderByAlipay(
											info.getUser_id(),
											info.getOrder_no(), ApplySuperVipActivity.this,
											mHandler);
									break;
								}
								case 3: {// 微信
									WXPayUtil.payOrderByWx(info.getUser_id(),
											info.getOrder_no(), ApplySuperVipActivity.this,
											"wx_open_vip_pay");
									break;
								}
								case 5:
								case 9: {// 网页支付
									// A web payment with an empty URL does nothing. A non-empty
									// URL opens a page titled with the payway picked at confirm.
									if (!StringUtil.isEmpty(info.getPay_url())) {
										Intent intent = MyWebViewActivity
												.getIntent(getContext(),
														mRechargePayway
																.getPay_name(),
														info.getPay_url(),
														false, false);
										startActivity(intent);
									}
									break;
								}
								// An unknown pay type is treated like a failed response, so the
								// server message or the fallback text is shown.
								default:
									doBuyErrorLogic(resp);
									break;
								}
							} else {
								doBuyErrorLogic(resp);
							}
						} else {
							doBuyErrorLogic(resp);
						}
					}
				}, this);
	}

	private void doBuyErrorLogic(ExecResp resp) {
		closeProgressDialog();
		// Fallback text, used when the response carries no message.
		String message = "小8遇到一个卡壳问题，请稍候再试";
		if (!StringUtil.isNullOrEmpty(resp.getMessage())) {
			message = resp.getMessage();
		}
		showToast(message);
	}

	/**
	 * Created as a field on the activity, so it runs on the main thread. It handles only the
	 * Alipay result flag.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 阿里支付
			case AlipayUtil.ALIPAY_PAY_ORDER_FLAG: {
				// PayResult parses the raw string that AlipayUtil posts in msg.obj.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果
				String resultInfo = payResult.getResult();

				KLog.d(
						TAG,
						"支付宝返回    payResult.toString()："
								+ payResult.toString());
				KLog.d(TAG, "支付宝返回    resultInfo：" + resultInfo);

				// Only status "9000" counts as success. Any other status shows the failure dialog,
				// whose button does nothing.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					goaMainPage("支付成功！");
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					DialogUtil.getConfirmDlg(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					}, ApplySuperVipActivity.this, "支付失败！", "", "确定");

				}
				break;
			}
			}
		}
	};
}
