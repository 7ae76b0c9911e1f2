/*
 * Looks up the name text and delete icon of a history row through ButterKnife and stores them on
 * HistoryAdapter.ViewHolder, and unbind clears both fields. findRequiredView and castView throw if
 * history_list_item lacks either id or a view has the wrong type.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.<TextView>castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.<ImageView>castView(view, R.id.iv_delete, "field 'mIvDelete'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mIvDelete = null;
  }
}
