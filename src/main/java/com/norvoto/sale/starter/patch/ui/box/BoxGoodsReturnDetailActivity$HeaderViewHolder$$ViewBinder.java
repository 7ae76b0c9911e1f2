/*
 * Binds the seven text views of the return-order detail header to HeaderViewHolder's fields and
 * clears them in unbind. The source is the inflated header view passed to the holder's
 * constructor, so every id looked up here must exist in that header layout or findRequiredView
 * fails.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxGoodsReturnDetailActivity$HeaderViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.BoxGoodsReturnDetailActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id, cast to the field's TextView type and stored; the description string
   * names the field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.createtime, "field 'createtime'");
    target.createtime = finder.castView(view, R.id.createtime, "field 'createtime'");
    view = finder.findRequiredView(source, R.id.completetime, "field 'completetime'");
    target.completetime = finder.castView(view, R.id.completetime, "field 'completetime'");
    view = finder.findRequiredView(source, R.id.planamount, "field 'planamount'");
    target.planamount = finder.castView(view, R.id.planamount, "field 'planamount'");
    view = finder.findRequiredView(source, R.id.realamount, "field 'realamount'");
    target.realamount = finder.castView(view, R.id.realamount, "field 'realamount'");
    view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = finder.castView(view, R.id.manager, "field 'manager'");
    view = finder.findRequiredView(source, R.id.shipper, "field 'shipper'");
    target.shipper = finder.castView(view, R.id.shipper, "field 'shipper'");
  }

  /**
   * Nulling the fields drops the holder's references to the header views.
   */
  @Override public void unbind(T target) {
    target.shopname = null;
    target.createtime = null;
    target.completetime = null;
    target.planamount = null;
    target.realamount = null;
    target.manager = null;
    target.shipper = null;
  }
}
