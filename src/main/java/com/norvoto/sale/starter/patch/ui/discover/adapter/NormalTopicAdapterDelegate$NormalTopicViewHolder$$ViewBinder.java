/*
 * Fills each view field of a NormalTopicViewHolder from the row that the adapter inflated. bind
 * looks up every id under the given source with findRequiredView and checks the found view against
 * the field's declared type with castView. unbind then nulls the same fields. ButterKnife.bind in
 * the holder's constructor reaches this binder, so any field added to the holder needs a lookup
 * here and a matching null in unbind. The quoted field names are only passed to the finder as
 * descriptions for its error messages.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;

/**
 * Bounded by NormalTopicViewHolder, so the same binder also serves any subclass of the holder. It
 * keeps no state of its own, so one instance can bind any number of holders.
 */
public class NormalTopicAdapterDelegate$NormalTopicViewHolder$$ViewBinder<T extends NormalTopicAdapterDelegate.NormalTopicViewHolder>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs once per holder, with the freshly inflated item_discovery row as source. A missing id
	 * makes findRequiredView throw, and the quoted field name is the text that error reports, so
	 * every id listed here must exist in that layout.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Scratch reference reused for every lookup; only the target fields keep the views.
		View view;
		view = finder.findRequiredView(source, R.id.iv_topic_hotstate,
				"field 'topicHotStateIv'");
		// castView checks the found view against the field's type. A layout change that puts a
		// different widget at this id therefore fails here at bind time rather than later in the
		// adapter.
		target.topicHotStateIv = (ImageView) finder.castView(view, R.id.iv_topic_hotstate,
				"field 'topicHotStateIv'");
		view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
		target.ivAd = (ImageView) finder.castView(view, R.id.iv_ad, "field 'ivAd'");
		view = finder.findRequiredView(source, R.id.iv_ad_del, "field 'ivAdDel'");
		target.ivAdDel = (ImageView) finder.castView(view, R.id.iv_ad_del, "field 'ivAdDel'");
		// llAd is declared as a plain View on the holder, so the found view is stored without a
		// cast; the adapter only toggles its visibility and sets its click listener and tags.
		view = finder.findRequiredView(source, R.id.ll_ad, "field 'llAd'");
		target.llAd = view;
		view = finder.findRequiredView(source, R.id.iv_topic_user,
				"field 'topicUserIv'");
		target.topicUserIv = (ImageView) finder.castView(view, R.id.iv_topic_user,
				"field 'topicUserIv'");
		view = finder.findRequiredView(source, R.id.tv_topic_user,
				"field 'topicNicknameTv'");
		target.topicNicknameTv = (TextView) finder.castView(view, R.id.tv_topic_user,
				"field 'topicNicknameTv'");
		view = finder.findRequiredView(source, R.id.iv_head_vip_bg,
				"field 'vipHeadVipBg'");
		target.vipHeadVipBg = (ImageView) finder.castView(view, R.id.iv_head_vip_bg,
				"field 'vipHeadVipBg'");
		view = finder.findRequiredView(source, R.id.iv_head_vip_flag,
				"field 'vipHeadVipFlag'");
		target.vipHeadVipFlag = (ImageView) finder.castView(view, R.id.iv_head_vip_flag,
				"field 'vipHeadVipFlag'");
		view = finder.findRequiredView(source, R.id.tv_topic_type,
				"field 'topicTypeTv'");
		target.topicTypeTv = (TextView) finder.castView(view, R.id.tv_topic_type,
				"field 'topicTypeTv'");
		view = finder.findRequiredView(source, R.id.tv_topic_text_content,
				"field 'topicContentTv'");
		target.topicContentTv = (TextView) finder.castView(view,
				R.id.tv_topic_text_content, "field 'topicContentTv'");
		view = finder.findRequiredView(source, R.id.ll_attention_add,
				"field 'attentionAddLL'");
		target.attentionAddLL = (LinearLayout) finder.castView(view, R.id.ll_attention_add,
				"field 'attentionAddLL'");
		view = finder.findRequiredView(source, R.id.iv_topic_del,
				"field 'topicDel'");
		target.topicDel = (ImageView) finder.castView(view, R.id.iv_topic_del,
				"field 'topicDel'");
		view = finder.findRequiredView(source, R.id.iv_attention_add,
				"field 'attentionAddIv'");
		target.attentionAddIv = (ImageView) finder.castView(view, R.id.iv_attention_add,
				"field 'attentionAddIv'");
		view = finder.findRequiredView(source, R.id.tv_attention_status,
				"field 'attentionStatusTv'");
		target.attentionStatusTv = (TextView) finder.castView(view,
				R.id.tv_attention_status, "field 'attentionStatusTv'");
		view = finder.findRequiredView(source, R.id.ll_topic_pic, "field 'topicPicLL'");
		target.topicPicLL = (LinearLayout) finder.castView(view, R.id.ll_topic_pic, "field 'topicPicLL'");
		view = finder.findRequiredView(source, R.id.ll_topic_text, "field 'll_topic_text'");
		target.ll_topic_text = (LinearLayout) finder.castView(view, R.id.ll_topic_text, "field 'll_topic_text'");
		view = finder.findRequiredView(source, R.id.iv_topic_single_pic,
				"field 'topicSinglePicIv'");
		target.topicSinglePicIv = (ImageView) finder.castView(view,
				R.id.iv_topic_single_pic, "field 'topicSinglePicIv'");
		view = finder.findRequiredView(source, R.id.tv_topic_area_from,
				"field 'topicAreaFromTv'");
		target.topicAreaFromTv = (TextView) finder.castView(view,
				R.id.tv_topic_area_from, "field 'topicAreaFromTv'");
		view = finder.findRequiredView(source, R.id.tv_topic_send_time,
				"field 'topicSendTimeTv'");
		target.topicSendTimeTv = (TextView) finder.castView(view,
				R.id.tv_topic_send_time, "field 'topicSendTimeTv'");
		view = finder.findRequiredView(source,
				R.id.tv_topic_send_time_placeholder,
				"field 'topicSendTimeTvPlaceHolder'");
		target.topicSendTimeTvPlaceHolder = (TextView) finder.castView(
				view,
				R.id.tv_topic_send_time_placeholder,
				"field 'topicSendTimeTvPlaceHolder'");
		view = finder.findRequiredView(source, R.id.tv_topic_hotstate_num,
				"field 'topicHotStateNumTv'");
		target.topicHotStateNumTv = (TextView) finder.castView(view,
				R.id.tv_topic_hotstate_num, "field 'topicHotStateNumTv'");
		view = finder.findRequiredView(source, R.id.ll_topic_hotdu,
				"field 'topicHotDuLL'");
		target.topicHotDuLL = (LinearLayout) finder.castView(view, R.id.ll_topic_hotdu,
				"field 'topicHotDuLL'");
		view = finder.findRequiredView(source, R.id.ll_topic_comm,
				"field 'topicCommLL'");
		target.topicCommLL = (LinearLayout) finder.castView(view, R.id.ll_topic_comm,
				"field 'topicCommLL'");
		view = finder.findRequiredView(source, R.id.iv_topic_comm,
				"field 'topicCommIv'");
		target.topicCommIv = (ImageView) finder.castView(view, R.id.iv_topic_comm,
				"field 'topicCommIv'");
		view = finder.findRequiredView(source, R.id.tv_topic_comm_num,
				"field 'topicCommNumTv'");
		target.topicCommNumTv = (TextView) finder.castView(view, R.id.tv_topic_comm_num,
				"field 'topicCommNumTv'");
		view = finder.findRequiredView(source, R.id.ll_topic_supp,
				"field 'topicSuppLL'");
		target.topicSuppLL = (LinearLayout) finder.castView(view, R.id.ll_topic_supp,
				"field 'topicSuppLL'");
		view = finder.findRequiredView(source, R.id.iv_topic_supp,
				"field 'topicSuppIv'");
		target.topicSuppIv = (ImageView) finder.castView(view, R.id.iv_topic_supp,
				"field 'topicSuppIv'");
		view = finder.findRequiredView(source, R.id.tv_topic_supp_num,
				"field 'topicSuppNumTv'");
		target.topicSuppNumTv = (TextView) finder.castView(view, R.id.tv_topic_supp_num,
				"field 'topicSuppNumTv'");
		view = finder.findRequiredView(source, R.id.ll_topic_share,
				"field 'topicShareLL'");
		target.topicShareLL = (LinearLayout) finder.castView(view, R.id.ll_topic_share,
				"field 'topicShareLL'");
		view = finder.findRequiredView(source, R.id.iv_topic_share,
				"field 'topicShareIv'");
		target.topicShareIv = (ImageView) finder.castView(view, R.id.iv_topic_share,
				"field 'topicShareIv'");
		view = finder.findRequiredView(source, R.id.tv_topic_share_num,
				"field 'topicShareNumTv'");
		target.topicShareNumTv = (TextView) finder.castView(view, R.id.tv_topic_share_num,
				"field 'topicShareNumTv'");
		view = finder.findRequiredView(source, R.id.gv_more_pic,
				"field 'topicMorePicGv'");
		// The multi-picture grid is cast to the project's GridForListView, the type on which the
		// adapter sets the column count, size and a PicGridViewAdapter.
		target.topicMorePicGv = (GridForListView) finder.castView(view, R.id.gv_more_pic,
				"field 'topicMorePicGv'");
		view = finder.findRequiredView(source, R.id.ll_normal_topic_main,
				"field 'normaltopicMainLL'");
		// The row's main click area is cast to RelativeLayout, so the layout must declare this id
		// as a RelativeLayout or a subclass of it.
		target.normaltopicMainLL = (RelativeLayout) finder.castView(view,
				R.id.ll_normal_topic_main, "field 'normaltopicMainLL'");

		// Like llAd, the chat entry is kept as a plain View. The adapter shows it only for other
		// users' topics and sends its taps to onTopic2Chat.
		view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat'");
		target.ll_chat = view;
	}

	/**
	 * Clears the same fields that bind filled, in the same order, so the holder stops referencing
	 * the row's views. After this call, the holder's view fields are null until bind runs again.
	 */
	@Override
	public void unbind(T target) {
		target.topicHotStateIv = null;
		target.ivAd = null;
		target.ivAdDel = null;
		target.llAd = null;
		target.topicUserIv = null;
		target.topicNicknameTv = null;
		target.vipHeadVipBg = null;
		target.vipHeadVipFlag = null;
		target.topicTypeTv = null;
		target.topicContentTv = null;
		target.attentionAddLL = null;
		target.topicDel = null;
		target.attentionAddIv = null;
		target.attentionStatusTv = null;
		target.topicPicLL = null;
		target.ll_topic_text = null;
		target.topicSinglePicIv = null;
		target.topicAreaFromTv = null;
		target.topicSendTimeTv = null;
		target.topicSendTimeTvPlaceHolder = null;
		target.topicHotStateNumTv = null;
		target.topicHotDuLL = null;
		target.topicCommLL = null;
		target.topicCommIv = null;
		target.topicCommNumTv = null;
		target.topicSuppLL = null;
		target.topicSuppIv = null;
		target.topicSuppNumTv = null;
		target.topicShareLL = null;
		target.topicShareIv = null;
		target.topicShareNumTv = null;
		target.topicMorePicGv = null;
		target.normaltopicMainLL = null;
		target.ll_chat = null;
	}
}
