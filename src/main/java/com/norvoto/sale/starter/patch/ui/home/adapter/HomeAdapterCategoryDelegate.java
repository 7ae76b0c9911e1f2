/*
 * Renders home items of view type 3 as a titled section holding a three-column grid of goods that
 * does not scroll. It reuses the promo item layout and the ViewHolder of
 * HomeProGoodsListAdapterDelegate. Each bind reuses the grid's existing HomeCategoryAdapter when
 * there is one, passes the action listener on, and replaces the adapter's contents with the item's
 * goods list. A tip label appears only when the tip name is non-empty. It carries the item in its
 * tag, so onClick can hand the item's forward URL to the listener.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AbsAdapterDelegate;
import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;

public class HomeAdapterCategoryDelegate extends AbsAdapterDelegate<Object> implements View.OnClickListener {

    protected Context context;
	protected LayoutInflater mInflater;

    /**
     * Only this constructor sets context and mInflater; with the one-argument constructor both
     * stay null and onCreateView would fail on inflate.
     */
    public HomeAdapterCategoryDelegate(Context ctx, LayoutInflater inflater,int viewType) {
		this(viewType);
		context = ctx;
		mInflater = inflater;
	}

    public HomeAdapterCategoryDelegate(int viewType) {
		super(viewType);
	}

    @Override
    public boolean isForViewType(@NonNull Object item) {
        return item instanceof HomePromotionBean.DataEntity
                && ((HomePromotionBean.DataEntity) item).getViewType()==3;
    }

    @NonNull
    @Override
    public View onCreateView(Object item, View convertView, ViewGroup parent) {
		HomeProGoodsListAdapterDelegate.ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.frag_homepage_pro_item, parent, false);
            holder = new HomeProGoodsListAdapterDelegate.ViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (HomeProGoodsListAdapterDelegate.ViewHolder) convertView.getTag();

		final HomePromotionBean.DataEntity bean = (HomePromotionBean.DataEntity) item;

		final HomePromotionBean.DataEntity entity = (HomePromotionBean.DataEntity)item;

        HomeCategoryAdapter homeCategoryAdapter;
        // A recycled row keeps the adapter from its previous bind, and reusing it avoids building
        // a new one each time. The first bind creates it with a null list, which leaves it empty.
        if (holder.goodsListDisplay.getAdapter() == null) {
            homeCategoryAdapter=new HomeCategoryAdapter(context, null);
        }else{
            homeCategoryAdapter= (HomeCategoryAdapter) holder.goodsListDisplay.getAdapter();
        }
        // The listener is pushed on every bind, so a listener set after the first bind still
        // reaches the grid adapter; a null listener leaves the old one in place.
        if (mOnHomeActionAdapterListener != null) {
            homeCategoryAdapter.setOnHomeActionAdapterListener(mOnHomeActionAdapterListener);
        }

        holder.iv_goodsDisplay.setVisibility(View.GONE);
		holder.tvGoodsDisplay.setText(bean.getTypeName());
		holder.tvGoodsDisplay.setTextColor(context.getResources().getColor(R.color.txt_555));

        // With vertical scrolling off, the grid lays out all its rows and leaves scrolling to the
        // outer list. A new manager is created on each bind.
        holder.goodsListDisplay.setLayoutManager(new GridLayoutManager(context, 3){
					@Override
					public boolean canScrollVertically() {
						return false;
					}
				});
        holder.goodsListDisplay.setAdapter(homeCategoryAdapter);
        // Passing append=false clears the list first, so a recycled row shows only this item's
        // goods.
        homeCategoryAdapter.addAll(bean.getGoodsList(),false);


        // A recycled view keeps whatever visibility the last bind left, so each flag is set
        // explicitly on every bind.
        holder.mTopSpace.setVisibility(View.VISIBLE);
        holder.mBottomSpace.setVisibility(View.GONE);
        holder.cvCountdownViewTest2.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(bean.getTipName())) {
            holder.relCountdownTime.setVisibility(View.VISIBLE);
            holder.tvCountdownTime.setText(bean.getTipName());
            // The tag carries the item to onClick, which reads the forward URL from it.
            holder.tvCountdownTime.setTag(bean);
            holder.tvCountdownTime.setOnClickListener(this);
        } else {
            holder.relCountdownTime.setVisibility(View.GONE);
        }
		return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_countdown_time:
                // Only tv_countdown_time registers this listener, and its tag is always set to the
                // item just before that.
                HomePromotionBean.DataEntity bean =(HomePromotionBean.DataEntity) v.getTag();
                if (mOnHomeActionAdapterListener != null)
                    mOnHomeActionAdapterListener.onforwardPageUrl(bean.getForwardPageUrl());
                break;

            default:
                break;
        }
    }



    private HomeActionAdapter.OnHomeActionAdapterListener mOnHomeActionAdapterListener;

    public void setOnHomeActionAdapterListener(HomeActionAdapter.OnHomeActionAdapterListener onHomeActionAdapterListener){
        this.mOnHomeActionAdapterListener = onHomeActionAdapterListener;
    }
}
