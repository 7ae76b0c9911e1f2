/*
 * Feeds a horizontal goods carousel inside a home promotion row. The owning row calls addAll to
 * replace the goods, setShowPrice to choose the second-kill or plain item layout, and
 * setOnHomeActionAdapterListener. When there are more than four goods, the item count is
 * multiplied and positions wrap, so the list scrolls almost endlessly. An image tap forwards that
 * good's page URL to the listener.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeProGoodsltemAdapter extends RecyclerView.Adapter<HomeProGoodsltemAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The adapter owns this list. The constructor and addAll copy elements into it, so later
     * changes to the caller's collection do not show up here.
     */
    private List<GoodsDisplay> mList = new ArrayList<>();
    private Context context;
    private int curPosition;
    private HomeActionAdapter.OnHomeActionAdapterListener mOnHomeActionAdapterListener;
    private boolean showPrice = false;


    public HomeProGoodsltemAdapter(Context cx, List<GoodsDisplay> l) {
        this.context = cx;
        if (l != null) {
            mList.addAll(l);
        }
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }


    public void setOnHomeActionAdapterListener(HomeActionAdapter.OnHomeActionAdapterListener onHomeActionAdapterListener) {
        this.mOnHomeActionAdapterListener = onHomeActionAdapterListener;
    }

    /**
     * With append false the old goods are dropped first, so a null collection in that mode empties
     * the list. In both modes the whole data set is reported as changed.
     */
    public void addAll(Collection<? extends GoodsDisplay> collection, boolean append) {
        if (!append) {
            mList.clear();
        }
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The layout is fixed when a holder is created, so showPrice has to be set before holders
        // are built.
        if (showPrice) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_promotion_secondkill, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_promotion_tuijian, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // positions wrap around the list to give an endless carousel
        int i = position % mList.size();
        GoodsDisplay bean = mList.get(i);
        if (bean != null) {
            // The placeholder is set first because a recycled holder still shows its last image.
            // When the good has no image URL, the placeholder stays.
            holder.homeProImgIV.setImageResource(R.drawable.goods_loading);
            if (!StringUtil.isEmpty(bean.getImg())) {
                ImageUtil.displayImageWebP(context, holder.homeProImgIV, bean.getImg(), true, R.drawable.goods_loading);
            }
            holder.homeProTitle.setText("");
            // The bean is stored under a tag key, and onClick reads it back with the same key.
            holder.homeProImgIV.setTag(R.id.discovery_tag_second, bean);
            holder.homeProImgIV.setOnClickListener(this);

            // For example, a sell price of 59 and a market price of 99 show ￥59 and a
            // struck-through ￥99. In plain mode, a sell price of 0 hides the single price label.
            if (showPrice) {
                holder.homeProPriceLay.setVisibility(View.VISIBLE);
                holder.homeProPriceTv.setVisibility(View.GONE);
                holder.homeProPrice.setText(TextUtils.concat("￥", String.valueOf(bean.getSellPrice())).toString());
                holder.homeProFavourable.setText(TextUtils.concat("￥", String.valueOf(bean.getMarketPrice())).toString());
            } else {
                holder.homeProPriceTv.setText(bean.getSellPrice() == 0 ? "" : TextUtils.concat("￥", String.valueOf(bean.getSellPrice())).toString());
                holder.homeProPriceTv.setVisibility(bean.getSellPrice() == 0 ? View.GONE : View.VISIBLE);
                holder.homeProPriceLay.setVisibility(View.GONE);
                holder.homeProPrice.setText("");
                holder.homeProFavourable.setText("");
            }
            holder.homeProTitle.setText(bean.getName());
        }
    }

    @Override
    public int getItemCount() {
        // Up to four goods are shown once each, so 3 goods give 3 positions. Six goods give 6000
        // positions, and the modulo in onBindViewHolder repeats the goods across them.
        return mList == null ? 0 : mList.size() <= 4 ? mList.size() : mList.size() * 1000;
    }

    @Override
    public void onClick(View v) {
        // Only item images register this listener, so the tag read below is the good bound to that
        // item.
        switch (v.getId()) {
            case R.id.home_pro_imgIV:
                GoodsDisplay bean = (GoodsDisplay) v.getTag(R.id.discovery_tag_second);
                if (mOnHomeActionAdapterListener != null) {
                    mOnHomeActionAdapterListener.onforwardPageUrl(bean.getForwardPageUrl());
                }
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.home_pro_imgIV)
        ImageView homeProImgIV;

        @Bind(R.id.home_pro_Price)
        AutofitTextView homeProPrice;

        @Bind(R.id.home_pro_Favourable)
        AutofitTextView homeProFavourable;


        @Bind(R.id.home_pro_PriceTV)
        AutofitTextView homeProPriceTv;

        @Bind(R.id.home_pro_Price_lay)
        LinearLayout homeProPriceLay;

        @Bind(R.id.home_pro_title)
        TextView homeProTitle;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // setFlags replaces all paint flags, so anti-aliasing is set along with the
            // strike-through. This is done once per holder because the paint stays with the view.
            homeProFavourable.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
