/*
 * Connects GrabCouponAdapter.ViewHolder fields to the views of an inflated list row. bind looks up
 * each id under the source view, casts it and stores it in the matching holder field, and unbind
 * clears those fields again. ButterKnife.bind(holder, view) in the holder's constructor leads
 * here, so every field is filled before getView uses it. The ids, field names and widget types
 * must stay in step with the @Bind annotations on the holder.
 */
package com.norvoto.sale.starter.patch.ui.mine.grabcoupon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.norvoto.sale.starter.R;

/**
 * The type bound lets this binder fill ViewHolder or any subclass, since it only writes fields
 * declared on ViewHolder.
 */
public class GrabCouponAdapter$ViewHolder$$ViewBinder<T extends GrabCouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent under the row view, so all fourteen ids
        // must exist in the row layout; the quoted field text only labels the error.
        view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
        // castView checks the found view against the field type, so changing a widget class in the
        // layout means changing the field type and this cast together.
        target.mImg = (ImageView) finder.castView(view, R.id.img, "field 'mImg'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.des_label, "field 'mDesLabel'");
        target.mDesLabel = (TextView) finder.castView(view, R.id.des_label, "field 'mDesLabel'");
        view = finder.findRequiredView(source, R.id.des_value, "field 'mDesValue'");
        target.mDesValue = (TextView) finder.castView(view, R.id.des_value, "field 'mDesValue'");
        view = finder.findRequiredView(source, R.id.des, "field 'mDes'");
        target.mDes = (TextView) finder.castView(view, R.id.des, "field 'mDes'");
        view = finder.findRequiredView(source, R.id.des_layout, "field 'mDesLayout'");
        target.mDesLayout = (LinearLayout) finder.castView(view, R.id.des_layout, "field 'mDesLayout'");
        view = finder.findRequiredView(source, R.id.user_type, "field 'mUserType'");
        target.mUserType = (TextView) finder.castView(view, R.id.user_type, "field 'mUserType'");
        view = finder.findRequiredView(source, R.id.right_bg, "field 'mRightBg'");
        target.mRightBg = (ImageView) finder.castView(view, R.id.right_bg, "field 'mRightBg'");
        view = finder.findRequiredView(source, R.id.status_img, "field 'mStatusImg'");
        target.mStatusImg = (ImageView) finder.castView(view, R.id.status_img, "field 'mStatusImg'");
        view = finder.findRequiredView(source, R.id.status_str, "field 'mStatusStr'");
        target.mStatusStr = (TextView) finder.castView(view, R.id.status_str, "field 'mStatusStr'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
        target.mProgressbar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
        view = finder.findRequiredView(source, R.id.btn, "field 'mBtn'");
        target.mBtn = (TextView) finder.castView(view, R.id.btn, "field 'mBtn'");
        view = finder.findRequiredView(source, R.id.countdown_view, "field 'mCountdownView'");
        // The view at countdown_view must be a CountdownView from the countdownview library, or a
        // subclass, for this cast to succeed.
        target.mCountdownView = (CountdownView) finder.castView(view, R.id.countdown_view, "field 'mCountdownView'");
        view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightLayout'");
        target.mRightLayout = (RelativeLayout) finder.castView(view, R.id.right_layout, "field 'mRightLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mImg = null;
        target.mName = null;
        target.mDesLabel = null;
        target.mDesValue = null;
        target.mDes = null;
        target.mDesLayout = null;
        target.mUserType = null;
        target.mRightBg = null;
        target.mStatusImg = null;
        target.mStatusStr = null;
        target.mProgressbar = null;
        target.mBtn = null;
        target.mCountdownView = null;
        target.mRightLayout = null;
    }
}
