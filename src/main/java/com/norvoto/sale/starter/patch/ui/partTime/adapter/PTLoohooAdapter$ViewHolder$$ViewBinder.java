/*
 * Binds the four views of a ranking row (rank text, name, figure text and rank image) into a
 * PTLoohooAdapter.ViewHolder by id through ButterKnife's Finder, casting each view to its field's
 * type. findRequiredView fails when an id is absent from the inflated layout, and its error
 * message names the field. unbind sets all four fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTLoohooAdapter$ViewHolder$$ViewBinder<T extends PTLoohooAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and then casts it, so the pairs do not depend on one
   * another's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pt_loohoo_paiming, "field 'ptLoohooPaiming'");
    target.ptLoohooPaiming = (TextView) finder.castView(view, R.id.pt_loohoo_paiming, "field 'ptLoohooPaiming'");
    view = (View) finder.findRequiredView(source, R.id.pt_looho_name, "field 'ptLoohoName'");
    target.ptLoohoName = (TextView) finder.castView(view, R.id.pt_looho_name, "field 'ptLoohoName'");
    view = (View) finder.findRequiredView(source, R.id.pt_looho_danNUm, "field 'ptLoohoDanNUm'");
    target.ptLoohoDanNUm = (TextView) finder.castView(view, R.id.pt_looho_danNUm, "field 'ptLoohoDanNUm'");
    view = (View) finder.findRequiredView(source, R.id.pt_loohoo_paiming_img, "field 'ptLoohooPaimingImg'");
    target.ptLoohooPaimingImg = (ImageView) finder.castView(view, R.id.pt_loohoo_paiming_img, "field 'ptLoohooPaimingImg'");
  }

  /**
   * Clearing the fields lets the holder release its references to the row views.
   */
  @Override public void unbind(T target) {
    target.ptLoohooPaiming = null;
    target.ptLoohoName = null;
    target.ptLoohoDanNUm = null;
    target.ptLoohooPaimingImg = null;
  }
}
