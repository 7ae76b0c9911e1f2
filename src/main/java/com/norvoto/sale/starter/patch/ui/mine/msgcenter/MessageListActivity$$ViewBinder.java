/*
 * Binds MessageListActivity's mListView to the pulllistview view and clears it on unbind; bind
 * fails if that id is missing or is not an NdolPullToRefreshListView.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pulllistview, "field 'mListView'");
        target.mListView = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
