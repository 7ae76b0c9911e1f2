/*
 * Binds each view field of BoxDetailActivity.ViewHolder to its view in a header layout, and clears
 * those fields again. bind looks up every id under the given source, requires each one to exist
 * and casts it to the field's declared type. unbind sets the same thirty fields back to null.
 * ViewHolder's constructor reaches bind through ButterKnife.bind, so the fields are filled before
 * the activity touches any of them.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

/**
 * T is bounded by BoxDetailActivity.ViewHolder so the binder can write that holder's
 * package-private fields directly. Those writes only compile while the binder stays in the same
 * package as the holder.
 */
public class BoxDetailActivity$ViewHolder$$ViewBinder<T extends BoxDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder walks the view hierarchy under source, which is the view handed to
   * ButterKnife.bind. The single local view is reused for every lookup. Each field takes two
   * steps. findRequiredView fails if the id is not under source, and the quoted field name goes
   * into that error. castView then fails if the view is not of the field's type. Adding or
   * removing an id in the header layout therefore has to be mirrored both here and in ViewHolder.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // For example, box_state_image must resolve to an ImageView. If the layout declared it as some
    // other widget, the cast would fail here at bind time instead of later when the activity uses
    // it.
    view = finder.findRequiredView(source, R.id.box_state_image, "field 'mBoxStateImage'");
    target.mBoxStateImage = finder.castView(view, R.id.box_state_image, "field 'mBoxStateImage'");
    view = finder.findRequiredView(source, R.id.box_state_txt, "field 'mBoxStateTxt'");
    target.mBoxStateTxt = finder.castView(view, R.id.box_state_txt, "field 'mBoxStateTxt'");
    // Fields are bound in their declaration order. A failure on any id stops the method, so none
    // of the fields after it get assigned.
    view = finder.findRequiredView(source, R.id.box_name, "field 'mBoxName'");
    target.mBoxName = finder.castView(view, R.id.box_name, "field 'mBoxName'");
    // Layout containers such as box_name_layout are bound like the plain views. castView only
    // checks that the found view fits the declared LinearLayout or RelativeLayout type.
    view = finder.findRequiredView(source, R.id.box_name_layout, "field 'mBoxNameLayout'");
    target.mBoxNameLayout = finder.castView(view, R.id.box_name_layout, "field 'mBoxNameLayout'");
    view = finder.findRequiredView(source, R.id.box_add, "field 'mBoxAdd'");
    target.mBoxAdd = finder.castView(view, R.id.box_add, "field 'mBoxAdd'");
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'mBtnConnect'");
    target.mBtnConnect = finder.castView(view, R.id.btn_connect, "field 'mBtnConnect'");
    view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
    target.mNoticeImg = finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    target.mNoticeContentSub = finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeLayout = finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    // The three title/content/des groups follow one naming pattern with suffixes 1 to 3. Each of
    // the nine ids must exist separately; a missing one fails just like any other required view.
    view = finder.findRequiredView(source, R.id.box_detail_title1, "field 'mBoxDetailTitle1'");
    target.mBoxDetailTitle1 = finder.castView(view, R.id.box_detail_title1, "field 'mBoxDetailTitle1'");
    view = finder.findRequiredView(source, R.id.box_detail_content1, "field 'mBoxDetailContent1'");
    target.mBoxDetailContent1 = finder.castView(view, R.id.box_detail_content1, "field 'mBoxDetailContent1'");
    view = finder.findRequiredView(source, R.id.box_detail_des1, "field 'mBoxDetailDes1'");
    target.mBoxDetailDes1 = finder.castView(view, R.id.box_detail_des1, "field 'mBoxDetailDes1'");
    view = finder.findRequiredView(source, R.id.box_detail_title2, "field 'mBoxDetailTitle2'");
    target.mBoxDetailTitle2 = finder.castView(view, R.id.box_detail_title2, "field 'mBoxDetailTitle2'");
    view = finder.findRequiredView(source, R.id.box_detail_content2, "field 'mBoxDetailContent2'");
    target.mBoxDetailContent2 = finder.castView(view, R.id.box_detail_content2, "field 'mBoxDetailContent2'");
    view = finder.findRequiredView(source, R.id.box_detail_des2, "field 'mBoxDetailDes2'");
    target.mBoxDetailDes2 = finder.castView(view, R.id.box_detail_des2, "field 'mBoxDetailDes2'");
    view = finder.findRequiredView(source, R.id.box_detail_title3, "field 'mBoxDetailTitle3'");
    target.mBoxDetailTitle3 = finder.castView(view, R.id.box_detail_title3, "field 'mBoxDetailTitle3'");
    view = finder.findRequiredView(source, R.id.box_detail_content3, "field 'mBoxDetailContent3'");
    target.mBoxDetailContent3 = finder.castView(view, R.id.box_detail_content3, "field 'mBoxDetailContent3'");
    view = finder.findRequiredView(source, R.id.box_detail_des3, "field 'mBoxDetailDes3'");
    target.mBoxDetailDes3 = finder.castView(view, R.id.box_detail_des3, "field 'mBoxDetailDes3'");
    // The back, tally, order, returngoods and recover containers must be non-null once bind
    // returns, because the activity registers click listeners on them right after building the
    // holder.
    view = finder.findRequiredView(source, R.id.box_detail_action_back, "field 'mBoxDetailActionBack'");
    target.mBoxDetailActionBack = finder.castView(view, R.id.box_detail_action_back, "field 'mBoxDetailActionBack'");
    // The *_new image views sit beside their action containers and are bound on their own. The
    // activity toggles the tally one's visibility in onResume.
    view = finder.findRequiredView(source, R.id.box_detail_action_tally_new, "field 'mBoxDetailActionTallyNew'");
    target.mBoxDetailActionTallyNew = finder.castView(view, R.id.box_detail_action_tally_new, "field 'mBoxDetailActionTallyNew'");
    view = finder.findRequiredView(source, R.id.box_detail_action_tally, "field 'mBoxDetailActionTally'");
    target.mBoxDetailActionTally = finder.castView(view, R.id.box_detail_action_tally, "field 'mBoxDetailActionTally'");
    view = finder.findRequiredView(source, R.id.box_detail_action_order_layout, "field 'mBoxDetailActionOrderLayout'");
    target.mBoxDetailActionOrderLayout = finder.castView(view, R.id.box_detail_action_order_layout, "field 'mBoxDetailActionOrderLayout'");
    view = finder.findRequiredView(source, R.id.box_detail_action_order_new, "field 'mBoxDetailActionOrderNew'");
    target.mBoxDetailActionOrderNew = finder.castView(view, R.id.box_detail_action_order_new, "field 'mBoxDetailActionOrderNew'");
    view = finder.findRequiredView(source, R.id.box_detail_action_order, "field 'mBoxDetailActionOrder'");
    target.mBoxDetailActionOrder = finder.castView(view, R.id.box_detail_action_order, "field 'mBoxDetailActionOrder'");
    view = finder.findRequiredView(source, R.id.box_detail_action_returngoods_layout, "field 'mBoxDetailActionReturngoodsLayout'");
    target.mBoxDetailActionReturngoodsLayout = finder.castView(view, R.id.box_detail_action_returngoods_layout, "field 'mBoxDetailActionReturngoodsLayout'");
    view = finder.findRequiredView(source, R.id.box_detail_action_returngoods_new, "field 'mBoxDetailActionReturngoodsNew'");
    target.mBoxDetailActionReturngoodsNew = finder.castView(view, R.id.box_detail_action_returngoods_new, "field 'mBoxDetailActionReturngoodsNew'");
    view = finder.findRequiredView(source, R.id.box_detail_action_returngoods, "field 'mBoxDetailActionReturngoods'");
    target.mBoxDetailActionReturngoods = finder.castView(view, R.id.box_detail_action_returngoods, "field 'mBoxDetailActionReturngoods'");
    view = finder.findRequiredView(source, R.id.box_detail_action_recover, "field 'mBoxDetailActionRecover'");
    target.mBoxDetailActionRecover = finder.castView(view, R.id.box_detail_action_recover, "field 'mBoxDetailActionRecover'");
    // last_tally_time is the final binding. Reaching the end of bind means every one of the thirty
    // fields holds a view.
    view = finder.findRequiredView(source, R.id.last_tally_time, "field 'mLastTallyTime'");
    target.mLastTallyTime = finder.castView(view, R.id.last_tally_time, "field 'mLastTallyTime'");
  }

  /**
   * Clears exactly the thirty fields that bind assigns, so the holder no longer references the
   * header views. Any access after this sees null. A field added to bind must also be added here
   * or it keeps its view.
   */
  @Override public void unbind(T target) {
    target.mBoxStateImage = null;
    target.mBoxStateTxt = null;
    target.mBoxName = null;
    target.mBoxNameLayout = null;
    target.mBoxAdd = null;
    target.mBtnConnect = null;
    target.mNoticeImg = null;
    target.mNoticeContent = null;
    target.mNoticeContentSub = null;
    target.mNoticeLayout = null;
    target.mBoxDetailTitle1 = null;
    target.mBoxDetailContent1 = null;
    target.mBoxDetailDes1 = null;
    target.mBoxDetailTitle2 = null;
    target.mBoxDetailContent2 = null;
    target.mBoxDetailDes2 = null;
    target.mBoxDetailTitle3 = null;
    target.mBoxDetailContent3 = null;
    target.mBoxDetailDes3 = null;
    target.mBoxDetailActionBack = null;
    target.mBoxDetailActionTallyNew = null;
    target.mBoxDetailActionTally = null;
    target.mBoxDetailActionOrderLayout = null;
    target.mBoxDetailActionOrderNew = null;
    target.mBoxDetailActionOrder = null;
    target.mBoxDetailActionReturngoodsLayout = null;
    target.mBoxDetailActionReturngoodsNew = null;
    target.mBoxDetailActionReturngoods = null;
    target.mBoxDetailActionRecover = null;
    target.mLastTallyTime = null;
  }
}
