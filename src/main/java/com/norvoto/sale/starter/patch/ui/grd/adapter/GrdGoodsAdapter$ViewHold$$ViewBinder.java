/*
 * Connects the views of one goods-list row to the fields of a GrdGoodsAdapter.ViewHold, and
 * releases them again. bind looks up each id in source through the ButterKnife finder and casts it
 * to the field's type. unbind nulls the same ten fields. ViewHold's constructor reaches bind
 * through ButterKnife.bind on a row inflated from grd_goodslist_item, so every listed id must
 * exist in that layout.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class GrdGoodsAdapter$ViewHold$$ViewBinder<T extends GrdGoodsAdapter.ViewHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these ids breaks row creation instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.grd_iv_lab, "field 'grdIvLab'");
    // castView returns the view as the field's declared type; the id and the field text are passed
    // again so its error message can name them if the cast fails.
    target.grdIvLab = finder.castView(view, R.id.grd_iv_lab, "field 'grdIvLab'");
    view = finder.findRequiredView(source, R.id.image, "field 'goodsImage'");
    target.goodsImage = finder.castView(view, R.id.image, "field 'goodsImage'");
    view = finder.findRequiredView(source, R.id.grd_tv_name, "field 'grdTvName'");
    target.grdTvName = finder.castView(view, R.id.grd_tv_name, "field 'grdTvName'");
    view = finder.findRequiredView(source, R.id.grd_tv_Price, "field 'grdTvPrice'");
    target.grdTvPrice = finder.castView(view, R.id.grd_tv_Price, "field 'grdTvPrice'");
    view = finder.findRequiredView(source, R.id.grd_tv_havegoods, "field 'grdTvHavegoods'");
    target.grdTvHavegoods = finder.castView(view, R.id.grd_tv_havegoods, "field 'grdTvHavegoods'");
    view = finder.findRequiredView(source, R.id.grd_tv_fenqi_desc, "field 'grd_tv_fenqi_desc'");
    target.grd_tv_fenqi_desc = finder.castView(view, R.id.grd_tv_fenqi_desc, "field 'grd_tv_fenqi_desc'");
    view = finder.findRequiredView(source, R.id.grd_tv_salesnum, "field 'grdTvSalesnum'");
    target.grdTvSalesnum = finder.castView(view, R.id.grd_tv_salesnum, "field 'grdTvSalesnum'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.grd_tv_mianxi, "field 'grdTvMianxi'");
    target.grdTvMianxi = finder.castView(view, R.id.grd_tv_mianxi, "field 'grdTvMianxi'");
    view = finder.findRequiredView(source, R.id.grd_tv_fenqiPrice, "field 'fenqiPrice'");
    target.fenqiPrice = finder.castView(view, R.id.grd_tv_fenqiPrice, "field 'fenqiPrice'");
  }

  /**
   * Nulling every field drops the holder's references to the row views; the holder must be bound
   * again before setData can use them.
   */
  @Override public void unbind(T target) {
    target.grdIvLab = null;
    target.goodsImage = null;
    target.grdTvName = null;
    target.grdTvPrice = null;
    target.grdTvHavegoods = null;
    target.grd_tv_fenqi_desc = null;
    target.grdTvSalesnum = null;
    target.add = null;
    target.grdTvMianxi = null;
    target.fenqiPrice = null;
  }
}
