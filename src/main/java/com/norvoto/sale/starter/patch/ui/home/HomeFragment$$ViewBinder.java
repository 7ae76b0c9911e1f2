/*
 * Looks up eight views by resource id inside a source view, assigns each one to the matching field
 * of a HomeFragment, and clears those fields again on unbind. Every lookup is required, so a
 * missing id fails during bind instead of leaving a null field. The string argument names the
 * field in that error.
 */
package com.norvoto.sale.starter.patch.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.ViewPagerIndicator;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the view to search. For HomeFragment this is the inflated list header, passed to
     * ButterKnife.bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fetches the view. castView then converts it to the target field's type,
        // so a layout view of a different class fails at this point.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'adViewPager'");
        target.adViewPager = finder.castView(view, R.id.viewPager, "field 'adViewPager'");
        view = finder.findRequiredView(source, R.id.ad_layout, "field 'adLayout'");
        target.adLayout = finder.castView(view, R.id.ad_layout, "field 'adLayout'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.home_tab_layout, "field 'home_tab_layout'");
        target.home_tab_layout = finder.castView(view, R.id.home_tab_layout, "field 'home_tab_layout'");
        view = finder.findRequiredView(source, R.id.home_mustBuy_layout, "field 'home_mustBuy_layout'");
        target.home_mustBuy_layout = finder.castView(view, R.id.home_mustBuy_layout, "field 'home_mustBuy_layout'");
        view = finder.findRequiredView(source, R.id.home_fixedPromotions, "field 'homeFixedPromotions'");
        target.homeFixedPromotions = finder.castView(view, R.id.home_fixedPromotions, "field 'homeFixedPromotions'");
        view = finder.findRequiredView(source, R.id.home_action_grid, "field 'homeActionGrid'");
        target.homeActionGrid = finder.castView(view, R.id.home_action_grid, "field 'homeActionGrid'");
        view = finder.findRequiredView(source, R.id.home_action_grid_showall, "field 'homeActionShowall'");
        target.homeActionShowall = finder.castView(view, R.id.home_action_grid_showall, "field 'homeActionShowall'");
    }

    /**
     * Nulls exactly the fields that bind set, so the fragment drops its references to the header
     * views.
     */
    @Override public void unbind(T target) {
        target.adViewPager = null;
        target.adLayout = null;
        target.indicator = null;
        target.home_tab_layout = null;
        target.home_mustBuy_layout = null;
        target.homeFixedPromotions = null;
        target.homeActionGrid = null;
        target.homeActionShowall = null;
    }
}
