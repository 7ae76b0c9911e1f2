/*
 * Wires the order confirmation screen's layout views into fields of an OrderConfirmActivity and
 * routes its tappable views to that activity's single onClick method. bind walks a fixed list of
 * resource ids in order. It looks each one up through the ButterKnife finder, casts it to the
 * field's type where needed and stores it on the target. Views that react to taps also get a
 * debouncing listener that forwards to target.onClick. unbind reverses this by setting the same
 * fields back to null, so bind must run after the layout holding these ids is in source, and the
 * fields are only usable between the two calls.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * Generic over T so the same bindings serve OrderConfirmActivity and any subclass of it. The
 * binder writes the activity's fields directly, so every bound field must be visible from this
 * package and cannot be private.
 */
public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes bind
   * throw at that point, with the quoted description in the message. Fields bound earlier in the
   * same call stay set. The third argument is only that description text and has no effect on
   * which view is found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Single scratch variable reused for every lookup. Each findRequiredView call overwrites it,
    // so a view's listener has to be attached before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.orderconfirm_ad, "field 'mOrderconfirmAd' and method 'onClick'");
    // The generic castView result is converted to the field's declared type, here that of
    // mOrderconfirmAd. If the layout puts a different widget class under this id, bind fails with
    // a ClassCastException.
    target.mOrderconfirmAd = finder.castView(view, R.id.orderconfirm_ad, "field 'mOrderconfirmAd'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has run again,
    // so a quick double tap reaches onClick only once. In ButterKnife that gate is shared by all
    // such listeners, so taps on two bound views in the same instant also yield a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binder forwards to the same target.onClick. That method can tell
        // the views apart only from p0 itself, for example by its id. A new clickable view added
        // here also needs its id handled there.
        target.onClick(p0);
      }
    });
    // Plain field bindings like this one only store the view and attach nothing, so taps on it
    // never reach onClick through this binder.
    view = finder.findRequiredView(source, R.id.notice_del, "field 'mNoticeDel'");
    target.mNoticeDel = finder.castView(view, R.id.notice_del, "field 'mNoticeDel'");
    view = finder.findRequiredView(source, R.id.notice_text, "field 'mNoticeText'");
    target.mNoticeText = finder.castView(view, R.id.notice_text, "field 'mNoticeText'");
    view = finder.findRequiredView(source, R.id.mzTips_lay, "field 'mzTipsLay'");
    // No castView here: the field receives the bare View, so mzTipsLay must be declared as View or
    // a supertype, and the layout may use any widget class for this id.
    target.mzTipsLay = view;
    view = finder.findRequiredView(source, R.id.mzTips_tv, "field 'mzTipsTv'");
    target.mzTipsTv = finder.castView(view, R.id.mzTips_tv, "field 'mzTipsTv'");
    // Resource ids are case-sensitive, so notice_Lay has to match the layout's spelling exactly,
    // including the capital L.
    view = finder.findRequiredView(source, R.id.notice_Lay, "field 'mNoticeLay'");
    target.mNoticeLay = finder.castView(view, R.id.notice_Lay, "field 'mNoticeLay'");
    view = finder.findRequiredView(source, R.id.aof_address_icon, "field 'mAofAddressIcon'");
    target.mAofAddressIcon = finder.castView(view, R.id.aof_address_icon, "field 'mAofAddressIcon'");
    view = finder.findRequiredView(source, R.id.aof_address_arrow, "field 'mAofAddressArrow'");
    target.mAofAddressArrow = finder.castView(view, R.id.aof_address_arrow, "field 'mAofAddressArrow'");
    view = finder.findRequiredView(source, R.id.aof_tv_name, "field 'mAofTvName'");
    target.mAofTvName = finder.castView(view, R.id.aof_tv_name, "field 'mAofTvName'");
    view = finder.findRequiredView(source, R.id.address_emptyTV, "field 'mAddressEmptyTv'");
    target.mAddressEmptyTv = finder.castView(view, R.id.address_emptyTV, "field 'mAddressEmptyTv'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    // mAofRlBaseInfo is both stored and made clickable. The listener on the next lines is set on
    // view while it still refers to this lookup, not on the cast field.
    view = finder.findRequiredView(source, R.id.aof_rl_baseInfo, "field 'mAofRlBaseInfo' and method 'onClick'");
    target.mAofRlBaseInfo = finder.castView(view, R.id.aof_rl_baseInfo, "field 'mAofRlBaseInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_ll_line, "field 'mAofLlLine'");
    // Kept as a plain View like mzTipsLay, so only View methods such as setVisibility are
    // available on this field without a further cast.
    target.mAofLlLine = view;
    view = finder.findRequiredView(source, R.id.aof_tv_deliveryTime, "field 'mAofTvDeliveryTime'");
    target.mAofTvDeliveryTime = finder.castView(view, R.id.aof_tv_deliveryTime, "field 'mAofTvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.aof_ll_deliveryTime, "field 'mAofLlDeliveryTime' and method 'onClick'");
    target.mAofLlDeliveryTime = finder.castView(view, R.id.aof_ll_deliveryTime, "field 'mAofLlDeliveryTime'");
    // Its own listener instance, but it lands in the same onClick as the base-info row. Both rows
    // are handled only by whatever that method does for their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_ll_deliveryTime_label, "field 'mAofLlDeliveryTimeLabel'");
    target.mAofLlDeliveryTimeLabel = finder.castView(view, R.id.aof_ll_deliveryTime_label, "field 'mAofLlDeliveryTimeLabel'");
    view = finder.findRequiredView(source, R.id.aof_ll_deliveryback_time_line, "field 'mAofLlDeliverybackTimeLine'");
    // Another uncast binding; any class of view under this id satisfies the assignment.
    target.mAofLlDeliverybackTimeLine = view;
    view = finder.findRequiredView(source, R.id.aof_tv_deliveryback_time, "field 'mAofTvDeliverybackTime'");
    target.mAofTvDeliverybackTime = finder.castView(view, R.id.aof_tv_deliveryback_time, "field 'mAofTvDeliverybackTime'");
    view = finder.findRequiredView(source, R.id.aof_ll_deliveryback_time, "field 'mAofLlDeliverybackTime' and method 'onClick'");
    target.mAofLlDeliverybackTime = finder.castView(view, R.id.aof_ll_deliveryback_time, "field 'mAofLlDeliverybackTime'");
    // The delivery-back-time row is clickable, while its text view and line bound just above are
    // not.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_ll_address, "field 'mAofLlAddress'");
    target.mAofLlAddress = finder.castView(view, R.id.aof_ll_address, "field 'mAofLlAddress'");
    view = finder.findRequiredView(source, R.id.goods_layout, "field 'mGoodsLayout'");
    target.mGoodsLayout = finder.castView(view, R.id.goods_layout, "field 'mGoodsLayout'");
    view = finder.findRequiredView(source, R.id.aof_goods_total_price, "field 'mAofGoodsTotalPrice'");
    target.mAofGoodsTotalPrice = finder.castView(view, R.id.aof_goods_total_price, "field 'mAofGoodsTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_vip_save_price, "field 'mVipSavePrice'");
    target.mVipSavePrice = finder.castView(view, R.id.tv_vip_save_price, "field 'mVipSavePrice'");
    view = finder.findRequiredView(source, R.id.tv_vip_sale_price, "field 'mVipAofGoodsTotalPrice'");
    target.mVipAofGoodsTotalPrice = finder.castView(view, R.id.tv_vip_sale_price, "field 'mVipAofGoodsTotalPrice'");
    view = finder.findRequiredView(source, R.id.layout_vip_sale_price, "field 'mVipAofGoodsTotalPriceLay'");
    // The VIP price container is a plain View field, bound separately from the two price text
    // views before it. The texts and their container can therefore be reached through different
    // fields.
    target.mVipAofGoodsTotalPriceLay = view;
    view = finder.findRequiredView(source, R.id.other_layout, "field 'mOtherLayout'");
    target.mOtherLayout = finder.castView(view, R.id.other_layout, "field 'mOtherLayout'");
    view = finder.findRequiredView(source, R.id.shopping_type_arrow, "field 'mShoppingTypeArrow'");
    target.mShoppingTypeArrow = finder.castView(view, R.id.shopping_type_arrow, "field 'mShoppingTypeArrow'");
    view = finder.findRequiredView(source, R.id.aof_delivery_label, "field 'mAofDeliveryLabel'");
    target.mAofDeliveryLabel = finder.castView(view, R.id.aof_delivery_label, "field 'mAofDeliveryLabel'");
    view = finder.findRequiredView(source, R.id.aof_tv_delivery, "field 'mAofTvDelivery'");
    target.mAofTvDelivery = finder.castView(view, R.id.aof_tv_delivery, "field 'mAofTvDelivery'");
    view = finder.findRequiredView(source, R.id.aof_tv_delivery_money, "field 'mAofTvDeliveryMoney'");
    target.mAofTvDeliveryMoney = finder.castView(view, R.id.aof_tv_delivery_money, "field 'mAofTvDeliveryMoney'");
    view = finder.findRequiredView(source, R.id.aof_ll_delivery, "field 'mAofLlDelivery' and method 'onClick'");
    target.mAofLlDelivery = finder.castView(view, R.id.aof_ll_delivery, "field 'mAofLlDelivery'");
    // Clicks on the delivery row, not on its label, amount or arrow views, are what reach onClick
    // here, unless the layout passes child taps up to this row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_ll_delivery_line, "field 'mAofLlDeliveryLine'");
    // Uncast line view for the delivery section, matching the other plain View entries.
    target.mAofLlDeliveryLine = view;
    view = finder.findRequiredView(source, R.id.redpacket_arrow, "field 'mRedpacketArrow'");
    target.mRedpacketArrow = finder.castView(view, R.id.redpacket_arrow, "field 'mRedpacketArrow'");
    view = finder.findRequiredView(source, R.id.aof_tv_chooseredpacket, "field 'mAofTvChooseredpacket'");
    target.mAofTvChooseredpacket = finder.castView(view, R.id.aof_tv_chooseredpacket, "field 'mAofTvChooseredpacket'");
    view = finder.findRequiredView(source, R.id.aof_chooseredpacket_label, "field 'mAofChooseredpacketLabel'");
    target.mAofChooseredpacketLabel = finder.castView(view, R.id.aof_chooseredpacket_label, "field 'mAofChooseredpacketLabel'");
    view = finder.findRequiredView(source, R.id.aof_chooseredpacket_amount, "field 'mAofChooseredpacketAmount'");
    target.mAofChooseredpacketAmount = finder.castView(view, R.id.aof_chooseredpacket_amount, "field 'mAofChooseredpacketAmount'");
    view = finder.findRequiredView(source, R.id.aof_ll_redPacket, "field 'mAofLlRedPacket' and method 'onClick'");
    target.mAofLlRedPacket = finder.castView(view, R.id.aof_ll_redPacket, "field 'mAofLlRedPacket'");
    // The red-packet row follows the same bind-then-listen pattern. A tap on it is debounced
    // together with every other listener in this binder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_chooseredpacket_line, "field 'mAofChooseredpacketLine'");
    target.mAofChooseredpacketLine = view;
    view = finder.findRequiredView(source, R.id.aof_tv_paymoney, "field 'mAofTvPaymoney'");
    target.mAofTvPaymoney = finder.castView(view, R.id.aof_tv_paymoney, "field 'mAofTvPaymoney'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'mEtMessage'");
    // The result is cast to mEtMessage's declared type, so changing that field's type in the
    // activity changes what this line requires of the layout without editing it.
    target.mEtMessage = finder.castView(view, R.id.et_message, "field 'mEtMessage'");
    view = finder.findRequiredView(source, R.id.invoice_type_label, "field 'mInvoiceTypeLabel'");
    target.mInvoiceTypeLabel = finder.castView(view, R.id.invoice_type_label, "field 'mInvoiceTypeLabel'");
    view = finder.findRequiredView(source, R.id.invoice_type_label_tv, "field 'mInvoiceTypeLabelTv' and method 'onClick'");
    target.mInvoiceTypeLabelTv = finder.castView(view, R.id.invoice_type_label_tv, "field 'mInvoiceTypeLabelTv'");
    // Only the invoice-type label text view gets a listener; mInvoiceType and the title views
    // below are stored without one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invoice_type, "field 'mInvoiceType'");
    target.mInvoiceType = finder.castView(view, R.id.invoice_type, "field 'mInvoiceType'");
    view = finder.findRequiredView(source, R.id.invoice_title_label, "field 'mInvoiceTitleLabel'");
    target.mInvoiceTitleLabel = finder.castView(view, R.id.invoice_title_label, "field 'mInvoiceTitleLabel'");
    view = finder.findRequiredView(source, R.id.invoice_title_edit, "field 'mInvoiceTitleEdit'");
    target.mInvoiceTitleEdit = finder.castView(view, R.id.invoice_title_edit, "field 'mInvoiceTitleEdit'");
    view = finder.findRequiredView(source, R.id.invoice_title, "field 'mInvoiceTitle'");
    target.mInvoiceTitle = finder.castView(view, R.id.invoice_title, "field 'mInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.aof_invoice_ll, "field 'mAofInvoiceLl'");
    target.mAofInvoiceLl = finder.castView(view, R.id.aof_invoice_ll, "field 'mAofInvoiceLl'");
    view = finder.findRequiredView(source, R.id.aof_tb_choose, "field 'mAofTbChoose' and method 'onClick'");
    target.mAofTbChoose = finder.castView(view, R.id.aof_tb_choose, "field 'mAofTbChoose'");
    // aof_tb_choose is clickable and stored under its own field, so onClick can read its state
    // through mAofTbChoose as well as through p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_night_order_yue, "field 'mTvNightOrderYue'");
    target.mTvNightOrderYue = finder.castView(view, R.id.tv_night_order_yue, "field 'mTvNightOrderYue'");
    view = finder.findRequiredView(source, R.id.aof_iv_top_up, "field 'mAofIvTopUp' and method 'onClick'");
    target.mAofIvTopUp = finder.castView(view, R.id.aof_iv_top_up, "field 'mAofIvTopUp'");
    // The top-up image forwards its taps to onClick; the balance texts bound after it do not.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_iv_hot, "field 'mAofIvHot'");
    target.mAofIvHot = finder.castView(view, R.id.aof_iv_hot, "field 'mAofIvHot'");
    view = finder.findRequiredView(source, R.id.aof_mybalance, "field 'mAofMybalance'");
    target.mAofMybalance = finder.castView(view, R.id.aof_mybalance, "field 'mAofMybalance'");
    view = finder.findRequiredView(source, R.id.aof_mybalance_use, "field 'mAofMybalanceUse'");
    target.mAofMybalanceUse = finder.castView(view, R.id.aof_mybalance_use, "field 'mAofMybalanceUse'");
    view = finder.findRequiredView(source, R.id.aof_rl_payBalance, "field 'mAofRlPayBalance'");
    // Container for the balance texts above, bound last among them but with no listener attached.
    target.mAofRlPayBalance = finder.castView(view, R.id.aof_rl_payBalance, "field 'mAofRlPayBalance'");
    view = finder.findRequiredView(source, R.id.aof_tb_choose_creditPackage, "field 'mAofTbChooseCreditPackage' and method 'onClick'");
    target.mAofTbChooseCreditPackage = finder.castView(view, R.id.aof_tb_choose_creditPackage, "field 'mAofTbChooseCreditPackage'");
    // The credit-package toggle and the credit-package image below each get separate listeners,
    // yet both reach the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_creditPackage, "field 'mTvOrderCreditPackage'");
    target.mTvOrderCreditPackage = finder.castView(view, R.id.tv_order_creditPackage, "field 'mTvOrderCreditPackage'");
    view = finder.findRequiredView(source, R.id.aof_iv_creditPackage, "field 'mAofIvCreditPackage' and method 'onClick'");
    target.mAofIvCreditPackage = finder.castView(view, R.id.aof_iv_creditPackage, "field 'mAofIvCreditPackage'");
    // Second clickable view in the credit-package group, distinct from
    // aof_tb_choose_creditPackage, so onClick sees different p0 ids for the two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_mybalance_credit, "field 'mAofMybalanceCredit'");
    target.mAofMybalanceCredit = finder.castView(view, R.id.aof_mybalance_credit, "field 'mAofMybalanceCredit'");
    view = finder.findRequiredView(source, R.id.aof_mybalance_credit_use, "field 'mAofMybalanceCreditUse'");
    target.mAofMybalanceCreditUse = finder.castView(view, R.id.aof_mybalance_credit_use, "field 'mAofMybalanceCreditUse'");
    view = finder.findRequiredView(source, R.id.aof_rl_creditPackage, "field 'mAofRlCreditPackage'");
    target.mAofRlCreditPackage = finder.castView(view, R.id.aof_rl_creditPackage, "field 'mAofRlCreditPackage'");
    view = finder.findRequiredView(source, R.id.grd_tv_use_grdCreditPackage_line, "field 'mGrdTvUseGrdCreditPackageLine'");
    // Plain View binding again; it needs no castView and works with any widget class.
    target.mGrdTvUseGrdCreditPackageLine = view;
    view = finder.findRequiredView(source, R.id.grd_tv_use_grdCreditPackage, "field 'mGrdTvUseGrdCreditPackage'");
    target.mGrdTvUseGrdCreditPackage = finder.castView(view, R.id.grd_tv_use_grdCreditPackage, "field 'mGrdTvUseGrdCreditPackage'");
    view = finder.findRequiredView(source, R.id.aof_lv_payStyle, "field 'mAofLvPayStyle'");
    // Stored as cast but not clickable here; any item handling for this view would have to be set
    // up elsewhere than in this binder.
    target.mAofLvPayStyle = finder.castView(view, R.id.aof_lv_payStyle, "field 'mAofLvPayStyle'");
    view = finder.findRequiredView(source, R.id.iv_order_other_payment_img, "field 'mIvOrderOtherPaymentImg'");
    target.mIvOrderOtherPaymentImg = finder.castView(view, R.id.iv_order_other_payment_img, "field 'mIvOrderOtherPaymentImg'");
    view = finder.findRequiredView(source, R.id.ll_order_other_payment, "field 'mLlOrderOtherPayment' and method 'onClick'");
    target.mLlOrderOtherPayment = finder.castView(view, R.id.ll_order_other_payment, "field 'mLlOrderOtherPayment'");
    // The other-payment row is clickable as a whole, while its image view, bound just before, is
    // only stored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_sc_scroll, "field 'mAofScScroll'");
    // The scroll container is bound like any other field and has no listener from this binder.
    target.mAofScScroll = finder.castView(view, R.id.aof_sc_scroll, "field 'mAofScScroll'");
    view = finder.findRequiredView(source, R.id.needtopay_label, "field 'mNeedtopayLabel'");
    target.mNeedtopayLabel = finder.castView(view, R.id.needtopay_label, "field 'mNeedtopayLabel'");
    view = finder.findRequiredView(source, R.id.aof_tv_needToPay, "field 'mAofTvNeedToPay'");
    target.mAofTvNeedToPay = finder.castView(view, R.id.aof_tv_needToPay, "field 'mAofTvNeedToPay'");
    view = finder.findRequiredView(source, R.id.aof_tv_paymoney2, "field 'mAofTvPaymoney2'");
    target.mAofTvPaymoney2 = finder.castView(view, R.id.aof_tv_paymoney2, "field 'mAofTvPaymoney2'");
    view = finder.findRequiredView(source, R.id.confirm_order_btn, "field 'mConfirmOrderBtn' and method 'onClick'");
    target.mConfirmOrderBtn = finder.castView(view, R.id.confirm_order_btn, "field 'mConfirmOrderBtn'");
    // The confirm button goes through the same shared debounce as every other view here, so a fast
    // double tap calls onClick for it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aof_ll_pay, "field 'mAofLlPay'");
    target.mAofLlPay = finder.castView(view, R.id.aof_ll_pay, "field 'mAofLlPay'");
    view = finder.findRequiredView(source, R.id.address_line, "field 'mAddressLine'");
    target.mAddressLine = finder.castView(view, R.id.address_line, "field 'mAddressLine'");
    view = finder.findRequiredView(source, R.id.ll_vip_notice, "field 'mLlVipNotice'");
    // The VIP notice container is a plain View field; its close image and apply text are bound
    // next and both made clickable.
    target.mLlVipNotice = view;
    view = finder.findRequiredView(source, R.id.iv_notice_close, "field 'mIvNoticeClose' and method 'onClick'");
    target.mIvNoticeClose = finder.castView(view, R.id.iv_notice_close, "field 'mIvNoticeClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_notice, "field 'mTvVipNotice'");
    target.mTvVipNotice = finder.castView(view, R.id.tv_vip_notice, "field 'mTvVipNotice'");
    view = finder.findRequiredView(source, R.id.tv_vip_go_apply, "field 'mTvGoApply' and method 'onClick'");
    target.mTvGoApply = finder.castView(view, R.id.tv_vip_go_apply, "field 'mTvGoApply'");
    // The last listener on a stored field; after it, only mDeliveryMoney and the click-only
    // binding remain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delivery_money, "field 'mDeliveryMoney'");
    // A separate field from mAofTvDeliveryMoney, bound to a different id, delivery_money.
    target.mDeliveryMoney = finder.castView(view, R.id.delivery_money, "field 'mDeliveryMoney'");
    // Bound for its click only: no field receives this view, so unbind has nothing to clear for
    // it, and the listener attached next is its only link to the target.
    view = finder.findRequiredView(source, R.id.mzTips_goback_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears, in the same order, every field that bind assigned. mzTips_goback_tv has no field and
   * so no entry here. Listeners set in bind are left on the views, and the fields read null until
   * bind runs again.
   */
  @Override
  public void unbind(T target) {
    // Each field added to bind needs a matching null assignment in this list, or the target keeps
    // referring to that view after unbind.
    target.mOrderconfirmAd = null;
    target.mNoticeDel = null;
    target.mNoticeText = null;
    target.mzTipsLay = null;
    target.mzTipsTv = null;
    target.mNoticeLay = null;
    target.mAofAddressIcon = null;
    target.mAofAddressArrow = null;
    target.mAofTvName = null;
    target.mAddressEmptyTv = null;
    target.mAddress = null;
    target.mAofRlBaseInfo = null;
    target.mAofLlLine = null;
    target.mAofTvDeliveryTime = null;
    target.mAofLlDeliveryTime = null;
    target.mAofLlDeliveryTimeLabel = null;
    target.mAofLlDeliverybackTimeLine = null;
    target.mAofTvDeliverybackTime = null;
    target.mAofLlDeliverybackTime = null;
    target.mAofLlAddress = null;
    target.mGoodsLayout = null;
    target.mAofGoodsTotalPrice = null;
    target.mVipSavePrice = null;
    target.mVipAofGoodsTotalPrice = null;
    target.mVipAofGoodsTotalPriceLay = null;
    target.mOtherLayout = null;
    target.mShoppingTypeArrow = null;
    target.mAofDeliveryLabel = null;
    target.mAofTvDelivery = null;
    target.mAofTvDeliveryMoney = null;
    target.mAofLlDelivery = null;
    target.mAofLlDeliveryLine = null;
    target.mRedpacketArrow = null;
    target.mAofTvChooseredpacket = null;
    target.mAofChooseredpacketLabel = null;
    target.mAofChooseredpacketAmount = null;
    target.mAofLlRedPacket = null;
    target.mAofChooseredpacketLine = null;
    target.mAofTvPaymoney = null;
    target.mEtMessage = null;
    target.mInvoiceTypeLabel = null;
    target.mInvoiceTypeLabelTv = null;
    target.mInvoiceType = null;
    target.mInvoiceTitleLabel = null;
    target.mInvoiceTitleEdit = null;
    target.mInvoiceTitle = null;
    target.mAofInvoiceLl = null;
    target.mAofTbChoose = null;
    target.mTvNightOrderYue = null;
    target.mAofIvTopUp = null;
    target.mAofIvHot = null;
    target.mAofMybalance = null;
    target.mAofMybalanceUse = null;
    target.mAofRlPayBalance = null;
    target.mAofTbChooseCreditPackage = null;
    target.mTvOrderCreditPackage = null;
    target.mAofIvCreditPackage = null;
    target.mAofMybalanceCredit = null;
    target.mAofMybalanceCreditUse = null;
    target.mAofRlCreditPackage = null;
    target.mGrdTvUseGrdCreditPackageLine = null;
    target.mGrdTvUseGrdCreditPackage = null;
    target.mAofLvPayStyle = null;
    target.mIvOrderOtherPaymentImg = null;
    target.mLlOrderOtherPayment = null;
    target.mAofScScroll = null;
    target.mNeedtopayLabel = null;
    target.mAofTvNeedToPay = null;
    target.mAofTvPaymoney2 = null;
    target.mConfirmOrderBtn = null;
    target.mAofLlPay = null;
    target.mAddressLine = null;
    target.mLlVipNotice = null;
    target.mIvNoticeClose = null;
    target.mTvVipNotice = null;
    target.mTvGoApply = null;
    // Pairs with the delivery_money lookup, the last field bound before the click-only binding at
    // the end of bind.
    target.mDeliveryMoney = null;
  }
}
