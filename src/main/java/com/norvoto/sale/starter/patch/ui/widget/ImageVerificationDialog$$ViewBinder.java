/*
 * Connects the captcha dialog to its layout. bind looks up the text field, the image, and the ok
 * and cancel views in the given source, and stores each one in the dialog's package-visible
 * fields. It also routes clicks on the image, ok and cancel views to the dialog's single onClick.
 * unbind clears those four fields so the dialog stops holding the views.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ImageVerificationDialog$$ViewBinder<T extends ImageVerificationDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.dialog_tv_verifi, "field 'dialogTvVerifi'");
    target.dialogTvVerifi = finder.castView(view, R.id.dialog_tv_verifi, "field 'dialogTvVerifi'");
    view = finder.findRequiredView(source, R.id.dialog_img_verifi, "field 'dialogImgVerifi' and method 'onClick'");
    target.dialogImgVerifi = finder.castView(view, R.id.dialog_img_verifi, "field 'dialogImgVerifi'");
    // DebouncingOnClickListener filters rapid repeat taps before forwarding them to onClick, which
    // tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dialogTvVerifi = null;
    target.dialogImgVerifi = null;
    target.ok = null;
    target.cancel = null;
  }
}
