/*
 * Fills the thirteen header-view fields of a ViewHolderTop from a source view, and clears them
 * again on unbind. bind looks up each id with findRequiredView, which throws if the view is
 * absent, naming the field from the quoted description string. castView then checks that the found
 * view fits the field's declared type, such as ImageView, TextView or AutofitTextView, before it
 * is assigned. unbind sets the same thirteen fields to null so the holder no longer keeps the
 * header views alive. The ids, field names and types must stay in step with the @Bind annotations
 * in ViewHolderTop and with the header layout it is inflated from; a renamed field or id breaks
 * this binder.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class DiscoveryFragmentNew$ViewHolderTop$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.DiscoveryFragmentNew.ViewHolderTop> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines below binds one field: look up the required view by id, then type-check and
   * assign it. The order is irrelevant, but a missing id stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_discter_headblur, "field 'ivDiscterHeadblur'");
    target.ivDiscterHeadblur = (ImageView) finder.castView(view, R.id.iv_discter_headblur, "field 'ivDiscterHeadblur'");
    view = finder.findRequiredView(source, R.id.iv_discter_head_vip_bg, "field 'ivDiscterHeadVipBg'");
    target.ivDiscterHeadVipBg = (ImageView) finder.castView(view, R.id.iv_discter_head_vip_bg, "field 'ivDiscterHeadVipBg'");
    view = finder.findRequiredView(source, R.id.iv_discter_user_header, "field 'ivDiscterUserHeader'");
    target.ivDiscterUserHeader = (ImageView) finder.castView(view, R.id.iv_discter_user_header, "field 'ivDiscterUserHeader'");
    view = finder.findRequiredView(source, R.id.iv_discter_head_vip_flag, "field 'ivDiscterHeadVipFlag'");
    target.ivDiscterHeadVipFlag = (ImageView) finder.castView(view, R.id.iv_discter_head_vip_flag, "field 'ivDiscterHeadVipFlag'");
    view = finder.findRequiredView(source, R.id.tv_discter_name, "field 'tvDiscterName'");
    target.tvDiscterName = (TextView) finder.castView(view, R.id.tv_discter_name, "field 'tvDiscterName'");
    view = finder.findRequiredView(source, R.id.iv_discter_sex, "field 'ivDiscterSex'");
    target.ivDiscterSex = (ImageView) finder.castView(view, R.id.iv_discter_sex, "field 'ivDiscterSex'");
    view = finder.findRequiredView(source, R.id.iv_discter_role_vip, "field 'ivDiscterRoleVip'");
    target.ivDiscterRoleVip = (ImageView) finder.castView(view, R.id.iv_discter_role_vip, "field 'ivDiscterRoleVip'");
    view = finder.findRequiredView(source, R.id.tv_discter_weizhi, "field 'tvDiscterWeizhi'");
    target.tvDiscterWeizhi = (AutofitTextView) finder.castView(view, R.id.tv_discter_weizhi, "field 'tvDiscterWeizhi'");
    view = finder.findRequiredView(source, R.id.tv_discter_guanzhu, "field 'tvDiscterGuanzhu'");
    target.tvDiscterGuanzhu = (TextView) finder.castView(view, R.id.tv_discter_guanzhu, "field 'tvDiscterGuanzhu'");
    view = finder.findRequiredView(source, R.id.tv_discter_fansi, "field 'tvDiscterFansi'");
    target.tvDiscterFansi = (TextView) finder.castView(view, R.id.tv_discter_fansi, "field 'tvDiscterFansi'");
    view = finder.findRequiredView(source, R.id.tv_discter_allnote, "field 'tvDiscterAllnote'");
    target.tvDiscterAllnote = (TextView) finder.castView(view, R.id.tv_discter_allnote, "field 'tvDiscterAllnote'");
    view = finder.findRequiredView(source, R.id.btn_discter_guanzhu, "field 'btnDisctergz'");
    target.btnDisctergz = (TextView) finder.castView(view, R.id.btn_discter_guanzhu, "field 'btnDisctergz'");
    view = finder.findRequiredView(source, R.id.btn_discter_sendmsg, "field 'btnDiscterSendMsg'");
    target.btnDiscterSendMsg = (TextView) finder.castView(view, R.id.btn_discter_sendmsg, "field 'btnDiscterSendMsg'");
  }

  /**
   * Every field assigned in bind is cleared here, so the two lists must change together.
   */
  @Override public void unbind(T target) {
    target.ivDiscterHeadblur = null;
    target.ivDiscterHeadVipBg = null;
    target.ivDiscterUserHeader = null;
    target.ivDiscterHeadVipFlag = null;
    target.tvDiscterName = null;
    target.ivDiscterSex = null;
    target.ivDiscterRoleVip = null;
    target.tvDiscterWeizhi = null;
    target.tvDiscterGuanzhu = null;
    target.tvDiscterFansi = null;
    target.tvDiscterAllnote = null;
    target.btnDisctergz = null;
    target.btnDiscterSendMsg = null;
  }
}
