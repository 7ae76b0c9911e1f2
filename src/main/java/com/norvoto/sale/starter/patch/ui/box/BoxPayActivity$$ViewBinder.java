/*
 * Binds the views of the BoxPayActivity layout to the activity's fields and sends clicks from
 * eleven views to the activity's one onViewClick method, which tells them apart by view id. bind
 * looks up each id in source through the ButterKnife Finder, then casts the view to the declared
 * type of its field. A view that only carries a click handler gets a listener and is not stored.
 * unbind sets to null every field that bind assigned and leaves the listeners on the views.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableListView;

/**
 * The bound T extends BoxPayActivity, so this binder can fill the fields of BoxPayActivity and of
 * any subclass.
 */
public class BoxPayActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.BoxPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is consumed before the
    // next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.rootview, "field 'mRootview'");
    target.mRootview = finder.castView(view, R.id.rootview, "field 'mRootview'");
    view = finder.findRequiredView(source, R.id.capture_scan_line, "field 'mCaptureScanLine'");
    target.mCaptureScanLine = finder.castView(view, R.id.capture_scan_line, "field 'mCaptureScanLine'");
    view = finder.findRequiredView(source, R.id.capture_crop_view, "field 'mCaptureCropView'");
    target.mCaptureCropView = finder.castView(view, R.id.capture_crop_view, "field 'mCaptureCropView'");
    view = finder.findRequiredView(source, R.id.capture_container, "field 'mCaptureContainer'");
    target.mCaptureContainer = finder.castView(view, R.id.capture_container, "field 'mCaptureContainer'");
    view = finder.findRequiredView(source, R.id.capture_preview, "field 'mCapturePreview'");
    target.mCapturePreview = finder.castView(view, R.id.capture_preview, "field 'mCapturePreview'");
    // The description names both the field and the method because this view is stored and also
    // given a click handler.
    view = finder.findRequiredView(source, R.id.pop_parent_layout, "field 'mPopParentLayout' and method 'onViewClick'");
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posted after
    // the previous click has run. A fast double tap on any of these views therefore reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClick can switch on its id.
        target.onViewClick(p0);
      }
    });
    // The cast runs after the listener is attached. The stored field and the clickable view are
    // the same object.
    target.mPopParentLayout = finder.castView(view, R.id.pop_parent_layout, "field 'mPopParentLayout'");
    view = finder.findRequiredView(source, R.id.editSearch, "field 'meditSearch'");
    target.meditSearch = finder.castView(view, R.id.editSearch, "field 'meditSearch'");
    view = finder.findRequiredView(source, R.id.amount_label1, "field 'mAmountLabel1'");
    target.mAmountLabel1 = finder.castView(view, R.id.amount_label1, "field 'mAmountLabel1'");
    view = finder.findRequiredView(source, R.id.amount_label2, "field 'mAmountLabel2'");
    target.mAmountLabel2 = finder.castView(view, R.id.amount_label2, "field 'mAmountLabel2'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.selected_describe, "field 'mSelectedDescribe'");
    target.mSelectedDescribe = finder.castView(view, R.id.selected_describe, "field 'mSelectedDescribe'");
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeLayout = finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub' and method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mNoticeContentSub = finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    // The submit button is both stored and clickable; the activity also sets its text per mode
    // after binding.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.box_action_layout, "field 'mBoxActionLayout'");
    target.mBoxActionLayout = finder.castView(view, R.id.box_action_layout, "field 'mBoxActionLayout'");
    // btn_scan and the pop_menu views below have no field. Only their listeners, which capture
    // target, keep a reference to the activity.
    view = finder.findRequiredView(source, R.id.btn_scan, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_menu_boxmanager, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_menu_boxhelp, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_menu_boxchooser, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_menu_boxcode, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_menu_boxorder, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_menu_returnorder, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_menu_statement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears only the seventeen fields set in bind. The click listeners attached in bind stay on
   * their views and still capture target.
   */
  @Override
  public void unbind(T target) {
    target.mList = null;
    target.mRootview = null;
    target.mCaptureScanLine = null;
    target.mCaptureCropView = null;
    target.mCaptureContainer = null;
    target.mCapturePreview = null;
    target.mPopParentLayout = null;
    target.meditSearch = null;
    target.mAmountLabel1 = null;
    target.mAmountLabel2 = null;
    target.mAmount = null;
    target.mSelectedDescribe = null;
    target.mNoticeLayout = null;
    target.mNoticeContent = null;
    target.mNoticeContentSub = null;
    target.mSubmitBtn = null;
    target.mBoxActionLayout = null;
  }
}
