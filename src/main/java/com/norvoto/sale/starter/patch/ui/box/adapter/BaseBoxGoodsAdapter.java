/*
 * Turns a list of box goods into rows showing image, title, price, stock and a selected quantity
 * with add and reduce controls. getView reuses or inflates a row, tags both controls with the row
 * position and calls setView, which fills the row and reads the quantity from selectedmap by goods
 * id. A click looks up the item by that tag, passes it to changenum and then calls
 * notifyDataSetChanged, which also forwards to any registered listener. selectedmap, setView and
 * changenum are protected, so subclasses can supply the quantities and the change rules.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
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
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseBoxGoodsAdapter extends ArrayAdapter<BoxGoods> implements View.OnClickListener {
    /**
     * Selected quantity for each goods id; an id missing from the map counts as 0.
     */
    protected HashMap<Integer, Integer> selectedmap = new HashMap<Integer, Integer>();
    protected OnBoxGoodsAdapterListener mOnBoxGoodsAdapterListener;

    public BaseBoxGoodsAdapter(Context ctx, ArrayList<BoxGoods> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.box_edit_goods_list_item, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled row skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

          // The tags and listeners are reset on every call because a recycled row may have shown a
          // different position before.
          viewHolder.mAdd.setTag(position);
          viewHolder.mAdd.setOnClickListener(this);
          viewHolder.mReduce.setTag(position);
          viewHolder.mReduce.setOnClickListener(this);


        BoxGoods bean = getItem(position);

        setView(viewHolder, bean);

        return convertView;
    }

    protected void setView(ViewHolder viewHolder, BoxGoods bean) {
        // 根据商品id  设置商品数量
        int num = getCurrentNum(bean.getGoodsId());
        // Concatenating with an empty string makes the count text. Passing the int directly would
        // pick the setText overload that takes a string resource id.
        viewHolder.mNum.setText("" + num);
        viewHolder.mGoodsTitle.setText(bean.getGoodsName());
        ImageUtil.displayGoodsImageWebP(context, viewHolder.mImage, bean.getGoodsImage(), true);
        viewHolder.mSellPrice.setText("￥"+ bean.getSellPrice());
        viewHolder.mSaleNumTxt.setText("盒子现有:"+bean.getStock());

    }



    /**
     * 增加减少
     * @param bean
     * @param isAdd
     * @return  能否增加/减少
     */
    protected boolean changenum(BoxGoods bean,boolean isAdd){

        return true;
    }

    static class ViewHolder {
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.goods_title)
        TextView mGoodsTitle;
        @Bind(R.id.sell_price)
        TextView mSellPrice;
        @Bind(R.id.marketPrice)
        TextView mMarketPrice;
        @Bind(R.id.sale_num_txt)
        TextView mSaleNumTxt;
        @Bind(R.id.status)
        TextView mStatus;
        @Bind(R.id.reduce)
        ImageView mReduce;
        @Bind(R.id.num)
        TextView mNum;
        @Bind(R.id.add)
        ImageView mAdd;
        @Bind(R.id.saleReLay)
        RelativeLayout mSaleReLay;
        @Bind(R.id.ll_right_lay)
        LinearLayout mLlRightLay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
        if (mOnBoxGoodsAdapterListener!= null){
            mOnBoxGoodsAdapterListener.notifyDataSetChanged();
        }
    }

    public void setOnBoxGoodsAdapterListener(OnBoxGoodsAdapterListener onBoxGoodsAdapterListener) {
        mOnBoxGoodsAdapterListener = onBoxGoodsAdapterListener;
    }

    @Override
    public void onClick(View v) {
        // Depends on getView having tagged the control with its Integer position.
        int index = (int) v.getTag();
        BoxGoods bean = getItem(index);
        // Both branches redraw whatever changenum returns, so the rows show the current contents
        // of selectedmap.
        switch (v.getId()) {
            case R.id.reduce:
                changenum(bean,false);
                notifyDataSetChanged();
                break;
            case R.id.add:
                changenum(bean,true);
                notifyDataSetChanged();
                break;
        }

    }

    /**
     * For example, an id mapped to 3 gives 3, and an id not in the map gives 0.
     */
    public int getCurrentNum(int goodsId){
        int num = 0;
        if (selectedmap.containsKey(goodsId)){
            num=selectedmap.get(goodsId);
        }
        return num;
    }

    /**
     * Lets an owner hear about every notifyDataSetChanged call on this adapter.
     */
    public interface OnBoxGoodsAdapterListener {
        void notifyDataSetChanged();
    }

}
