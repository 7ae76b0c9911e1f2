/*
 * Binds the four views of a ChooseAddressActivity from its layout into the activity's fields by
 * resource id. It also sends clicks on the two tab views to the activity's onClick. unbind sets
 * every field back to null, so the fields are only usable between the two calls.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ChooseAddressActivity$$ViewBinder<T extends ChooseAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_ship, "field 'mTabShip' and method 'onClick'");
    target.mTabShip = finder.castView(view, R.id.tab_ship, "field 'mTabShip'");
    // Clicks pass through a debouncing listener, so a quick burst of taps on a tab does not reach
    // onClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_pickup, "field 'mTabPickup' and method 'onClick'");
    target.mTabPickup = finder.castView(view, R.id.tab_pickup, "field 'mTabPickup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mTabShip = null;
    target.mTabPickup = null;
    target.mViewpager = null;
    target.mTabLayout = null;
  }
}
