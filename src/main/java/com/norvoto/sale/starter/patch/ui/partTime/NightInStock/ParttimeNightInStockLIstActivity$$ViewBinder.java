/*
 * Binds the tab labels, their indicator views and the pull-to-refresh list from the inflated
 * layout into the target activity's fields. It also routes clicks on each of the four tab labels
 * to the single target.onClick. bind must run after the layout is set so that every required view
 * exists. unbind only nulls the fields and leaves the click listeners on the views.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class ParttimeNightInStockLIstActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockLIstActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and the library uses it in the error it
    // raises when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onClick'");
    target.menu1 = (TextView) finder.castView(view, R.id.menu1, "field 'menu1'");
    // The debouncing listener drops rapid repeat clicks, so one tap reaches target.onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The indicator is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = view;
    view = finder.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onClick'");
    target.menu2 = (TextView) finder.castView(view, R.id.menu2, "field 'menu2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = view;
    view = finder.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'onClick'");
    target.menu3 = (TextView) finder.castView(view, R.id.menu3, "field 'menu3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = view;
    view = finder.findRequiredView(source, R.id.menu4, "field 'menu4' and method 'onClick'");
    target.menu4 = (TextView) finder.castView(view, R.id.menu4, "field 'menu4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image4, "field 'image4'");
    target.image4 = view;
    // The layout id pulllistview is bound to the field named list, so the id and the field name do
    // not match.
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'list'");
    target.list = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'list'");
  }

  /**
   * This only clears the fields. The views keep their listeners, which still hold a reference to
   * the target.
   */
  @Override public void unbind(T target) {
    target.menu1 = null;
    target.image1 = null;
    target.menu2 = null;
    target.image2 = null;
    target.menu3 = null;
    target.image3 = null;
    target.menu4 = null;
    target.image4 = null;
    target.list = null;
  }
}
