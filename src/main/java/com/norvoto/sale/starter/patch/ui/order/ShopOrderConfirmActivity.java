/*
 * Drives the order confirmation screen for shop orders, building on state shared with
 * OrderConfirmActivity such as orderConfirmBean, curAddress, mDeliveryInfo and the payment fields.
 * Once a bean is present, initGoodsIds turns its goods or cart into request strings that the later
 * server calls reuse. confirmOrder loads or reloads the bean and redraws the screen. Red-packet
 * and payment changes go through a debounced handler message to doRefreshPromotioin, which merges
 * coupon and delivery data into the bean and recomputes the totals in updataAmount. preGenerate
 * collects the user's choices for generateToken, and doGenerateOrderReq sends the order with the
 * same goods strings.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.Spanny;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.acty.CartActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.CartGoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;

public class ShopOrderConfirmActivity extends OrderConfirmActivity {
    /**
     * Intent extra key; its value replaces orderFrom, which is sent with the generated order.
     */
    public static final String EXT_ORDERFROM = "orderFrom";
    /**
     * Comma-separated "id:count" pairs built by initGoodsIds for wholesale or quick-purchase
     * goods; empty for plain cart orders.
     */
    private String orderconfirmGoodsinfos = "";
    private String orderconfirmActivitygoodsinfo = "";
    /**
     * JSON of the cart entries, set by initGoodsIds only when the order is neither wholesale nor
     * quick purchase.
     */
    private String orderconfirmCartListStr = "";
    /**
     * Origin value sent with the order when the starting intent carries no EXT_ORDERFROM extra.
     */
    private String orderFrom = "1";
    /**
     * Shared by the arrow, the count row and the description of the goods strip; it hands the
     * bean's cart list to CartActivity under "cartlist".
     */
    private View.OnClickListener gotoCartClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShopOrderConfirmActivity.this, CartActivity.class);
            intent.putExtra("cartlist", orderConfirmBean.getCartList());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that a bean set during that call can be turned into request
        // strings. If the bean is still null, the strings stay empty until confirmOrder's response
        // calls initGoodsIds again.
        initGoodsIds();
        if (getIntent().getStringExtra(EXT_ORDERFROM) != null)
            orderFrom = getIntent().getStringExtra(EXT_ORDERFROM);
    }

    @Override
    protected void initAddress() {
        super.initAddress();
        // For a logged-in store-pickup order, the address is replaced by a placeholder with id 0,
        // built from the login's name or mobile. updataAmount, doGenerateOrderReq and
        // doRefreshPromotioin all check for id 0 to leave freight out.
        if (FusionConfig.getInstance().getLoginResult().isLogining() && orderConfirmBean.isPickUpInStroe()) {
            curAddress = new AddressItem();
            curAddress.setId(0);
            curAddress.setAccept_name(FusionConfig.getInstance().getLoginResult().getNameOrMobile());
            curAddress.setMobile(FusionConfig.getInstance().getLoginResult().getMobile());
            curAddress.setAreaname("到店自提");
        }
    }

    @Override
    protected void bindPromotionViews() {
        // The server's selected red packet is taken on every call, so it overrides what
        // onRedPacket chose once a promotion refresh returns.
        curRedPacketBean = orderConfirmBean.getSelectedMaterial();
        // The red-packet row and its divider are shown only when the materials list has at least
        // one entry.
        if (orderConfirmBean.getMaterialsList() != null && orderConfirmBean.getMaterialsList().size() > 0) {
            mAofLlRedPacket.setVisibility(View.VISIBLE);
            mAofChooseredpacketLine.setVisibility(View.VISIBLE);
        } else {
            mAofLlRedPacket.setVisibility(View.GONE);
            mAofChooseredpacketLine.setVisibility(View.GONE);
        }
        // Cleared on every call so repeated refreshes don't stack discount rows. A row is added
        // only for a positive active discount.
        mOtherLayout.removeAllViews();
        if (orderConfirmBean.getActiveDiscount() > 0) {
            mOtherLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(R.layout.promotion_item, null);
            PromotionViewHolder promotionViewHolder = new PromotionViewHolder(view);
            promotionViewHolder.mPromotionName.setText("优惠金额");
            // For example, an active discount of 12.5 shows as "-￥12.5".
            promotionViewHolder.mPromotionValue.setText(TextUtils.concat("-￥", String.valueOf(orderConfirmBean.getActiveDiscount())).toString());
            mOtherLayout.addView(view);
        }
    }

    @Override
    protected void onRedPacket(Intent data) {
        // A missing flag counts as false, which drops the current red packet. Either way the
        // server recalculates through the debounced refresh.
        boolean isUseRedPacket = data.getBooleanExtra("isUseRedPacket", false);
        if (isUseRedPacket) {
            curRedPacketBean = (RedPacketBean) data.getSerializableExtra("RedPacketBean");
        } else {
            curRedPacketBean = null;
        }
        refreshPromotioin();
    }


    @Override
    protected void updataAmount() {
        if (orderConfirmBean != null) {
            // The amount written to mAofTvPaymoney excludes freight. Freight is added afterwards
            // only for an address with a non-zero id and known delivery info.
            double payMoney = orderConfirmBean.getGoods_total_price();
            payMoney = Arith.sub(payMoney, orderConfirmBean.getActiveDiscount());
            if (payMoney < 0)
                payMoney = 0;
            setRedPacketView();
            //优惠后的价格
            payMoney = Arith.sub(payMoney, redPacketAmount);
            if (payMoney < 0) {
                payMoney = 0;
            }
            mAofTvPaymoney.setText(Arith.priceFormat2zero(payMoney));
            double deliverymoney = 0d;
            if (null != curAddress && curAddress.getId() != 0 && null != mDeliveryInfo) {
                payMoney = Arith.add(payMoney, mDeliveryInfo.getFreight());
                deliverymoney = mDeliveryInfo.getFreight();
            }
            mDeliveryMoney.setVisibility(View.VISIBLE);
            mDeliveryMoney.setText(new Spanny("物流费   ", new ForegroundColorSpan(getResources().getColor(R.color.txt_333)))
                    .append(TextUtils.concat("+", Arith.priceFormat2zero(deliverymoney)).toString(), new ForegroundColorSpan(getResources().getColor(R.color.orange))));

            // The balance covers at most payMoney. With payMoney 78 and balanceAmount 50,
            // useBalanceAmount is 50; with balanceAmount 100 it is 78.
            useBalanceAmount = 0;
            if (isBalance) {
                if (balanceAmount >= payMoney) {
                    useBalanceAmount = payMoney;
                } else {
                    useBalanceAmount = balanceAmount;
                }
            } else {
                useBalanceAmount = 0;
            }
            // For pay id "0", the balance part is passed through Arith.roundDown with scale 1.
            if (null != curPayStyleItem && "0".equals(curPayStyleItem.getPay_id())) {
                useBalanceAmount = Arith.roundDown(useBalanceAmount, 1);
            }

            mAofMybalanceUse.setText(TextUtils.concat("可抵用", Arith.priceFormat2zero(useBalanceAmount)));

            // Trace: a total of 100, an active discount of 10 and a red packet of 20 give 70,
            // shown as the goods payment. Freight of 8 makes 78. A balance of 50 and no credit
            // leave 28 to pay, and because 78 differs from 28 the label switches and "应付金额" shows
            // 78.
            realPayAmount = Arith.sub(Arith.sub(payMoney, useBalanceAmount), useBalanceCreditAmount);
            if (realPayAmount < 0) {
                realPayAmount = 0;
            }
            mAofTvNeedToPay.setText(Arith.priceFormat2zero(realPayAmount));
            // The two amounts are equal when balance and credit deduct nothing, or when payMoney
            // is already 0; the second payable line is then hidden.
            if (payMoney == realPayAmount) {
                mNeedtopayLabel.setText("支付:");
                mAofTvPaymoney2.setVisibility(View.GONE);
            } else {
                mNeedtopayLabel.setText("还需支付:");
                mAofTvPaymoney2.setVisibility(View.VISIBLE);
                mAofTvPaymoney2.setText(TextUtils.concat("应付金额: ", Arith.priceFormat2zero(payMoney)));
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 returning RESULT_OK reloads the confirmation data from the server.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            confirmOrder();
        }
    }

    @Override
    protected void preGenerate() {
        // running stops a second submission while one is in progress. It is set before the dialog
        // and the token request start.
        if (running) {
            return;
        }
        running = true;
        if (!isProgressDialogShow) {
            showProgressDialog(R.string.loading_data_please_wait);
        }
        String pay_id = curPayStyleItem.getPay_id();
        String coupon_id = "";
        // coupon_id stays empty when no red packet is chosen.
        if (curRedPacketBean != null && !TextUtils.isEmpty("" + curRedPacketBean.getId())) {
            coupon_id = "" + curRedPacketBean.getId();
        }
        String timeList = "";
        // The chosen time index is clamped to the last entry. With 3 times and curTimePos 5, entry
        // 2 is sent; with no list, an empty string is sent.
        if (orderConfirmBean.getDeliveryStartTimeList() != null && orderConfirmBean.getDeliveryStartTimeList().length > 0)
            timeList = orderConfirmBean.getDeliveryStartTimeList()[curTimePos >= orderConfirmBean.getDeliveryStartTimeList().length ? orderConfirmBean.getDeliveryStartTimeList().length - 1 : curTimePos];
        generateToken("", "", curAddress != null ? StringUtil.toStringVal(curAddress.getId()) : "", mEtMessage.getText().toString().trim(), pay_id, timeList, StringUtil.toStringVal(isBalance), coupon_id, "", StringUtil.toStringVal(isUseCreditPackage));


    }

    private void initGoodsIds() {
        if (orderConfirmBean != null) {
            // Goods are split by is_per_day. For example, id 5 x2 with is_per_day 1, and ids 7 x3
            // and 9 x1 without it, give activity "5:2" and goods "7:3,9:1".
            if ((orderConfirmBean.isWholeSale() || orderConfirmBean.getQuickPurchaseFlag() == 1) && orderConfirmBean.getGoodsList() != null && !orderConfirmBean.getGoodsList().isEmpty()) {
                StringBuilder activity_goods_info = new StringBuilder();
                StringBuilder goods_infos = new StringBuilder();
                for (int i = 0; i < orderConfirmBean.getGoodsList().size(); i++) {
                    if (orderConfirmBean.getGoodsList().get(i).getIs_per_day() == 1) {
                        if (activity_goods_info.length() > 0)
                            activity_goods_info.append(",");
                        activity_goods_info.append(orderConfirmBean.getGoodsList().get(i).getId()).append(":").append(orderConfirmBean.getGoodsList().get(i).getBuy_nums());
                    } else {
                        if (goods_infos.length() > 0)
                            goods_infos.append(",");
                        goods_infos.append(orderConfirmBean.getGoodsList().get(i).getId()).append(":").append(orderConfirmBean.getGoodsList().get(i).getBuy_nums());
                    }
                }
                orderconfirmGoodsinfos = goods_infos.toString();
                orderconfirmActivitygoodsinfo = activity_goods_info.toString();
            } else if (orderConfirmBean.getCartList() != null) {
                // Plain cart orders send the carts as JSON instead of id:count pairs.
                orderconfirmCartListStr = JsonUtil.toJson(orderConfirmBean.getCartList().getCarts());
            }
        }
    }

    @Override
    protected void bindGoodsView() {
        // Wholesale and quick-purchase orders keep the parent's goods layout.
        if (orderConfirmBean.isWholeSale() || orderConfirmBean.getQuickPurchaseFlag() == 1) {
            super.bindGoodsView();
            return;
        }
        mGoodsLayout.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.ordercomfirm_goods_layout_h, null);
        goodsViewHolderH = new GoodsViewHolderH(view);
        int count = 0;
        boolean hasFreeGoods = false;
        if (orderConfirmBean.getCartList() != null && orderConfirmBean.getCartList().getCartGoodsDisplayList() != null) {
            // Adds one thumbnail per goods entry across every cart group, and sums the buy
            // numbers. Entries of 2 and 3 give "共5件".
            for (CartGoodsDisplay cartGoodsDisplay : orderConfirmBean.getCartList().getCartGoodsDisplayList()) {
                if (null != cartGoodsDisplay.getGoodsDisplayList()) {
                    for (GoodsDisplay goodsDisplay : cartGoodsDisplay.getGoodsDisplayList()) {
                        final View goodsview = LayoutInflater.from(this).inflate(R.layout.item_image, null);
                        ImageView imageView = (ImageView) goodsview.findViewById(R.id.ii_iv_image);
                        ImageUtil.displayGoodsImageWebP(this, imageView, goodsDisplay.getImg(), true);
                        goodsViewHolderH.mAofLlProducts.addView(goodsview);
                        count += goodsDisplay.getBuyNum();
                    }
                }
                // A single group with promotion goods is enough to show the description line.
                if (null != cartGoodsDisplay.getPromotionGoodsList() && cartGoodsDisplay.getPromotionGoodsList().size() > 0) {
                    hasFreeGoods = true;
                }
            }
        }
        goodsViewHolderH.mGoodsDes.setVisibility(hasFreeGoods ? View.VISIBLE : View.GONE);
        // The end image depends on the size of getGoodsList, not on the thumbnails drawn from the
        // cart. It is shown for 4 or more entries.
        if (orderConfirmBean.getGoodsList().size() >= 4) {
            goodsViewHolderH.mAofIvChange2.setImageResource(R.drawable.ic_night_comfirm_end);
        } else {
            goodsViewHolderH.mAofIvChange2.setImageResource(R.drawable.transparent);
        }
        goodsViewHolderH.mAofGoodsCount.setText(String.format("共%d件", count));
        mGoodsLayout.addView(view);

        // Click handlers are attached only when a cart list exists, because gotoCartClick passes
        // that list to CartActivity.
        if (null != goodsViewHolderH && orderConfirmBean.getCartList() != null) {

            goodsViewHolderH.mAofChangeArrow.setOnClickListener(gotoCartClick);
            goodsViewHolderH.mGoodsCountLayout.setOnClickListener(gotoCartClick);
            goodsViewHolderH.mGoodsDes.setOnClickListener(gotoCartClick);
        }
    }

    @Override
    protected void doGenerateOrderReq(String userId, String verifyCode, String orgId, String areaId, String goodsInfos, String activityGoodsInfos, String addressId, String msg, String payId, String timeList, String isUseBalance, String couponId, String promoCode, String token, String isUseDDP) {
        // Only TYPE_SHOP submits an order here.
        if (type == TYPE_SHOP) {
            // freight_type stays -1 for the pickup placeholder (id 0) or when no delivery info is
            // known.
            int freight_type = -1;
            if (null != curAddress && curAddress.getId() != 0 && null != mDeliveryInfo) {
                freight_type = mDeliveryInfo.getDelivery_id();
            }
            String freeGoodsId = "";
            boolean fullDiscount = false;

            // An empty accept name falls back to the address's mobile number.
            String acceptname = curAddress.getAccept_name();
            if (StringUtil.isEmpty(acceptname)) {
                acceptname = curAddress.getMobile();
            }
            // Goods go out as the three strings built by initGoodsIds. The bean's wholesale flag,
            // quick-purchase values and real org and area ids, plus orderFrom and
            // generateOrderCallback, are passed along with them.
            shoppingLogic.generateOrderAntidupReq(orderconfirmGoodsinfos, orderconfirmActivitygoodsinfo, orderconfirmCartListStr, addressId, msg, payId, timeList, isUseBalance, couponId, String.valueOf(3), promoCode, token, isUseDDP, freeGoodsId, paypassword, freight_type, orderConfirmBean.isWholeSale(), fullDiscount, acceptname, curAddress.getMobile(), orderConfirmBean.getQuickPurchaseFlag(), orderConfirmBean.getQuickPurchaseSerialNumber(), orderConfirmBean.getRealOrgId(), orderConfirmBean.getRealAreaId(), orderFrom, generateOrderCallback, this);
        }
    }

    /**
     * Handler message id used to coalesce promotion refreshes.
     */
    private final int MESSAGE_GETPROMOTION = 0x100;

    private void refreshPromotioin() {
        // Removing any pending message before posting a new one merges calls made within 200 ms
        // into one request. For example, a red-packet choice followed quickly by a payment change
        // triggers only one refresh.
        mHandler.removeMessages(MESSAGE_GETPROMOTION);
        mHandler.sendEmptyMessageDelayed(MESSAGE_GETPROMOTION, 200);
    }

    private void doRefreshPromotioin() {
        // Nothing is requested for a user who is not logged in.
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            int freight_type = -1;
            if (null != curAddress && curAddress.getId() != 0 && null != mDeliveryInfo) {
                freight_type = mDeliveryInfo.getDelivery_id();
            }
            // "0" is sent when no payment style has been chosen yet.
            String payId = "0";
            if (curPayStyleItem != null) {
                payId = curPayStyleItem.getPay_id();
            }
            showProgressDialog(getResources().getString(R.string.loading_data_please_wait), false);
            shoppingLogic.refreshPromotion(orderconfirmCartListStr, orderconfirmGoodsinfos, orderconfirmActivitygoodsinfo, "", true, true, true, curRedPacketBean == null ? 0 : curRedPacketBean.getId(), 0, orderConfirmBean.isWholeSale(), payId, orderConfirmBean.getQuickPurchaseFlag(), orderConfirmBean.getRealOrgId(), orderConfirmBean.getRealAreaId(), freight_type, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    closeProgressDialog();
                    // Only the coupon and delivery fields are copied into the existing bean, so
                    // the goods and flags set by confirmOrder stay as they were. The delivery view
                    // (when a default exists), the promotion rows and the amounts are then redrawn
                    // in that order, because updataAmount reads mDeliveryInfo.
                    if (!OnApiException(resp) && orderConfirmBean != null && resp.getData() != null) {
                        OrderConfirmBean bean = (OrderConfirmBean) resp.getData();
                        orderConfirmBean.setMaterialsList(bean.getMaterialsList());
                        orderConfirmBean.setSelectedMaterial(bean.getSelectedMaterial());
                        orderConfirmBean.setDeliveryInfo(bean.getDeliveryInfo());
                        orderConfirmBean.setSelectedDeliveryInfo(bean.getSelectedDeliveryInfo());
                        mDeliveryInfo = orderConfirmBean.getDefauleDeliveryInfo();
                        if (null != mDeliveryInfo)
                            setDeliveryView();
                        bindPromotionViews();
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
    }


    @Override
    protected void handleStateMessage(Message msg) {
        // The parent handles the message first; only the two ids below add behaviour here.
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MESSAGE_GETPROMOTION:
                doRefreshPromotioin();
                break;
            // Marks the logged-in user as VIP locally, then reloads the confirmation data.
            case FusionMessageType.ConfirmRecharge.OPEN_VIP_PAY_RECONFIRM:
                FusionConfig.getInstance().getLoginResult().setIs_Vip(true);
                confirmOrder();
                break;
        }
    }

    @Override
    protected void onPaymentChanged() {
        // A payment change reprices through the same debounced refresh, which sends the current
        // pay id.
        refreshPromotioin();
    }

    @Override
    protected void orderConfirmBeanNUll() {
        // With no bean yet, a progress dialog is shown and the bean is loaded from the server.
        showProgressDialog(R.string.loading_data_please_wait);
        confirmOrder();
    }

    private void confirmOrder() {
        NdolRequest.NdolCallback callback = new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    // The new bean takes the wholesale, pickup, quick-purchase, serial, area and
                    // org values of the current one (false, 0 or "" when there is none) before
                    // replacing it. The goods strings, views and amounts are then rebuilt from it,
                    // in that order.
                    OrderConfirmBean bean = (OrderConfirmBean) resp.getData();
                    bean.setWholeSale(orderConfirmBean != null && orderConfirmBean.isWholeSale());
                    bean.setPickUpInStroe(orderConfirmBean == null ? false : orderConfirmBean.isPickUpInStroe());
                    bean.setQuickPurchaseFlag(orderConfirmBean == null ? 0 : orderConfirmBean.getQuickPurchaseFlag());
                    bean.setQuickPurchaseSerialNumber(orderConfirmBean == null ? "" : orderConfirmBean.getQuickPurchaseSerialNumber());
                    bean.setRealAreaId(orderConfirmBean == null ? "" : orderConfirmBean.getRealAreaId());
                    bean.setRealOrgId(orderConfirmBean == null ? "" : orderConfirmBean.getRealOrgId());
                    orderConfirmBean = bean;
                    initGoodsIds();
                    bindViews();
                    updataAmount();
                } else if (resp.getCode() == 201) {
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }
        };

        // Quick-purchase orders load through confirmMarketOrder with the id:count strings.
        // Wholesale orders send the goods infos to confirmOrder, and all other orders send the
        // cart JSON.
        if (orderConfirmBean != null && orderConfirmBean.getQuickPurchaseFlag() == 1)
            mGoodSLogic.confirmMarketOrder(orderConfirmBean.getRealOrgId(), orderConfirmBean.getRealAreaId(), orderConfirmBean.getQuickPurchaseSerialNumber(), orderconfirmGoodsinfos, orderconfirmActivitygoodsinfo, "", false, callback, this);
        else {
            String goodsinfo;
            if (orderConfirmBean != null && orderConfirmBean.isWholeSale())
                goodsinfo = orderconfirmGoodsinfos;
            else
                goodsinfo = orderconfirmCartListStr;
            mGoodSLogic.confirmOrder(goodsinfo, "", "", orderConfirmBean != null && orderConfirmBean.isWholeSale(), callback, this);
        }
    }

    /**
     * Holds one promotion row's views; its constructor fills the fields through ButterKnife from
     * the inflated row.
     */
    static class PromotionViewHolder {
        @Bind(R.id.promotion_layout)
        RelativeLayout mPromotionLayout;
        @Bind(R.id.arrow)
        ImageView mArrow;
        @Bind(R.id.promotion_name)
        TextView mPromotionName;
        @Bind(R.id.promotion_des)
        TextView mPromotionDes;
        @Bind(R.id.promotion_value)
        TextView mPromotionValue;

        PromotionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
