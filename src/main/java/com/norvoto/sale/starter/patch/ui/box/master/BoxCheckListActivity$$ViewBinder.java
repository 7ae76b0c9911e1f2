/*
 * Connects BoxCheckListActivity's six annotated view fields to views in its layout, and detaches
 * them again. bind looks up each id in source through the finder, which treats every one as
 * required, and casts the result to the field's declared type. unbind sets the same six fields
 * back to null, so after it the activity holds no view references and must not touch them until it
 * is bound again.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxCheckListActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.master.BoxCheckListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
        target.mNoticeImg = finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
        view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
        target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
        view = finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub'");
        target.mNoticeContentSub = finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
        view = finder.findRequiredView(source, R.id.notice_line, "field 'mNoticeLine'");
        // No cast is needed here because mNoticeLine is declared as a plain View.
        target.mNoticeLine = view;
        view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
        target.mNoticeLayout = finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mList = null;
        target.mNoticeImg = null;
        target.mNoticeContent = null;
        target.mNoticeContentSub = null;
        target.mNoticeLine = null;
        target.mNoticeLayout = null;
    }
}
