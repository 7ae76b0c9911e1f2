/*
 * Looks up the pull-to-refresh list, the total-cashback row and its text view in the source by id,
 * and assigns them to the activity's fields. findRequiredView fails if an id is absent. unbind
 * clears the same three fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime.promot;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class PromotMyShareTaskListActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.promot.PromotMyShareTaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mListView'");
    target.mListView = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_yiZLin, "field 'yiZLayout'");
    // The row is kept as a plain View, so unlike the other two it needs no cast.
    target.yiZLayout = view;
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_yizhuan, "field 'yiZhuanTxt'");
    target.yiZhuanTxt = (TextView) finder.castView(view, R.id.partt_promot_mytask_yizhuan, "field 'yiZhuanTxt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.mListView = null;
    target.yiZLayout = null;
    target.yiZhuanTxt = null;
  }
}
