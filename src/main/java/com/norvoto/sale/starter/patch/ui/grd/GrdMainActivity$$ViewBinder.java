/*
 * Looks up each header view that GrdMainActivity needs by resource id and stores it in the
 * matching field of the activity, then clears those same fields again on unbind. The activity
 * calls ButterKnife.bind with its inflated list header, so every lookup is made in that header,
 * not in the activity's own content view.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class GrdMainActivity$$ViewBinder<T extends GrdMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats each id as mandatory, and the quoted text names the field in the
        // error raised if the view is missing. castView then converts the view to the field's
        // declared type, such as ListViewForScrollView here.
        view = finder.findRequiredView(source, R.id.grd_hengfu, "field 'grd_hengfu'");
        target.grd_hengfu = finder.castView(view, R.id.grd_hengfu, "field 'grd_hengfu'");
        view = finder.findRequiredView(source, R.id.lay_hot100_content, "field 'layHot100Content'");
        target.layHot100Content = finder.castView(view, R.id.lay_hot100_content, "field 'layHot100Content'");
        view = finder.findRequiredView(source, R.id.grdhome_3_img1, "field 'grdhome3Img1'");
        target.grdhome3Img1 = finder.castView(view, R.id.grdhome_3_img1, "field 'grdhome3Img1'");
        view = finder.findRequiredView(source, R.id.grdhome_3_img2, "field 'grdhome3Img2'");
        target.grdhome3Img2 = finder.castView(view, R.id.grdhome_3_img2, "field 'grdhome3Img2'");
        view = finder.findRequiredView(source, R.id.grdhome_3_img3, "field 'grdhome3Img3'");
        target.grdhome3Img3 = finder.castView(view, R.id.grdhome_3_img3, "field 'grdhome3Img3'");
        view = finder.findRequiredView(source, R.id.grdhome_3_layout, "field 'grdhome3Layout'");
        target.grdhome3Layout = finder.castView(view, R.id.grdhome_3_layout, "field 'grdhome3Layout'");
        view = finder.findRequiredView(source, R.id.lay_type_content, "field 'mLayGoodsCategroyLay'");
        target.mLayGoodsCategroyLay = finder.castView(view, R.id.lay_type_content, "field 'mLayGoodsCategroyLay'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mAdViewPager'");
        target.mAdViewPager = finder.castView(view, R.id.viewPager, "field 'mAdViewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'mVpIndicator'");
        target.mVpIndicator = finder.castView(view, R.id.indicator, "field 'mVpIndicator'");
        view = finder.findRequiredView(source, R.id.grd_singleimg, "field 'grdSingleimg'");
        target.grdSingleimg = finder.castView(view, R.id.grd_singleimg, "field 'grdSingleimg'");
        view = finder.findRequiredView(source, R.id.type_tab, "field 'mHeaderTypeTab'");
        target.mHeaderTypeTab = finder.castView(view, R.id.type_tab, "field 'mHeaderTypeTab'");
        view = finder.findRequiredView(source, R.id.type_tab_relay, "field 'mHeaderTypeLay'");
        // The field is declared as a plain View, so the view found here is stored without a cast.
        target.mHeaderTypeLay = view;
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the twelve fields that bind assigns, so the activity holds no more
        // references to the header views after unbinding.
        target.grd_hengfu = null;
        target.layHot100Content = null;
        target.grdhome3Img1 = null;
        target.grdhome3Img2 = null;
        target.grdhome3Img3 = null;
        target.grdhome3Layout = null;
        target.mLayGoodsCategroyLay = null;
        target.mAdViewPager = null;
        target.mVpIndicator = null;
        target.grdSingleimg = null;
        target.mHeaderTypeTab = null;
        target.mHeaderTypeLay = null;
    }
}
