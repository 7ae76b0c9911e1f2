/*
 * Binds the seven views of a tally list row into BoxTallyAdapter.ViewHolder by layout id, and
 * clears them on unbind. mArrow is an ImageView and the rest are TextViews, and castView assigns
 * each view to its declared field type.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxTallyAdapter$ViewHolder$$ViewBinder<T extends BoxTallyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, quoting the field description passed here.
   * castView converts the found View to the field's type, so a layout view of another type fails
   * at that step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'mShopname'");
    target.mShopname = finder.castView(view, R.id.shopname, "field 'mShopname'");
    view = finder.findRequiredView(source, R.id.createtime, "field 'mCreatetime'");
    target.mCreatetime = finder.castView(view, R.id.createtime, "field 'mCreatetime'");
    view = finder.findRequiredView(source, R.id.completetime, "field 'mCompletetime'");
    target.mCompletetime = finder.castView(view, R.id.completetime, "field 'mCompletetime'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.manager, "field 'mManager'");
    target.mManager = finder.castView(view, R.id.manager, "field 'mManager'");
    view = finder.findRequiredView(source, R.id.shipper, "field 'mShipper'");
    target.mShipper = finder.castView(view, R.id.shipper, "field 'mShipper'");
  }

  /**
   * Releases all seven view references, so the holder needs a fresh bind before it is used again.
   */
  @Override public void unbind(T target) {
    target.mArrow = null;
    target.mShopname = null;
    target.mCreatetime = null;
    target.mCompletetime = null;
    target.mAmount = null;
    target.mManager = null;
    target.mShipper = null;
  }
}
