/*
 * Wires ParttimeBillActivity's views for ButterKnife. bind looks up each view by resource id in
 * the source, casts it to the type of the matching target field and stores it there. For the seven
 * filter and tab labels it also attaches a listener that forwards clicks to the activity's single
 * onClick switch. unbind nulls the same nine fields so the activity no longer holds the views.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class ParttimeBillActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.ParttimeBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so it must be reassigned before each
    // setOnClickListener call to put the listener on the right view.
    View view;
    // findRequiredView fails at bind time when the layout lacks the id, and the quoted text names
    // the field or method in that failure message, so a renamed layout id shows up here rather
    // than as a later null.
    view = finder.findRequiredView(source, R.id.bp_time_tv, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.bp_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.bp_filter_tv, "field 'filterTV' and method 'onClick'");
    target.filterTV = finder.castView(view, R.id.bp_filter_tv, "field 'filterTV'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap on a label
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bp_balance_tv, "field 'balanceTV' and method 'onClick'");
    target.balanceTV = finder.castView(view, R.id.bp_balance_tv, "field 'balanceTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bp_commission_tv, "field 'commissionTV' and method 'onClick'");
    target.commissionTV = finder.castView(view, R.id.bp_commission_tv, "field 'commissionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bp_cash_tv, "field 'cashTV' and method 'onClick'");
    target.cashTV = finder.castView(view, R.id.bp_cash_tv, "field 'cashTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bp_all_tv, "field 'allTV' and method 'onClick'");
    target.allTV = finder.castView(view, R.id.bp_all_tv, "field 'allTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bp_income_tv, "field 'incomeTV' and method 'onClick'");
    target.incomeTV = finder.castView(view, R.id.bp_income_tv, "field 'incomeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bp_out_tv, "field 'outTV' and method 'onClick'");
    target.outTV = finder.castView(view, R.id.bp_out_tv, "field 'outTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The pull-to-refresh list gets no click listener here; the activity sets its refresh and
    // get-more callbacks itself in initView.
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.pulllistview, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind; the click listeners stay attached to the views and
    // still reference the target.
    target.timeTV = null;
    target.filterTV = null;
    target.balanceTV = null;
    target.commissionTV = null;
    target.cashTV = null;
    target.allTV = null;
    target.incomeTV = null;
    target.outTV = null;
    target.mListView = null;
  }
}
