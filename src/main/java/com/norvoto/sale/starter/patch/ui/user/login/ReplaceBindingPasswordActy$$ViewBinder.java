/*
 * Binds ReplaceBindingPasswordActy's password field, next button and main layout;
 * ButterKnife.bind(this) in onCreate runs it, and unbind clears the fields again. The next
 * button's debouncing listener calls the target's no-argument onClick, and a missing id makes
 * findRequiredView throw.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ReplaceBindingPasswordActy$$ViewBinder<T extends ReplaceBindingPasswordActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_account, "field 'edtAccount'");
    target.edtAccount = finder.castView(view, R.id.edt_account, "field 'edtAccount'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_bindingMain, "field 'mainLay'");
    // mainLay is declared as a plain View, so the found view is stored without castView.
    target.mainLay = view;
  }

  @Override public void unbind(T target) {
    target.edtAccount = null;
    target.btnNext = null;
    target.mainLay = null;
  }
}
