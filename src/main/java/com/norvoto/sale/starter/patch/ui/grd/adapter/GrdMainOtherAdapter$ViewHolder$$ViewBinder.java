/*
 * Binds and releases the view fields of GrdMainOtherAdapter.ViewHolder for ButterKnife. bind looks
 * up each id in source through the Finder, casts the view to the field's type and stores it on the
 * target. unbind sets the same thirteen fields back to null, so the holder no longer keeps the
 * row's views. ButterKnife.bind in the holder's constructor is what leads to bind being run.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class GrdMainOtherAdapter$ViewHolder$$ViewBinder<T extends GrdMainOtherAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated row, so item_grd_normal_other
   * must contain every id below. castView likewise throws if a view is not of the declared type.
   * The description strings only name the field in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.grd_iv_lab, "field 'grdIvLab'");
    target.grdIvLab = finder.<ImageView>castView(view, R.id.grd_iv_lab, "field 'grdIvLab'");
    view = finder.findRequiredView(source, R.id.grd_tv_name, "field 'grdTvName'");
    target.grdTvName = finder.<AutofitTextView>castView(view, R.id.grd_tv_name, "field 'grdTvName'");
    view = finder.findRequiredView(source, R.id.grd_tv_desc, "field 'grdTvDesc'");
    target.grdTvDesc = finder.<AutofitTextView>castView(view, R.id.grd_tv_desc, "field 'grdTvDesc'");
    view = finder.findRequiredView(source, R.id.grd_tv_mianxi, "field 'grdTvMianxi'");
    target.grdTvMianxi = finder.<TextView>castView(view, R.id.grd_tv_mianxi, "field 'grdTvMianxi'");
    view = finder.findRequiredView(source, R.id.grd_tv_fenqi_desc, "field 'grdTvFenqiDesc'");
    target.grdTvFenqiDesc = finder.<AutofitTextView>castView(view, R.id.grd_tv_fenqi_desc, "field 'grdTvFenqiDesc'");
    view = finder.findRequiredView(source, R.id.grd_tv_fenqiPrice, "field 'grdTvFenqiPrice'");
    target.grdTvFenqiPrice = finder.<AutofitTextView>castView(view, R.id.grd_tv_fenqiPrice, "field 'grdTvFenqiPrice'");
    view = finder.findRequiredView(source, R.id.grd_tv_MarketPrice, "field 'grdTvMarketPrice'");
    target.grdTvMarketPrice = finder.<AutofitTextView>castView(view, R.id.grd_tv_MarketPrice, "field 'grdTvMarketPrice'");
    view = finder.findRequiredView(source, R.id.maimaimai, "field 'maimaimai'");
    target.maimaimai = finder.<TextView>castView(view, R.id.maimaimai, "field 'maimaimai'");
    view = finder.findRequiredView(source, R.id.maibull, "field 'maibull'");
    target.maibull = finder.<TextView>castView(view, R.id.maibull, "field 'maibull'");
    // line is kept as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyview'");
    target.mEmptyview = finder.<LinearLayout>castView(view, R.id.empty_view, "field 'mEmptyview'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptytext'");
    target.mEmptytext = finder.<TextView>castView(view, R.id.empty_text, "field 'mEmptytext'");
  }

  /**
   * Clears the fields in the same order bind assigns them, so any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.grdIvLab = null;
    target.grdTvName = null;
    target.grdTvDesc = null;
    target.grdTvMianxi = null;
    target.grdTvFenqiDesc = null;
    target.grdTvFenqiPrice = null;
    target.grdTvMarketPrice = null;
    target.maimaimai = null;
    target.maibull = null;
    target.line = null;
    target.mEmptyview = null;
    target.mEmptytext = null;
  }
}
