/*
 * Runs a paged order list on a pull-to-refresh list backed by MyOrderAdapter, and handles that
 * adapter's per-order button callbacks: cancelling orders or complaints, opening detail, logistics
 * and refund pages, dialing contacts, and paying. Loading goes through doGetOrderlist, which is
 * empty here; the refresh and get-more listeners only set the start offset before calling it, and
 * onLoadFinish settles the list state afterwards. Payment runs in a fixed order. onPay fetches the
 * pay options into payment, and the option picked in the dialog updates the order's pay type on
 * the server. Only after that update succeeds does doPay dispatch on pay_type. Results come back
 * through the Alipay handler or onActivityResult and end on the exchanger result screen.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.bestpay.app.PaymentTask;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.PayLogicImpl;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.model.pay.YIPayParams;
import com.norvoto.sale.starter.patch.model.v2.order.B2COrderPaylist;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.classification.acty.CartActivity;
import com.norvoto.sale.starter.patch.ui.dialog.OrderNewPayListDialog;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

/**
 * As the adapter's OnOrderListener, set in initView, this fragment receives each row button
 * through the on* methods below.
 */
public class BaseOrderListFragment extends BasicFragment implements MyOrderAdapter.OnOrderListener {
	protected IMineLogic mMineLogic;
	protected BoxLogicImpl mBoxLogic;
	protected NdolPullToRefreshListView mListView;
	protected MyOrderAdapter mOrderAdapter;

	/**
	 * Offset of the page being requested. Refresh resets it to 0 and each get-more adds PAGE_SIZE,
	 * so with the default 10 the offsets run 0, 10, 20.
	 */
	protected int start = 0;
	protected int PAGE_SIZE = 10;
	/**
	 * Order that the pay flow acts on; set by onPay and onAddComplaint. showOrderPayTypeDialog and
	 * doPay do nothing while it is null.
	 */
	private OrderBean currntOrderBean = null;
	/**
	 * Login values cached by initData; onResume compares userId and orgId against the current
	 * login.
	 */
	protected String userId, areaId, orgId, verifyCode;
	/**
	 * Whether more pages exist; onLoadFinish passes it to the list, so it has to be set before
	 * that call.
	 */
	protected boolean mhasemore = false;

	@Override
	protected void initLogics() {
		mMineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
		mBoxLogic = new BoxLogicImpl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = mInflate.inflate(R.layout.fragment_list, mContainer, false);
		mListView = (NdolPullToRefreshListView) view.findViewById(R.id.pulllistview);
		mListView.disableWhenHorizontalMove(true);
		initData();
		initView();
		// Makes the next onResume clear the adapter and auto-refresh, which gives the first load.
		first = true;
		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		String uid = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
		String org = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
		// A different user or org than the cached one means the login changed, so the ids are
		// reloaded and a full reload is forced.
		if (!uid.equals(userId) || !org.equals(orgId)) {
			first = true;
			initData();
		}
		if (first) {
			first = false;
			// Clearing before autoRefresh keeps rows from the earlier login or load off screen
			// while the first page loads again.
			mOrderAdapter.clear();
			mListView.autoRefresh();
		}
	}

	private void initData() {
		userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
		orgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
		verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
	}

	/**
	 * Set in onCreateView and on a login change, and consumed by the next onResume.
	 */
	private boolean first = true;

	private void initView() {
		// The adapter is created with null data and gets this fragment as its order listener.
		mOrderAdapter = new MyOrderAdapter(getActivity(), null);
		mOrderAdapter.setOnOrderListener(this);
		mListView.setAdapter(mOrderAdapter);
		mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull to refresh always reloads from the first page.
				start = 0;
				doGetOrderlist();
			}
		});
		mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				// Each get-more asks for the next page, e.g. start 10 becomes 20.
				start = start + PAGE_SIZE;
				doGetOrderlist();
			}
		});
		mListView.getListView().setDividerHeight(DeviceUtil.dip2px(getActivity(), 1));
		mListView.setEmptyText("亲，您还没有订单哦！\n赶快去购物吧！");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Empty listener, so a tap on the list row itself does nothing at this level.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	public void refresh() {
		// cancelAll(this) runs before autoRefresh, so the reload starts without earlier requests
		// passed this fragment still pending.
		RequestManager.cancelAll(this);
		mListView.autoRefresh();
	}

	/**
	 * Stops the refresh indicator, applies mhasemore, and shows the empty text only when the first
	 * page is empty. With start 0 and no rows the empty view appears; with start 10 and no rows it
	 * stays hidden.
	 */
	protected void onLoadFinish() {
		mListView.refreshComplete();
		mListView.setHasMore(mhasemore);
		if (start == 0 && mOrderAdapter.getCount() == 0) {
			mListView.setEmpty(true);
		} else {
			mListView.setEmpty(false);
		}
	}

	/**
	 * Does nothing in this class; the refresh and get-more listeners call it after setting start.
	 */
	protected void doGetOrderlist() {
	}

	/**
	 * Pay options fetched by onPay; the pay dialog callback uses its payment_id as the fallback
	 * pay type.
	 */
	private B2COrderPaylist payment;

	@Override
	public void onPay(final OrderBean order) {
		// Stored first because the dialog and doPay read the order from this field, not from the
		// argument.
		this.currntOrderBean = order;
		mMineLogic.orderNewPayList("3", order.getOrder_no(), verifyCode, userId,
				new NdolRequest.NdolCallback() {
					@Override
					public void onResponse(ExecResp resp) {
						// An API error or a null data field shows no dialog.
						if (!OnApiException(resp)) {
							if (resp.getData() == null) {
								return;
							}
							payment = (B2COrderPaylist) resp.getData();
							if (payment != null) {
								showOrderPayTypeDialog(payment);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onNetworkError();
					}
				}, getActivity());
	}

	@Override
	public void onBuyAgain(final OrderBean order) {
		if (isAdded()) {
			MobclickAgent.onEvent(getActivity(),"order_list_buyagain");
			// Orders without an org id are skipped; CartActivity receives only the order id.
			if (order != null && order.getOrg_id() != null) {
				Intent intent = new Intent(getActivity(), CartActivity.class);
				intent.putExtra("orderId", order.getId());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onCancel(final OrderBean order) {
		// orderCancelDialog is shared with onCancelComplaint and onCall. While it is non-null no
		// new cancel dialog opens, and its dismiss listener clears it.
		if (orderCancelDialog == null) {
			orderCancelDialog = new MyDialog(getActivity(), getActivity().getString(R.string.prompt), "确定要取消订单么",
					getActivity().getString(R.string.dialog_btn_cancel), getActivity().getString(R.string.dialog_btn_ok),
					true);
			// dm_btn_cancel is the confirming button here: it closes the dialog and sends the
			// cancellation, while dm_btn_ok below only cancels the dialog.
			orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (orderCancelDialog != null && orderCancelDialog.isShowing()) {
						orderCancelDialog.dismiss();
					}

					final String orderId = order.getId();
					String orderNo = order.getOrder_no();
					RequestManager.cancelAll(getActivity());
					// Type 5 orders are cancelled through the box logic. All others go through
					// cancleOrder, with type 3 passed on and every other type sent as 0.
					if (order.getType() == 5) {
						mBoxLogic.boxOrderCancel(orderId, new NdolRequest.NdolCallback() {
							@Override
							public void onResponse(ExecResp resp) {
								if (!OnApiException(resp)) {
									showToast("订单取消成功");
									// On success the list reloads from the first page to show the
									// new state.
									refresh();
								}
							}

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								onNetworkError();
							}
						}, getActivity());
					} else {
						int type = 0;
						// For example an order of type 4 is sent with type 0.
						if (order.getType() == 3) {
							type = 3;
						}
						mMineLogic.cancleOrder(type, userId, orderId, orderNo, verifyCode, new NdolRequest.NdolCallback() {
							@Override
							public void onResponse(ExecResp resp) {
								if (!OnApiException(resp)) {
									showToast("订单取消成功");
									refresh();
								}
							}

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								onNetworkError();
							}
						}, getActivity());
					}
				}
			});
			orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling the dialog fires the dismiss listener, which clears the shared
					// field.
					orderCancelDialog.cancel();
				}
			});
			orderCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Resetting the field lets onCancel and onCancelComplaint open a dialog again.
					orderCancelDialog = null;
				}
			});
			orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
			orderCancelDialog.show();
		}
	}

	@Override
	public void onEvaluation(OrderBean order) {
	}

	@Override
	public void onConfirmAccept(OrderBean order) {
	}

	@Override
	public void onCancelComplaint(final OrderBean order) {
		// Same shared-dialog guard as onCancel; this dialog carries a text field for the reason.
		if (orderCancelDialog == null) {
			orderCancelDialog = new MyDialog(getActivity(), "确定要取消客诉么", getActivity().getString(R.string.dialog_btn_cancel),
					getActivity().getString(R.string.dialog_btn_ok), "文字描述取消理由", true, false);
			orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty reason shows a toast and leaves the dialog open.
					if (orderCancelDialog.getContentEdTx().getText().toString().trim().equals("")) {
						CustomToast.showToast(getActivity(), "请填写取消理由！");
					} else {
						// The reason is sent untrimmed and passed as two arguments to
						// cancleCOMPLAINT.
						String reason = orderCancelDialog.getContentEdTx().getText().toString();
						if (orderCancelDialog != null && orderCancelDialog.isShowing()) {
							orderCancelDialog.dismiss();
						}
						final String orderId = order.getId();
						String orderNo = order.getOrder_no();
						// This local orgId is the order's org and shadows the cached login orgId
						// field.
						String orgId = order.getOrg_id();
						mMineLogic.cancleCOMPLAINT(userId, orgId, orderId, orderNo, verifyCode, reason, reason,
								new NdolRequest.NdolCallback() {
									@Override
									public void onResponse(ExecResp resp) {
										if (!OnApiException(resp)) {
											// Success shows no toast and only reloads the list.
											refresh();
										}
									}

									@Override
									public void onErrorResponse(VolleyError volleyError) {
										onNetworkError();
									}
								},
								getActivity());
					}
				}
			});
			orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderCancelDialog.cancel();
				}
			});
			orderCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					orderCancelDialog = null;
				}
			});
			orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
			orderCancelDialog.show();
		}
	}

	@Override
	public void onAddComplaint(OrderBean order) {
		MobclickAgent.onEvent(getActivity(),"order_list_complaint");
		// Remembers the order, then opens the suggestion screen by implicit action with the
		// order's id, number, admin id and creation time as extras.
		this.currntOrderBean = order;
		String orderId = order.getId();
		String orderNo = order.getOrder_no();
		String adminId = order.getAdminId();
		String orderCreateTime = order.getCreate_time();
		startActivity(new Intent("com.norvoto.sale.starter.action.USER_SUGGESTION").putExtra("orderCreateTime", orderCreateTime)
				.putExtra("adminId", adminId).putExtra("orderNo", orderNo).putExtra("orderId", orderId));
	}

	@Override
	public void onReturnsTip(final OrderBean order) {
		// Nothing is shown when the order carries no returns tip.
		if (order.getReturnsTipInfo() != null) {
			final MyDialog dialog = new MyDialog(getActivity(), "退货换货", "", "拨打客服电话", getActivity().getString(
					R.string.dialog_btn_cancel), true);
			((TextView) dialog.findViewById(R.id.dm_tv_message)).setText(Html.fromHtml(order.getReturnsTipInfo().info));
			dialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.orange));
			((TextView) dialog.findViewById(R.id.dm_tv_message)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			((TextView) dialog.findViewById(R.id.dm_tv_message)).setGravity(Gravity.LEFT);
			// The ok button closes the dialog and dials the tip's phone number.
			dialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// ACTION_CALL dials at once instead of opening the dialer. Android requires
					// the CALL_PHONE permission for it; without it, the dialer is opened.
					DeviceUtil.call(getActivity(), order.getReturnsTipInfo().tel);
				}
			});

			dialog.setButtonTextColor(R.id.dm_btn_cancel, getActivity().getResources().getColor(R.color.gray_dark));
			dialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();

		}
	}

	@Override
	public void onItemClick(OrderBean order) {
		// Maps order type to detail mode: 3→1, 4→2, 5→3, 0→0, 6→6, 7→5; any other type opens
		// nothing. A type 7 order opens mode 5.
		String orderId = String.valueOf(order.getId());
		String orderNo = order.getOrder_no();
		String orderAmount = order.getOrder_amount();
		if (order.getType() == 3) {
			OrderDetailActivity.start(getActivity(), 1, orderId, orderNo, orderAmount);
		} else if (order.getType() == 4) {
			OrderDetailActivity.start(getActivity(), 2, orderId, orderNo, orderAmount);
		} else if (order.getType() == 5) {// 宝箱订单
			OrderDetailActivity.start(getActivity(), 3, orderId, orderNo, orderAmount);
		} else if (order.getType() == 0) {
			OrderDetailActivity.start(getActivity(), 0, orderId, orderNo, orderAmount);
		} else if (order.getType() == 6) {
			OrderDetailActivity.start(getActivity(), 6, orderId, orderNo, orderAmount);
		} else if (order.getType() == 7) {
			OrderDetailActivity.start(getActivity(), 5, orderId, orderNo, orderAmount);
		}
	}

	MyDialog orderCancelDialog;

	@Override
	public void onCall(final OrderBean order, final boolean isMaster) {
		String tellPhone;
		// isMaster picks the master user's mobile, otherwise the wly user's mobile.
		if (isMaster) {
			tellPhone = order.getMasterUserMobile();
		} else {
			tellPhone = order.getWlyUserMobile();
		}
		final String tellPhoneStr = tellPhone;
		// A null or empty number shows no dialog.
		if (tellPhoneStr != null && !tellPhoneStr.equals("")) {
			// Unlike onCancel, this assigns the shared field without checking it first, replacing
			// any dialog reference held there.
			orderCancelDialog = new MyDialog(getActivity(), getActivity().getString(R.string.prompt8), tellPhoneStr,
					getActivity().getString(R.string.dialog_btn_cancel), getActivity().getString(R.string.dialog_btn_call),
					true);
			// dm_btn_cancel closes the dialog and dials; dm_btn_ok only cancels it.
			orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (orderCancelDialog != null && orderCancelDialog.isShowing()) {
						orderCancelDialog.dismiss();
					}
					DeviceUtil.call(getActivity(), tellPhoneStr);
				}
			});
			orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderCancelDialog.cancel();
				}
			});
			orderCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					orderCancelDialog = null;
				}
			});
			orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
			orderCancelDialog.show();
		}
	}

	@Override
	public void onCheckLogistics(OrderBean order) {
		// Builds a query URL from the login's userId, verifyCode, areaId and orgId plus the order
		// id, and opens it in the web view.
		String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/queryExpress?userId=";
		url = url + FusionConfig.getInstance().getLoginResult().getUserId();
		url = url + "&verifyCode=";
		url = url + FusionConfig.getInstance().getLoginResult().getVerifyCode();
		url = url + "&areaId=";
		url = url + FusionConfig.getInstance().getLoginResult().getAreaId();
		url = url + "&orgId=";
		url = url + FusionConfig.getInstance().getLoginResult().getOrgId();
		url = url + "&orderId=";
		url = url + order.getId();
		MyWebViewActivity.start(getActivity(), "查看物流", url);
	}

	@Override
	public void onRefund(OrderBean order) {
		// Same query as onCheckLogistics; only the path and page title differ.
		String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/queryRefund?userId=";
		url = url + FusionConfig.getInstance().getLoginResult().getUserId();
		url = url + "&verifyCode=";
		url = url + FusionConfig.getInstance().getLoginResult().getVerifyCode();
		url = url + "&areaId=";
		url = url + FusionConfig.getInstance().getLoginResult().getAreaId();
		url = url + "&orgId=";
		url = url + FusionConfig.getInstance().getLoginResult().getOrgId();
		url = url + "&orderId=";
		url = url + order.getId();
		MyWebViewActivity.start(getActivity(), "退款信息", url);
	}

	/**
	 * Non-null while the pay dialog is open. showOrderPayTypeDialog opens a new one only when it
	 * is null, and the dismiss listener resets it.
	 */
	OrderNewPayListDialog orderNewPaydialog;
	/**
	 * Option picked in the pay dialog; doPay reads its pay_url for types 5 and 9.
	 */
	private RechargePayway curPayway;

	public void showOrderPayTypeDialog(final B2COrderPaylist info) {
		// Does nothing unless onPay has set the current order.
		if (currntOrderBean != null) {
			if (orderNewPaydialog == null) {
				// With account_paid 20 and need_pay 30 the text reads 已付20元，还需支付30元.
				String payStr = "已付" + info.getPaymentInfo().getAccount_paid() + "元，还需支付"
						+ info.getPaymentInfo().getNeed_pay() + "元";
				orderNewPaydialog = new OrderNewPayListDialog(getActivity(), info, payStr,
						new OrderNewPayListDialog.OrderNewPayListCallBack() {

							@Override
							public void callBack(RechargePayway curPayStyleItem) {
								RequestManager.cancelAll(getActivity());
								curPayway = curPayStyleItem;
								// Starts from the fetched payment_id and is replaced by the chosen
								// pay_id when that parses as an int. payment_id 1 with pay_id "3"
								// gives 3; a non-numeric pay_id keeps 1.
								int type = payment.getPaymentInfo().getPayment_id();
								try {
									type = Integer.parseInt(curPayway.getPay_id());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								if (pay_type != type) {
									pay_type = type;
								}
								// doPay runs only after the server accepts the new pay type, so an
								// API error or network failure stops payment here.
								mMineLogic.orderUpdatePayType(pay_type + "", currntOrderBean.getOrder_no(), userId,
										verifyCode, new NdolRequest.NdolCallback() {
											@Override
											public void onResponse(ExecResp resp) {
												if (!OnApiException(resp)) {
													doPay();
												}
											}

											@Override
											public void onErrorResponse(VolleyError volleyError) {
												onNetworkError();
											}
										},
										getActivity());
							}
						});
				orderNewPaydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						orderNewPaydialog = null;
					}
				});
				orderNewPaydialog.show();
			}
		}
	}

	/**
	 * Chosen pay type, written in the dialog callback and read by doPay; it starts at 0.
	 */
	private int pay_type;
	/**
	 * Only ALIPAY_PAY_ORDER_FLAG is handled; its obj is the Alipay result string. Every status except "9000",
	 * including "8000", opens the result screen with exchanger false.
	 */
	private Handler mAlipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The result can arrive after the fragment is detached, when starting an activity from
			// it would throw, so the message is dropped.
			if (!isAdded() || getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case AlipayUtil.ALIPAY_PAY_ORDER_FLAG: {
				// PayResult parses the raw result string; only resultStatus decides the branch,
				// and the other parts are only logged.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				KLog.d("", "支付宝返回    payResult.toString()：" + payResult.toString());
				KLog.d("", "支付宝返回    resultInfo：" + resultInfo);
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
					intent.putExtra("exchanger", true);
					BaseOrderListFragment.this.startActivity(intent);
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
						intent.putExtra("exchanger", false);
						BaseOrderListFragment.this.startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
						intent.putExtra("exchanger", false);
						BaseOrderListFragment.this.startActivity(intent);
					}
				}
				break;
			}
			default:
				break;
			}
		}

	};

	/**
	 * Dispatches on pay_type. 1 uses Alipay with mAlipayHandler getting the result, and 3 uses
	 * WeChat. 5 or 9 opens the option's pay_url in a web view, and 10 fetches YiPay params, then
	 * hands them to PaymentTask. 0 goes to the success screen; any other value does nothing.
	 */
	private void doPay() {
		if (currntOrderBean != null) {
			if (pay_type == 1) {// 支付宝
				AlipayUtil.payOrderByAlipay(FusionConfig.getInstance().getLoginResult().getUserId() + "",
						currntOrderBean.getOrder_no(), getActivity(), mAlipayHandler);
			} else if (pay_type == 3) {
				WXPayUtil.payOrderByWx(FusionConfig.getInstance().getLoginResult().getUserId() + "",
						currntOrderBean.getOrder_no(), getActivity(), "wx_order_pay_list");
			} else if (pay_type == 5 || pay_type == 9) {
				// Nothing opens when the picked option has no pay URL.
				if (curPayway != null && !StringUtil.isEmpty(curPayway.getPay_url())) {
					Intent intent = MyWebViewActivity.getIntent(getActivity(), "", curPayway.getPay_url(), true, false);
					startActivity(intent);
				}
			} else if (pay_type == 10) {// 翼支付
				PayLogicImpl.getInstance(getActivity()).getYiPayParams(currntOrderBean.getOrder_no(), new NdolRequest.NdolCallback() {
					@Override
					public void onResponse(com.norvoto.sale.starter.patch.api.ExecResp resp) {
						if (!OnApiException(resp)) {
							if (resp.getData() == null) {
								return;
							}
							YIPayParams payParams = (YIPayParams) resp.getData();
							// An empty params string starts no PaymentTask.
							if (payParams != null && !StringUtil.isEmpty(payParams.getPayParams())) {
								PaymentTask task = new PaymentTask(getActivity());
								task.pay(payParams.getPayParams());
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onNetworkError();
					}
				}, this);
			} else if (pay_type == 0) {
				// Type 0 starts no payment call and shows the success screen directly.
				Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
				intent.putExtra("exchanger", true);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KLog.e("123123123", "BaseOrderListFragment======resultCode+=====" + resultCode + "======" + requestCode);
		// Only request code 1000 is acted on. RESULT_CANCELED and 512 count as failure and
		// RESULT_OK as success; other result codes are ignored.
		if (resultCode == Activity.RESULT_CANCELED || resultCode == 512) {
			if (requestCode == 1000) {
				payFailed();
			}
		}
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1000) {
				paySuccess();
			}
		}
	}

	protected void paySuccess() {
		// finishAllAboutPay runs before the result screen opens, here and in payFailed.
		PayResultEvent.finishAllAboutPay();
		Intent intent = ExchangerResultActivity.getIntent(getActivity(), true, false, "下单成功", "下单成功");
		startActivity(intent);
	}

	protected void payFailed() {
		PayResultEvent.finishAllAboutPay();
		Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
		intent.putExtra("exchanger", false);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreateView.
		EventBus.getDefault().unregister(this);
	}
}
