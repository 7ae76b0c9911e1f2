/*
 * Generated binder that connects an activity's views to its fields and click handler. bind looks
 * up each view by resource ID, casts it into the matching field on the target, and attaches click
 * listeners. The check-all image, the to-balance button and the buying button all forward clicks
 * to target.onClick, which tells them apart by view ID. unbind clears only the six fields, so it
 * must run after bind and leaves the listeners attached.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuListView;

public class ParttimeNightInShoppingActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInShoppingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these IDs makes binding fail
   * at that lookup rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.as_ll_catr_noData, "field 'nodataLL'");
    target.nodataLL = finder.castView(view, R.id.as_ll_catr_noData, "field 'nodataLL'");
    view = finder.findRequiredView(source, R.id.as_lv_products, "field 'listView'");
    target.listView = finder.castView(view, R.id.as_lv_products, "field 'listView'");
    // This view both fills a field and receives clicks, so the same View reference is reused for
    // the listener below.
    view = finder.findRequiredView(source, R.id.as_iv_checkAll, "field 'checkAllIV' and method 'onClick'");
    target.checkAllIV = finder.castView(view, R.id.as_iv_checkAll, "field 'checkAllIV'");
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.as_tv_amount, "field 'amountTV'");
    target.amountTV = finder.castView(view, R.id.as_tv_amount, "field 'amountTV'");
    view = finder.findRequiredView(source, R.id.as_btn_toBalance, "field 'toBalanceBtn' and method 'onClick'");
    target.toBalanceBtn = finder.castView(view, R.id.as_btn_toBalance, "field 'toBalanceBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.as_rl_products, "field 'hasdataRL'");
    target.hasdataRL = finder.castView(view, R.id.as_rl_products, "field 'hasdataRL'");
    // The buying button has no field; it is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.as_btn_buying, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled here; the buying button was never stored, so there is nothing to clear
   * for it.
   */
  @Override public void unbind(T target) {
    target.nodataLL = null;
    target.listView = null;
    target.checkAllIV = null;
    target.amountTV = null;
    target.toBalanceBtn = null;
    target.hasdataRL = null;
  }
}
