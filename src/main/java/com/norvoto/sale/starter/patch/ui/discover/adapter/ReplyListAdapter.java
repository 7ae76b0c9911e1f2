/*
 * Row adapter for a reply reminder list. getView either reuses a recycled row through its tagged
 * ViewHolder or inflates a new one, then fills it from the ReplyListBean at that position. The
 * left avatar and name come from the login result held by FusionConfig, so every row shows the
 * same user there. The time, message, reply text and reply avatar come from the item.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.ReplyListBean;

import java.util.ArrayList;

/**
 * 本类描述信息: 消息提醒回复列表适配器
 */
public class ReplyListAdapter extends ArrayAdapter<ReplyListBean> {
   public ReplyListAdapter(Context ctx, ArrayList<ReplyListBean> l) {
      super(ctx,l);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ReplyListBean item = mObjects.get(position);
      ViewHolder hold;
      if (convertView == null) {
         // Inflated with a null parent, so the row is not attached here. The holder is stored as
         // the view's tag so later recycles skip the id lookups.
         convertView = LayoutInflater.from(context).inflate(R.layout.item_message_replylist,null);
         hold = new ViewHolder(convertView);
         convertView.setTag(hold);
      } else {
         hold = (ViewHolder) convertView.getTag();
      }
      // When the item is null, binding is skipped and the row is returned as it was inflated or
      // recycled.
      if (convertView != null && item != null) {
         /*动态数据绑定*/
         ImageUtil.displayCircleImage(context,
               hold.ivUserHeader,
               FusionConfig.getInstance().getLoginResult().getHeaderPhotoUrl(),
               R.drawable.icon_user_default_);
         hold.tvUserName.setText(FusionConfig.getInstance().getLoginResult().getNickName());
         hold.tvMessageTime.setText(item.getTimeTip());
         hold.tvMessageContent.setText(item.getTxtContent());
         hold.tvMessageReply.setText(item.getReplyTxt());
         ImageUtil.displayImageWebP(context,hold.ivUserHeaderRe,item.getReplyHeadImg(),true,R.drawable.icon_user_default_);
      }
      return convertView;
   }

   static class ViewHolder {
      @Bind(R.id.iv_user_header)
      ImageView ivUserHeader;
      @Bind(R.id.tv_user_name)
      TextView tvUserName;
      @Bind(R.id.tv_message_time)
      TextView tvMessageTime;
      @Bind(R.id.tv_message_content)
      TextView tvMessageContent;
      @Bind(R.id.iv_user_header_re)
      ImageView ivUserHeaderRe;
      @Bind(R.id.tv_message_reply)
      TextView tvMessageReply;

      ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }
}
