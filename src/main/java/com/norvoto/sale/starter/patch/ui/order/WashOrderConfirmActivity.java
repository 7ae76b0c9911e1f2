/*
 * Drives the laundry booking screen on top of OrderConfirmActivity's order-confirm flow. initData
 * asks WashLogicImpl for a pre-generated wash order, and on success bindViews fills in the
 * address, pickup and return times, one main item with a quantity stepper, optional add-on
 * services, delivery, red packet and the payment-method list. Quantity and add-on taps change
 * shared state (mainGoodsCount and the checked flags in subgoods), then call updataAmount to
 * recompute the totals. preGenerate turns that state and the chosen times into a wash order
 * request, and paySuccess opens the result screen flagged as a wash order.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.logic.impl.WashLogicImpl;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderProductBean;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyListViewPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swaps the parent's order-confirm behaviour for the wash flow by overriding its data loading,
 * binding, totals, time-picker and submission hooks.
 */
public class WashOrderConfirmActivity extends OrderConfirmActivity {
    /**
     * Quantity of the main item; it starts at 1 and the reduce button never takes it below 1.
     */
    private int mainGoodsCount = 1;
    private OrderProductBean mMainGoods;
    /**
     * Holder for the single main-item row, replaced each time a main item is bound.
     */
    private WashGoodsViewHolder WashGoodsViewHolder;
    private WashLogicImpl mWashLogic;
    private View mPopContent;
    private PopupWindow mTipPopView;
    private View parentView;
    /**
     * Kept in step with subgoods: bindViews appends to both lists together, so index i in one
     * matches index i in the other and the select icon's tag.
     */
    private List<WashSubGoodsViewHolder> mWashSubGoodsViewHolders = new ArrayList<>();
    private List<OrderProductBean> subgoods = new ArrayList<>();
    /**
     * Selected positions in the take and back time lists; -1 means no list was available, and
     * preGenerate then sends an empty time.
     */
    private int mTakeTimeIndex = -1;
    private int mBackTimeIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("预约洗衣");
        mOrderconfirmAd.setBackgroundResource(R.drawable.wash_banner);
        mOrderconfirmAd.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the two balances from the login result, then requests the pre-order; the progress
     * dialog is closed on both the success path and the network-error path.
     */
    @Override
    protected void initData() {
        type = 5;
        balanceAmount = FusionConfig.getInstance().getLoginResult().getAccountBalance();
        balanceCreditAmount = FusionConfig.getInstance().getLoginResult().getAccountLoanBalance();
        showProgressDialog("", false);
        mWashLogic.preGenerateWashOrder(FusionConfig.getInstance().getLoginResult().getOrgId(), FusionConfig.getInstance().getLoginResult().getAreaId(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // The payload is used only when OnApiException returns false; it is cast to
                // OrderConfirmBean before bindViews reads it, and totals are computed only after
                // the views and the main item exist.
                if (!OnApiException(resp)) {
                    orderConfirmBean = (OrderConfirmBean) resp.getData();
                    bindViews();
                    FusionConfig.LoginResult loginResult = FusionConfig.getInstance()
                            .getLoginResult();
                    mUserLogic.getUserInfo(loginResult.getOrgId(),
                            loginResult.getUserId(),
                            loginResult.getVerifyCode());
                    updataAmount();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }
        }, this);
    }

    /**
     * Runs once the pre-order bean is set and picks the defaults (first address, first times,
     * first delivery info, payment selection) that preGenerate and updataAmount later rely on.
     */
    @Override
    protected void bindViews() {
        if (orderConfirmBean.getUserAddressList() != null && orderConfirmBean
                .getUserAddressList().size() > 0) {
            curAddress = orderConfirmBean.getUserAddressList().get(0);
            setAddressView();
        } else {
            mAddressEmptyTv.setVisibility(View.VISIBLE);
        }

        //处理取衣时间的显示，
        mAofLlDeliveryTimeLabel.setText("取衣时间");
        mAofLlDeliverybackTimeLine.setVisibility(View.VISIBLE);
        mAofLlDeliverybackTime.setVisibility(View.VISIBLE);
        // Defaulting to index 0 keeps the shown text and mTakeTimeIndex consistent even if the
        // user never opens the picker.
        if (orderConfirmBean.getTakeTimeList() != null && orderConfirmBean.getTakeTimeList().size() > 0) {
            mTakeTimeIndex = 0;
            mAofTvDeliveryTime.setText(orderConfirmBean.getTakeTimeList().get(mTakeTimeIndex));
        }
        if (orderConfirmBean.getBackTimeList() != null && orderConfirmBean.getBackTimeList().size() > 0) {
            mBackTimeIndex = 0;
            mAofTvDeliverybackTime.setText(orderConfirmBean.getBackTimeList().get(mBackTimeIndex));
        }

        for (int i = 0; i < orderConfirmBean.getGoodsList().size(); i++) {
            OrderProductBean bean = orderConfirmBean.getGoodsList().get(i);
            // Goods flagged "1" become the main item and replace any earlier main row; every other
            // entry is an add-on appended below.
            if ("1".equals(bean.getIsMain())) {
                mMainGoods = bean;
                mGoodsLayout.removeAllViews();
                View view = getLayoutInflater().inflate(R.layout.wash_goods_item, null);
                WashGoodsViewHolder = new WashGoodsViewHolder(view);
                WashGoodsViewHolder.mGoodsName.setText(bean.getName());
                WashGoodsViewHolder.mGoodsPrice.setText("￥" + bean.getSell_price());
                WashGoodsViewHolder.mNumText.setText(String.valueOf(mainGoodsCount));
                ImageUtil.displayImage(this, WashGoodsViewHolder.mImage, bean.getImg(), true, R.drawable.goods_loading);
                mGoodsLayout.addView(view);
            } else {//子商品
                subgoods.add(bean);
                mOtherLayout.setVisibility(View.VISIBLE);
                // The heading text view is added only before the first add-on row, so it appears
                // once above the list.
                if (subgoods.size()==1){
                    TextView mOtherLayoutTxt = new TextView(this);
                    mOtherLayoutTxt.setText("选择添加护理服务");
                    mOtherLayoutTxt.setPadding(DeviceUtil.dip2px(this, 10),DeviceUtil.dip2px(this, 16),DeviceUtil.dip2px(this, 10),DeviceUtil.dip2px(this, 16));
                    mOtherLayoutTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    mOtherLayoutTxt.setTextColor(getResources().getColor(R.color.txt_666));
                    mOtherLayout.addView(mOtherLayoutTxt);
                }
                View view = getLayoutInflater().inflate(R.layout.wash_sub_goods_item, null);
                WashSubGoodsViewHolder subGoodsViewHolder = new WashSubGoodsViewHolder(view);
                subGoodsViewHolder.mWashSubGoodsName.setText(bean.getName());
                subGoodsViewHolder.mWashSubGoodsPrice.setText("￥" + bean.getSell_price());
                // The tag is this add-on's index in subgoods; the third add-on gets tag 2, for
                // example, and onClick uses it to find both the bean and its holder.
                subGoodsViewHolder.mWashSubGoodsSelect.setTag(subgoods.size() - 1);
                mWashSubGoodsViewHolders.add(subGoodsViewHolder);
                ImageUtil.displayImage(this, subGoodsViewHolder.mWashSubGoodsImg, bean.getImg(), true, R.drawable.goods_loading);
                mOtherLayout.addView(view);
            }
        }
        // Only the currency sign is set here; updataAmount writes the real figure.
        mAofGoodsTotalPrice.setText("￥");
        if (orderConfirmBean.getDeliveryInfo() != null && orderConfirmBean.getDeliveryInfo().size() > 0) {
            mAofLlDelivery.setVisibility(View.VISIBLE);
            mAofLlDeliveryLine.setVisibility(View.VISIBLE);
            mDeliveryInfo = orderConfirmBean.getDeliveryInfo().get(0);
            setDeliveryView();
        } else {
            mAofLlDelivery.setVisibility(View.GONE);
            mAofLlDeliveryLine.setVisibility(View.GONE);
        }

        // A useable red packet is preselected only when the materials list is non-empty; otherwise
        // curRedPacketBean keeps its value and the row is hidden.
        if (orderConfirmBean.getMaterialsList() != null && orderConfirmBean.getMaterialsList().size() > 0) {
            curRedPacketBean = orderConfirmBean.getUseableRedPacket();
            mAofLlRedPacket.setVisibility(View.VISIBLE);
            mAofChooseredpacketLine.setVisibility(View.VISIBLE);
        } else {
            mAofLlRedPacket.setVisibility(View.GONE);
            mAofChooseredpacketLine.setVisibility(View.GONE);
        }

        mAofMybalance.setText("余额" + Arith.round(FusionConfig.getInstance().getLoginResult().getAccountBalance(), 1) + "元");


        if (orderConfirmBean.getPaymentList() != null && orderConfirmBean.getPaymentList().size() > 0) {
            ArrayList<RechargePayway> payways = new ArrayList<RechargePayway>();
            ArrayList<RechargePayway> payways_show = new ArrayList<RechargePayway>();
            ArrayList<RechargePayway> payways_hint = new ArrayList<RechargePayway>();
            int j;
            // Expanded methods ("1") are collected first and the rest after, so payways lists all
            // shown entries before the collapsed ones; for example A(1), B(0), C(1) become A, C,
            // B.
            for (j = 0; j < orderConfirmBean.getPaymentList().size(); j++) {
                if ("1".equals(orderConfirmBean.getPaymentList().get(j).getIs_expand())) {
                    payways_show.add(orderConfirmBean.getPaymentList().get(j));
                } else {
                    payways_hint.add(orderConfirmBean.getPaymentList().get(j));
                }
            }
            payways.addAll(payways_show);
            payways.addAll(payways_hint);

            // The other-payment toggle row is shown only when there are collapsed methods to
            // reveal.
            if (!payways_hint.isEmpty()) {
                mLlOrderOtherPayment.setVisibility(View.VISIBLE);
            } else {
                mLlOrderOtherPayment.setVisibility(View.GONE);
            }
            // When the server names a payment, each entry with that pay id is marked selected and
            // the last match becomes curPayStyleItem; if none matches, nothing is selected here.
            // Without payment info, the first entry of the reordered list is the default.
            if (orderConfirmBean.getPaymentInfo() != null) {
                for (j = 0; j < payways.size(); j++) {
                    if (payways.get(j).getPay_id().equals(orderConfirmBean.getPaymentInfo().getPayment_id())) {
                        curPayStyleItem = payways.get(j);
                        payways.get(j).setSelected(true);
                    }
                }
            } else {
                curPayStyleItem = payways.get(0);
                payways.get(0).setSelected(true);
            }

            payStyleAdapter = new RechargePaywayAdapter(this, payways);
            // The adapter enters showing mode, with a count equal to the expanded entries, only
            // when at least one expanded entry exists; the arrow icon then follows that mode.
            if (payways_show.size() > 0) {
                payStyleAdapter.setShowing(true);
                payStyleAdapter.setShowCount(payways_show.size());
            }

            if (!payStyleAdapter.isShowing()) {
                mIvOrderOtherPaymentImg.setImageResource(R.drawable.btn_order_zhanshouqi);
            } else {
                mIvOrderOtherPaymentImg.setImageResource(R.drawable.btn_order_zhankai);
            }
            mAofLvPayStyle.setAdapter(payStyleAdapter);
            Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
            mAofLvPayStyle.setOnItemClickListener(this);
            payStyleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The total before offsets is the main price times the quantity plus the price of each checked
     * add-on. The balance, if enabled, is then capped at that total. Example: a main item at 20 ×
     * 2 = 40 plus a checked add-on at 5 gives 45. With a balance of 30 it uses 30 and, with
     * useBalanceCreditAmount at 0, leaves 15 to pay; with a balance of 60 it uses 45 and leaves 0.
     */
    @Override
    protected void updataAmount() {
        double payMoney = 0;
        // 商品额
        if (mMainGoods != null) {
            payMoney = mMainGoods.getSell_price() * mainGoodsCount;
        }

        //判断子商品的选择,商品额加上已经选择的子商品的钱
        mAofGoodsTotalPrice.setText(Arith.priceFormat2zero(payMoney));
        // The goods total label was written before this loop, so it shows the main item alone;
        // add-ons count only toward the pay amounts.
        for (OrderProductBean bean : subgoods) {
            if (bean.isChecked())
                payMoney += bean.getSell_price();
        }
        // 可抵消额
        useBalanceAmount = 0;// 可用余额
        if (isBalance) {
            // 账户余额够支付
            if (balanceAmount >= payMoney) {
                useBalanceAmount = payMoney;// 商品金额
                // 用户余额不够支付
            } else {
                useBalanceAmount = balanceAmount;// 账户余额
            }
        } else {// 不使用余额支付
            useBalanceAmount = 0;
        }

        // 当用优币支付时，向下保留一位小数
        if (curPayStyleItem != null && "0".equals(curPayStyleItem.getPay_id())) {
            useBalanceAmount = Arith.roundDown(useBalanceAmount, 1);
        }
        mAofMybalanceUse.setText(TextUtils.concat("可抵用", Arith.priceFormat2zero(useBalanceAmount)));

        // 实际支付额
        realPayAmount = Arith.sub(Arith.sub(payMoney, useBalanceAmount),
                useBalanceCreditAmount);
        // Clamped at 0 so a large balance or credit offset never shows a negative amount due.
        if (realPayAmount < 0) {
            realPayAmount = 0;
        }
        mAofTvPaymoney.setText(Arith.priceFormat2zero(payMoney));
        mAofTvNeedToPay.setText(Arith.priceFormat2zero(realPayAmount));

        // When nothing was offset, only the plain pay label is shown; otherwise the original
        // amount due appears as a second line.
        if (payMoney == realPayAmount) {
            mNeedtopayLabel.setText("支付:");
            mAofTvPaymoney2.setVisibility(View.GONE);
        } else {
            mNeedtopayLabel.setText("还需支付:");
            mAofTvPaymoney2.setVisibility(View.VISIBLE);
            mAofTvPaymoney2.setText(TextUtils.concat("应付金额: ", Arith.priceFormat2zero(payMoney)));
        }
    }

    /**
     * Picking an entry updates both the text and the index that preGenerate reads; with no
     * take-time list, nothing opens.
     */
    @Override
    protected void showStartTime() {
        if (orderConfirmBean.getTakeTimeList() != null) {
            MyListViewPopupView popupView = new MyListViewPopupView(this, orderConfirmBean.getTakeTimeList(), new MyListViewPopupView.OnDlgItemOnClickListener() {
                @Override
                public void onDlgItemOnClick(int position, String itemStr) {
                    mAofTvDeliveryTime.setText(itemStr);
                    mTakeTimeIndex = position;
                }
            });
            popupView.show();
        }
    }

    /**
     * Same as showStartTime, but for the back-time list and mBackTimeIndex.
     */
    @Override
    protected void showEndTime() {
        if (orderConfirmBean.getBackTimeList() != null) {
            MyListViewPopupView popupView = new MyListViewPopupView(this, orderConfirmBean.getBackTimeList(), new MyListViewPopupView.OnDlgItemOnClickListener() {
                @Override
                public void onDlgItemOnClick(int position, String itemStr) {
                    mAofTvDeliverybackTime.setText(itemStr);
                    mBackTimeIndex = position;
                }
            });
            popupView.show();
        }

    }

    /**
     * The banner opens the wash service introduction page in the in-app web view.
     */
    @Override
    protected void onAdClick() {
        MyWebViewActivity.start(this, "服务介绍", Constant.Common.WASH_NATIVEINDEX, true);
    }

    /**
     * Builds the wash order request from the current screen state; running is set before sending,
     * so a second call while it stays set does nothing.
     */
    @Override
    protected void preGenerate() {
        if (!running) {
            running = true;
            // 订单生成
            if (!isProgressDialogShow) {
                showProgressDialog(R.string.loading_data_please_wait);
            }

            //优币支付ID固定为0
            String pay_id = curPayStyleItem.getPay_id();
            String coupon_id = "";
            if (curRedPacketBean != null && !TextUtils.isEmpty(curRedPacketBean.getId() + "")) {
                coupon_id = curRedPacketBean.getId() + "";
            }

            String taketime = "";
            String backtime = "";
            if (mTakeTimeIndex != -1) {
                taketime = orderConfirmBean.getTakeTimeList().get(mTakeTimeIndex);
            }
            if (mBackTimeIndex != -1) {
                backtime = orderConfirmBean.getBackTimeList().get(mBackTimeIndex);
            }

            // goods_infos holds id:count pairs joined by commas, with the main item first at its
            // quantity and each checked add-on at count 1; for example, main id 7 at quantity 2
            // plus checked add-on 9 gives "7:2,9:1".
            StringBuilder goods_infos = new StringBuilder();
            if (mMainGoods != null) {
                goods_infos.append(mMainGoods.getId()).append(":").append(mainGoodsCount);
            }
            for (OrderProductBean bean : subgoods) {
                if (bean.isChecked()) {
                    goods_infos.append(",");
                    goods_infos.append(bean.getId()).append(":").append(1);
                }
            }

            String orgId = FusionConfig.getInstance().getLoginResult ().getOrgId();
            String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
            // An empty address id is sent when no address was chosen, and a freegoodsid of -1 is
            // sent as an empty string; the result arrives in generateOrderCallback.
            mWashLogic.washOrderGenerate(orgId,areaId, curAddress != null ? StringUtil.toStringVal(curAddress.getId()) : "", goods_infos.toString(), "", mEtMessage.getText().toString(),
                    pay_id, StringUtil.toStringVal(isBalance),
                    StringUtil.toStringVal(isUseCreditPackage), coupon_id, "", paypassword, freegoodsid == -1 ? "" : String.valueOf(freegoodsid),
                    taketime, backtime, generateOrderCallback, this);
        }
    }

    /**
     * mWashLogic is created here, after the parent's logic objects, because initData needs it to
     * request the pre-order.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        mWashLogic = new WashLogicImpl();
    }

    /**
     * Row for the main item; the view binder fills its fields in the constructor.
     */
    class WashGoodsViewHolder {
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.goods_name)
        TextView mGoodsName;
        @Bind(R.id.goods_tip)
        TextView mGoodsTip;
        @Bind(R.id.goods_des)
        TextView mGoodsDes;
        @Bind(R.id.goods_price)
        TextView mGoodsPrice;
        @Bind(R.id.reduce)
        ImageView mReduce;
        @Bind(R.id.numText)
        TextView mNumText;
        @Bind(R.id.add)
        ImageView mAdd;

        WashGoodsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Each tap re-renders the count and the totals, including a tip tap that leaves the count
         * unchanged.
         */
        @OnClick({R.id.reduce, R.id.add, R.id.goods_tip})
        public void onclick(View v) {
            switch (v.getId()) {
                case R.id.reduce:
                    // Reduce stops at 1 (from 2 it goes to 1, and at 1 it stays at 1); add has no
                    // upper bound.
                    if (mainGoodsCount > 1)
                        mainGoodsCount--;
                    break;
                case R.id.add:
                    mainGoodsCount++;
                    break;
                case R.id.goods_tip:
                    showTip();
                    break;
            }
            mNumText.setText(String.valueOf(mainGoodsCount));
            updataAmount();
        }

    }

    /**
     * Shows the wash tip layout as a full-screen popup over a translucent background, centred on
     * the root layout.
     */
    private void showTip() {
        // A new popup is built only when none is showing, so repeated taps don't stack windows.
        if (mTipPopView == null || !mTipPopView.isShowing()) {
            mPopContent = getLayoutInflater().inflate(R.layout.wash_tip,
                    null);
            mTipPopView = new PopupWindow(mPopContent,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mTipPopView
                    .setFocusable(true);
            mTipPopView
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.black_25_transparent));
            mTipPopView
                    .setOutsideTouchable(true);
            // Tapping the popup content dismisses it and drops the reference, so the next call
            // builds a fresh one.
            mPopContent.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipPopView != null) {
                        mTipPopView.dismiss();
                        mTipPopView = null;
                    }
                }
            });
            parentView = findViewById(R.id.root_layout);
            mTipPopView.showAtLocation(parentView,
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Row for one add-on service; its select icon toggles that add-on in the order.
     */
    class WashSubGoodsViewHolder {
        @Bind(R.id.wash_sub_goods_select)
        ImageView mWashSubGoodsSelect;
        @Bind(R.id.wash_sub_goods_img)
        ImageView mWashSubGoodsImg;
        @Bind(R.id.wash_sub_goods_name)
        TextView mWashSubGoodsName;
        @Bind(R.id.wash_sub_goods_price)
        TextView mWashSubGoodsPrice;

        WashSubGoodsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.wash_sub_goods_select)
        public void onClick(View v) {
            // The tag set in bindViews is the position in both subgoods and
            // mWashSubGoodsViewHolders, so one index picks both the bean and its icon.
            int i = (int) v.getTag();
            OrderProductBean bean = subgoods.get(i);
            bean.setChecked(!bean.isChecked());
            // The icon shows the new checked state, and updataAmount then adds or removes this
            // add-on's price from the totals.
            mWashSubGoodsViewHolders.get(i).mWashSubGoodsSelect.setImageResource(bean.isChecked() ? R.drawable.img_circle_checked : R.drawable.img_circle_unchecked);
            updataAmount();
        }
    }

    /**
     * The washOrder extra, set to true, marks the result screen as following a wash order.
     */
    @Override
    protected void paySuccess() {
        PayResultEvent.finishAllAboutPay();
        Intent intent = ExchangerResultActivity.getIntent(this, true, false,
                "下单成功", "哦也，下单成功");
        intent.putExtra("washOrder", true);
        startActivity(intent);
    }
}
