/*
 * Fills a list row for each coupon rule. getView reuses rows through a ViewHolder kept as the
 * row's tag, loads images and texts from the GrabCouponRule at that position, and picks which
 * status widgets to show from the rule's status string. The adapter is the click listener for
 * every row button and the end listener for every countdown. It forwards both events to one
 * onGrabCouponAdapterListener, which stays null until setOnGrabCouponAdapterListener is called.
 * Each button carries its rule as a tag, so the shared click handler can tell rows apart.
 */
package com.norvoto.sale.starter.patch.ui.mine.grabcoupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.mall.GrabCouponRule;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class GrabCouponAdapter extends ArrayAdapter<GrabCouponRule>
        implements View.OnClickListener, CountdownView.OnCountdownEndListener {
    /**
     * Receives button clicks and countdown ends; both handlers check it for null, so events are
     * dropped while it is unset.
     */
    private onGrabCouponAdapterListener mOnGrabCouponAdapterListener;

    public GrabCouponAdapter(Context ctx, ArrayList<GrabCouponRule> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse; storing the new holder as the tag
        // lets the else branch get it back without looking the views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grabcoupon_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GrabCouponRule rule = getItem(position);
        ImageUtil.displayImageWebP(context, viewHolder.mImg, rule.getRangePicture(), true, R.drawable.transparent);
        ImageUtil.displayImageWebP(context, viewHolder.mRightBg, rule.getBackGroundPicture(), true, R.drawable.white);
        viewHolder.mName.setText(rule.getGoodsRange());
        viewHolder.mUserType.setText(rule.getUserType());

        // The four texts are recoloured only when toColor returns something other than -1;
        // otherwise their text colour is left as it was.
        int color = StringUtil.toColor(rule.getBackGroundColor());
        if (color != -1) {
            viewHolder.mDesLabel.setTextColor(color);
            viewHolder.mDesValue.setTextColor(color);
            viewHolder.mDes.setTextColor(color);
            viewHolder.mBtn.setTextColor(color);
        }

        viewHolder.mDesValue.setText(rule.getValue());
        viewHolder.mDes.setText(rule.getMinUsage());

        // All four status widgets are hidden first because a reused row may still show the
        // previous rule's widgets. Each branch below then reveals only its own widgets, and a
        // status that matches no branch shows none of them.
        viewHolder.mStatusImg.setVisibility(View.GONE);
        viewHolder.mStatusStr.setVisibility(View.GONE);
        viewHolder.mProgressbar.setVisibility(View.GONE);
        viewHolder.mCountdownView.setVisibility(View.GONE);

        viewHolder.mBtn.setText(rule.getStatusAction());
        viewHolder.mStatusStr.setText(rule.getStatusDesc());


        if ("COLLECTED".equals(rule.getStatus()) || "COLLECTED_REAL_NAME".equals(rule.getStatus())) {
            // COLLECTED and COLLECTED_REAL_NAME show only the status image, loaded from the rule's
            // status picture.
            viewHolder.mStatusImg.setVisibility(View.VISIBLE);
            ImageUtil.displayImageWebP(context, viewHolder.mStatusImg, rule.getStatusPicture(), true,
                    R.drawable.transparent);
        } else if ("REMAINING".equals(rule.getStatus()) || "COLLECTING".equals(rule.getStatus())) {
            // REMAINING and COLLECTING show the status text and a bar filled from the rule's
            // progress value, cast to int for setProgress.
            viewHolder.mStatusStr.setVisibility(View.VISIBLE);
            viewHolder.mProgressbar.setVisibility(View.VISIBLE);
            viewHolder.mProgressbar.setProgress((int) rule.getProgressValue());
        } else if ("NOT_THE_POINT".equals(rule.getStatus())) {
            // NOT_THE_POINT shows the status text and a countdown drawn in the row colour. Forward
            // seconds become milliseconds, so 90 seconds starts the timer at 90000 ms, and when it
            // finishes onEnd is called.
            viewHolder.mStatusStr.setVisibility(View.VISIBLE);
            viewHolder.mCountdownView.dynamicShow(new DynamicConfig.Builder()
                    .setTimeTextColor(color)
                    .build());
            viewHolder.mCountdownView.start(rule.getForwardSeconds() * 1000L);
            viewHolder.mCountdownView.setVisibility(View.VISIBLE);
            viewHolder.mCountdownView.setOnCountdownEndListener(this);
        } else if ("OVER".equals(rule.getStatus())) {
            // OVER shows the status text with the bar forced full at 100.
            viewHolder.mProgressbar.setVisibility(View.VISIBLE);
            viewHolder.mProgressbar.setProgress(100);
            viewHolder.mStatusStr.setVisibility(View.VISIBLE);
        }

        // Every row shares this listener. onClick reads back the rule tag set next, so the tag is
        // rewritten on each bind; otherwise a reused row would report the old rule.
        viewHolder.mBtn.setOnClickListener(this);
        viewHolder.mBtn.setTag(rule);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView mImg;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.des_label)
        TextView mDesLabel;
        @Bind(R.id.des_value)
        TextView mDesValue;
        @Bind(R.id.des)
        TextView mDes;
        @Bind(R.id.des_layout)
        LinearLayout mDesLayout;
        @Bind(R.id.user_type)
        TextView mUserType;
        @Bind(R.id.right_bg)
        ImageView mRightBg;
        @Bind(R.id.status_img)
        ImageView mStatusImg;
        @Bind(R.id.status_str)
        TextView mStatusStr;
        @Bind(R.id.progressbar)
        ProgressBar mProgressbar;
        @Bind(R.id.btn)
        TextView mBtn;
        @Bind(R.id.countdown_view)
        CountdownView mCountdownView;
        @Bind(R.id.right_layout)
        RelativeLayout mRightLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        if (mOnGrabCouponAdapterListener != null) {
            mOnGrabCouponAdapterListener.doFefresh();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                if (mOnGrabCouponAdapterListener != null) {
                    GrabCouponRule rule = (GrabCouponRule) v.getTag();
                    mOnGrabCouponAdapterListener.onBtnClick(rule);
                }

                break;
            default:
                break;
        }

    }

    public void setOnGrabCouponAdapterListener(onGrabCouponAdapterListener onGrabCouponAdapterListener) {
        this.mOnGrabCouponAdapterListener = onGrabCouponAdapterListener;
    }

    public interface onGrabCouponAdapterListener {
        void onBtnClick(GrabCouponRule rule);//按钮点击事件

        void doFefresh();//倒计时结束之后刷新页面
    }

}
