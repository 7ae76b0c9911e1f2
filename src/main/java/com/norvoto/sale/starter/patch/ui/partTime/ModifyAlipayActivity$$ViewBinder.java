/*
 * Butter Knife view binder for ModifyAlipayActivity. bind looks up four required views in source
 * by id, casts each into the matching field of target, and sends clicks on the confirm button to
 * target.onClick through a debouncing listener. unbind sets the same four fields back to null, so
 * the views must not be used after it.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ModifyAlipayActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.ModifyAlipayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.real_name, "field 'mRealName'");
    target.mRealName = (TextView) finder.castView(view, R.id.real_name, "field 'mRealName'");
    view = finder.findRequiredView(source, R.id.id_cards, "field 'mIdCards'");
    target.mIdCards = (TextView) finder.castView(view, R.id.id_cards, "field 'mIdCards'");
    view = finder.findRequiredView(source, R.id.alipay_acount, "field 'mAlipayAcount'");
    target.mAlipayAcount = (EditText) finder.castView(view, R.id.alipay_acount, "field 'mAlipayAcount'");
    // The description names both the field and the click method, so a missing view reports both in
    // its error message.
    view = finder.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnComfirm' and method 'onClick'");
    target.mBtnComfirm = (Button) finder.castView(view, R.id.btn_comfirm, "field 'mBtnComfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRealName = null;
    target.mIdCards = null;
    target.mAlipayAcount = null;
    target.mBtnComfirm = null;
  }
}
