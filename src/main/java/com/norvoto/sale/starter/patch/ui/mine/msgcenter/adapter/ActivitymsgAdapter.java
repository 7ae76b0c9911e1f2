/*
 * Feeds a swipeable list of activity messages, where each row shows a creation time, content text,
 * an activity time range and an optional picture. The adapter keeps a list supplied by the caller,
 * and addAll and clear change that list and then call notifyDataSetChanged so the list redraws.
 * BaseSwipeAdapter creates rows through generateView and fills them through fillValues. fillValues
 * stores the row position on the delete button, so the single click handler set in generateView
 * can find the message and pass its id to the DeleteActivityListener.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.mine.MessageContent;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivitymsgAdapter extends BaseSwipeAdapter {
    private Context context;
    private ArrayList<MessageContent> messageContents;
    /**
     * Receives the id of the message whose delete button was tapped. It must be set through
     * setmDeleteListener before any tap, because the handler calls it without a check.
     */
    private DeleteActivityListener mDeleteListener;

    public ActivitymsgAdapter(Context context, ArrayList<MessageContent> messageContents) {
        this.context = context;
        this.messageContents = messageContents;
    }

    /**
     * addAll and clear use the list directly, so the list passed to the constructor must not be
     * null, even though getCount tolerates null.
     */
    public void addAll(List<MessageContent> mList) {
        messageContents.addAll(mList);
        notifyDataSetChanged();
    }
    public int getCurrentList() {
        return this.messageContents!=null?this.messageContents.size():0;
    }
    public void clear() {
        messageContents.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.messageContents!=null?this.messageContents.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. A position outside a non-empty list makes get
        // throw IndexOutOfBoundsException.
        return this.messageContents!=null && !this.messageContents.isEmpty()?this.messageContents.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // A fresh holder is bound to the row on each fill. The swipe and visibility settings are
        // reset because the row may be a recycled one.
        ActivitymsgAdapter.ViewHolder viewHolder = new ActivitymsgAdapter.ViewHolder(convertView);
        viewHolder.swipe.setSwipeEnabled(true);
        viewHolder.ll_content.setVisibility(View.VISIBLE);
        viewHolder.ll_time.setVisibility(View.VISIBLE);
        // The tag is keyed by the delete id, so the click handler must read it with the same key.
        convertView.findViewById(R.id.delete).setTag(R.id.delete, position);
        setViewData(viewHolder, position);

    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The delete handler is attached once, when the row is created, and reads the position
        // stored on the button at the latest bind.
        View v = LayoutInflater.from(context).inflate(R.layout.item_activity_msg,null);
        v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageContent content = (MessageContent) getItem((Integer) view.getTag(R.id.delete));
                String msgId = String.valueOf(content.getId());

                mDeleteListener.deleteActyMsg(msgId);
            }
        });
        return v;
    }

    private void setViewData(ActivitymsgAdapter.ViewHolder viewHolder, int position) {
        final MessageContent content = (MessageContent) getItem(position);
        if (content != null) {
            viewHolder.actyMsgCreatetimeTv.setText(content.getCreate_time());
            viewHolder.actyMsgContentTv.setText("活动内容：" + content.getMsg_content());

            String actyStartTime = content.getWork_time();
            String actyDisableTime = content.getDisable_time();
            String fullTime = actyStartTime + "—" + actyDisableTime;
            viewHolder.actyMsgTimeTv.setText("活动时间：" + fullTime);

            String contentPicURL = content.getContent_pic();//内容图片链接
            int contentPicWW = content.getContent_pic_width();
            int contentPicHH = content.getContent_pic_height();

            if (StringUtil.isNullOrEmpty(contentPicURL)) {
                viewHolder.actyMsgContentIv.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from opening the link of the message
                // it showed before.
                viewHolder.ll_content.setOnClickListener(null);
            } else {
                viewHolder.actyMsgContentIv.setVisibility(View.VISIBLE);
                // A zero dimension would make the ratio zero or infinite and the computed height
                // unusable, so the picture is then loaded without a target size.
                if (contentPicHH == 0 || contentPicWW == 0) {
                    ImageUtil.displayImage(context, viewHolder.actyMsgContentIv, contentPicURL, true, R.drawable.white);
                } else {
                    int ww = DeviceUtil.getWidth(context);
                    float aspectRatio = (float) contentPicWW / contentPicHH;
                    System.out.println("aspectRatio: " + aspectRatio);
                    // The height keeps the picture's proportions at the width from
                    // DeviceUtil.getWidth. For example, a 750 by 375 picture gives a ratio of 2.0,
                    // so a width of 1080 gives a height of 540.
                    int hh = (int) (ww / aspectRatio);
                    ImageUtil.displayImage(context, viewHolder.actyMsgContentIv, contentPicURL, true, R.drawable.white, ww, hh);
                }
                viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msgLinkURL = content.getMsg_link();
                        // Tapping the content area opens the link in a web page only when the
                        // message carries one.
                        if (!StringUtil.isNullOrEmpty(msgLinkURL)) {
                            MyWebViewActivity.start(context, "活动详情", content.getMsg_link());
                        }
                    }
                });

            }
        }
    }

    static final class ViewHolder {
        @Bind(R.id.tv_actymsg_createtime)
        TextView actyMsgCreatetimeTv;
        @Bind(R.id.iv_actymsg_content)
        ImageView actyMsgContentIv;
        @Bind(R.id.tv_actymsg_content)
        TextView actyMsgContentTv;
        @Bind(R.id.tv_actytime)
        TextView actyMsgTimeTv;
        @Bind(R.id.ll_time)
        LinearLayout ll_time;
        @Bind(R.id.ll_content)
        LinearLayout ll_content;
        @Bind(R.id.swipe)
        SwipeLayout swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells BaseSwipeAdapter which view in a row is the SwipeLayout; every position uses the
        // same id.
        return R.id.swipe;
    }

    public void setmDeleteListener(DeleteActivityListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public interface DeleteActivityListener {
        public void deleteActyMsg(String msgId);
    }
}
