/*
 * Backs the image grid of a new post, showing at most nine cells. Each TopicContent is either a
 * picked picture, shown with a delete badge, or the add cell marked by isAddFlag. getView reuses
 * rows through a ButterKnife ViewHolder; then setViewData draws the cell, and initListener wires
 * the clicks and stores a boolean and the position as view tags. onClick reads those tags back and
 * forwards add or delete requests to the NormalImageHandleListener.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

/**
 * 发帖里面自定义添加图片
 */
public class NormalTopicImageAddAdatper extends ArrayAdapter<TopicContent>
        implements View.OnClickListener {

    /**
     * Must be set before the grid can be tapped, since onClick calls it directly.
     */
    private NormalImageHandleListener imageHandleListener;

    public NormalTopicImageAddAdatper(Context ctx, ArrayList<TopicContent> list) {
        super(ctx, list);
    }

    public void setImageHandleListener(NormalImageHandleListener imageHandleListener) {
        this.imageHandleListener = imageHandleListener;
    }

    @Override
    public int getCount() {
        // Caps the grid at nine cells. With 12 items, only positions 0 to 8 are drawn; items past
        // index 8 stay in mObjects.
        return mObjects.size() <= 9 ? mObjects.size() : 9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_normal_topicpic, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position);
        initListener(viewHolder, position);
        return convertView;
    }

    /**
     * Picture cells load getContentText into the image, show the delete badge and hide the add
     * label. The add cell shows the add icon instead.
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        TopicContent topicContent = getItem(position);
        if (topicContent != null) {
            if (!topicContent.isAddFlag()) {
                ImageUtil.displayImage(context, viewHolder.normalTopicIv, topicContent.getContentText(), true, R.drawable.white);
                viewHolder.deleteImageIv.setVisibility(View.VISIBLE);
                viewHolder.normalTopicAllLL.findViewById(R.id.tv_normal_topic_add).setVisibility(View.GONE);
            } else {
                // Cancels any pending Glide load on a recycled view, so a picture it showed
                // earlier is not painted back over the add icon.
                Glide.clear(viewHolder.normalTopicIv);
                viewHolder.normalTopicIv.setImageResource(R.drawable.icon_normalpic_add);
                // INVISIBLE rather than GONE keeps the badge's space, so add and picture cells
                // keep the same layout.
                viewHolder.deleteImageIv.setVisibility(View.INVISIBLE);
                viewHolder.normalTopicAllLL.findViewById(R.id.tv_normal_topic_add).setVisibility(View.VISIBLE);
                viewHolder.normalTopicIvLL.setBackgroundResource(R.drawable.white);
            }
        }
    }

    /**
     * The add cell listens on the image itself, with the first tag true. A picture cell clears
     * that listener, so tapping the picture does nothing, and its delete badge listens with the
     * first tag false. The second tag carries the position for onClick.
     */
    private void initListener(ViewHolder viewHolder, int position) {
        TopicContent topicContent = getItem(position);
        if (topicContent != null) {
            if (topicContent.isAddFlag()) {
                viewHolder.normalTopicIv.setOnClickListener(this);
                viewHolder.normalTopicIv.setTag(R.id.discovery_tag_first, true);
                viewHolder.normalTopicIv.setTag(R.id.discovery_tag_second, position);
            } else {
                viewHolder.normalTopicIv.setOnClickListener(null);
                viewHolder.deleteImageIv.setOnClickListener(this);
                viewHolder.deleteImageIv.setTag(R.id.discovery_tag_first, false);
                viewHolder.deleteImageIv.setTag(R.id.discovery_tag_second, position);
            }
        }
    }

    /**
     * 圖片編輯時動作相應
     */
    public interface NormalImageHandleListener {
        void addImage();

        /**
         * index is the tapped cell's adapter position, which is also its index in the backing
         * list, because getCount only trims the end.
         */
        void deleteImage(int index);
    }

    @Override
    public void onClick(View v) {
        // Both tags are unboxed directly, so only views prepared by initListener may reach here.
        // For the delete badge, the boolean is read but not used.
        boolean isAddImage = (boolean) v.getTag(R.id.discovery_tag_first);
        int position = (int) v.getTag(R.id.discovery_tag_second);
        switch (v.getId()) {
            case R.id.iv_normal_topic:
                if (isAddImage) {
                    imageHandleListener.addImage();
                }
                break;

            case R.id.iv_delete_image:
                imageHandleListener.deleteImage(position);
                break;
        }
    }

    final static class ViewHolder {
        @Bind(R.id.ll_normal_topic_all)
        RelativeLayout normalTopicAllLL;
        @Bind(R.id.ll_normal_topic)
        RelativeLayout normalTopicIvLL;
        @Bind(R.id.iv_normal_topic)
        ImageView normalTopicIv;
        @Bind(R.id.iv_delete_image)
        ImageView deleteImageIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
