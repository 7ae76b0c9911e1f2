/*
 * Connects a CartActivity to its layout. bind looks up each required view by resource id in the
 * given source and casts it into the matching target field. For the check-all button, the login
 * notice, the submit button and the empty-cart button, bind also attaches debouncing click
 * listeners that all forward to target.onClick. unbind sets the same fields back to null so the
 * target no longer holds its views. bind has to run before any of these fields are read.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * Generic over T so the binder also accepts subclasses of CartActivity. It assigns the target's
 * fields directly from another class, which only compiles because those fields are not private.
 */
public class CartActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.classification.acty.CartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description when the layout has no view for the id, so
        // a missing view stops binding instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
        target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
        view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'mAmountNumTxt'");
        target.mAmountNumTxt = finder.castView(view, R.id.amount_num_txt, "field 'mAmountNumTxt'");
        view = finder.findRequiredView(source, R.id.tv_freight_info, "field 'mTvFreightInfo'");
        target.mTvFreightInfo = finder.castView(view, R.id.tv_freight_info, "field 'mTvFreightInfo'");
        view = finder.findRequiredView(source, R.id.amount_num_txt_lay, "field 'mAmountNumTxtLay'");
        target.mAmountNumTxtLay = finder.castView(view, R.id.amount_num_txt_lay, "field 'mAmountNumTxtLay'");
        view = finder.findRequiredView(source, R.id.total_num_txt, "field 'mTotalNumTxt'");
        target.mTotalNumTxt = finder.castView(view, R.id.total_num_txt, "field 'mTotalNumTxt'");
        view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
        // The description names both the field and onClick because this one lookup serves the
        // field and the click handler.
        view = finder.findRequiredView(source, R.id.btn_check_all, "field 'mBtnCheckAll' and method 'onClick'");
        target.mBtnCheckAll = finder.castView(view, R.id.btn_check_all, "field 'mBtnCheckAll'");
        // The debouncing listener ignores a click that follows closely on an accepted one, so a
        // double tap reaches onClick once. The clicked View is passed on so onClick can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rel, "field 'mRel'");
        target.mRel = finder.castView(view, R.id.rel, "field 'mRel'");
        view = finder.findRequiredView(source, R.id.login_notice_layout, "field 'mLoginNoticeLayout' and method 'onClick'");
        target.mLoginNoticeLayout = finder.castView(view, R.id.login_notice_layout, "field 'mLoginNoticeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_notice, "field 'mLoginNotice'");
        target.mLoginNotice = finder.castView(view, R.id.login_notice, "field 'mLoginNotice'");
        view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'onClick'");
        target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cart_empty_layout, "field 'mCartEmptyLayout'");
        target.mCartEmptyLayout = finder.castView(view, R.id.cart_empty_layout, "field 'mCartEmptyLayout'");
        // Only a listener is attached here, since CartActivity keeps no field for this button. For
        // the same reason it has no line in unbind.
        view = finder.findRequiredView(source, R.id.cart_empty_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, in the same order. Click listeners already set
        // on the views are not removed.
        target.mPulllistview = null;
        target.mAmountNumTxt = null;
        target.mTvFreightInfo = null;
        target.mAmountNumTxtLay = null;
        target.mTotalNumTxt = null;
        target.mRoot = null;
        target.mBtnCheckAll = null;
        target.mRel = null;
        target.mLoginNoticeLayout = null;
        target.mLoginNotice = null;
        target.mBuySubmitBtn = null;
        target.mCartEmptyLayout = null;
    }
}
