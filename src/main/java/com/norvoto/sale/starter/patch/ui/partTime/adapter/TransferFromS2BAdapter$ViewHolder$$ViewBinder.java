/*
 * Connects a TransferFromS2BAdapter ViewHolder to its item layout. bind finds each required view
 * by id in source and casts it into the matching holder field, and unbind sets all four fields
 * back to null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class TransferFromS2BAdapter$ViewHolder$$ViewBinder<T extends TransferFromS2BAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pt_trans_iv_choose, "field 'ptTransIvChoose'");
    target.ptTransIvChoose = finder.castView(view, R.id.pt_trans_iv_choose, "field 'ptTransIvChoose'");
    view = finder.findRequiredView(source, R.id.pt_trans_qian, "field 'ptTransQian'");
    target.ptTransQian = finder.castView(view, R.id.pt_trans_qian, "field 'ptTransQian'");
    view = finder.findRequiredView(source, R.id.pt_trans_date, "field 'ptTransDate'");
    target.ptTransDate = finder.castView(view, R.id.pt_trans_date, "field 'ptTransDate'");
    view = finder.findRequiredView(source, R.id.pt_trans_lay, "field 'ptTransLay'");
    // ptTransLay is cast to LinearLayout, the field's declared type; setData hangs the row-wide
    // toggle click on it.
    target.ptTransLay = finder.castView(view, R.id.pt_trans_lay, "field 'ptTransLay'");
  }

  @Override
  public void unbind(T target) {
    target.ptTransIvChoose = null;
    target.ptTransQian = null;
    target.ptTransDate = null;
    target.ptTransLay = null;
  }
}
