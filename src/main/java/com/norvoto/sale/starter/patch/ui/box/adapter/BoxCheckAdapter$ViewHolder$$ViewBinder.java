/*
 * Looks up each of the five views that BoxCheckAdapter.ViewHolder needs by its layout id and
 * stores each one in the matching holder field. unbind clears the same five fields.
 * findRequiredView fails, quoting the field description, when an id is absent from the row, so the
 * row layout must contain every id listed here.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxCheckAdapter$ViewHolder$$ViewBinder<T extends BoxCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id takes two steps: findRequiredView fetches the view from source, then castView assigns
   * it to the typed field. Both steps reuse the same description, so an error names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_name, "field 'mCheckName'");
    target.mCheckName = finder.castView(view, R.id.check_name, "field 'mCheckName'");
    view = finder.findRequiredView(source, R.id.check_no, "field 'mCheckNo'");
    target.mCheckNo = finder.castView(view, R.id.check_no, "field 'mCheckNo'");
    view = finder.findRequiredView(source, R.id.check_des, "field 'mCheckDes'");
    target.mCheckDes = finder.castView(view, R.id.check_des, "field 'mCheckDes'");
    view = finder.findRequiredView(source, R.id.boxcheck_unpaid_goods, "field 'mBoxcheckUnpaidGoods'");
    target.mBoxcheckUnpaidGoods = finder.castView(view, R.id.boxcheck_unpaid_goods, "field 'mBoxcheckUnpaidGoods'");
    view = finder.findRequiredView(source, R.id.boxcheck_unpaid_money, "field 'mBoxcheckUnpaidMoney'");
    target.mBoxcheckUnpaidMoney = finder.castView(view, R.id.boxcheck_unpaid_money, "field 'mBoxcheckUnpaidMoney'");
  }

  /**
   * Dropping the references means the holder keeps none of the row's views, so bind must run again
   * before the holder is used.
   */
  @Override public void unbind(T target) {
    target.mCheckName = null;
    target.mCheckNo = null;
    target.mCheckDes = null;
    target.mBoxcheckUnpaidGoods = null;
    target.mBoxcheckUnpaidMoney = null;
  }
}
