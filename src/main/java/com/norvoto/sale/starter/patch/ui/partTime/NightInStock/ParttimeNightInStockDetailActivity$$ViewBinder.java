/*
 * Connects the night-stock detail screen's fifteen view fields to the views found by id in the
 * source, and releases them again. bind looks up each required view by id and casts it to the
 * field's declared type. unbind sets the same fields back to null, so the binder keeps no
 * references to the screen's views.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

/**
 * The type bound on T lets this class assign the activity's package-private fields directly, for
 * the activity or any subclass of it.
 */
public class ParttimeNightInStockDetailActivity$$ViewBinder<T extends ParttimeNightInStockDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * When the activity binds itself with ButterKnife.bind(this), source is that activity. The
   * quoted field name in each call only labels the error raised if a view with that id is missing
   * or has a different type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is stored in its field
    // straight away.
    View view;
    view = finder.findRequiredView(source, R.id.ansod_tv_mobile, "field 'ansodTvMobile'");
    target.ansodTvMobile = finder.castView(view, R.id.ansod_tv_mobile, "field 'ansodTvMobile'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderNoTv'");
    target.orderNoTv = finder.castView(view, R.id.order_no, "field 'orderNoTv'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.order_status, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.order_ship_status, "field 'orderShipStatusTv'");
    target.orderShipStatusTv = finder.castView(view, R.id.order_ship_status, "field 'orderShipStatusTv'");
    view = finder.findRequiredView(source, R.id.order_goods_num, "field 'orderGoodsTotalTv'");
    target.orderGoodsTotalTv = finder.castView(view, R.id.order_goods_num, "field 'orderGoodsTotalTv'");
    view = finder.findRequiredView(source, R.id.order_total_price, "field 'orderPriceTv'");
    target.orderPriceTv = finder.castView(view, R.id.order_total_price, "field 'orderPriceTv'");
    view = finder.findRequiredView(source, R.id.order_create_time, "field 'orderTimeTv'");
    target.orderTimeTv = finder.castView(view, R.id.order_create_time, "field 'orderTimeTv'");
    view = finder.findRequiredView(source, R.id.order_queren_time, "field 'orderQuerenTime'");
    target.orderQuerenTime = finder.castView(view, R.id.order_queren_time, "field 'orderQuerenTime'");
    view = finder.findRequiredView(source, R.id.order_fahuo_time, "field 'orderFahuoTime'");
    target.orderFahuoTime = finder.castView(view, R.id.order_fahuo_time, "field 'orderFahuoTime'");
    view = finder.findRequiredView(source, R.id.order_wancheng_time, "field 'orderWanchengTime'");
    target.orderWanchengTime = finder.castView(view, R.id.order_wancheng_time, "field 'orderWanchengTime'");
    // The cast yields the activity's ListViewForScrollView type, so the layout entry for this id
    // must be that widget.
    view = finder.findRequiredView(source, R.id.ansod_lv_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.ansod_lv_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ansod_btn_checkOutBtn, "field 'checkOutBtn'");
    target.checkOutBtn = finder.castView(view, R.id.ansod_btn_checkOutBtn, "field 'checkOutBtn'");
    view = finder.findRequiredView(source, R.id.ansod_btn_cancle, "field 'ansodBtnCancle'");
    target.ansodBtnCancle = finder.castView(view, R.id.ansod_btn_cancle, "field 'ansodBtnCancle'");
    view = finder.findRequiredView(source, R.id.ansod_ll_bottom_cancle, "field 'ansodLlBottomCancle'");
    target.ansodLlBottomCancle = finder.castView(view, R.id.ansod_ll_bottom_cancle, "field 'ansodLlBottomCancle'");
    view = finder.findRequiredView(source, R.id.ansod_ll_bottom, "field 'ansodLlBottom'");
    target.ansodLlBottom = finder.castView(view, R.id.ansod_ll_bottom, "field 'ansodLlBottom'");
  }

  /**
   * Must stay in step with bind: every field assigned there is nulled here. A new binding needs a
   * matching line in both methods.
   */
  @Override public void unbind(T target) {
    target.ansodTvMobile = null;
    target.orderNoTv = null;
    target.orderStatusTv = null;
    target.orderShipStatusTv = null;
    target.orderGoodsTotalTv = null;
    target.orderPriceTv = null;
    target.orderTimeTv = null;
    target.orderQuerenTime = null;
    target.orderFahuoTime = null;
    target.orderWanchengTime = null;
    target.listView = null;
    target.checkOutBtn = null;
    target.ansodBtnCancle = null;
    target.ansodLlBottomCancle = null;
    target.ansodLlBottom = null;
  }
}
