/*
 * Lists message categories, showing each category's name, a badge with its unread count and an
 * icon chosen by row position. getView reuses a recycled row's holder from its tag, fills the
 * views and attaches a click listener bound to that position. On a tap, the category code is first
 * reported to the ReadMessageListener when its count is above zero. MessageListActivity is then
 * opened with the category code and name as extras.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.mine.MessageType;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.mine.msgcenter.MessageListActivity;

import java.util.ArrayList;

public class MessageTypeAdapter extends ArrayAdapter<MessageType> {
    /**
     * Must be set before a category with a nonzero count is tapped, since the click handler calls
     * it without a check.
     */
    private ReadMessageListener mReadListener;

    public MessageTypeAdapter(Context ctx, ArrayList<MessageType> list) {
        super(ctx, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageTypeAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message_type, null);
            viewHolder = new MessageTypeAdapter.ViewHolder(convertView);
            // Storing the holder as the tag lets later calls with this recycled view skip the view
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageTypeAdapter.ViewHolder) convertView.getTag();

        }
        setViewData(viewHolder, position);
        initListener(viewHolder, position);
        return convertView;
    }

    private void setViewData(MessageTypeAdapter.ViewHolder viewHolder, int position) {
        MessageType type = getItem(position);
        if (type != null) {
            viewHolder.messageTypeTv.setText(type.getName());
            // A count of zero hides the badge; any other count is shown as its number, so a count
            // of 3 shows "3".
            if (type.getCount() == 0) {
                viewHolder.messageTipTv.setVisibility(View.GONE);
            } else {
                viewHolder.messageTipTv.setText(String.valueOf(type.getCount()));
                viewHolder.messageTipTv.setVisibility(View.VISIBLE);
            }
            // Only positions 0 to 2 set an icon, and positions 0 and 2 use the same drawable.
            if (position == 0) {
                viewHolder.messageTypeIv.setImageResource(R.drawable.icon_msg_activity);
            } else if (position == 1) {
                viewHolder.messageTypeIv.setImageResource(R.drawable.icon_msg_system);
            } else if (position == 2) {
                viewHolder.messageTypeIv.setImageResource(R.drawable.icon_msg_activity);
            }

        }
    }

    private void initListener(ViewHolder viewHolder, int position) {
        // A new listener replaces the one left on a recycled row, so each tap uses the position of
        // the latest bind.
        viewHolder.messageTypeLL.setOnClickListener(new MessageTypeAdapter.MessageTypeListener(position));
    }

    static final class ViewHolder {
        @Bind(R.id.iv_message_type)
        ImageView messageTypeIv;
        @Bind(R.id.tv_message_type)
        TextView messageTypeTv;
        @Bind(R.id.tv_message_tip)
        TextView messageTipTv;
        @Bind(R.id.ll_message_type)
        RelativeLayout messageTypeLL;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class MessageTypeListener implements View.OnClickListener {
        private int position;

        public MessageTypeListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MessageType type = getItem(position);
            if (type != null) {
                // The read report is sent before the list screen starts, and only when the
                // category has something unread.
                if (type.getCount() > 0) {
                    mReadListener.readMessage(type.getCode());
                }
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra("message_type", type.getCode());
                intent.putExtra("message_type_name", type.getName());
                context.startActivity(intent);
            }

        }
    }

    public void setmReadListener(ReadMessageListener mReadListener) {
        this.mReadListener = mReadListener;
    }

    public interface ReadMessageListener {
        public void readMessage(String code);
    }
}
