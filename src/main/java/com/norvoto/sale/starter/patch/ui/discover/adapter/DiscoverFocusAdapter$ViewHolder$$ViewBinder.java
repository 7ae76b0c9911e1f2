/*
 * Binds the five views of one follow-list row into a DiscoverFocusAdapter.ViewHolder and clears
 * them again. Each lookup uses findRequiredView, which fails naming the field when the layout
 * lacks its id, and castView converts the view to the field's declared type. unbind nulls all five
 * fields, after which the holder needs binding again before use.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class DiscoverFocusAdapter$ViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.adapter.DiscoverFocusAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_discter_focus_img_bg, "field 'ivDiscterFocusImgBg'");
    target.ivDiscterFocusImgBg = finder.castView(view, R.id.iv_discter_focus_img_bg, "field 'ivDiscterFocusImgBg'");
    view = finder.findRequiredView(source, R.id.iv_discter_focus_img, "field 'ivDiscterFocusImg'");
    target.ivDiscterFocusImg = finder.castView(view, R.id.iv_discter_focus_img, "field 'ivDiscterFocusImg'");
    view = finder.findRequiredView(source, R.id.tv_discter_focus_nickname, "field 'tvDiscterFocusNickname'");
    target.tvDiscterFocusNickname = finder.castView(view, R.id.tv_discter_focus_nickname, "field 'tvDiscterFocusNickname'");
    view = finder.findRequiredView(source, R.id.tv_discter_focus_dongtai, "field 'tvDiscterFocusDongtai'");
    target.tvDiscterFocusDongtai = finder.castView(view, R.id.tv_discter_focus_dongtai, "field 'tvDiscterFocusDongtai'");
    view = finder.findRequiredView(source, R.id.tv_discter_focus_btn, "field 'tvDiscterFocusBtn'");
    target.tvDiscterFocusBtn = finder.castView(view, R.id.tv_discter_focus_btn, "field 'tvDiscterFocusBtn'");
  }

  @Override
  public void unbind(T target) {
    target.ivDiscterFocusImgBg = null;
    target.ivDiscterFocusImg = null;
    target.tvDiscterFocusNickname = null;
    target.tvDiscterFocusDongtai = null;
    target.tvDiscterFocusBtn = null;
  }
}
