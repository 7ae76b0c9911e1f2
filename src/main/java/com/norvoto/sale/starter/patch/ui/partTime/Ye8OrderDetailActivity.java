/*
 * Shows one night-store order passed in through the intent, and lets the user confirm, complete or
 * cancel it. onCreate reads the order, binds the views, starts a request that fills only the goods
 * list, and fills the header from the passed order. Each action calls PartTimeLogicImpl with the
 * order id, the first night store of the part-time user and the order's creation time. On success
 * it changes the local order's status and time, then calls showByStatus to redraw the status area
 * and buttons. It also sends a "ye8.order.status.change" broadcast carrying the list position it
 * was opened with, so a listening screen can update its row.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.Ye8OrderDetailGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightOrderBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.ListViewForScrollView;
import com.socks.library.KLog;

public class Ye8OrderDetailActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Time views that showByStatus hides and reveals depending on the order status; the rest are
     * filled once in bindViews.
     */
    private TextView nameTV, mobileTV, orderNoTV, addressTV, payTypeTV, payStatusTV, orderStatusTV, orderTimeTV,
            sureTimeTV, completeTimeTV, failureTimeTV, cancelTimeTV, orderAmountTV, realAmountTV;
    private Button cancelBtn, confirmBtn, completeBtn;

    /**
     * Created in findViews with a null list and filled later by the detail response.
     */
    private Ye8OrderDetailGoodsAdapter nightOrderDetailsAdapter;
    //商品列表
    private ListViewForScrollView listView;

    /**
     * The order from the "bean" intent extra; its status and times change in place after each
     * successful action.
     */
    private NightOrderBean bean;

    /**
     * Cancel-reason dialog; it is null whenever no dialog is on screen, because its dismiss
     * listener resets it.
     */
    Dialog editDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ye8_order_detail);

        // initData must run first because the later steps read bean, and findViews must come
        // before requestData so the adapter exists when the response arrives.
        initData();
        findViews();
        requestData();
        bindViews();
    }

    private void initData() {
        bean = (NightOrderBean) getIntent().getSerializableExtra("bean");
        // Falls back to an empty order so later getters never run on a null bean; bindViews' null
        // check therefore always passes here.
        if (bean == null) {
            bean = new NightOrderBean();
        }
    }

    private void findViews() {
        setTitle("详情");

        nameTV = (TextView) findViewById(R.id.yod_tv_name);
        mobileTV = (TextView) findViewById(R.id.yod_tv_mobile);
        orderNoTV = (TextView) findViewById(R.id.yod_tv_order_no);
        addressTV = (TextView) findViewById(R.id.yod_tv_address);

        payTypeTV = (TextView) findViewById(R.id.yod_tv_pay_type);
        payStatusTV = (TextView) findViewById(R.id.yod_tv_pay_status);

        orderStatusTV = (TextView) findViewById(R.id.yod_tv_order_status);
        orderTimeTV = (TextView) findViewById(R.id.yod_tv_order_time);

        sureTimeTV = (TextView) findViewById(R.id.yod_tv_sure_time);
        completeTimeTV = (TextView) findViewById(R.id.yod_tv_complete_time);
        failureTimeTV = (TextView) findViewById(R.id.yod_tv_failure_time);
        cancelTimeTV = (TextView) findViewById(R.id.yod_tv_cancel_time);

        orderAmountTV = (TextView) findViewById(R.id.yod_tv_order_amount);
        realAmountTV = (TextView) findViewById(R.id.yod_tv_real_amount);

        cancelBtn = (Button) findViewById(R.id.yod_btn_cancel);
        confirmBtn = (Button) findViewById(R.id.yod_btn_confirm);
        completeBtn = (Button) findViewById(R.id.yod_btn_complete);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);


        listView = (ListViewForScrollView) findViewById(R.id.yod_lv_list);
        nightOrderDetailsAdapter = new Ye8OrderDetailGoodsAdapter(this, null);
        listView.setAdapter(nightOrderDetailsAdapter);
    }

    private void requestData() {
        // Takes the first entry of the user's night store list, so that list must hold at least
        // one store before this screen opens.
        String nightStoreId = (FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId()) + "";
        PartTimeLogicImpl.getInstance(this).queryYe8OrderDetail("" + bean.getId(), nightStoreId, bean.getCreateTime()

                , new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp execResp) {
                        if (!OnApiException(execResp)) {
                            if (execResp.getData() != null) {
                                // This local bean hides the field; only its goods list is used, so
                                // the header keeps showing the order passed in through the intent.
                                NightOrderBean bean = (NightOrderBean) execResp.getData();
                                // When the response has no goods, the adapter is left with the
                                // null list it was created with.
                                if (bean != null && bean.getOrderGoodsList() != null && bean.getOrderGoodsList().size() > 0) {
                                    nightOrderDetailsAdapter.setList(bean.getOrderGoodsList());
                                    nightOrderDetailsAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                    }
                }, this);
    }

    private void bindViews() {
        if (bean != null) {
            nameTV.setText(bean.getAcceptName());
            mobileTV.setText(bean.getMobile());
            orderNoTV.setText("订单号：" + bean.getOrderNo());
            addressTV.setText("收货地址：" + bean.getAreaName() + "  " + bean.getBuildingName() + "  " + bean.getAddress());

            //0-货到付款，1-支付宝，2-余额，3-微信
            if (bean.getPayType() == 0) {
                payTypeTV.setText("支付方式：货到付款");
            } else if (1 == bean.getPayType()) {
                payTypeTV.setText("支付方式：支付宝");
            } else if (2 == bean.getPayType()) {
                payTypeTV.setText("支付方式：余额");
            } else if (3 == bean.getPayType()) {
                payTypeTV.setText("支付方式：微信");
            }

            //0-未支付，1-已支付，2-退款
            if (bean.getPayStatus() == 0) {
                payStatusTV.setText("未支付");
            } else if (1 == bean.getPayStatus()) {
                payStatusTV.setText("已支付");
            } else if (2 == bean.getPayStatus()) {
                payStatusTV.setText("退款");
            }

            orderTimeTV.setText("下单时间 : " + bean.getCreateTime());
            // Status text, time rows and buttons all depend on the status, so they are set in one
            // place that the action callbacks can call again.
            showByStatus();

            orderAmountTV.setText("订单总额：￥" + Arith.round(bean.getOrderAmount(), 2));
            realAmountTV.setText("实付金额：￥" + Arith.round(bean.getRealAmount(), 2));
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids are read for every button, including cancel, so this also needs a non-empty
        // night store list.
        String nightStoreId = (FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId()) + "";
        String nightUserId = FusionConfig.getInstance().getPartTimeUserInfo().getId() + "";

        switch (view.getId()) {
            case R.id.yod_btn_cancel:
                // Cancelling first asks for a reason; the request is sent from cancelOrder once a
                // non-empty reason is entered.
                showEditDialog();
                break;

            case R.id.yod_btn_confirm:
                // An unpaid order (pay status 0) cannot be confirmed; the toast is shown and no
                // request is sent.
                if (bean.getPayStatus() == 0) {
                    showToast("未支付订单不可以确认");
                    break;
                }
                showProgressDialog(R.string.loading_data_please_wait);
                PartTimeLogicImpl.getInstance(this).confirmOrder("" + bean.getId(), nightStoreId, nightUserId, bean.getCreateTime()
                        , new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp execResp) {
                                closeProgressDialog();
                                if (!OnApiException(execResp)) {
                                    showToast("确认订单成功");
                                    // Status 2 makes showByStatus show the confirm time and the
                                    // complete button, and hide the cancel and confirm buttons.
                                    bean.setStatus(2);
                                    // The confirm time shown is the device's current time, not a
                                    // time returned by the server.
                                    bean.setSendTime(DateUtil.getCurTime("yyyy-MM-dd HH:mm:ss"));
                                    showByStatus();

                                    // Defaults to -1 when the opener gave no position, and the
                                    // broadcast still goes out with that value.
                                    int position = getIntent().getIntExtra("position", -1);
                                    Intent intent = new Intent("ye8.order.status.change");
                                    intent.putExtra("position", position);
                                    intent.putExtra("status", 2);
                                    sendBroadcast(intent);
                                    KLog.d("dol", "确认了 夜8订单状态，发广播");

                                    if (execResp.getData() != null) {

                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                closeProgressDialog();
                                onNetworkError();
                            }
                        }, this);
                break;

            case R.id.yod_btn_complete:
                showProgressDialog(R.string.loading_data_please_wait);
                // Completion also sends the order number, which confirm and cancel do not.
                PartTimeLogicImpl.getInstance(this).completeOrder("" + bean.getId(), bean.getOrderNo(), nightStoreId, nightUserId, bean.getCreateTime()
                        , new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp execResp) {
                                closeProgressDialog();
                                if (!OnApiException(execResp)) {
                                    showToast("完结订单成功");
                                    // Status 5 shows both the confirm and completion times and
                                    // hides every action button.
                                    bean.setStatus(5);
                                    bean.setCompletionTime(DateUtil.getCurTime("yyyy-MM-dd HH:mm:ss"));
                                    showByStatus();

                                    int position = getIntent().getIntExtra("position", -1);
                                    Intent intent = new Intent("ye8.order.status.change");
                                    intent.putExtra("position", position);
                                    intent.putExtra("status", 5);
                                    sendBroadcast(intent);

                                    if (execResp.getData() != null) {

                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                closeProgressDialog();
                                onNetworkError();
                            }
                        }, this);
                break;
        }
    }

    public void showEditDialog() {
        // A new dialog is built only while the reference is null; once it is dismissed the
        // listener clears it, so the next tap builds a fresh one.
        if (editDialog == null || (editDialog != null && !editDialog.isShowing())) {
            if (editDialog == null) {
                editDialog = DialogUtil.getEditTextDialog(DeviceUtil.getDensity(this), new DialogUtil.AlertStockInter() {
                    @Override
                    public void getContent(String s, int i) {
                        // An empty reason is ignored, so closing the dialog without text sends
                        // nothing.
                        if (!StringUtil.isEmpty(s)) {
                            cancelOrder(s);
                        }
                    }

                }, this, "取消订单", "取消原因", 0, 1);

                editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        editDialog = null;
                    }
                });
                editDialog.show();
            }
        }
    }

    /**
     * Sends the cancel request with the order's area id and the given reason; the progress dialog
     * is closed in both the success and error callbacks.
     */
    public void cancelOrder(String cancelReason) {
        showProgressDialog(R.string.loading_data_please_wait);
        String nightStoreId = (FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId()) + "";
        String nightUserId = FusionConfig.getInstance().getPartTimeUserInfo().getId() + "";

        PartTimeLogicImpl.getInstance(this).cancleOrder("" + bean.getId(), bean.getAreaId(), cancelReason, nightStoreId, nightUserId, bean.getCreateTime()
                , new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                closeProgressDialog();
                if (!OnApiException(execResp)) {
                    showToast("取消订单成功");
                    // The status is set to 4, not 3, so showByStatus takes its fourth branch. That
                    // branch shows the confirm time and puts the cancel time under the
                    // failure-time label.
                    bean.setStatus(4);
                    bean.setCancelTime(DateUtil.getCurTime("yyyy-MM-dd HH:mm:ss"));
                    showByStatus();

                    int position = getIntent().getIntExtra("position", -1);
                    Intent intent = new Intent("ye8.order.status.change");
                    intent.putExtra("position", position);
                    intent.putExtra("status", 4);
                    sendBroadcast(intent);

                    if (execResp.getData() != null) {

                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }
        }, this);
    }


    private void showByStatus() {
        // Every optional row and button is hidden first, so that calling this again after a status
        // change leaves no row from the old status visible.
        sureTimeTV.setVisibility(View.GONE);
        cancelTimeTV.setVisibility(View.GONE);
        failureTimeTV.setVisibility(View.GONE);
        completeTimeTV.setVisibility(View.GONE);
        // The cancel and confirm buttons share one layout, which is looked up by id on each call
        // rather than kept in a field.
        findViewById(R.id.yod_cancel_confirm_layout).setVisibility(View.GONE);
        completeBtn.setVisibility(View.GONE);

        //订单状态：1-新订单，2-已接单，3-取消，4-作废，5-完成
        if (1 == bean.getStatus()) {
            orderStatusTV.setText("订单状态：新订单");
            findViewById(R.id.yod_cancel_confirm_layout).setVisibility(View.VISIBLE);

        } else if (2 == bean.getStatus()) {
            orderStatusTV.setText("订单状态：待完结");

            // For an order that has never been confirmed, sendTime may be unset, and it is
            // concatenated into the text as it stands.
            sureTimeTV.setText("确认时间：" + bean.getSendTime());
            sureTimeTV.setVisibility(View.VISIBLE);
            completeBtn.setVisibility(View.VISIBLE);

        } else if (3 == bean.getStatus()) {
            orderStatusTV.setText("订单状态：已取消");

            cancelTimeTV.setText("取消时间：" + bean.getCancelTime());
            cancelTimeTV.setVisibility(View.VISIBLE);

        } else if (4 == bean.getStatus()) {
            orderStatusTV.setText("订单状态：已作废");

            sureTimeTV.setText("确认时间：" + bean.getSendTime());
            sureTimeTV.setVisibility(View.VISIBLE);

            failureTimeTV.setText("作废时间：" + bean.getCancelTime());
            failureTimeTV.setVisibility(View.VISIBLE);

        } else if (5 == bean.getStatus()) {
            orderStatusTV.setText("订单状态：已完成");

            sureTimeTV.setText("确认时间：" + bean.getSendTime());
            sureTimeTV.setVisibility(View.VISIBLE);

            completeTimeTV.setText("完成时间：" + bean.getCompletionTime());
            completeTimeTV.setVisibility(View.VISIBLE);
        }

    }
}
