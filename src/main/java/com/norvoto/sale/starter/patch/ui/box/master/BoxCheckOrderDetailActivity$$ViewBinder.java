/*
 * Connects BoxCheckOrderDetailActivity's tab bar and pull-to-refresh list to their layout views by
 * id, and clears both in unbind. Both lookups are required and cast to the field types, so a
 * layout missing either id fails at bind time.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxCheckOrderDetailActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.master.BoxCheckOrderDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
        target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
        view = finder.findRequiredView(source, R.id.pulllistview, "field 'mNdolPullToRefreshListView'");
        target.mNdolPullToRefreshListView = finder.castView(view, R.id.pulllistview, "field 'mNdolPullToRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.mOrderType = null;
        target.mNdolPullToRefreshListView = null;
    }
}
