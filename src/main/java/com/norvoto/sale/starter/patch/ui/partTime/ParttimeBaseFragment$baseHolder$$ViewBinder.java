/*
 * Binds the header holder's five views by resource id: two clickable entries, the city and history
 * text views, and the share row container. A missing view makes bind fail, and unbind nulls every
 * field bound here.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ParttimeBaseFragment$baseHolder$$ViewBinder<T extends ParttimeBaseFragment.baseHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when its id is absent; castView then assigns the found view to
   * the typed field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.partt_promot_wechat, "field 'promotWechat'");
    target.promotWechat = view;
    view = finder.findRequiredView(source, R.id.partt_promot_sharehavemoney, "field 'promotShareHave7'");
    target.promotShareHave7 = view;
    view = finder.findRequiredView(source, R.id.pt_promot_queryCity, "field 'promotQueryCityTv'");
    target.promotQueryCityTv = finder.castView(view, R.id.pt_promot_queryCity, "field 'promotQueryCityTv'");
    view = finder.findRequiredView(source, R.id.pt_promot_query_hist, "field 'promotQueryHist'");
    target.promotQueryHist = finder.castView(view, R.id.pt_promot_query_hist, "field 'promotQueryHist'");
    view = finder.findRequiredView(source, R.id.ll_share_item, "field 'llShareItem'");
    target.llShareItem = finder.castView(view, R.id.ll_share_item, "field 'llShareItem'");
  }

  /**
   * Releases all five references so the holder keeps no views alive after unbind.
   */
  @Override public void unbind(T target) {
    target.promotWechat = null;
    target.promotShareHave7 = null;
    target.promotQueryCityTv = null;
    target.promotQueryHist = null;
    target.llShareItem = null;
  }
}
