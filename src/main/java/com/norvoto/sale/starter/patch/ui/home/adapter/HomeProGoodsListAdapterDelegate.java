/*
 * Draws one home promotion section as a row in a list built from adapter delegates. The row has a
 * header with the section name and icon, a horizontal carousel of its goods, and either a
 * countdown timer or a clickable tip label. onCreateView reuses the holder kept in the row's tag
 * and hands the goods to a nested HomeProGoodsltemAdapter. Taps on the tip label and on carousel
 * images both reach onforwardPageUrl of the listener given to setOnHomeActionAdapterListener.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AbsAdapterDelegate;
import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;

public class HomeProGoodsListAdapterDelegate extends AbsAdapterDelegate<Object> implements View.OnClickListener {
    protected Context context;
    protected LayoutInflater mInflater;
    /**
     * Passed on to each nested goods adapter in onCreateView, and only when it is non-null, so
     * rows built before it is set get no listener.
     */
    private HomeActionAdapter.OnHomeActionAdapterListener mOnHomeActionAdapterListener;

    /**
     * Rows can be inflated only through this constructor, because onCreateView needs mInflater and
     * the viewType-only constructor leaves it unset.
     */
    public HomeProGoodsListAdapterDelegate(Context ctx, LayoutInflater inflater, int viewType) {
        this(viewType);
        this.context = ctx;
        this.mInflater = inflater;
    }

    public HomeProGoodsListAdapterDelegate(int viewType) {
        super(viewType);
    }

    @Override
    public boolean isForViewType(@NonNull Object item) {
        // Takes every item of view type 1. The two subclasses split these items by promotion type.
        return item instanceof HomePromotionBean.DataEntity
                && ((HomePromotionBean.DataEntity) item).getViewType() == 1;
    }

    @NonNull
    @Override
    public View onCreateView(Object item, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a fresh holder stored in its tag, and a recycled row gets its holder
        // back, so view lookup runs once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.frag_homepage_pro_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomePromotionBean.DataEntity bean = (HomePromotionBean.DataEntity) item;

        if (holder == null || convertView == null) return convertView;
        holder.tvGoodsDisplay.setText(bean.getTypeName());
        ImageUtil.displayImage(context,
                holder.iv_goodsDisplay, bean.getTypeImg(), true, R.drawable.ic_home_recommend);

        if (bean.getGoodsList() != null && !bean.getGoodsList().isEmpty()) {
            HomeProGoodsltemAdapter adapter;
            // The carousel adapter and layout manager are created the first time a row view is
            // bound and reused after that. addAll with append false then replaces the earlier
            // goods with this section's goods.
            if (holder.goodsListDisplay.getAdapter() == null) {
                adapter = new HomeProGoodsltemAdapter(context, null);
                holder.goodsListDisplay.setAdapter(adapter);
            } else {
                adapter = (HomeProGoodsltemAdapter) holder.goodsListDisplay.getAdapter();
            }

            adapter.addAll(bean.getGoodsList(), false);
            // The flag chooses the item layout in onCreateViewHolder, and it is true only for
            // SECOND_KILL sections.
            adapter.setShowPrice("SECOND_KILL".equals(bean.getPromotionType()));
            if (mOnHomeActionAdapterListener != null) {
                adapter.setOnHomeActionAdapterListener(mOnHomeActionAdapterListener);
            }
            if (holder.goodsListDisplay.getLayoutManager() == null) {
                LinearLayoutManager lman = new LinearLayoutManager(context);
                lman.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.goodsListDisplay.setLayoutManager(lman);
                // start in the middle of the repeated list so it can scroll both ways
                if (bean.getGoodsList() != null && bean.getGoodsList().size() > 4) {
                    // With more than four goods the nested adapter reports size times 1000
                    // positions. For example, 6 goods give 6000 positions, and 6*500 = 3000 is the
                    // middle; 3000 % 6 = 0, so the first good is shown. This jump happens only
                    // when the layout manager is first attached.
                    holder.goodsListDisplay.scrollToPosition(bean.getGoodsList().size() * 500);
                }
            }
        } else {
            // Removing the adapter keeps a recycled row from showing an earlier section's goods.
            holder.goodsListDisplay.setAdapter(null);
        }
        if (bean.isHaveShowTime()) {
            holder.relCountdownTime.setVisibility(View.VISIBLE);
            // A recycled row may still carry the click handler and bean from a section with a
            // clickable tip, so both are cleared here.
            holder.tvCountdownTime.setOnClickListener(null);
            holder.tvCountdownTime.setTag(null);
            holder.tvGoodsDisplay.setTextColor(Color.parseColor("#CA2912"));
            // show days only when more than one day remains
            if (bean.getTimeDiff() > 86400) {
                holder.cvCountdownViewTest2.customTimeShow(true, true, true, true, false);
            } else {
                holder.cvCountdownViewTest2.customTimeShow(false, true, true, true, false);
            }
            // timeDiff is in seconds and start takes milliseconds. For example, 90000 s is above
            // 86400, so days are shown and the timer starts from 90,000,000 ms.
            holder.cvCountdownViewTest2.start(bean.getTimeDiff() * 1000);
            holder.cvCountdownViewTest2.setVisibility(View.VISIBLE);
            holder.tvCountdownTime.setText(TextUtils.concat(bean.getTipName(), " "));
        } else {
            holder.tvGoodsDisplay.setTextColor(Color.parseColor("#875529"));
            holder.cvCountdownViewTest2.setVisibility(View.GONE);
            // Without a timer, a non-empty tip becomes a link: the bean is stored as the tag so
            // onClick can read its forward URL. With no tip text the whole block is hidden.
            if (!StringUtil.isEmpty(bean.getTipName())) {
                holder.tvCountdownTime.setText(bean.getTipName());
                holder.tvCountdownTime.setTag(bean);
                holder.tvCountdownTime.setOnClickListener(this);
                holder.relCountdownTime.setVisibility(View.VISIBLE);
            } else {
                holder.relCountdownTime.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the tip label registers this listener, and its tag holds the section bean set in
        // onCreateView.
        switch (v.getId()) {
            case R.id.tv_countdown_time:
                HomePromotionBean.DataEntity bean = (HomePromotionBean.DataEntity) v.getTag();
                if (mOnHomeActionAdapterListener != null) {
                    mOnHomeActionAdapterListener.onforwardPageUrl(bean.getForwardPageUrl());
                }
                break;
        }
    }

    static class ViewHolder {
        @Bind(R.id.iv_goodsDisplay)
        ImageView iv_goodsDisplay;
        @Bind(R.id.tv_countdown_time)
        TextView tvCountdownTime;
        @Bind(R.id.cv_countdownViewTest2)
        CountdownView cvCountdownViewTest2;
        @Bind(R.id.rel_countdown_time)
        RelativeLayout relCountdownTime;
        @Bind(R.id.goodsListDisplay)
        RecyclerView goodsListDisplay;
        @Bind(R.id.tv_goodsDisplay)
        TextView tvGoodsDisplay;
        @Bind(R.id.top_space)
        View mTopSpace;
        @Bind(R.id.bottom_space)
        View mBottomSpace;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnHomeActionAdapterListener(HomeActionAdapter.OnHomeActionAdapterListener onHomeActionAdapterListener) {
        this.mOnHomeActionAdapterListener = onHomeActionAdapterListener;
    }
}
