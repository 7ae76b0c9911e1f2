/*
 * Connects the help screen's layout to its activity. It looks up the banner image and the box
 * widget by resource id and stores them in the target's fields. It gives three clickable areas
 * listeners that all forward to one handler. unbind clears only the two stored fields.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxHelpActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.BoxHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.boxview, "field 'mBoxview'");
    target.mBoxview = finder.castView(view, R.id.boxview, "field 'mBoxview'");
    // The service phone row, the introduction row and the operation-steps row each get their own
    // debounced listener, but all three call the same onClcik, which branches on the clicked
    // view's id. findRequiredView fails at bind time if any of these ids is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.fm_ll_serviceTel, "method 'onClcik'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClcik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.abh_desc_lay, "method 'onClcik'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClcik(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.abh_czbz_lay, "method 'onClcik'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClcik(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mBanner = null;
    target.mBoxview = null;
  }
}
