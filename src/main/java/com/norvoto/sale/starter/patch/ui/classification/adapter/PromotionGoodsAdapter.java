/*
 * Turns a list of GoodsDisplay items into promotion rows. Each row shows a shared background
 * image, the goods picture, name, sales count, selling price, an optional member price and a buy
 * control. getView binds a row and tags each clickable view with its item under R.id.image. It
 * routes their clicks to this adapter's onClick, which reads the tag back and forwards the event
 * to the registered OnGoodsListListener. holderMap is filled in getView by goods id. It lets
 * onClick find the row behind a normal-button click so it can copy that row's picture and window
 * position.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 促销列表商品适配器
 */
public class PromotionGoodsAdapter extends ArrayAdapter<GoodsDisplay> implements View.OnClickListener {

    /**
     * Background image shared by every row, set only through setImgbg; until then getView passes
     * null with the white drawable as fallback.
     */
    private String imgbg;

    /**
     * Every case in onClick checks this for null, so clicks do nothing until
     * setOnGoodsListListerer is called.
     */
    private OnGoodsListListener mOnGoodsListLIsterer;

    /**
     * Maps goods id to the holder that last displayed it. Entries are only overwritten, never
     * removed, so after a row view is recycled for another item the old id still maps to that
     * holder.
     */
    private Map<Integer, ViewHolder> holderMap = new HashMap<>();

    /**
     * The fields are not private because the ViewBinder in this package assigns them directly
     * during ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.item_bg)
        ImageView mItemBg;
        @Bind(R.id.goods_img)
        ImageView mGoodsImg;
        @Bind(R.id.goods_name)
        TextView mGoodsName;
        @Bind(R.id.goods_sellprice)
        TextView mGoodsSellprice;
        @Bind(R.id.goods_marketprice)
        TextView mGoodsMarketprice;
        @Bind(R.id.buyitem_button_layout)
        BuyItemButton mBuyitemButtonLayout;
        @Bind(R.id.vip_price_layout)
        LinearLayout mVipPriceLayout;
        @Bind(R.id.tv_vip_sale_price)
        TextView mTvVipSalePrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public PromotionGoodsAdapter(Context ctx, ArrayList<GoodsDisplay> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout_* attributes of the item layout
            // are not applied from the list.
            convertView = mInflater.inflate(R.layout.promotion_goods_list_item, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept as the view's tag so a recycled convertView reuses it instead of
            // finding its views again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsDisplay goods = getItem(position);

        ImageUtil.displayImageWebP(context, viewHolder.mItemBg, imgbg, true, R.drawable.white);
        ImageUtil.displayGoodsImageWebP(context, viewHolder.mGoodsImg, goods.getImg(), true);

        viewHolder.mGoodsName.setText(goods.getName());

        // The market-price view is reused for the sales count; for example, a sale of 25 shows as
        // "销量:25".
        viewHolder.mGoodsMarketprice.setText(TextUtils.concat("销量:", String.valueOf(goods.getSale())).toString());

        // A member price of zero or less hides the layout with INVISIBLE, which keeps its space in
        // the row.
        if (goods.getMemberPrice() > 0){
            viewHolder.mTvVipSalePrice.setText(TextUtils.concat("￥", String.valueOf(Arith.roundDown(goods.getMemberPrice(), 1))).toString());
            viewHolder.mVipPriceLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mVipPriceLayout.setVisibility(View.INVISIBLE);
        }
        // Prices pass through Arith.roundDown with scale 1 before the yuan sign is prefixed.
        viewHolder.mGoodsSellprice.setText(TextUtils.concat("￥", String.valueOf(Arith.roundDown(goods.getSellPrice(), 1))).toString());
        // Listeners and tags are reset on every bind because views are recycled. The tag always
        // carries the row's current goods, not the goods the view was first inflated for.
        viewHolder.mBuyitemButtonLayout.getAdd().setOnClickListener(this);
        viewHolder.mBuyitemButtonLayout.getReduce().setOnClickListener(this);
        viewHolder.mBuyitemButtonLayout.getNormalButton().setOnClickListener(this);
        viewHolder.mGoodsImg.setOnClickListener(this);
        viewHolder.mBuyitemButtonLayout.getAdd().setTag(R.id.image, goods);
        viewHolder.mBuyitemButtonLayout.getReduce().setTag(R.id.image, goods);
        viewHolder.mBuyitemButtonLayout.getNormalButton().setTag(R.id.image, goods);
        viewHolder.mGoodsImg.setTag(R.id.image, goods);
        // A null button type hides the whole buy control with GONE. Otherwise the control is shown
        // in full mode with the item's current buy count.
        if (goods.getButton() != null) {
            viewHolder.mBuyitemButtonLayout.setVisibility(View.VISIBLE);
            viewHolder.mBuyitemButtonLayout.setButtonfull(true);
            viewHolder.mBuyitemButtonLayout.setButton(goods.getButton(), goods.getBuyNum());
        } else {
            viewHolder.mBuyitemButtonLayout.setVisibility(View.GONE);
        }

        // Recorded after binding so a later normal-button click can reach this row's image view.
        holderMap.put(goods.getGoodsId(), viewHolder);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        GoodsDisplay goods;
        // Views are told apart only by id, and every listener call passes 0 as its second
        // argument.
        switch (v.getId()) {
            case R.id.reduce:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    mOnGoodsListLIsterer.onReduceViewClick(goods, 0);
                }
                break;
            case R.id.add:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    // The plus button hands over a new ImageView with a fixed dot drawable and the
                    // button's window position. For example, a button at x=600, y=1200 yields
                    // {600, 1200}.
                    ImageView dianImg = new ImageView(this.context);
                    dianImg.setImageResource(R.drawable.welcome_dianda);
                    int dianstartlocation[] = new int[2];
                    v.getLocationInWindow(dianstartlocation);
                    mOnGoodsListLIsterer.onAddViewClick(goods, 0, GoodsButtonType.PLUS_MINUS_BUTTON, dianImg, dianstartlocation);
                }
                break;
            case R.id.normal_button:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    ImageView goodsImg = null;
                    int[] goodsstartlocation = null;
                    // When no holder is recorded for this id, the listener receives null for both
                    // the image and the start location.
                    ViewHolder holder = holderMap.get(goods.getGoodsId());
                    if (holder != null) {
                        goodsImg = new ImageView(this.context);
                        goodsstartlocation = new int[2];
                        // An image that has not loaded yet is replaced by the loading drawable.
                        // The copy takes the row image's current width, height and window
                        // position.
                        Drawable drawable = holder.mGoodsImg.getDrawable();
                        if (drawable == null) {
                            goodsImg.setImageResource(R.drawable.goods_loading);
                        } else {
                            goodsImg.setImageDrawable(drawable);
                        }
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.mGoodsImg.getWidth(), holder.mGoodsImg.getHeight());
                        goodsImg.setLayoutParams(lp);
                        holder.mGoodsImg.getLocationInWindow(goodsstartlocation);
                    }
                    mOnGoodsListLIsterer.onAddViewClick(goods, 0, GoodsButtonType.BUTTON, goodsImg, goodsstartlocation);
                }
                break;
            case R.id.goods_img:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    mOnGoodsListLIsterer.onImageViewClick(goods, 0);
                }
                break;
        }
    }

    public void setOnGoodsListListerer(OnGoodsListListener onGoodsListLIsterer) {
        mOnGoodsListLIsterer = onGoodsListLIsterer;
    }

    public void setImgbg(String imgbg) {
        this.imgbg = imgbg;
        // Redraws the rows so the new background also reaches rows already on screen.
        notifyDataSetChanged();
    }
}
