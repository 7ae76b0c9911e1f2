/*
 * Wires LoginRegisterActivity's views and clicks. bind looks up the pager and the two title views
 * in the given source and casts them into the target's fields. It also sends clicks on the second
 * title and on the close view to the target's onClick through debouncing listeners. unbind clears
 * the three fields again.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class LoginRegisterActivity$$ViewBinder<T extends LoginRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.title1, "field 'mTitle1'");
    target.mTitle1 = finder.castView(view, R.id.title1, "field 'mTitle1'");
    // The second title is both a field and a click source, so the one view found here is cast into
    // the field and also gets the listener.
    view = finder.findRequiredView(source, R.id.title2, "field 'mTitle2' and method 'onClick'");
    target.mTitle2 = finder.castView(view, R.id.title2, "field 'mTitle2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view only gets a listener; no field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
  }
}
