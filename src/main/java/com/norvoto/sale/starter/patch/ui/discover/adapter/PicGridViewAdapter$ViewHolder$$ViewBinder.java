/*
 * Fills the single ImageView field discoveryIv of a PicGridViewAdapter.ViewHolder from a row view
 * by the iv_gv_pic id, and unbind sets it back to null.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PicGridViewAdapter$ViewHolder$$ViewBinder<T extends PicGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View)finder.findRequiredView(source, R.id.iv_gv_pic, "field 'discoveryIv'");
    target.discoveryIv = finder.castView(view, R.id.iv_gv_pic, "field 'discoveryIv'");
  }

  @Override 
  public void unbind(T target) {

    target.discoveryIv = null;
  }
}
