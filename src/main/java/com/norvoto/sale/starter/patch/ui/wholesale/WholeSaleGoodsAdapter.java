/*
 * Shows wholesale goods in a list and keeps the chosen quantity of each item in a HashBag, which
 * getBag exposes to callers. The reduce and add buttons of each row go through onClick into
 * changeNum, which keeps the count between zero and the item's stock. The quantity field's
 * MyTextWatcher writes typed values straight into the bag. Both paths call the optional listener
 * so the host can refresh, and rows redraw with counts read back from the bag. Positions travel as
 * view tags set in getView, so a recycled row acts on the item it currently shows.
 */
package com.norvoto.sale.starter.patch.ui.wholesale;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.collection.bag.HashBag;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.ArrayList;

public class WholeSaleGoodsAdapter extends ArrayAdapter<BuyBean> implements View.OnClickListener {
    /**
     * The bag is the only store of quantities, and rows read it again on each redraw.
     */
    private HashBag<BuyBean> mBag = new HashBag<>();
    /**
     * The listener is optional, and every call through it is guarded by a null check.
     */
    private OnWholeSaleGoodsAdapterListener mOnWholeSaleGoodsAdapterListener;

    public WholeSaleGoodsAdapter(Context ctx, ArrayList<BuyBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation, holder creation and the text watcher happen only for a new row; a recycled
        // row keeps its watcher, which reads the position from mNum's tag rather than holding a
        // fixed one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.wholesale_goods_list_item, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.mNum.addTextChangedListener(new MyTextWatcher(viewHolder));
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.mReduce.setOnClickListener(this);
        viewHolder.mAdd.setOnClickListener(this);

        // The position tags must be set before mNum.setText below, because setText fires
        // MyTextWatcher, which reads the tag to find the item.
        viewHolder.mReduce.setTag(position);
        viewHolder.mNum.setTag(position);
        viewHolder.mAdd.setTag(position);

        BuyBean buyBean = getItem(position);
        ImageUtil.displayGoodsImageWebP(context, viewHolder.mGoodsImg, buyBean.getImg(), true);
        viewHolder.mGoodsName.setText(buyBean.getName());
        viewHolder.mGoodsPrice.setText("￥" + buyBean.getSell_price());
        int num = mBag.getCount(buyBean);
        // Setting the text fires afterTextChanged, but because the text equals the bag count the
        // watcher finds no change and does nothing.
        viewHolder.mNum.setText(num + "");

        // A store_nums of zero or below hides the quantity controls and shows the sold-out label
        // instead.
        if (buyBean.getStore_nums() > 0) {
            viewHolder.mNumLayout.setVisibility(View.VISIBLE);
            viewHolder.mSaleOut.setVisibility(View.GONE);
        }
        else {
            viewHolder.mNumLayout.setVisibility(View.GONE);
            viewHolder.mSaleOut.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds one row's views; the constructor fills the fields through the generated binder.
     */
    static class ViewHolder {
        // 商品图片
        @Bind(R.id.goods_img)
        ImageView mGoodsImg;

        // 商品名
        @Bind(R.id.goods_name)
        TextView mGoodsName;

        // 商品价格
        @Bind(R.id.goods_price)
        TextView mGoodsPrice;

        // 减商品数量布局
        @Bind(R.id.reduce)
        ImageView mReduce;

        // 商品数量布局
        @Bind(R.id.num)
        EditText mNum;

        // 加商品数量布局
        @Bind(R.id.add)
        ImageView mAdd;

        // 数量布局
        @Bind(R.id.num_layout)
        LinearLayout mNumLayout;

        // 售罄布局
        @Bind(R.id.sale_out)
        TextView mSaleOut;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View view) {
        // Requires the Integer row position that getView stored as the tag of the clicked view.
        int position = (Integer) view.getTag();
        BuyBean buyBean = getItem(position);
        switch (view.getId()) {
            case R.id.reduce:
                changeNum(buyBean, view, false);
                break;

            case R.id.add:
                changeNum(buyBean, view, true);
                break;
        }
    }

    /**
     * 改变商品数量
     */
    private void changeNum(BuyBean buyBean, View view, boolean add) {
        // Adding stops at store_nums: with 3 in stock and a count of 3, add shows the
        // short-inventory toast and leaves the bag unchanged. Reducing at zero is ignored without
        // a message.
        int num = mBag.getCount(buyBean);

        if (add) {
            if (num < buyBean.getStore_nums()) {
                mBag.add(buyBean);
                if (null != mOnWholeSaleGoodsAdapterListener) {
                    // A successful add passes the clicked view to addItem, while a reduce calls
                    // the listener's notifyDataSetChanged instead.
                    mOnWholeSaleGoodsAdapterListener.addItem(buyBean, view);
                }
            }
            else
                CustomToast.showToast(context, R.string.in_a_short_inventory);
        }
        else {
            if (num > 0) {
                mBag.remove(buyBean, 1);

                if (null != mOnWholeSaleGoodsAdapterListener) {
                    mOnWholeSaleGoodsAdapterListener.notifyDataSetChanged();
                }
            }
        }
        // Redraws every row so the new count reaches the quantity field, even when the count did
        // not change.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setOnWholeSaleGoodsAdapterListener(OnWholeSaleGoodsAdapterListener onWholeSaleGoodsAdapterListener) {
        mOnWholeSaleGoodsAdapterListener = onWholeSaleGoodsAdapterListener;
    }

    public HashBag<BuyBean> getBag() {
        return mBag;
    }

    /**
     * The host gets addItem after a successful add from the plus button, and notifyDataSetChanged
     * after the other quantity changes.
     */
    public interface OnWholeSaleGoodsAdapterListener {
        void addItem(BuyBean buyBean, View view);

        void notifyDataSetChanged();
    }

    class MyTextWatcher implements TextWatcher {
        private WholeSaleGoodsAdapter.ViewHolder mHolder;

        public MyTextWatcher(WholeSaleGoodsAdapter.ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the position on each change because the holder may since have been rebound to
            // another row.
            int position = (Integer) mHolder.mNum.getTag();
            BuyBean buyBean = getItem(position);
            // An emptied field removes the item from the bag.
            if (!StringUtil.isEmpty(editable.toString())) {
                int num = mBag.getCount(buyBean);
                int newnum = 0;
                try {
                    // Text that does not parse as an int, such as a number too large for int, is
                    // treated as 0.
                    newnum = Integer.parseInt(editable.toString());

                } catch (Exception e) {
                    newnum = 0;
                }
                if (num != newnum) {
                    // Out-of-range input clamps to the full stock: typing 12 with 5 in stock
                    // stores 5 and refreshes the rows, which rewrites the field to 5.
                    if (newnum < 0 || newnum > buyBean.getStore_nums()) {
                        CustomToast.showToast(context, R.string.in_a_short_inventory);
                        // The remove-then-add pair replaces the count rather than adding to it.
                        mBag.remove(buyBean);
                        mBag.add(buyBean,buyBean.getStore_nums());
                        notifyDataSetChanged();
                        if (null != mOnWholeSaleGoodsAdapterListener) {
                            mOnWholeSaleGoodsAdapterListener.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        // In-range values are stored without refreshing this adapter, so the field
                        // keeps the text as typed while the host is told to update.
                        mBag.remove(buyBean);
                        mBag.add(buyBean, newnum);

                        if (null != mOnWholeSaleGoodsAdapterListener) {
                            mOnWholeSaleGoodsAdapterListener.notifyDataSetChanged();
                        }
                    }
                }
            }
            else
            {
                mBag.remove(buyBean);
                if (null != mOnWholeSaleGoodsAdapterListener) {
                    mOnWholeSaleGoodsAdapterListener.notifyDataSetChanged();
                }
            }

        }
    }

}
