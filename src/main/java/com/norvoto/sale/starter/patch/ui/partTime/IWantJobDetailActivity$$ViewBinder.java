/*
 * ButterKnife view binder for IWantJobDetailActivity. bind looks up four required LinearLayouts by
 * id, checks each one's type, and stores it in the matching field of the target. No click handlers
 * are wired. unbind sets all four fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class IWantJobDetailActivity$$ViewBinder<T extends IWantJobDetailActivity> implements ButterKnife.ViewBinder<T> {
    public IWantJobDetailActivity$$ViewBinder() {
    }

    /**
     * Each findRequiredView and castView pair fails with the quoted field name when the layout
     * lacks that id or the view is not a LinearLayout.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.iwjd_logistics_layout, "field \'iwjdLogisticsLayout\'");
        target.iwjdLogisticsLayout = (LinearLayout)finder.castView(view, R.id.iwjd_logistics_layout, "field \'iwjdLogisticsLayout\'");
        view = (View)finder.findRequiredView(source, R.id.iwjd_shopowner_layout, "field \'iwjdShopownerLayout\'");
        target.iwjdShopownerLayout = (LinearLayout)finder.castView(view, R.id.iwjd_shopowner_layout, "field \'iwjdShopownerLayout\'");
        view = (View)finder.findRequiredView(source, R.id.iwjd_promot_layout, "field \'iwjdPromotLayout\'");
        target.iwjdPromotLayout = (LinearLayout)finder.castView(view, R.id.iwjd_promot_layout, "field \'iwjdPromotLayout\'");
        view = (View)finder.findRequiredView(source, R.id.iwjd_peihuo_layout, "field \'iwjdPeihuoLayout\'");
        target.iwjdPeihuoLayout = (LinearLayout)finder.castView(view, R.id.iwjd_peihuo_layout, "field \'iwjdPeihuoLayout\'");
    }

    /**
     * After unbind the activity keeps no references to these layouts.
     */
    public void unbind(T target) {
        target.iwjdLogisticsLayout = null;
        target.iwjdShopownerLayout = null;
        target.iwjdPromotLayout = null;
        target.iwjdPeihuoLayout = null;
    }
}
