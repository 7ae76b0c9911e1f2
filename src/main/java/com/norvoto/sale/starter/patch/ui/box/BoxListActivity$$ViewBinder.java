/*
 * Binds the activity's list, popup, search and title views by id onto the activity's fields. It
 * routes clicks on the popup background, the two popup menu items and the search cancel view to
 * the activity's single onClick(View). bind must run after the layout is set, because each lookup
 * is required. unbind clears the fields that bind set.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * bind assigns fields in layout-id order. Each findRequiredView call fails with its description
 * string if the id is absent from source, so a layout without any of these ids breaks binding at
 * that point.
 */
public class BoxListActivity$$ViewBinder<T extends BoxListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
        target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
        // This view both fills a field and gets a click listener, so the same looked-up view is
        // reused for the listener below.
        view = finder.findRequiredView(source, R.id.pop_parent_layout, "field 'mPopParentLayout' and method 'onClick'");
        target.mPopParentLayout = finder.castView(view, R.id.pop_parent_layout, "field 'mPopParentLayout'");
        // DebouncingOnClickListener drops rapid repeated clicks and passes the clicked view on, so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
        target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
        view = finder.findRequiredView(source, R.id.search_clean, "field 'mSearchClean'");
        target.mSearchClean = finder.castView(view, R.id.search_clean, "field 'mSearchClean'");
        view = finder.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'onClick'");
        target.mSearchCancel = finder.castView(view, R.id.search_cancel, "field 'mSearchCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_list, "field 'mSearchList'");
        target.mSearchList = finder.castView(view, R.id.search_list, "field 'mSearchList'");
        view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
        target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
        view = finder.findRequiredView(source, R.id.rootview, "field 'mRootview'");
        target.mRootview = finder.castView(view, R.id.rootview, "field 'mRootview'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // The two popup menu items have no field; only their clicks are wired.
        view = finder.findRequiredView(source, R.id.pop_menu_boxmanager, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pop_menu_boxhelp, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.mPulllistview = null;
        target.mPopParentLayout = null;
        target.mSearchEdit = null;
        target.mSearchClean = null;
        target.mSearchCancel = null;
        target.mSearchList = null;
        target.mSearchLayout = null;
        target.mRootview = null;
        target.mTitle = null;
    }
}
