/*
 * Wires the summary screen's container: bind looks up night_summary in the source, casts it to a
 * LinearLayout and stores it in mNightSummary, failing with the quoted description if it is
 * missing or of another type; unbind clears it.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class NightSummaryActicity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.NightInStock.NightSummaryActicity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;

    view = (View) finder.findRequiredView(source, R.id.night_summary, "field 'mNightSummary'"); // field 'mNightSummary'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mNightSummary = (LinearLayout) finder.castView(view, R.id.night_summary, "field 'mNightSummary'");

  }

  @Override public void unbind(T target) {
    // 对字段成员置 null
    target.mNightSummary = null;

  }
}
