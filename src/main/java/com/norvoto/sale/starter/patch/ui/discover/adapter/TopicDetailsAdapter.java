/*
 * Lists replies to a topic, one row per B2CTopic. getView inflates or reuses a row and passes its
 * holder to setViewData. setViewData picks a badge icon or a floor number from the reply's essense
 * value, loads the avatar and builds the "来自…的吐槽" origin label. addAllTopics and clear change the
 * shared list and notify the view. getAllTopics hands out that same list, so changes made through
 * it reach the adapter without a notification.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.B2CTopic;
import com.norvoto.sale.starter.patch.ui.widget.CircularImageView;

import java.util.ArrayList;

/**
 * 话题回复列表adapter
 */
public class TopicDetailsAdapter extends BaseAdapter {
    
    private ArrayList<B2CTopic> topics;
    
    private Context context;
    
    public TopicDetailsAdapter(Context context, ArrayList<B2CTopic> topics) {
        // The list is kept by reference and may be null: getCount and getItem allow for that, but
        // addAllTopics and clear need a non-null list.
        this.topics = topics;
        this.context = context;
    }

    /**
     * 添加一个话题列表
     * @param topics
     */
    public void addAllTopics(ArrayList<B2CTopic> topics) {
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

	/**
	 * 清空
	 */
	public void clear() {
		this.topics.clear();
		notifyDataSetChanged();
	}
    
    /**
     * 获取话题列表
     * 
     * @return
     */
    public ArrayList<B2CTopic> getAllTopics() {
        // Returns the adapter's own list, not a copy.
        return topics;
    }
	
	@Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return topics != null ? topics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
    	ViewHolder holder = null;
    	// Views are looked up only when a row is first inflated; recycled rows reuse the holder
    	// stored in the tag.
    	if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_details, null);
            
            holder = new ViewHolder();
            holder.topicReplyBotLL = (RelativeLayout) convertView
					.findViewById(R.id.ll_topic_reply_bot);
			holder.topicReplyOwnerIv = (CircularImageView) convertView
					.findViewById(R.id.iv_topic_reply_owner);
            holder.topicReplyOwnerFromTv = (TextView) convertView
					.findViewById(R.id.tv_topic_reply_owner_from);
            holder.topicReplyCreatetimeTv = (TextView) convertView
					.findViewById(R.id.tv_topic_reply_createtime);
            holder.topicReplyContentTv = (TextView) convertView
					.findViewById(R.id.tv_topic_reply_content);
            holder.topicReplyFloorTv = (TextView) convertView
					.findViewById(R.id.tv_topic_reply_floor);
            holder.topicReplyFloorTopIv = (ImageView) convertView
					.findViewById(R.id.iv_topic_reply_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
    	// Data is rebound on every call, because a recycled row still shows the reply it last
    	// displayed.
    	setViewData(holder, position);
        return convertView;
    }
	
	/**
	 * 设置每个topic的数据
	 * 
	 * @param holder
	 * @param position
	 */
    private void setViewData(ViewHolder holder, int position) {
    	
    	B2CTopic replyTopic = topics.get(position);
        // A null entry only hides topicReplyBotLL; the other views keep whatever the recycled row
        // last displayed.
        if (replyTopic == null) {
        	holder.topicReplyBotLL.setVisibility(View.GONE);
        } else {
        	holder.topicReplyBotLL.setVisibility(View.VISIBLE);
        	
        	// 先隐藏具体楼层，非图标类回复时再显示
        	holder.topicReplyFloorTv.setVisibility(View.GONE);
        	// Essense 3 and 4 each show a badge icon in place of the floor; any other value hides
        	// the icon and shows floorNew only when it is non-empty, and otherwise it stays hidden
        	// from the step above.
        	if (3 == replyTopic.getEssense()) {
				holder.topicReplyFloorTopIv
						.setImageResource(R.drawable.icon_topic_god);
				holder.topicReplyFloorTopIv.setVisibility(View.VISIBLE);
				holder.topicReplyFloorTv.setVisibility(View.GONE);
			} else if (4 == replyTopic
					.getEssense()) {
				holder.topicReplyFloorTopIv
						.setImageResource(R.drawable.icon_topic_meng);
				holder.topicReplyFloorTopIv.setVisibility(View.VISIBLE);
				holder.topicReplyFloorTv.setVisibility(View.GONE);
			} else {
				holder.topicReplyFloorTopIv.setVisibility(View.GONE);
				if (!StringUtil.isNullOrEmpty(replyTopic.getFloorNew())) {
					holder.topicReplyFloorTv.setVisibility(View.VISIBLE);
					holder.topicReplyFloorTv.setText(replyTopic.getFloorNew());
				}
			}
        	
        	// 设置头像
        	String headerURL = replyTopic.getHead_ico();
 			ImageUtil.displayImage(context, holder.topicReplyOwnerIv, headerURL, true, R.drawable.icon_topic_owner);
 			
 			// 设置回复者来自
 			String ownerFrom = replyTopic.getArea_name();
			// A name that is null, empty or lacks "来自" is wrapped as "来自" + name + "的吐槽", with
			// null treated as empty, so an empty name gives the 5-character "来自的吐槽". A name that
			// already contains "来自" is shown unchanged and never shortened.
			if (StringUtil.isNullOrEmpty(ownerFrom) || !ownerFrom.contains("来自")) {
				ownerFrom = "来自"+(ownerFrom == null ? "" : ownerFrom)+"的吐槽";
				// A 12-character name gives 2 + 12 + 3 = 17 characters, which is over 15, so the
				// first 15 are kept and the tv_topic_content_more string is appended.
				if (ownerFrom.length() > 15) {
					ownerFrom = ownerFrom.substring(0, 15)+context.getString(R.string.tv_topic_content_more);
				}
			}
			holder.topicReplyOwnerFromTv.setText(ownerFrom);
 			
 			// 设置创建时间
        	String topicCreateTime = replyTopic.getCrateTime();
 			holder.topicReplyCreatetimeTv.setText(topicCreateTime);
 			
 			// 设置主题详情
			String topicContent = replyTopic.getContent();
			holder.topicReplyContentTv.setText(topicContent);
        }
    }
    
    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static final class ViewHolder {
		 
		RelativeLayout topicReplyBotLL;
		
		CircularImageView topicReplyOwnerIv; // 回复者头像
		
		TextView topicReplyOwnerFromTv; // 回复者来自
		
		TextView topicReplyCreatetimeTv; // 回复创建时间
		
		TextView topicReplyContentTv; // 回复具体内容
		
		TextView topicReplyFloorTv; // 回复者所在楼层，1,2,3等
		
		ImageView topicReplyFloorTopIv; // 回复者楼层图标
	}
}
