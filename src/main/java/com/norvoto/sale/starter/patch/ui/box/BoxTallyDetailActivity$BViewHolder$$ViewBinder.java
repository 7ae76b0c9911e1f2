/*
 * Fills the nineteen view fields of a BViewHolder from the header view it is given. These are a
 * box widget, a notice row of four views, the tally number, time and state labels, three buttons
 * that each come with an icon and a caption, the button row, and a last-tally-time label. bind
 * reads every id from the source, and unbind nulls the same fields. The activity reaches bind
 * through the holder's constructor, passing in the header it inflated from
 * box_tally_detail_header_b for a master user.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

// Generated code from Butter Knife. Do not modify!
public class BoxTallyDetailActivity$BViewHolder$$ViewBinder<T extends BoxTallyDetailActivity.BViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent of the others, so their order does not matter. If any id is absent
   * or has an unexpected view type, the whole bind fails with an exception that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The activity later hands this widget the current box through setBox in initdata.
    view = (View) finder.findRequiredView(source, R.id.boxview, "field 'mBoxview'");
    target.mBoxview = (BoxView) finder.castView(view, R.id.boxview, "field 'mBoxview'");
    view = (View) finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
    target.mNoticeImg = (ImageView) finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
    view = (View) finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = (TextView) finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = (View) finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    target.mNoticeContentSub = (TextView) finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    view = (View) finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeLayout = (RelativeLayout) finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    // CViewHolder's header uses these same three label ids. Each holder searches only the header
    // it was built from, so the ids never reach the wrong view.
    view = (View) finder.findRequiredView(source, R.id.box_tally_num, "field 'mBoxTallyNum'");
    target.mBoxTallyNum = (TextView) finder.castView(view, R.id.box_tally_num, "field 'mBoxTallyNum'");
    view = (View) finder.findRequiredView(source, R.id.box_tally_time, "field 'mBoxTallyTime'");
    target.mBoxTallyTime = (TextView) finder.castView(view, R.id.box_tally_time, "field 'mBoxTallyTime'");
    view = (View) finder.findRequiredView(source, R.id.box_tally_state, "field 'mBoxTallyState'");
    target.mBoxTallyState = (TextView) finder.castView(view, R.id.box_tally_state, "field 'mBoxTallyState'");
    // Each button is bound as three views. The LinearLayout is the click target that onClick
    // switches on. The icon and caption for button 1 are rewritten by setButton: 送货 at INIT and 完成
    // at SHIPPING.
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button1_img, "field 'mBoxnewDetailButton1Img'");
    target.mBoxnewDetailButton1Img = (ImageView) finder.castView(view, R.id.boxnew_detail_button1_img, "field 'mBoxnewDetailButton1Img'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button1_txt, "field 'mBoxnewDetailButton1Txt'");
    target.mBoxnewDetailButton1Txt = (TextView) finder.castView(view, R.id.boxnew_detail_button1_txt, "field 'mBoxnewDetailButton1Txt'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button1, "field 'mBoxnewDetailButton1'");
    target.mBoxnewDetailButton1 = (LinearLayout) finder.castView(view, R.id.boxnew_detail_button1, "field 'mBoxnewDetailButton1'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button2_img, "field 'mBoxnewDetailButton2Img'");
    target.mBoxnewDetailButton2Img = (ImageView) finder.castView(view, R.id.boxnew_detail_button2_img, "field 'mBoxnewDetailButton2Img'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button2_txt, "field 'mBoxnewDetailButton2Txt'");
    target.mBoxnewDetailButton2Txt = (TextView) finder.castView(view, R.id.boxnew_detail_button2_txt, "field 'mBoxnewDetailButton2Txt'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button2, "field 'mBoxnewDetailButton2'");
    target.mBoxnewDetailButton2 = (LinearLayout) finder.castView(view, R.id.boxnew_detail_button2, "field 'mBoxnewDetailButton2'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button3_img, "field 'mBoxnewDetailButton3Img'");
    target.mBoxnewDetailButton3Img = (ImageView) finder.castView(view, R.id.boxnew_detail_button3_img, "field 'mBoxnewDetailButton3Img'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button3_txt, "field 'mBoxnewDetailButton3Txt'");
    target.mBoxnewDetailButton3Txt = (TextView) finder.castView(view, R.id.boxnew_detail_button3_txt, "field 'mBoxnewDetailButton3Txt'");
    view = (View) finder.findRequiredView(source, R.id.boxnew_detail_button3, "field 'mBoxnewDetailButton3'");
    target.mBoxnewDetailButton3 = (LinearLayout) finder.castView(view, R.id.boxnew_detail_button3, "field 'mBoxnewDetailButton3'");
    // setButton shows or hides this whole row depending on the tally status. For a direct-sale box
    // at INIT it also hides button 1 inside the row.
    view = (View) finder.findRequiredView(source, R.id.box_tally_button_layout, "field 'mBoxTallyButtonLayout'");
    target.mBoxTallyButtonLayout = (LinearLayout) finder.castView(view, R.id.box_tally_button_layout, "field 'mBoxTallyButtonLayout'");
    view = (View) finder.findRequiredView(source, R.id.last_tally_time, "field 'mLastTallyTime'");
    target.mLastTallyTime = (TextView) finder.castView(view, R.id.last_tally_time, "field 'mLastTallyTime'");
  }

  /**
   * Clears the same nineteen fields, in the same order that bind set them.
   */
  @Override public void unbind(T target) {
    target.mBoxview = null;
    target.mNoticeImg = null;
    target.mNoticeContent = null;
    target.mNoticeContentSub = null;
    target.mNoticeLayout = null;
    target.mBoxTallyNum = null;
    target.mBoxTallyTime = null;
    target.mBoxTallyState = null;
    target.mBoxnewDetailButton1Img = null;
    target.mBoxnewDetailButton1Txt = null;
    target.mBoxnewDetailButton1 = null;
    target.mBoxnewDetailButton2Img = null;
    target.mBoxnewDetailButton2Txt = null;
    target.mBoxnewDetailButton2 = null;
    target.mBoxnewDetailButton3Img = null;
    target.mBoxnewDetailButton3Txt = null;
    target.mBoxnewDetailButton3 = null;
    target.mBoxTallyButtonLayout = null;
    target.mLastTallyTime = null;
  }
}
