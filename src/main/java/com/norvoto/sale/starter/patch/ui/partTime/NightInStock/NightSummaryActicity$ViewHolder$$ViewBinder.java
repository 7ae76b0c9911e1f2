/*
 * Fills a summary row holder's six fields from an inflated row view. For each of the two halves it
 * looks up the name text, the value text and the enclosing RelativeLayout by id, casts each one
 * and stores it on the target. A missing id or a wrong view type stops binding with the quoted
 * field description. unbind clears all six fields, and the views themselves stay in the row.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class NightSummaryActicity$ViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.NightInStock.NightSummaryActicity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;

    // The lookups search within source, which is the row view passed to the holder's constructor,
    // not the activity's window.
    view = (View) finder.findRequiredView(source, R.id.summary1_name, "field 'mSummary1Name'"); // field 'mSummary1Name'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mSummary1Name = (TextView) finder.castView(view, R.id.summary1_name, "field 'mSummary1Name'");

    view = (View) finder.findRequiredView(source, R.id.summary1_value, "field 'mSummary1Value'"); // field 'mSummary1Value'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mSummary1Value = (TextView) finder.castView(view, R.id.summary1_value, "field 'mSummary1Value'");

    view = (View) finder.findRequiredView(source, R.id.summary1, "field 'mSummary1'"); // field 'mSummary1'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mSummary1 = (RelativeLayout) finder.castView(view, R.id.summary1, "field 'mSummary1'");

    view = (View) finder.findRequiredView(source, R.id.summary2_name, "field 'mSummary2Name'"); // field 'mSummary2Name'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mSummary2Name = (TextView) finder.castView(view, R.id.summary2_name, "field 'mSummary2Name'");

    view = (View) finder.findRequiredView(source, R.id.summary2_value, "field 'mSummary2Value'"); // field 'mSummary2Value'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mSummary2Value = (TextView) finder.castView(view, R.id.summary2_value, "field 'mSummary2Value'");

    // mSummary2 is the container the activity sets INVISIBLE when the last row holds a single
    // item.
    view = (View) finder.findRequiredView(source, R.id.summary2, "field 'mSummary2'"); // field 'mSummary2'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mSummary2 = (RelativeLayout) finder.castView(view, R.id.summary2, "field 'mSummary2'");

  }

  @Override public void unbind(T target) {
    // 对字段成员置 null
    target.mSummary1Name = null;
    target.mSummary1Value = null;
    target.mSummary1 = null;
    target.mSummary2Name = null;
    target.mSummary2Value = null;
    target.mSummary2 = null;

  }
}
