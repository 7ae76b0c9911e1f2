/*
 * Binds a DiscoveryActivity's views to its fields through ButterKnife's Finder, and sends clicks
 * on the message button and on the title view to the activity's onClick. bind must run before any
 * of the fields are used. unbind nulls the four fields but leaves the click listeners attached to
 * their views.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class DiscoveryActivity$$ViewBinder<T extends DiscoveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.btn_user_msg, "field 'btnUserMsg' and method 'onClick'");
    target.btnUserMsg = finder.castView(view, R.id.btn_user_msg, "field 'btnUserMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_msgCount, "field 'tvUserMsgCount'");
    target.tvUserMsgCount = finder.castView(view, R.id.tv_user_msgCount, "field 'tvUserMsgCount'");
    view = finder.findRequiredView(source, R.id.order_tab, "field 'mOrderTab'");
    target.mOrderTab = finder.castView(view, R.id.order_tab, "field 'mOrderTab'");
    view = finder.findRequiredView(source, R.id.iv_discovery_addnews, "field 'addNews'");
    target.addNews = finder.castView(view, R.id.iv_discovery_addnews, "field 'addNews'");
    // The title view is looked up only to attach its click handler. No field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnUserMsg = null;
    target.tvUserMsgCount = null;
    target.mOrderTab = null;
    target.addNews = null;
  }
}
