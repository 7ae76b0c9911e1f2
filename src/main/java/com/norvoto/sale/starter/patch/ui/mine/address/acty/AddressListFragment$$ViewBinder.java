/*
 * Binds AddressListFragment's area name label, pull-to-refresh list and add button to views found
 * in the given source. It wires the button's clicks to the fragment's onClick through a debouncing
 * listener.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class AddressListFragment$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking one of these ids fails at bind time
   * rather than leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    target.mAddAddressCurAreaName = finder.castView(view, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
    target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  /**
   * Clears the three fields so the fragment holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.mAddAddressCurAreaName = null;
    target.mPulllistview = null;
    target.btn_add = null;
  }
}
