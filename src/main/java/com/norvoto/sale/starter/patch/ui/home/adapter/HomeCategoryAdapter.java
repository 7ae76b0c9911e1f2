/*
 * RecyclerView adapter with its own list of GoodsDisplay items, each shown as an image, a name and
 * a clickable area. Items are copied in from the constructor list and later replaced or appended
 * through addAll, which always notifies a full data change. Each bound click area carries its item
 * as a tag. onClick passes that item's forward URL to the listener given to
 * setOnHomeActionAdapterListener.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * The constructor and addAll copy elements into this list, so later changes to the caller's
     * collection do not change what is shown.
     */
    private List<GoodsDisplay> mList = new ArrayList<GoodsDisplay>();
    private Context context;

    public HomeCategoryAdapter(Context cx, List<GoodsDisplay> l) {
        context = cx;
        if (l != null)
            mList.addAll(l);
    }

    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void addAll(Collection<? extends GoodsDisplay> collection, boolean append) {
        // With append=false the list is cleared first; a null collection then leaves it empty, and
        // the grid shows no items.
        if (!append)
            mList.clear();
        if (collection != null)
            mList.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_promotion_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodsDisplay bean = mList.get(position);

        // The image loads through ImageUtil's WebP path, with a white placeholder while loading.
        ImageUtil.displayImageWebP(context, holder.mCategoryImg, bean.getImg(), true, R.drawable.white);

        // An empty name clears the text left from the holder's previous binding.
        if (!StringUtil.isEmpty(bean.getName())) {
            holder.mCategoryName.setText(bean.getName());
        } else {
            holder.mCategoryName.setText("");
        }
        holder.mBtnCategory.setTag(bean);
        holder.mBtnCategory.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the GoodsDisplay that onBindViewHolder set on the click area.
        GoodsDisplay bean = (GoodsDisplay) v.getTag();
        if (mOnHomeActionAdapterListener != null)
            mOnHomeActionAdapterListener.onforwardPageUrl(bean.getForwardPageUrl());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.category_img)
        ImageView mCategoryImg;

        @Bind(R.id.category_name)
        TextView mCategoryName;

        @Bind(R.id.btn_category)
        RelativeLayout mBtnCategory;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private HomeActionAdapter.OnHomeActionAdapterListener mOnHomeActionAdapterListener;

    public void setOnHomeActionAdapterListener(HomeActionAdapter.OnHomeActionAdapterListener onHomeActionAdapterListener) {
        this.mOnHomeActionAdapterListener = onHomeActionAdapterListener;
    }
}
