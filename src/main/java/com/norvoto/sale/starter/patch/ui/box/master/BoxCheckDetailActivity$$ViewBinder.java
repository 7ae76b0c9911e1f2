/*
 * Connects the statement detail screen's twelve bound fields to their views in the layout, wires
 * three tappable rows to the activity's single onClick, and clears those fields again on unbind.
 * bind looks up each view by resource id through the Finder, casts it to the field's declared type
 * and assigns it to the target. unbind sets the same twelve fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class BoxCheckDetailActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.master.BoxCheckDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if a view id is not in the layout, and castView throws if the view has
   * the wrong type. The description strings are used only in those error messages. Each lookup
   * reuses the local view variable only until the next assignment, so the order of lookups carries
   * no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.boxcheck_no, "field 'mBoxcheckNo'");
    target.mBoxcheckNo = finder.castView(view, R.id.boxcheck_no, "field 'mBoxcheckNo'");
    view = finder.findRequiredView(source, R.id.boxcheck_status, "field 'mBoxcheckStatus'");
    target.mBoxcheckStatus = finder.castView(view, R.id.boxcheck_status, "field 'mBoxcheckStatus'");
    view = finder.findRequiredView(source, R.id.boxcheck_goods_normal, "field 'mBoxcheckGoodsNormal'");
    target.mBoxcheckGoodsNormal = finder.castView(view, R.id.boxcheck_goods_normal, "field 'mBoxcheckGoodsNormal'");
    view = finder.findRequiredView(source, R.id.boxcheck_total_balance, "field 'mBoxcheckTotalBalance'");
    target.mBoxcheckTotalBalance = finder.castView(view, R.id.boxcheck_total_balance, "field 'mBoxcheckTotalBalance'");
    view = finder.findRequiredView(source, R.id.boxcheck_unpaid_goods, "field 'mBoxcheckUnpaidGoods'");
    target.mBoxcheckUnpaidGoods = finder.castView(view, R.id.boxcheck_unpaid_goods, "field 'mBoxcheckUnpaidGoods'");
    view = finder.findRequiredView(source, R.id.boxcheck_unpaid_money, "field 'mBoxcheckUnpaidMoney'");
    target.mBoxcheckUnpaidMoney = finder.castView(view, R.id.boxcheck_unpaid_money, "field 'mBoxcheckUnpaidMoney'");
    // The description names both a field and a method because this row also gets a click listener
    // below. The listener has to be attached while view still holds this row, before the variable
    // is reassigned.
    view = finder.findRequiredView(source, R.id.boxcheck_btn_unpaid_goods, "field 'mBoxcheckBtnUnpaidGoods' and method 'onClick'");
    target.mBoxcheckBtnUnpaidGoods = finder.castView(view, R.id.boxcheck_btn_unpaid_goods, "field 'mBoxcheckBtnUnpaidGoods'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread after the first click has run, so a quick double tap opens only one screen. Each tap
    // is forwarded to the activity's onClick, which tells the rows apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.boxcheck_btn_paid_order_txt, "field 'mBoxcheckBtnPaidOrderTxt'");
    target.mBoxcheckBtnPaidOrderTxt = finder.castView(view, R.id.boxcheck_btn_paid_order_txt, "field 'mBoxcheckBtnPaidOrderTxt'");
    view = finder.findRequiredView(source, R.id.boxcheck_btn_paid_order, "field 'mBoxcheckBtnPaidOrder' and method 'onClick'");
    target.mBoxcheckBtnPaidOrder = finder.castView(view, R.id.boxcheck_btn_paid_order, "field 'mBoxcheckBtnPaidOrder'");
    // This listener on the paid-order row works the same way, and onClick sends the row's id to
    // the PAID branch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.boxcheck_btn_normal_order_txt, "field 'mBoxcheckBtnNormalOrderTxt'");
    target.mBoxcheckBtnNormalOrderTxt = finder.castView(view, R.id.boxcheck_btn_normal_order_txt, "field 'mBoxcheckBtnNormalOrderTxt'");
    view = finder.findRequiredView(source, R.id.boxcheck_btn_normal_order, "field 'mBoxcheckBtnNormalOrder' and method 'onClick'");
    target.mBoxcheckBtnNormalOrder = finder.castView(view, R.id.boxcheck_btn_normal_order, "field 'mBoxcheckBtnNormalOrder'");
    // This listener on the normal-order row works the same way, and onClick sends the row's id to
    // the NORMAL branch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This caption gets no listener. Only the three RelativeLayout rows bound above receive
    // clicks.
    view = finder.findRequiredView(source, R.id.boxcheck_btn_unpaid_goods_txt, "field 'mBoxcheckBtnUnPaidTxt'");
    target.mBoxcheckBtnUnPaidTxt = finder.castView(view, R.id.boxcheck_btn_unpaid_goods_txt, "field 'mBoxcheckBtnUnPaidTxt'");
  }

  /**
   * Clears exactly the fields set in bind. Listeners already attached to the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.mBoxcheckNo = null;
    target.mBoxcheckStatus = null;
    target.mBoxcheckGoodsNormal = null;
    target.mBoxcheckTotalBalance = null;
    target.mBoxcheckUnpaidGoods = null;
    target.mBoxcheckUnpaidMoney = null;
    target.mBoxcheckBtnUnpaidGoods = null;
    target.mBoxcheckBtnPaidOrderTxt = null;
    target.mBoxcheckBtnPaidOrder = null;
    target.mBoxcheckBtnNormalOrderTxt = null;
    target.mBoxcheckBtnNormalOrder = null;
    target.mBoxcheckBtnUnPaidTxt = null;
  }
}
