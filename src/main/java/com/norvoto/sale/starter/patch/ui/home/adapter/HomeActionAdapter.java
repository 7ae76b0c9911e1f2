/*
 * Feeds the home page's promotion rows to a ListView by handing each row to one of four delegates
 * held in an AdapterDelegatesManager. The manager chooses the delegate for each item. The adapter
 * forwards view creation, the view-type count and each item's view type to the manager, so the
 * ListView reuses a row only for a row of the same delegate. The delegates are also kept in fields
 * so that the click listener can be passed to each of them.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AdapterDelegatesManager;
import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;

import java.util.ArrayList;

/**
 * 首页每日必买/广告/每周推荐列表。Each row's view type (1 goods, 2 common ad, 3 recommended, set by
 * HomeFragment) picks its delegate; goods rows split into normal and SECOND_KILL.
 */
public class HomeActionAdapter extends ArrayAdapter<HomePromotionBean.DataEntity> {

    /**
     * Typed on Object, so it accepts the DataEntity items that getView and getItemViewType pass
     * in.
     */
    private AdapterDelegatesManager<Object> delegatesManager = new AdapterDelegatesManager<Object>();

    private HomeNormalGoodsAdapterDelegate mNormalGoodsDelegate;
    private HomeSecondKillGoodsAdapterDelegate mSecondKillGoodsDelegate;
    private HomeAdapterDelegate mAdDelegate;
    private HomeAdapterCategoryDelegate mCategoryDelegate;

    public HomeActionAdapter(Context ctx, ArrayList<HomePromotionBean.DataEntity> l) {
        super(ctx, l);
        // Registration order gives the ListView view types 0 to 3.
        mNormalGoodsDelegate = new HomeNormalGoodsAdapterDelegate(context, mInflater, 0);
        mSecondKillGoodsDelegate = new HomeSecondKillGoodsAdapterDelegate(context, mInflater, 1);
        mAdDelegate = new HomeAdapterDelegate(context, mInflater, 2);
        mCategoryDelegate = new HomeAdapterCategoryDelegate(context, mInflater, 3);
        delegatesManager.addDelegate(mNormalGoodsDelegate);
        delegatesManager.addDelegate(mSecondKillGoodsDelegate);
        delegatesManager.addDelegate(mAdDelegate);
        delegatesManager.addDelegate(mCategoryDelegate);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed through so the chosen delegate can rebind a recycled row instead
        // of inflating a new one.
        return delegatesManager.onCreateView(getItem(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // The ListView reads this when the adapter is set and sizes its recycling by it, so it
        // must not change later; the manager reports it from the delegates added in the
        // constructor.
        return delegatesManager.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The result must lie between 0 and getViewTypeCount() - 1, which the delegate ids 0 to 3
        // given in the constructor provide.
        return delegatesManager.getItemViewType(getItem(position));
    }

    /**
     * The delegates handle the clicks, so the listener is passed on to each of them.
     */
    public void setOnHomeActionAdapterListener(OnHomeActionAdapterListener onHomeActionAdapterListener) {
        mNormalGoodsDelegate.setOnHomeActionAdapterListener(onHomeActionAdapterListener);
        mSecondKillGoodsDelegate.setOnHomeActionAdapterListener(onHomeActionAdapterListener);
        mAdDelegate.setOnHomeActionAdapterListener(onHomeActionAdapterListener);
        mCategoryDelegate.setOnHomeActionAdapterListener(onHomeActionAdapterListener);
    }

    /**
     * Callback that receives a page URL string; the adapter never calls it itself and only passes
     * it on to the delegates.
     */
    public interface OnHomeActionAdapterListener {
        void onforwardPageUrl(String forwardPageUrl);
    }
}
