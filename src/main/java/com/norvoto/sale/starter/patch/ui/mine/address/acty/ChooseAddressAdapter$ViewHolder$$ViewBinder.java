/*
 * Looks up the five views of one address row by id and stores them in a
 * ChooseAddressAdapter.ViewHolder; unbind sets them all back to null. Each lookup is required, so
 * the row layout must contain every one of these ids with a matching view type.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ChooseAddressAdapter$ViewHolder$$ViewBinder<T extends ChooseAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field description goes with each lookup so that a missing or wrongly typed view is
    // reported by field name.
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.user_mobile, "field 'mUserMobile'");
    view = finder.findRequiredView(source, R.id.address_default, "field 'mAddressDefault'");
    target.mAddressDefault = finder.castView(view, R.id.address_default, "field 'mAddressDefault'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
  }

  @Override public void unbind(T target) {
    target.mCheck = null;
    target.mUserName = null;
    target.mUserMobile = null;
    target.mAddressDefault = null;
    target.mAddress = null;
  }
}
