/*
 * Fills a NoticeViewHolder from the store notice dialog view. bind finds each of the seven ids
 * inside source, casts the view into the holder's matching field, and unbind clears those same
 * fields. No click listeners are attached here; the dialog's dismiss click is set by the activity.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class NightStoreGoodsActivity$NoticeViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.home.night.acty.NightStoreGoodsActivity.NoticeViewHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_img, "field 'mStoreImg'");
    target.mStoreImg = finder.castView(view, R.id.store_img, "field 'mStoreImg'");
    // title and location are also ids in the activity's own layout. Here they resolve inside the
    // dialog view passed as source, so they fill the holder and not the activity.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.ic_notie, "field 'mIcNotie'");
    target.mIcNotie = finder.castView(view, R.id.ic_notie, "field 'mIcNotie'");
    view = finder.findRequiredView(source, R.id.notice, "field 'mNotice'");
    target.mNotice = finder.castView(view, R.id.notice, "field 'mNotice'");
    view = finder.findRequiredView(source, R.id.iv_cancle_show, "field 'mIvCancleShow'");
    target.mIvCancleShow = finder.castView(view, R.id.iv_cancle_show, "field 'mIvCancleShow'");
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'mPopLayout'");
    target.mPopLayout = finder.castView(view, R.id.pop_layout, "field 'mPopLayout'");
  }

  @Override public void unbind(T target) {
    target.mStoreImg = null;
    target.mTitle = null;
    target.mLocation = null;
    target.mIcNotie = null;
    target.mNotice = null;
    target.mIvCancleShow = null;
    target.mPopLayout = null;
  }
}
