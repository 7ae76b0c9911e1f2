/*
 * Looks up each view the transfer activity needs in the given source and stores it in the matching
 * field of the target. It also routes clicks on five of those views to the target's single onClick
 * method. bind must run only after the layout is set, because every lookup is required: a missing
 * id or a view of the wrong type makes it throw. unbind later clears the same eighteen fields. The
 * text passed with each lookup names the field or method, and is used only to describe such a
 * failure.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * T is bounded by the activity class so the binder can write that activity's package-private view
 * fields directly.
 */
public class TransferFromSalary2BalanceActy$$ViewBinder<T extends TransferFromSalary2BalanceActy> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is first found by id and then cast to the field's declared type. The local view is
     * reused for every pair, so a listener set right after a pair attaches to the view just found.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
        target.mCommission = finder.castView(view, R.id.commission, "field 'mCommission'");
        view = finder.findRequiredView(source, R.id.salary, "field 'mSalary'");
        target.mSalary = finder.castView(view, R.id.salary, "field 'mSalary'");
        view = finder.findRequiredView(source, R.id.img_commission, "field 'mImgCommission'");
        target.mImgCommission = finder.castView(view, R.id.img_commission, "field 'mImgCommission'");
        view = finder.findRequiredView(source, R.id.img_salary, "field 'mImgSalary'");
        target.mImgSalary = finder.castView(view, R.id.img_salary, "field 'mImgSalary'");
        view = finder.findRequiredView(source, R.id.wc_money_title, "field 'mWcMoneyTitle'");
        target.mWcMoneyTitle = finder.castView(view, R.id.wc_money_title, "field 'mWcMoneyTitle'");
        view = finder.findRequiredView(source, R.id.wc_money_edit, "field 'mWcMoneyEdit'");
        target.mWcMoneyEdit = finder.castView(view, R.id.wc_money_edit, "field 'mWcMoneyEdit'");
        view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
        target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
        // Views whose description mentions method 'onClick' get a listener as well as a field. All
        // five listeners pass the clicked view to target.onClick, which tells them apart by id.
        view = finder.findRequiredView(source, R.id.as_iv_checkAll, "field 'mAsIvCheckAll' and method 'onClick'");
        target.mAsIvCheckAll = finder.castView(view, R.id.as_iv_checkAll, "field 'mAsIvCheckAll'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // again after an accepted one. A fast double tap on a button therefore reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.as_tv_amount_count, "field 'mAsTvAmountCount'");
        target.mAsTvAmountCount = finder.castView(view, R.id.as_tv_amount_count, "field 'mAsTvAmountCount'");
        view = finder.findRequiredView(source, R.id.as_tv_amount, "field 'mAsTvAmount'");
        target.mAsTvAmount = finder.castView(view, R.id.as_tv_amount, "field 'mAsTvAmount'");
        view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'onClick'");
        target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottomRel, "field 'mBottomRel'");
        target.mBottomRel = finder.castView(view, R.id.bottomRel, "field 'mBottomRel'");
        view = finder.findRequiredView(source, R.id.commission_layout, "field 'mCommissionLayout'");
        target.mCommissionLayout = finder.castView(view, R.id.commission_layout, "field 'mCommissionLayout'");
        view = finder.findRequiredView(source, R.id.salary_layout, "field 'mSalaryLayout'");
        target.mSalaryLayout = finder.castView(view, R.id.salary_layout, "field 'mSalaryLayout'");
        view = finder.findRequiredView(source, R.id.commission_lab, "field 'commissionLab'");
        target.commissionLab = finder.castView(view, R.id.commission_lab, "field 'commissionLab'");
        view = finder.findRequiredView(source, R.id.btn_commission, "field 'mCommissionRlay' and method 'onClick'");
        target.mCommissionRlay = finder.castView(view, R.id.btn_commission, "field 'mCommissionRlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.salary_lab, "field 'salaryLab'");
        target.salaryLab = finder.castView(view, R.id.salary_lab, "field 'salaryLab'");
        view = finder.findRequiredView(source, R.id.btn_salary, "field 'mSalaryRlay' and method 'onClick'");
        target.mSalaryRlay = finder.castView(view, R.id.btn_salary, "field 'mSalaryRlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This button has no field in the target. It is looked up only to attach the listener, and
        // unbind does not touch it.
        view = finder.findRequiredView(source, R.id.btn_commission_transfer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here. The listeners set in bind stay on the views and
     * still reach the target, because each one captures it.
     */
    @Override public void unbind(T target) {
        target.mCommission = null;
        target.mSalary = null;
        target.mImgCommission = null;
        target.mImgSalary = null;
        target.mWcMoneyTitle = null;
        target.mWcMoneyEdit = null;
        target.mPulllistview = null;
        target.mAsIvCheckAll = null;
        target.mAsTvAmountCount = null;
        target.mAsTvAmount = null;
        target.mBuySubmitBtn = null;
        target.mBottomRel = null;
        target.mCommissionLayout = null;
        target.mSalaryLayout = null;
        target.commissionLab = null;
        target.mCommissionRlay = null;
        target.salaryLab = null;
        target.mSalaryRlay = null;
    }
}
