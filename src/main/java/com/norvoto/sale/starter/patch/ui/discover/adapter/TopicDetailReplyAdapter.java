/*
 * Reply adapter for a topic detail screen that keeps hot replies and new replies in two lists and
 * shows them as one sequence, hot first. getCount and getItem map a flat position onto the two
 * lists. getView recycles rows through a tagged ViewHolder, and setViewData marks the first row of
 * each section with a label icon. Taps on the like counter come back to this adapter as its
 * OnClickListener and are passed on, with the reply and its holder, to the registered
 * OnCallbBackListener.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.model.topic.TopicDetailListReply;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryCenterActivity;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailReplyAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    protected LayoutInflater mInflater;
    /**
     * The getters return these same list objects, so changes made through them appear only after a
     * notifyDataSetChanged.
     */
    private List<TopicDetailListReply> mHotListReply = new ArrayList<TopicDetailListReply>();
    private List<TopicDetailListReply> mNewListReply = new ArrayList<TopicDetailListReply>();
    private OnCallbBackListener mCallbackListener;

    public void setCallbackListener(OnCallbBackListener callbackListener){
        this.mCallbackListener = callbackListener;
    }
    int headersize=0;
    public TopicDetailReplyAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // An avatar edge of 50 dp, converted to pixels once and used to request a resized image
        // URL for each row.
        headersize = DeviceUtil.dip2px(context, 50.0F);
    }

    /**
     * Appends to the existing hot replies. clearHotReply empties them first when a full
     * replacement is wanted.
     */
    public void addAllHotReply(List<TopicDetailListReply>Reply){
        mHotListReply.addAll(Reply);
        notifyDataSetChanged();
    }
    public void addAllNewReply(List<TopicDetailListReply>Reply){
        mNewListReply.addAll(Reply);
        notifyDataSetChanged();
    }
    public List<TopicDetailListReply> getAllHotReply(){
        return mHotListReply;
    }
    public List<TopicDetailListReply> getAllNewReply(){
        return mNewListReply;
    }
    public void clearReply(){
        mHotListReply.clear();
        mNewListReply.clear();
        notifyDataSetChanged();
    }
    public void clearHotReply(){
        mHotListReply.clear();
        notifyDataSetChanged();
    }
    public void clearNewReply(){
        mNewListReply.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mHotListReply.size()+mNewListReply.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions below the hot count map to the hot list, and the rest map to the new list
        // shifted by that count. With 2 hot and 3 new replies, position 3 gives new reply index 1.
        return mHotListReply.size()>0&&position<mHotListReply.size()?mHotListReply.get(position):mNewListReply.get(position-mHotListReply.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_discovery_detail_reply_item_, null);
            // 将ViewHolder存储在View中（即将控件的引用存储在View中）
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // 通过View的getTag()方法将之前绑定的ViewHolder对象取出
            viewHolder = (ViewHolder) convertView.getTag();
        }
        /**给控件赋值*/
        setViewData(viewHolder, position);
        /**给控件设置监听器*/
        setViewListener(viewHolder, (TopicDetailListReply)getItem(position));
        return convertView;
    }

    /**
     * 给控件加载数据
     *
     * @param viewHolder
     * @param position
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        //获取当前 数据对象
        final TopicDetailListReply content = (TopicDetailListReply) getItem(position);
        if (content == null) {
            return;
        }
        // Section labels: with 2 hot and 3 new replies, position 0 gets the hot icon, position 2
        // gets the new icon, and every other row hides it. With no hot replies, position 0 equals
        // the hot count and gets the new icon.
        if(mHotListReply.size()>0&&position==0){
            viewHolder.addri_iv_lab.setVisibility(View.VISIBLE);
            viewHolder.addri_iv_lab.setImageResource(R.drawable.ic_discover_detail_hotcomment);
        }else if(mNewListReply.size()>0&&position==mHotListReply.size()){
            viewHolder.addri_iv_lab.setVisibility(View.VISIBLE);
            viewHolder.addri_iv_lab.setImageResource(R.drawable.ic_discover_detail_newcomment);
        }else {
            viewHolder.addri_iv_lab.setVisibility(View.GONE);
        }
        String picUrl = ImageUtil.getwebPUrl(content.getHeadico(), headersize, headersize);
        ImageUtil.displayCircleImage(context, viewHolder.addri_iv_head_img, picUrl, R.drawable.icon_user_default_);

        // A new listener is set on each bind and captures this row's reply, so a tap opens the
        // center screen for that reply's user id passed as a string.
        viewHolder.addri_iv_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,
                        DiscoveryCenterActivity.class).putExtra(
                        "userid", String.valueOf(content
                        .getUserId())));
            }
        });

        viewHolder.addri_tv_content.setText("" + content.getReplyText());
        // The connector and parent name are appended only for sub-replies with a non-null parent
        // nickname, and the same test guards the coloring below.
        viewHolder.addri_tv_user.setText(content.getNickname() + ((content.isSubReply() && content.getParentNickname() != null) ? " 回复  " + content.getParentNickname() : ""));
        if (content.isSubReply() && content.getParentNickname() != null) {
            String str = viewHolder.addri_tv_user.getText().toString();
            //获取需要变色的开始位置
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // Colors from just after the nickname and its space to one before the end of the
            // connector. For the nickname "Ann" the span runs from 4 to 7, covering the two
            // connector characters and the space after them, while the parent name stays
            // uncolored.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.azscroll_alphabet_color)), (content.getNickname() + " ").length(), (content.getNickname() + " 回复  ").length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.addri_tv_user.setText(style);
        }
        viewHolder.addri_tv_createTime.setText("" + content.getCreateTime());

        // A null like count shows as empty text instead of the word null.
        viewHolder.addri_tv_zand.setText(content.getTopNum()!=null?"" + content.getTopNum():"");
        if (content.isZand()) {
            viewHolder.addri_tv_zand.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_discover_detail_ding_p), null);
        } else {
            viewHolder.addri_tv_zand.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_discover_detail_ding_n), null);
        }

    }



    /**
     * Runs after setViewData for each row, so the like view's two keyed tags always point at the
     * reply and holder the row now shows. onClick reads them back.
     */
    private void setViewListener(ViewHolder viewHolder, TopicDetailListReply item) {
        viewHolder.addri_tv_zand.setOnClickListener(this);

        //First tag : reply, Second tag : ViewHolder
        viewHolder.addri_tv_zand.setTag(R.id.discovery_tag_first, item);
        viewHolder.addri_tv_zand.setTag(R.id.discovery_tag_second, viewHolder);
    }

    static public final class ViewHolder {
        /**
         * 图标
         */
        @Bind(R.id.addri_iv_lab)
        ImageView addri_iv_lab;
        @Bind(R.id.addri_iv_head_img)
        ImageView addri_iv_head_img;
        /**
         * 内容
         */
        @Bind(R.id.addri_tv_content)
        TextView addri_tv_content;
        /**
         * user_name
         */
        @Bind(R.id.addri_tv_user)
        AutofitTextView addri_tv_user;
        /**
         * 时间 和 顶数
         */
        @Bind(R.id.addri_tv_createTime)
        TextView addri_tv_createTime;
        @Bind(R.id.addri_tv_zand)
        public TextView addri_tv_zand;

        @Bind(R.id.addri_view_bottom_line)
        View addri_view_bottom_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped reply together with its row holder, whose like view is public for the
     * caller to change.
     */
    public interface OnCallbBackListener {
        void onTopicSupp(TopicDetailListReply topicSupp,ViewHolder viewHolder);
    }

    @Override
    public void onClick(View v){
        // If either tag is missing, the click ends silently. Only the like view's id reaches the
        // callback, and only when a listener is set.
        TopicDetailListReply tdlr = (TopicDetailListReply)v.getTag(R.id.discovery_tag_first);
        if(tdlr == null) return;
        ViewHolder viewHolder = (ViewHolder)v.getTag(R.id.discovery_tag_second);
        if(viewHolder == null) return;

        switch (v.getId()){
            case R.id.addri_tv_zand:
               if(mCallbackListener!=null)  mCallbackListener.onTopicSupp(tdlr,viewHolder);
                break;

        }
    }
}
