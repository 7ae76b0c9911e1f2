/*
 * Binds the three header views of IWantJobFragment.ViewHolder: bind looks each one up by id in the
 * source view, casts it to the field's type and stores it, and unbind clears the same three
 * fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class IWantJobFragment$ViewHolder$$ViewBinder<T extends IWantJobFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.iwj_todetails, "field 'iwjTodetails'");
    target.iwjTodetails = finder.castView(view, R.id.iwj_todetails, "field 'iwjTodetails'");
    view = finder.findRequiredView(source, R.id.iwj_logistics_btn, "field 'logisticsTV'");
    target.logisticsTV = finder.castView(view, R.id.iwj_logistics_btn, "field 'logisticsTV'");
    view = finder.findRequiredView(source, R.id.iwj_ye8_btn, "field 'ye8TV'");
    target.ye8TV = finder.castView(view, R.id.iwj_ye8_btn, "field 'ye8TV'");
  }

  @Override public void unbind(T target) {
    target.iwjTodetails = null;
    target.logisticsTV = null;
    target.ye8TV = null;
  }
}
