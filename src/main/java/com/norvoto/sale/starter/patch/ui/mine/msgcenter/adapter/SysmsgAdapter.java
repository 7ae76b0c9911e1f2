/*
 * Feeds a swipeable list of system messages, each row showing a title, content text and creation
 * time. It keeps the caller's list, which addAll and clear change before calling
 * notifyDataSetChanged. BaseSwipeAdapter creates rows through generateView and fills them through
 * fillValues. fillValues stores the row position as the delete button's tag, and the click handler
 * attached once in generateView reads it back to look up the message and hand its id to the
 * DeleteSystemListener.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.mine.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class SysmsgAdapter extends BaseSwipeAdapter {
    private Context context;
    private ArrayList<MessageContent> messageContents;
    /**
     * Must be set through setmDeleteListener before any delete tap, because the handler calls it
     * without a check.
     */
    private DeleteSystemListener mDeleteListener;

    public SysmsgAdapter(Context context, ArrayList<MessageContent> messageContents) {
        this.context = context;
        this.messageContents = messageContents;
    }

    /**
     * addAll and clear use the list directly, so the constructor's list must not be null, even
     * though getCount and getItem handle null.
     */
    public void addAll(List<MessageContent> mList) {
        messageContents.addAll(mList);
        notifyDataSetChanged();
    }

    public int getCurrentList() {
        return this.messageContents != null ? this.messageContents.size() : 0;
    }

    public void clear() {
        messageContents.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.messageContents != null ? this.messageContents.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null or empty. A position past the end of a non-empty
        // list throws IndexOutOfBoundsException.
        return this.messageContents != null && !this.messageContents.isEmpty() ? this.messageContents.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // The holder is bound afresh on each fill. Swipe, content and divider visibility are reset
        // because the row may be recycled.
        SysmsgAdapter.ViewHolder viewHolder = new SysmsgAdapter.ViewHolder(convertView);
        viewHolder.swipe.setSwipeEnabled(true);
        viewHolder.ll_content.setVisibility(View.VISIBLE);
        viewHolder.view_line.setVisibility(View.VISIBLE);
        // An unkeyed tag holds the position, and the click handler reads it back with the unkeyed
        // getTag, so the two must stay in step.
        convertView.findViewById(R.id.delete).setTag(position);
        setViewData(viewHolder, position);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The delete handler is set once per created row and reads the position of the latest
        // bind from the delete view's tag.
        View v = LayoutInflater.from(context).inflate(R.layout.item_system_msg, null);
        v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageContent content = (MessageContent) getItem((Integer) view.getTag());
                String msgId = String.valueOf(content.getId());
                mDeleteListener.deleteSysMsg(msgId);
            }
        });
        return v;
    }

    private void setViewData(SysmsgAdapter.ViewHolder viewHolder, int position) {
        MessageContent content = (MessageContent) getItem(position);
        if (content != null) {
            viewHolder.sysMsgTitleTv.setText(content.getMsg_title());
            viewHolder.sysMsgContentTv.setText(content.getMsg_content());
            viewHolder.sysMsgCreatetimeTv.setText(content.getCreate_time());
        }
    }

    static final class ViewHolder {
        @Bind(R.id.tv_sysmsg_title)
        TextView sysMsgTitleTv;
        @Bind(R.id.tv_sysmsg_content)
        TextView sysMsgContentTv;
        @Bind(R.id.tv_sysmsg_createtime)
        TextView sysMsgCreatetimeTv;
        @Bind(R.id.ll_content)
        LinearLayout ll_content;
        @Bind(R.id.view_line)
        View view_line;
        @Bind(R.id.swipe)
        SwipeLayout swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells BaseSwipeAdapter which view in each row is the SwipeLayout; all positions share
        // the same id.
        return R.id.swipe;
    }

    public void setmDeleteListener(DeleteSystemListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public interface DeleteSystemListener {
        public void deleteSysMsg(String msgId);
    }
}
