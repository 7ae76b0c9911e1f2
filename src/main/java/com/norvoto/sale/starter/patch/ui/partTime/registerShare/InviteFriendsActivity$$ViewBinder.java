/*
 * Puts the views of an InviteFriendsActivity layout into that activity's fields and sends their
 * clicks to its single onClick method. bind looks up each id in source through finder, casts the
 * view to the field's type and stores it on target. For ids that are tied to the click method,
 * bind also installs a listener that forwards the clicked view to target.onClick. unbind sets the
 * same seventeen fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.registerShare;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * T is bounded to InviteFriendsActivity so bind and unbind can read and write that activity's
 * non-private fields directly.
 */
public class InviteFriendsActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.registerShare.InviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of findRequiredView and castView names the field, and the method where
   * there is one. It appears in the error raised when an id is missing from source or the view has
   * the wrong type, so a layout without any of these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.ainf_copyUrl_lay, "field 'ainfCopyUrlLay' and method 'onClick'");
    target.ainfCopyUrlLay = finder.castView(view, R.id.ainf_copyUrl_lay, "field 'ainfCopyUrlLay'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // dispatching, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All eight click listeners call the same method, which tells the views apart by p0's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ainf_qrcode_lay, "field 'ainfQrcodeLay' and method 'onClick'");
    target.ainfQrcodeLay = finder.castView(view, R.id.ainf_qrcode_lay, "field 'ainfQrcodeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ainf_web_lay, "field 'ainfWebLay' and method 'onClick'");
    target.ainfWebLay = finder.castView(view, R.id.ainf_web_lay, "field 'ainfWebLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views only display data, so they get a field and no listener.
    view = finder.findRequiredView(source, R.id.ainf_registCountTv, "field 'ainfRegistCountTv'");
    target.ainfRegistCountTv = finder.castView(view, R.id.ainf_registCountTv, "field 'ainfRegistCountTv'");
    view = finder.findRequiredView(source, R.id.ainf_registShouRuTv, "field 'ainfRegistShouRuTv'");
    target.ainfRegistShouRuTv = finder.castView(view, R.id.ainf_registShouRuTv, "field 'ainfRegistShouRuTv'");
    view = finder.findRequiredView(source, R.id.ainf_descTv, "field 'ainfDdescTv'");
    target.ainfDdescTv = finder.castView(view, R.id.ainf_descTv, "field 'ainfDdescTv'");
    view = finder.findRequiredView(source, R.id.ainf_tixian_Btn, "field 'ainfTixianBtn' and method 'onClick'");
    target.ainfTixianBtn = finder.castView(view, R.id.ainf_tixian_Btn, "field 'ainfTixianBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.ainf_registMainLay, "field 'mainLay'");
    target.mainLay = view;
    view = finder.findRequiredView(source, R.id.iv_2dcode, "field 'iv2dcode'");
    target.iv2dcode = finder.castView(view, R.id.iv_2dcode, "field 'iv2dcode'");
    view = finder.findRequiredView(source, R.id.code_layout, "field 'codeLayout'");
    target.codeLayout = finder.castView(view, R.id.code_layout, "field 'codeLayout'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onClick'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The copy-content text and the OK image are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.aivf_copy_content, "field 'aivfCopyContent'");
    target.aivfCopyContent = finder.castView(view, R.id.aivf_copy_content, "field 'aivfCopyContent'");
    view = finder.findRequiredView(source, R.id.aivf_copy_ok, "field 'aivfCopyOk'");
    target.aivfCopyOk = finder.castView(view, R.id.aivf_copy_ok, "field 'aivfCopyOk'");
    view = finder.findRequiredView(source, R.id.aivf_copy_btnqq, "field 'aivfCopyBtnqq' and method 'onClick'");
    target.aivfCopyBtnqq = finder.castView(view, R.id.aivf_copy_btnqq, "field 'aivfCopyBtnqq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aivf_copy_btnwechat, "field 'aivfCopyBtnwechat' and method 'onClick'");
    target.aivfCopyBtnwechat = finder.castView(view, R.id.aivf_copy_btnwechat, "field 'aivfCopyBtnwechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aivf_copy_cancel, "field 'aivfCopyCancel' and method 'onClick'");
    target.aivfCopyCancel = finder.castView(view, R.id.aivf_copy_cancel, "field 'aivfCopyCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only.
    view = finder.findRequiredView(source, R.id.copy_layout, "field 'copyLayout'");
    target.copyLayout = finder.castView(view, R.id.copy_layout, "field 'copyLayout'");
  }

  /**
   * Only the fields are cleared, and the listeners set in bind stay on the views. Code that reads
   * these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.ainfCopyUrlLay = null;
    target.ainfQrcodeLay = null;
    target.ainfWebLay = null;
    target.ainfRegistCountTv = null;
    target.ainfRegistShouRuTv = null;
    target.ainfDdescTv = null;
    target.ainfTixianBtn = null;
    target.mainLay = null;
    target.iv2dcode = null;
    target.codeLayout = null;
    target.shareLayout = null;
    target.aivfCopyContent = null;
    target.aivfCopyOk = null;
    target.aivfCopyBtnqq = null;
    target.aivfCopyBtnwechat = null;
    target.aivfCopyCancel = null;
    target.copyLayout = null;
  }
}
