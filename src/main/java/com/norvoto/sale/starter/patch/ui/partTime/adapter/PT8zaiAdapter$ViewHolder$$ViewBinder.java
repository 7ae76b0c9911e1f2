/*
 * Binds the three views of a function item (icon, badge and name) into a PT8zaiAdapter.ViewHolder,
 * finding each id through ButterKnife's Finder and casting it to the field's type.
 * findRequiredView fails when an id is missing, and its message names the field. unbind sets the
 * fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PT8zaiAdapter$ViewHolder$$ViewBinder<T extends PT8zaiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.partt_8zai_iv, "field 'partt8zaiIv'");
    target.partt8zaiIv = (ImageView) finder.castView(view, R.id.partt_8zai_iv, "field 'partt8zaiIv'");
    view = (View) finder.findRequiredView(source, R.id.partt_night8_puhuo, "field 'parttNight8GoodsIv'");
    target.parttNight8GoodsIv = (ImageView) finder.castView(view, R.id.partt_night8_puhuo, "field 'parttNight8GoodsIv'");
    view = (View) finder.findRequiredView(source, R.id.partt_8zai_tv, "field 'partt8zaiTv'");
    target.partt8zaiTv = (TextView) finder.castView(view, R.id.partt_8zai_tv, "field 'partt8zaiTv'");
  }

  /**
   * Clearing the fields lets the holder release its references to the row views.
   */
  @Override public void unbind(T target) {
    target.partt8zaiIv = null;
    target.parttNight8GoodsIv = null;
    target.partt8zaiTv = null;
  }
}
