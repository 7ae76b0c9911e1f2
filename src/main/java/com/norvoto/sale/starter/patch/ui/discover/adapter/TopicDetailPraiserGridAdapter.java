/*
 * Grid adapter that shows one round avatar for each TopicDetailPraiser, loaded from the item's
 * head image URL.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.model.topic.TopicDetailPraiser;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

/**
 * 话题详情里点赞人的头像网格。
 */
public class TopicDetailPraiserGridAdapter extends ArrayAdapter<TopicDetailPraiser> {

    public TopicDetailPraiserGridAdapter(Context ctx, ArrayList<TopicDetailPraiser> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView head;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.topic_detail_praiser_item, null);
            head = (ImageView) convertView.findViewById(R.id.iv_praiser_head);
            // The ImageView is stored as the tag, so recycled cells skip the view lookup.
            convertView.setTag(head);
        } else {
            head = (ImageView) convertView.getTag();
        }
        TopicDetailPraiser item = getItem(position);
        // For a null item a null URL is passed, and handling it is left to ImageUtil; the default
        // user icon is given as the placeholder resource.
        ImageUtil.displayCircleImage(context, head, item != null ? item.getHeadico() : null, R.drawable.icon_user_default_);
        return convertView;
    }
}
