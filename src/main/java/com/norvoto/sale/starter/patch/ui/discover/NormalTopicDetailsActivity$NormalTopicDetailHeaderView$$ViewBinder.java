/*
 * Fills the view fields of the topic detail header holder from the inflated header layout, and
 * clears them on unbind. Binding is started by ButterKnife.bind(this, view) in the holder's
 * constructor, with the list header view as source. Each id is looked up, cast to its field's type
 * where needed, and stored; unbind resets all thirty fields to null. The activity's setViewData,
 * setListPraiserData, click wiring and praise or follow handlers then read and change these
 * fields.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.DynamicHeightImageView;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;

public class NormalTopicDetailsActivity$NormalTopicDetailHeaderView$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.NormalTopicDetailsActivity.NormalTopicDetailHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. An id missing from the header layout, or a view of the wrong type
   * for its field, makes binding fail with the quoted field name in the error, so the layout and
   * the holder must change together.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Badge, avatar and nickname. setViewData chooses the badge image from the topic's head and
    // hot flags and hides the badge when neither is set.
    view = finder.findRequiredView(source, R.id.iv_topic_hotstate, "field 'topicHotStateIv'");
    target.topicHotStateIv = finder.castView(view, R.id.iv_topic_hotstate, "field 'topicHotStateIv'");
    view = finder.findRequiredView(source, R.id.iv_topic_user, "field 'topicUserIv'");
    target.topicUserIv = finder.castView(view, R.id.iv_topic_user, "field 'topicUserIv'");
    view = finder.findRequiredView(source, R.id.tv_topic_user, "field 'topicNicknameTv'");
    target.topicNicknameTv = finder.castView(view, R.id.tv_topic_user, "field 'topicNicknameTv'");
    // setViewData switches these two VIP decorations together, according to the topic's isVip
    // value.
    view = finder.findRequiredView(source, R.id.iv_head_vip_bg, "field 'vipHeadVipBg'");
    target.vipHeadVipBg = finder.castView(view, R.id.iv_head_vip_bg, "field 'vipHeadVipBg'");
    view = finder.findRequiredView(source, R.id.iv_head_vip_flag, "field 'vipHeadVipFlag'");
    target.vipHeadVipFlag = finder.castView(view, R.id.iv_head_vip_flag, "field 'vipHeadVipFlag'");
    // Topic text. setViewData may replace it with a span over the first '#'-delimited tag and
    // stores that tag as the view's tag.
    view = finder.findRequiredView(source, R.id.tv_topic_text_content, "field 'topicContentTv'");
    target.topicContentTv = finder.castView(view, R.id.tv_topic_text_content, "field 'topicContentTv'");
    // Follow row. The layout takes the clicks. The icon's visibility doubles as the current follow
    // state, which onAttented reads to decide how to handle the response. The label shows the
    // action text.
    view = finder.findRequiredView(source, R.id.ll_attention_add, "field 'attentionAddLL'");
    target.attentionAddLL = finder.castView(view, R.id.ll_attention_add, "field 'attentionAddLL'");
    view = finder.findRequiredView(source, R.id.iv_attention_add, "field 'attentionAddIv'");
    target.attentionAddIv = finder.castView(view, R.id.iv_attention_add, "field 'attentionAddIv'");
    view = finder.findRequiredView(source, R.id.tv_attention_status, "field 'attentionStatusTv'");
    target.attentionStatusTv = finder.castView(view, R.id.tv_attention_status, "field 'attentionStatusTv'");
    // Chat entry. Its click opens the chat list with the topic's session info.
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat'");
    target.ll_chat = finder.castView(view, R.id.ll_chat, "field 'll_chat'");
    // setViewData makes at most one of these two visible: the single image view for one picture,
    // the grid for two or more.
    view = finder.findRequiredView(source, R.id.iv_topic_single_pic, "field 'topicSinglePicIv'");
    target.topicSinglePicIv = finder.castView(view, R.id.iv_topic_single_pic, "field 'topicSinglePicIv'");
    view = finder.findRequiredView(source, R.id.gv_more_pic, "field 'topicMorePicGv'");
    target.topicMorePicGv = finder.castView(view, R.id.gv_more_pic, "field 'topicMorePicGv'");
    // Author's school name. The send time is written both to this time label and to its
    // placeholder.
    view = finder.findRequiredView(source, R.id.tv_topic_area_from, "field 'topicAreaFromTv'");
    target.topicAreaFromTv = finder.castView(view, R.id.tv_topic_area_from, "field 'topicAreaFromTv'");
    view = finder.findRequiredView(source, R.id.tv_topic_send_time, "field 'topicSendTimeTv'");
    target.topicSendTimeTv = finder.castView(view, R.id.tv_topic_send_time, "field 'topicSendTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_topic_send_time_placeholder, "field 'topicSendTimeTvPlaceHolder'");
    target.topicSendTimeTvPlaceHolder = finder.castView(view, R.id.tv_topic_send_time_placeholder, "field 'topicSendTimeTvPlaceHolder'");
    // Stored as a plain View because the activity only registers it as a click target.
    view = finder.findRequiredView(source, R.id.ll_topic_hotdu, "field 'll_topic_hotdu'");
    target.ll_topic_hotdu = view;
    // View-count label. Its text is parsed back into a number after a praise, so the activity
    // depends on its text format.
    view = finder.findRequiredView(source, R.id.tv_topic_hotstate_num, "field 'topicHotStateNumTv'");
    target.topicHotStateNumTv = finder.castView(view, R.id.tv_topic_hotstate_num, "field 'topicHotStateNumTv'");
    // Comment row and count. Clicking the row aims the comment box at the topic itself.
    view = finder.findRequiredView(source, R.id.ll_topic_comm, "field 'topicCommLL'");
    target.topicCommLL = finder.castView(view, R.id.ll_topic_comm, "field 'topicCommLL'");
    view = finder.findRequiredView(source, R.id.tv_topic_comm_num, "field 'topicCommNumTv'");
    target.topicCommNumTv = finder.castView(view, R.id.tv_topic_comm_num, "field 'topicCommNumTv'");
    // Praise row, icon and count. The icon is hidden in initView, and the count text is updated in
    // place after each praise toggle.
    view = finder.findRequiredView(source, R.id.ll_topic_supp, "field 'topicSuppLL'");
    target.topicSuppLL = finder.castView(view, R.id.ll_topic_supp, "field 'topicSuppLL'");
    view = finder.findRequiredView(source, R.id.iv_topic_supp, "field 'topicSuppIv'");
    target.topicSuppIv = finder.castView(view, R.id.iv_topic_supp, "field 'topicSuppIv'");
    view = finder.findRequiredView(source, R.id.tv_topic_supp_num, "field 'topicSuppNumTv'");
    target.topicSuppNumTv = finder.castView(view, R.id.tv_topic_supp_num, "field 'topicSuppNumTv'");
    // Share row, icon and count. The icon is hidden in initView, and the count label carries the
    // shared or unshared style.
    view = finder.findRequiredView(source, R.id.ll_topic_share, "field 'topicShareLL'");
    target.topicShareLL = finder.castView(view, R.id.ll_topic_share, "field 'topicShareLL'");
    view = finder.findRequiredView(source, R.id.iv_topic_share, "field 'topicShareIv'");
    target.topicShareIv = finder.castView(view, R.id.iv_topic_share, "field 'topicShareIv'");
    view = finder.findRequiredView(source, R.id.tv_topic_share_num, "field 'topicShareNumTv'");
    target.topicShareNumTv = finder.castView(view, R.id.tv_topic_share_num, "field 'topicShareNumTv'");
    // Divider, stored as a plain View. It is shown or hidden together with the praiser section.
    view = finder.findRequiredView(source, R.id.addh_more_down_line, "field 'addh_more_down_line'");
    target.addh_more_down_line = view;
    // Praiser section: the container, the grid of praisers, the total label, and an image that is
    // shown only when at least five praisers are listed.
    view = finder.findRequiredView(source, R.id.addh_more_llay, "field 'topicPraiseLL'");
    target.topicPraiseLL = finder.castView(view, R.id.addh_more_llay, "field 'topicPraiseLL'");
    view = finder.findRequiredView(source, R.id.addh_more_grid, "field 'topicPraiseGridLV'");
    target.topicPraiseGridLV = finder.castView(view, R.id.addh_more_grid, "field 'topicPraiseGridLV'");
    view = finder.findRequiredView(source, R.id.tv_dis_detail_zanNum, "field 'topicPraiseNumTv'");
    target.topicPraiseNumTv = finder.castView(view, R.id.tv_dis_detail_zanNum, "field 'topicPraiseNumTv'");
    view = finder.findRequiredView(source, R.id.tv_dis_detail_zanNum_img, "field 'topicPraiseNumImg'");
    target.topicPraiseNumImg = finder.castView(view, R.id.tv_dis_detail_zanNum_img, "field 'topicPraiseNumImg'");
  }

  /**
   * Clears every field that bind set, so the holder releases the header views.
   */
  @Override public void unbind(T target) {
    target.topicHotStateIv = null;
    target.topicUserIv = null;
    target.topicNicknameTv = null;
    target.vipHeadVipBg = null;
    target.vipHeadVipFlag = null;
    target.topicContentTv = null;
    target.attentionAddLL = null;
    target.attentionAddIv = null;
    target.attentionStatusTv = null;
    target.ll_chat = null;
    target.topicSinglePicIv = null;
    target.topicMorePicGv = null;
    target.topicAreaFromTv = null;
    target.topicSendTimeTv = null;
    target.topicSendTimeTvPlaceHolder = null;
    target.ll_topic_hotdu = null;
    target.topicHotStateNumTv = null;
    target.topicCommLL = null;
    target.topicCommNumTv = null;
    target.topicSuppLL = null;
    target.topicSuppIv = null;
    target.topicSuppNumTv = null;
    target.topicShareLL = null;
    target.topicShareIv = null;
    target.topicShareNumTv = null;
    target.addh_more_down_line = null;
    target.topicPraiseLL = null;
    target.topicPraiseGridLV = null;
    target.topicPraiseNumTv = null;
    target.topicPraiseNumImg = null;
  }
}
