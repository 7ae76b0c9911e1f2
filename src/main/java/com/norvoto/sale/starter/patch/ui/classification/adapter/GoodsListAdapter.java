/*
 * Shows goods rows by handing each position to an AdapterDelegatesManager, which holds two
 * delegates registered with view types 0 and 1. getView, getViewTypeCount and getItemViewType all
 * defer to that manager. The listener setters pass each listener on to both delegates, so a
 * listener set here reaches every row.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AdapterDelegatesManager;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;

import java.util.ArrayList;

/**
 * The manager decides the layout of each row, so this adapter holds no holder of its own.
 */
public class GoodsListAdapter extends ArrayAdapter<GoodsDisplay> {

    /**
     * A copy is kept here as well as being pushed to both delegates.
     */
    private OnGoodsListListener mOnGoodsListLIsterer;
    private OnPromotionTagClickListener mOnPromotionTagClickListener;

    /**
     * Field initializers run after super returns and before this body, so both delegates and the
     * manager already exist when they are registered.
     */
    public GoodsListAdapter(Context ctx, ArrayList<GoodsDisplay> l) {
        super(ctx, l);
        delegatesManager.addDelegate(mNormalGoodsAdapterDelegate);
        delegatesManager.addDelegate(mCrazyGoodsAdapterDelegate);

    }

    /**
     * The manager is created by its initializer before the constructor body, which is why
     * addDelegate can be called there.
     */
    private AdapterDelegatesManager<GoodsDisplay> delegatesManager = new AdapterDelegatesManager<GoodsDisplay>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsDisplay goods = getItem(position);
        // The manager builds or recycles the row for the item, and convertView may come from
        // either delegate's layout.
        return delegatesManager.onCreateView(goods, convertView, parent);

    }


    /**
     * The count must cover every type that getItemViewType can return, or recycling between row
     * types goes wrong.
     */
    @Override
    public int getViewTypeCount() {
        return delegatesManager.getViewTypeCount();//视图类型数量由已注册的委托决定
    }

    @Override
    public int getItemViewType(int position) {

        GoodsDisplay goods = getItem(position);
        // The type comes from the item rather than its position, so two rows at the same index in
        // different data can differ in type.
        return delegatesManager.getItemViewType(goods);

    }


    /**
     * Both delegates get the same listener, so taps from either row type arrive in one place.
     */
    public void setmOnGoodsListLIsterer(OnGoodsListListener onGoodsListLIsterer) {
        mOnGoodsListLIsterer = onGoodsListLIsterer;
        if (mNormalGoodsAdapterDelegate != null) {
            mNormalGoodsAdapterDelegate.setOnGoodsListLIsterer(mOnGoodsListLIsterer);

        }
        if (mCrazyGoodsAdapterDelegate != null) {
            mCrazyGoodsAdapterDelegate.setOnGoodsListLIsterer(mOnGoodsListLIsterer);
        }
    }


    /**
     * 设置促销栏标签的点击监听
     *
     * @param onPromotionTagClickListener 促销栏点击监听器
     */
    public void setOnPromotionTagClickListener(OnPromotionTagClickListener onPromotionTagClickListener) {
        // The listener is stored here and also forwarded to both delegates.
        mOnPromotionTagClickListener = onPromotionTagClickListener;
        if (mNormalGoodsAdapterDelegate != null) {
            mNormalGoodsAdapterDelegate.setOnPromotionTagClickListener(onPromotionTagClickListener);
        }
        if (mCrazyGoodsAdapterDelegate != null) {
            mCrazyGoodsAdapterDelegate.setOnPromotionTagClickListener(onPromotionTagClickListener);
        }
    }

    /**
     * These initializers read context and mInflater as the ArrayAdapter constructor left them,
     * since they run right after super.
     */
    private NormalGoodsAdapterDelegate mNormalGoodsAdapterDelegate = new NormalGoodsAdapterDelegate(context, mInflater, 0);
    /**
     * View type 1 must differ from the normal delegate's 0, so the manager can tell the two apart.
     */
    private CrazyGoodsAdapterDelegate mCrazyGoodsAdapterDelegate = new CrazyGoodsAdapterDelegate(context, mInflater, 1);

}
