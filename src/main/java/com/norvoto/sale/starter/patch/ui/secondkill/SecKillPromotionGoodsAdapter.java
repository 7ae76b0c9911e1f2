/*
 * Shows seckill goods as list rows, each with an image, a name, a struck-through market price, a
 * sell price and a buy button strip. getView reuses a tagged ViewHolder per row view and stores
 * the row's GoodsDisplay as a tag on the button views. When one of those views is clicked, onClick
 * reads that tag back and passes the item to the listener that was set. Only the main button's
 * click is passed on.
 */
package com.norvoto.sale.starter.patch.ui.secondkill;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnGoodsListListener;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

import java.util.ArrayList;

/**
 * @Comments:秒杀商品Adapter
 */
public class SecKillPromotionGoodsAdapter extends ArrayAdapter<GoodsDisplay> implements View.OnClickListener {
    private int secKillStatus;
    /**
     * Stays null until setOnGoodsListLIsterer is called. Until then, taps on the main button are
     * ignored.
     */
    private OnGoodsListListener mOnGoodsListLIsterer;


    public SecKillPromotionGoodsAdapter(Context ctx, ArrayList<GoodsDisplay> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated and bound only when there is no view to recycle. A recycled
        // view carries its holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.seckillgoods_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsDisplay goods = getItem(position);

        ImageUtil.displayGoodsImageWebP(context, viewHolder.mGoodsImg, goods.getImg(), true);
        viewHolder.mGoodsName.setText(goods.getName());
        // The market price is shown in the struck-through field set up in ViewHolder. The sell
        // price goes to the discount field below it. Both get a "￥" prefix in front of
        // Arith.roundDown with scale 1.
        viewHolder.mGoodsSaleprice.setText(TextUtils.concat("￥", String.valueOf(Arith.roundDown(goods.getMarketPrice(), 1))).toString());
        viewHolder.mGoodsDiscountprice.setText(TextUtils.concat("￥", String.valueOf(Arith.roundDown(goods.getSellPrice(), 1))).toString());
        viewHolder.mBuyitemButtonLayout.getAdd().setOnClickListener(this);
        viewHolder.mBuyitemButtonLayout.getReduce().setOnClickListener(this);
        viewHolder.mBuyitemButtonLayout.getNormalButton().setOnClickListener(this);
        // The goods are tagged under key R.id.image on each call, because a recycled row would
        // otherwise hand the previous item to onClick.
        viewHolder.mBuyitemButtonLayout.getAdd().setTag(R.id.image, goods);
        viewHolder.mBuyitemButtonLayout.getReduce().setTag(R.id.image, goods);
        viewHolder.mBuyitemButtonLayout.getNormalButton().setTag(R.id.image, goods);
        // Goods with no button hide the whole strip. setButton also receives the current buy
        // count.
        if (goods.getButton() != null) {
            viewHolder.mBuyitemButtonLayout.setVisibility(View.VISIBLE);
            viewHolder.mBuyitemButtonLayout.setButtonfull(true);
            viewHolder.mBuyitemButtonLayout.setButton(goods.getButton(), goods.getBuyNum());// 底部按钮设置
        } else {
            viewHolder.mBuyitemButtonLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Only normal_button is handled. Clicks on add and reduce reach default and do nothing
        // here.
        switch (v.getId()) {
            case R.id.normal_button:
                if (mOnGoodsListLIsterer != null) {
                    GoodsDisplay goods = (GoodsDisplay) v.getTag(R.id.image);
                    // The tapped goods are passed as a BUTTON-type click, with 0 and two nulls for
                    // the remaining arguments.
                    mOnGoodsListLIsterer.onAddViewClick(goods, 0, GoodsButtonType.BUTTON, null, null);
                }
                break;

            default:
                break;
        }

    }

    public void setSecKillStatus(int status) {
        this.secKillStatus = status;
    }

    public void setOnGoodsListLIsterer(OnGoodsListListener onGoodsListLIsterer) {
        mOnGoodsListLIsterer = onGoodsListLIsterer;
    }


    static class ViewHolder {
        @Bind(R.id.goods_img)
        ImageView mGoodsImg;
        @Bind(R.id.goods_name)
        TextView mGoodsName;
        @Bind(R.id.goods_discountprice)
        TextView mGoodsDiscountprice;
        @Bind(R.id.goods_saleprice)
        TextView mGoodsSaleprice;
        @Bind(R.id.buyitem_button_layout)
        BuyItemButton mBuyitemButtonLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // setFlags replaces the paint flags with strike-through plus anti-aliasing. It runs
            // once per holder, and the paint stays on the recycled view.
            mGoodsSaleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

    }

}
