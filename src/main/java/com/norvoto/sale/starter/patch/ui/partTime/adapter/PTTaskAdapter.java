/*
 * Lists promotion tasks for sharing, one row per PromotTaskBean.DataEntity, with a switch that
 * turns the whole list into a single empty-state row. getView reuses rows through a ViewHolder
 * kept in the row tag, then setViewData fills that holder. It shows either the empty text or the
 * main block, writes the share count, reward, price, expiry date and name, and attaches two click
 * handlers. The share button hands the item to whichever fragment the hosting activity exposes,
 * and the row click opens an image pager on the item's picture.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicContentBase;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.ImagePagerActivity;
import com.norvoto.sale.starter.patch.ui.partTime.IWantJobActivity;
import com.norvoto.sale.starter.patch.ui.partTime.PartTimeActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PromotTaskBean;

import java.util.ArrayList;
import java.util.Collection;

public class PTTaskAdapter extends ArrayAdapter<PromotTaskBean.DataEntity>{

    class ViewHolder {
        @Bind(R.id.partt_promot_task_jdNum) TextView taskJdNum;
        @Bind(R.id.partt_promot_task_title) TextView taskTitle;
        @Bind(R.id.partt_promot_task_price) TextView taskPrice;
        @Bind(R.id.partt_promot_task_fxprice) TextView taskFxprice;
        @Bind(R.id.partt_promot_task_time) TextView taskTime;
        @Bind(R.id.partt_promot_task_share_iv) ImageView taskShareIv;
        @Bind(R.id.partt_promot_titleImg) ImageView titleImg;
        @Bind(R.id.partt_promot_task_empty) TextView emptyView;
        @Bind(R.id.partt_promot_main) View promotMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * When true, getCount reports exactly one row and that row renders the empty view, whatever
     * mObjects holds.
     */
    boolean isShowEmpty = false;

    /**
     * Refreshes at once so the changed row count from getCount takes effect.
     */
    public void setShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clear, this does not redraw; added items appear only after notifyDataSetChanged or
     * setShowEmpty is called.
     */
    public void addAllList(Collection<PromotTaskBean.DataEntity> collection) {
        mObjects.addAll(collection);
    }

    /**
     * Gives the real item count, bypassing the empty-state override; e.g. with 5 items and
     * isShowEmpty true, getCount returns 1 while this returns 5.
     */
    public int getCountBySuper() {
        return super.getCount();
    }

    @Override
    public int getCount() {
        if(isShowEmpty) {
            return 1;
        } else {
            return super.getCount();
        }
    }

    public PTTaskAdapter(Context ctx, ArrayList<PromotTaskBean.DataEntity> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.parttime_promot_task_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position, convertView);
        return convertView;
    }

    private void setViewData(final ViewHolder viewHolder, int position, View convertView) {
        // Both containers are hidden first because a recycled row may still show whichever one its
        // previous position used.
        viewHolder.emptyView.setVisibility(View.GONE);
        viewHolder.promotMain.setVisibility(View.GONE);
        if(isShowEmpty) {
            viewHolder.emptyView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.promotMain.setVisibility(View.VISIBLE);
        }

        // The title is cleared so a row whose item is null does not keep a recycled title; the
        // other text fields are only overwritten when content is present.
        viewHolder.taskTitle.setText("");
        final PromotTaskBean.DataEntity content = getItem(position);
        if(content != null) {
            // With totalShareNum 12, reward 3 and price 99, the row reads "12人已分享", "￥3/单" and
            // "￥99".
            viewHolder.taskJdNum.setText(content.getTotalShareNum()+"人已分享");
            viewHolder.taskFxprice.setText("￥" + content.getReward() + "/单");
            viewHolder.taskPrice.setText("￥" + content.getPrice());
            viewHolder.taskTime.setText("有效期至:" + content.getExpiryDateStr());
            viewHolder.taskTitle.setText(content.getShareName());

            // 分享按钮
            viewHolder.taskShareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first matching fragment wins: in PartTimeActivity the IWantJob fragment
                    // is preferred over the PartTime fragment, and any other host context makes
                    // the button do nothing.
                    if(context != null && context instanceof PartTimeActivity) {
                        PartTimeActivity acty = (PartTimeActivity)context;
                        if(acty != null && acty.getmIWantJobFragment() != null) {
                            acty.getmIWantJobFragment().goToShare(content);
                        }else if(acty != null && acty.getmPartTimeFragment() != null) {
                            acty.getmPartTimeFragment().goToShare(content);
                        }
                    } else if(context != null && context instanceof IWantJobActivity) {
                        IWantJobActivity acty = (IWantJobActivity)context;
                        if(acty != null && acty.getWantJobFragment() != null) {
                            acty.getWantJobFragment().goToShare(content);
                        }
                    }
                }
            });

            // 任务titleImg
            viewHolder.titleImg.setImageBitmap(null);
            convertView.setOnClickListener(null);
            if(!StringUtil.isEmpty(content.getTitleImg()) || !StringUtil.isEmpty(content.getDetailImg())) {
                // The thumbnail always uses titleImg, even when only detailImg is non-empty;
                // goods_loading is passed as the placeholder drawable.
                ImageUtil.displayImage(context, viewHolder.titleImg, content.getTitleImg(),
                        true, R.drawable.goods_loading);
                final TopicContent singlePicTopic = new TopicContent();
                // The pager gets the detail image when present and the title image otherwise; this
                // TopicContent is built once per bind and reused by every click.
                singlePicTopic.setContentText(!StringUtil.isEmpty(content.getDetailImg()) ? content.getDetailImg() : content.getTitleImg());
                convertView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Wraps the single picture in a one-element list so ImagePagerActivity
                        // receives it under "image_urls" with starting index 0.
                        TopicContentBase TB = new TopicContentBase();
                        ArrayList<TopicContent> topicContents = new ArrayList<TopicContent>();
                        topicContents.add(singlePicTopic);
                        TB.setTopicContents(topicContents);
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putExtra("image_urls", TB);
                        intent.putExtra("image_index", 0);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
