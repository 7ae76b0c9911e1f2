/*
 * Connects the message-setting screen's eight layout views to the activity's fields and sends
 * clicks on two of them to the activity. bind looks up each view by id in source through the
 * finder and casts it to the field's type. For the toggle image and the time row it also adds a
 * listener that forwards to target.OnClick. unbind sets the same eight fields back to null. The
 * quoted text in each call names the field or method, and the finder uses it in its error message
 * when a required view is missing.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class MessageSettingActivity$$ViewBinder<T extends MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null, so every view
    // below must exist in source.
    view = finder.findRequiredView(source, R.id.iv_donot_distrurb, "field 'donotDistrurbIv' and method 'OnClick'");
    target.donotDistrurbIv = finder.castView(view, R.id.iv_donot_distrurb, "field 'donotDistrurbIv'");
    // The debouncing listener ignores extra clicks that arrive before the current one has been
    // dispatched, so a fast double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sync_starttime, "field 'syncStarttimeLL'");
    target.syncStarttimeLL = finder.castView(view, R.id.ll_sync_starttime, "field 'syncStarttimeLL'");
    view = finder.findRequiredView(source, R.id.ll_sync_endtime, "field 'syncEndtimeLL'");
    target.syncEndtimeLL = finder.castView(view, R.id.ll_sync_endtime, "field 'syncEndtimeLL'");
    // This is the second of the two views whose clicks go to OnClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.ll_sync_time, "field 'syncTimeLL' and method 'OnClick'");
    target.syncTimeLL = finder.castView(view, R.id.ll_sync_time, "field 'syncTimeLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sync_starttime, "field 'syncStarttimeTv'");
    target.syncStarttimeTv = finder.castView(view, R.id.tv_sync_starttime, "field 'syncStarttimeTv'");
    view = finder.findRequiredView(source, R.id.tv_sync_endtime, "field 'syncEndtimeTv'");
    target.syncEndtimeTv = finder.castView(view, R.id.tv_sync_endtime, "field 'syncEndtimeTv'");
    // parentView and menbanView are plain View fields, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.menbanView, "field 'menbanView'");
    target.menbanView = view;
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.donotDistrurbIv = null;
    target.syncStarttimeLL = null;
    target.syncEndtimeLL = null;
    target.syncTimeLL = null;
    target.syncStarttimeTv = null;
    target.syncEndtimeTv = null;
    target.parentView = null;
    target.menbanView = null;
  }
}
