/*
 * Connects a GrdGoodsListActivity to its inflated layout: bind looks up each view by resource id
 * and stores it in the matching activity field, then wires the back and cancel buttons to the
 * activity's onClick. unbind later clears those same fields, but leaves the click listeners on the
 * views.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.GrdTabLayout;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class GrdGoodsListActivity$$ViewBinder<T extends GrdGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field or method when the id is not in source,
   * so every id below must exist in the bound layout. castView then casts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'list'");
    target.list = finder.castView(view, R.id.pulllistview, "field 'list'");
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.amount_num_txt, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_left_badge, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_left_badge, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.mid_title, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.mid_title, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleNormal'");
    target.mTitleNormal = finder.castView(view, R.id.title, "field 'mTitleNormal'");
    view = finder.findRequiredView(source, R.id.title_search, "field 'mTitleSearch'");
    target.mTitleSearch = finder.castView(view, R.id.title_search, "field 'mTitleSearch'");
    view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.history_layout, "field 'mHistoryLayout'");
    target.mHistoryLayout = finder.castView(view, R.id.history_layout, "field 'mHistoryLayout'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'mHistoryListview'");
    target.mHistoryListview = finder.castView(view, R.id.history_list, "field 'mHistoryListview'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.tab_line, "field 'mTabLine'");
    // mTabLine is declared as a plain View, so the found view is stored without a cast.
    target.mTabLine = view;
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    // Both buttons use a debouncing listener, so a rapid second tap is dropped instead of calling
    // onClick twice. The two ids share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here. The anonymous listeners set in bind stay on the views and
    // still capture the target.
    target.list = null;
    target.tvTotalPrice = null;
    target.tvGoodsCount = null;
    target.midTitle = null;
    target.mTitleNormal = null;
    target.mTitleSearch = null;
    target.editSearch = null;
    target.layout = null;
    target.mHistoryLayout = null;
    target.mHistoryListview = null;
    target.mTab = null;
    target.mTabLine = null;
  }
}
