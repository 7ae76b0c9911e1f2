/*
 * Binds the fifteen views of one coupon list row to the matching fields of a
 * RedPacketAdapter.RedPacketViewHolder, and clears those fields again. bind looks up each view by
 * resource id in the source, then castView converts it to the field's declared type. unbind nulls
 * the same fields so the holder stops referencing the row's views.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class RedPacketAdapter$RedPacketViewHolder$$ViewBinder<T extends RedPacketAdapter.RedPacketViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds a view and then assigns
        // it to its field before the next lookup overwrites the local.
        View view;
        // The quoted text names the field in the error ButterKnife raises when the id is missing
        // from the layout, so every one of these ids must exist in the row layout.
        view = finder.findRequiredView(source, R.id.discount_label, "field 'mDiscountLabel'");
        target.mDiscountLabel = finder.castView(view, R.id.discount_label, "field 'mDiscountLabel'");
        view = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
        target.mDiscount = finder.castView(view, R.id.discount, "field 'mDiscount'");
        view = finder.findRequiredView(source, R.id.limit_price, "field 'mLimitPrice'");
        target.mLimitPrice = finder.castView(view, R.id.limit_price, "field 'mLimitPrice'");
        view = finder.findRequiredView(source, R.id.type_img, "field 'mTypeImg'");
        target.mTypeImg = finder.castView(view, R.id.type_img, "field 'mTypeImg'");
        view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
        target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.btn_go, "field 'mBtnGo'");
        target.mBtnGo = finder.castView(view, R.id.btn_go, "field 'mBtnGo'");
        // mExpandImg is declared as a plain View, so the found view is assigned directly without a
        // castView conversion.
        view = finder.findRequiredView(source, R.id.expand_img, "field 'mExpandImg'");
        target.mExpandImg = view;
        view = finder.findRequiredView(source, R.id.btn_showdetail, "field 'mBtnShowdetail'");
        target.mBtnShowdetail = finder.castView(view, R.id.btn_showdetail, "field 'mBtnShowdetail'");
        view = finder.findRequiredView(source, R.id.redpacket_layout, "field 'mRedpacketLayout'");
        target.mRedpacketLayout = finder.castView(view, R.id.redpacket_layout, "field 'mRedpacketLayout'");
        view = finder.findRequiredView(source, R.id.area, "field 'mArea'");
        target.mArea = finder.castView(view, R.id.area, "field 'mArea'");
        // rprdescs and expand_layout hold the coupon rules text and its collapsible container that
        // the adapter shows or hides per row.
        view = finder.findRequiredView(source, R.id.rprdescs, "field 'mRprdescs'");
        target.mRprdescs = finder.castView(view, R.id.rprdescs, "field 'mRprdescs'");
        view = finder.findRequiredView(source, R.id.expand_layout, "field 'mExpandLayout'");
        target.mExpandLayout = finder.castView(view, R.id.expand_layout, "field 'mExpandLayout'");
        view = finder.findRequiredView(source, R.id.status_userreal, "field 'mStatusUserreal'");
        target.mStatusUserreal = finder.castView(view, R.id.status_userreal, "field 'mStatusUserreal'");
        view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
        target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields that bind set, so the holder must not be used for drawing after
        // unbind until it is bound again.
        target.mDiscountLabel = null;
        target.mDiscount = null;
        target.mLimitPrice = null;
        target.mTypeImg = null;
        target.mDescription = null;
        target.mTime = null;
        target.mBtnGo = null;
        target.mExpandImg = null;
        target.mBtnShowdetail = null;
        target.mRedpacketLayout = null;
        target.mArea = null;
        target.mRprdescs = null;
        target.mExpandLayout = null;
        target.mStatusUserreal = null;
        target.mStatus = null;
    }
}
