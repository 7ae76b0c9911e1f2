package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.SessionListBean;

import java.util.ArrayList;

/**
 * Builds session rows with friend avatar and name, time, an unread badge and a last-message
 * preview.
 */
public class MessageCenterAdapter  extends ArrayAdapter<SessionListBean> {
    private msgDelListener mDeleteListener;
    public void setmDeleteListener(msgDelListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public MessageCenterAdapter(Context ctx, ArrayList<SessionListBean> list) {
        super(ctx, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_pro, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position);
        return convertView;
    }


    /**
     * Avatar and name are set only when friend info exists, and the preview only when a last
     * message exists. Otherwise those views keep their current contents, which may come from a
     * recycled row.
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        SessionListBean content = getItem(position);
        if (content != null) {
            if (content.getFriendInfo() != null) {
                ImageUtil.displayCircleImage(context, viewHolder.userHeader, content.getFriendInfo().getHeadIcon(), R.drawable.icon_user_default_);
                viewHolder.tvUserName.setText(content.getFriendInfo().getNickName());
            }
            viewHolder.tvMessageTime.setText(content.getTimeTip());
            // The badge shows only for a positive count. Zero or a negative count hides it with
            // GONE, so it takes no space. Its text is also cleared so a recycled row shows no old
            // number.
            if (content.getUnreadCount() > 0) {
                viewHolder.tvMessageCount.setText(String.valueOf(content.getUnreadCount()));
                viewHolder.tvMessageCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMessageCount.setText("");
                viewHolder.tvMessageCount.setVisibility(View.GONE);
            }
            if (content.getImMsg()!=null){
                // A message of type 2 shows the fixed bracketed placeholder label instead of its
                // body. Every other type shows getMsg() as text.
                if(content.getImMsg().getMsg_type()==2){
                    viewHolder.tvUserContent.setText("[图片]");
                }else {
                    viewHolder.tvUserContent.setText(content.getImMsg().getMsg());
                }
            }
        }
    }


    static class ViewHolder {
        @Bind(R.id.user_header)
        ImageView userHeader;
        @Bind(R.id.tv_message_count)
        TextView tvMessageCount;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_message_content)
        TextView tvUserContent;
        @Bind(R.id.ll_message_content)
        LinearLayout llSessionListBean;
        @Bind(R.id.tv_message_time)
        TextView tvMessageTime;
        @Bind(R.id.message_layout)
        RelativeLayout messageLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for removing a session message. It receives the message id as a String.
     */
    public interface msgDelListener{
        void deleteMsg(String msgId);
    }
}
