/*
 * Fills coupon list rows from RedPacketBean items: the amount, description, area, validity period,
 * type and status images, and an expandable rules section. Each row's action button goes to
 * real-name certification when the coupon needs it. Otherwise it shows a "use now" link, but only
 * while the adapter is marked usable and not in choosing mode. Clicks come back to the adapter
 * itself: getView stores the row position as the tag of both clickable views, and onClick reads it
 * to find the bean. Toggling details flips the bean's expand flag and redraws the list, so getView
 * is what actually shows or hides the rules.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainTabActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;
import com.norvoto.sale.starter.patch.ui.order.WashOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.partTime.UserRealCertificateActivity;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

import java.util.ArrayList;

/**
 * 优惠券列表界面的适配器
 */
public class RedPacketAdapter extends ArrayAdapter<RedPacketBean> implements View.OnClickListener {

    /**
     * These two flags together decide whether the use button appears for coupons that need no
     * certification: it shows only when useable is true and isChoose is false. Changes take effect
     * the next time rows are drawn.
     */
    private boolean useable = true;
    private boolean isChoose = false;

    public RedPacketAdapter(Context ctx, ArrayList<RedPacketBean> l) {
        super(ctx, l);
    }

    /**
     * Caches the row's views so recycled rows skip the lookups; the fields are filled by the
     * matching ViewBinder class through ButterKnife.bind.
     */
    @SuppressWarnings("WeakerAccess")
    static class RedPacketViewHolder {
        @Bind(R.id.discount_label)
        TextView mDiscountLabel;
        @Bind(R.id.discount)
        TextView mDiscount;
        @Bind(R.id.limit_price)
        TextView mLimitPrice;
        @Bind(R.id.type_img)
        ImageView mTypeImg;
        @Bind(R.id.description)
        AutofitTextView mDescription;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.btn_go)
        TextView mBtnGo;
        @Bind(R.id.expand_img)
        View mExpandImg;
        @Bind(R.id.btn_showdetail)
        RelativeLayout mBtnShowdetail;
        @Bind(R.id.redpacket_layout)
        LinearLayout mRedpacketLayout;
        @Bind(R.id.area)
        TextView mArea;
        @Bind(R.id.rprdescs)
        TextView mRprdescs;
        @Bind(R.id.expand_layout)
        LinearLayout mExpandLayout;
        @Bind(R.id.status_userreal)
        ImageView mStatusUserreal;
        @Bind(R.id.status)
        ImageView mStatus;

        /**
         * Binding happens once per inflated row, and the holder is then kept as the row's tag.
         */
        RedPacketViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reuses convertView when the list hands one back. Because rows are recycled, every
     * visibility, text and tag that can differ between coupons is set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder;
        // Inflating against parent without attaching lets the row take the list's layout params;
        // the holder stored as tag is what the else branch casts back.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.red_packet_list_item, parent, false);
            holder = new RedPacketViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) convertView.getTag();
        }
        // The discount below shows no decimals from 100 up and one decimal below, so 150 shows
        // "150", 8.5 shows "8.5", and 99.96 stays in the one-decimal branch and rounds to "100.0".
        RedPacketBean bean = getItem(position);
        // 减免额或者折扣
        if (bean.getDiscount() >= 100) {
            // 大于等于100时不保留小数
            holder.mDiscount.setText(String.format("%.0f", bean.getDiscount()));
        } else {
            // 小于100的保留一位小数如8.5
            holder.mDiscount.setText(String.format("%.1f", bean.getDiscount()));
        }
        // 活动名称
        holder.mDescription.setText(bean.getDesc());
        // 面向地域
        holder.mArea.setText(bean.getAreaName());
        // 限制条件
        holder.mLimitPrice.setText("在线支付使用");
        // 时间段
        holder.mTime.setText(bean.getStart_time_new() + " ~ " + bean.getEnd_time_new());

        // 需要实名认证时，显示去实名的按钮，点击后跳去实名认证
        holder.mStatusUserreal.setVisibility(View.GONE);
        // Certification takes priority over the usable state: such a coupon always shows the
        // orange "go certify" button and the certification badge, even in choosing mode.
        if (bean.needUserRealCertificate()) {
            holder.mStatusUserreal.setVisibility(View.VISIBLE);
            holder.mBtnGo.setTextColor(context.getResources().getColor(R.color.orange));
            holder.mBtnGo.setText("去实名>");
            holder.mBtnGo.setVisibility(View.VISIBLE);
        } else if (useable && !isChoose) {// 红包可用 -》去使用
            holder.mBtnGo.setText("立即使用>");
            holder.mBtnGo.setTextColor(context.getResources().getColor(R.color.txt_777777));
            holder.mBtnGo.setVisibility(View.VISIBLE);
        } else {
            // With no certification needed and the adapter not usable or in choosing mode, the
            // button is hidden.
            holder.mBtnGo.setVisibility(View.GONE);
        }
        // 显示详情
        holder.mBtnShowdetail.setOnClickListener(this);
        // The position tag is rewritten on every bind, since a recycled row would otherwise still
        // carry the position of the coupon it showed before.
        holder.mBtnShowdetail.setTag(position);
        // 去使用
        holder.mBtnGo.setOnClickListener(this);
        holder.mBtnGo.setTag(position);
        // 展开，显示优惠规则
        holder.mExpandLayout.setVisibility(bean.isExpand() ? View.VISIBLE : View.GONE);
        // The expand indicator is orange while the rules are open and grey while they are closed,
        // following the same bean flag as the layout.
        holder.mExpandImg.setBackgroundColor(bean.isExpand() ? context.getResources().getColor(R.color.orange) : context.getResources().getColor(R.color.color_d8d8d8));
        //优惠规则
        if (!StringUtil.isEmpty(bean.getRprDescs())) {
            // The rules text is shown only when non-empty, so an expanded coupon without rules
            // shows an empty expand area.
            holder.mRprdescs.setText(bean.getRprDescs());
            holder.mRprdescs.setVisibility(View.VISIBLE);
        } else {
            holder.mRprdescs.setVisibility(View.GONE);
        }

        // 活动类型的图片
        ImageUtil.displayImageWebP(context, holder.mTypeImg, bean.getRangePicture(), true, R.drawable.white);

        // 活动状态图片
        ImageUtil.displayImageWebP(context, holder.mStatus, bean.getStatusPicture(), true, R.drawable.white);

        // 配置的颜色，用作文字颜色
        int color = StringUtil.toColor(bean.getBackGroundColor());

        // A result of -1 from toColor is treated as no configured color, and the three text colors
        // are then left as they are.
        if (color != -1) {
            holder.mDiscount.setTextColor(color);
            holder.mDiscountLabel.setTextColor(color);
            holder.mLimitPrice.setTextColor(color);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views get an Integer position tag in getView before any click can happen,
        // so this unboxing cast relies on that.
        int position = (int) v.getTag();
        RedPacketBean bean = getItem(position);
        // Branches on which of the two row views was clicked; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_go:
                // Repeats the check from getView so the click matches the label the button showed.
                if (bean.needUserRealCertificate()) {
                    // 去实名认证界面
                    Intent intent = new Intent(context, UserRealCertificateActivity.class);
                    context.startActivity(intent);
                } else {
                    // 去使用
                    if ("SN_3C".equals(bean.getUseKind())) {
                        // The coupon's use kind picks the screen to open; a kind other than these
                        // three makes the click do nothing.
                        context.startActivity(new Intent(context, GrdMainTabActivity.class));
                    } else if ("DAY".equals(bean.getUseKind())) {
                        GoodsListActivity.start(context, 0, bean.getCategoryId());
                    } else if ("WASH_CLOTHES".equals(bean.getUseKind())) {
                        context.startActivity(new Intent(context, WashOrderConfirmActivity.class));
                    }
                }
                break;
            case R.id.btn_showdetail:
                // 展开、收起的切换，显示隐藏优惠规则
                bean.setExpand(!bean.isExpand());
                // Redrawing makes getView apply the flipped expand state to the layout and the
                // indicator color.
                notifyDataSetChanged();
                break;
        }

    }

    /**
     * Sets the choosing mode that hides the use button for coupons that need no certification.
     */
    public void setisChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Marks whether the listed coupons can be used; when false, only the certification button can
     * still appear.
     */
    public void setUseable(boolean useable) {
        this.useable = useable;
    }
}
