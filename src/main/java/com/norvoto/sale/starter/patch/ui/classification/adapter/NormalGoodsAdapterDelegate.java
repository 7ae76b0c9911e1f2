/*
 * Renders one product row for goods that are not per-day items and turns taps on that row into
 * listener calls. onCreateView reuses or inflates the buy_item layout, then fills in the title,
 * sales count, prices, promotion tag images and buy controls. It also stores the GoodsDisplay as a
 * tag on each clickable view, and onClick reads those tags back to learn which product was tapped.
 * holderMap links a goods id to the holder that last displayed it; the normal-button path uses it
 * to hand the listener a copy of the product picture and a start position. Taps are reported only
 * after the listeners are set through the two setters.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AbsAdapterDelegate;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

import java.util.HashMap;
import java.util.Map;

public class NormalGoodsAdapterDelegate extends AbsAdapterDelegate<GoodsDisplay> implements View.OnClickListener {

    protected Context context;
    protected LayoutInflater mInflater;

    /**
     * Keyed by goods id. Because rows are recycled, one holder can sit under several ids, and only
     * its most recent binding matches what it shows.
     */
    private Map<Integer, ViewHolder> holderMap = new HashMap<Integer, ViewHolder>();

    private OnGoodsListListener mOnGoodsListLIsterer;

    public NormalGoodsAdapterDelegate(int viewType) {
        super(viewType);

    }

    public NormalGoodsAdapterDelegate(Context context, LayoutInflater inflater, int viewType) {
        this(viewType);
        this.context = context;
        this.mInflater = inflater;
    }

    /**
     * Claims an item only when isPerDay is false.
     */
    @Override
    public boolean isForViewType(@NonNull GoodsDisplay item) {
        return !item.isPerDay();
    }

    @NonNull
    @Override
    public View onCreateView(GoodsDisplay item, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // A recycled row already carries its ViewHolder as its tag, so inflating and binding
        // happen only for a new row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_item, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }

        // Refreshed on every bind so the normal-button handler finds the holder that is now
        // showing this goods id.
        holderMap.put(item.getGoodsId(), hold);

        ImageUtil.displayGoodsImageWebP(context, hold.mImage, item.getImg(), true);

        hold.mImage.setOnClickListener(this);
        hold.mBuyitemButtonLayout.getAdd().setOnClickListener(this);
        hold.mBuyitemButtonLayout.getReduce().setOnClickListener(this);
        hold.mBuyitemButtonLayout.getNormalButton().setOnClickListener(this);

        // The item is stored under the R.id.image tag key on all four clickable views, and onClick
        // reads that same key whichever view was tapped.
        hold.mImage.setTag(R.id.image, item);
        hold.mBuyitemButtonLayout.getAdd().setTag(R.id.image, item);
        hold.mBuyitemButtonLayout.getReduce().setTag(R.id.image, item);
        hold.mBuyitemButtonLayout.getNormalButton().setTag(R.id.image, item);

        hold.mProjuctTitle.setText(item.getName());
        hold.mSaleNumTxt.setText(TextUtils.concat("销量: " + item.getSale()).toString());
        hold.mProjuctPrice.setText(TextUtils.concat("￥", String.valueOf(item.getSellPrice())).toString());
        // The member price shows only when strictly positive. Zero or a negative value hides the
        // whole layout and resets the text, so a recycled row shows no stale price.
        if (item.getMemberPrice() > 0d) {
            hold.mTvVipSalePrice.setText(TextUtils.concat("￥", String.valueOf(item.getMemberPrice())).toString());
            hold.mMemberPriceLayout.setVisibility(View.VISIBLE);
        } else {
            hold.mTvVipSalePrice.setText("￥");
            hold.mMemberPriceLayout.setVisibility(View.GONE);
        }


        //商品优惠

        if (item.getPromotionTagList() != null && !item.getPromotionTagList().isEmpty()) {
            // Removes the images added when this recycled row showed another product; without
            // this, tag images would pile up across binds.
            hold.mLinBuyPromorionList.removeAllViews();
            boolean hasImg = false;
            for (GoodsDisplay.PromotionTag tag : item.getPromotionTagList()) {
                // Tags without an image URL are skipped, so a list of only such tags ends with
                // hasImg false and the strip hidden.
                if (!StringUtil.isEmpty(tag.getImg())) {

                    hasImg = true;
                    ImageView image = new ImageView(context);
                    int height = context.getResources().getDimensionPixelSize(R.dimen.buyitem_promotion_height);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            height);
                    // A right margin of 6 pixels, not dp, separates consecutive tag images.
                    param.setMargins(0, 0, 6, 0);
                    image.setLayoutParams(param);
                    ImageUtil.displayImage(context, image, tag.getImg(), true, R.drawable.transparent);
                    // The shared id lets onClick route any tag image to the promotion branch; the
                    // tag itself is stored under the lin_buy_promorionList key.
                    image.setId(R.id.promotion_tag_img);
                    image.setTag(R.id.lin_buy_promorionList, tag);
                    image.setOnClickListener(this);
                    hold.mLinBuyPromorionList.addView(image);
                }
            }
            if (hasImg) {
                hold.mScrollBuyPromorionList.setVisibility(View.VISIBLE);
            } else {
                hold.mScrollBuyPromorionList.setVisibility(View.GONE);
            }
        } else {
            // With no tags the strip is hidden, but its earlier children stay inside it, unseen.
            hold.mScrollBuyPromorionList.setVisibility(View.GONE);
        }


        // A null button type hides the buy controls; otherwise BuyItemButton is set up with the
        // button type and the current buy count.
        if (item.getButton() != null) {
            hold.mBuyitemButtonLayout.setVisibility(View.VISIBLE);
            hold.mBuyitemButtonLayout.setButton(item.getButton(), item.getBuyNum());
        } else {
            hold.mBuyitemButtonLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.iv_isbook_1)
        ImageView mIvIsbook1;
        @Bind(R.id.line)
        View mLine;
        @Bind(R.id.projuctTitle)
        TextView mProjuctTitle;
        @Bind(R.id.projuctPrice)
        TextView mProjuctPrice;
        @Bind(R.id.projuctFavourable)
        TextView mProjuctFavourable;
        @Bind(R.id.tv_vip_sale_price)
        TextView mTvVipSalePrice;
        @Bind(R.id.lin_buy_promorionList)
        LinearLayout mLinBuyPromorionList;
        @Bind(R.id.scroll_buy_promorionList)
        HorizontalScrollView mScrollBuyPromorionList;
        @Bind(R.id.sale_num_txt)
        TextView mSaleNumTxt;
        @Bind(R.id.icon_goods_promotion_type)
        ImageView mIconGoodsPromotionType;
        @Bind(R.id.layout_vip_sale_price)
        View mMemberPriceLayout;
        @Bind(R.id.buyitem_button_layout)
        BuyItemButton mBuyitemButtonLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Dispatches on the tapped view's id. Every listener call passes 0 as the count, and taps are
     * dropped silently while the matching listener is null.
     */
    @Override
    public void onClick(View v) {
        GoodsDisplay goods = null;
        switch (v.getId()) {
            case R.id.image:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    mOnGoodsListLIsterer.onImageViewClick(goods, 0);
                }
                break;
            case R.id.reduce:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    mOnGoodsListLIsterer.onReduceViewClick(goods, 0);
                }
                break;
            case R.id.add:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    // For the plus button, the listener gets a new ImageView with the
                    // welcome_dianda drawable, plus the tapped button's window coordinates, with x
                    // at index 0 and y at index 1.
                    ImageView dianImg = new ImageView(context);
                    dianImg.setImageResource(R.drawable.welcome_dianda);
                    int[] dianstartlocation = new int[2];
                    v.getLocationInWindow(dianstartlocation);// 获取点击按钮的位置
                    mOnGoodsListLIsterer.onAddViewClick(goods, 0, GoodsButtonType.PLUS_MINUS_BUTTON, dianImg, dianstartlocation);
                }
                break;
            case R.id.normal_button:
                if (mOnGoodsListLIsterer != null) {
                    goods = (GoodsDisplay) v.getTag(R.id.image);
                    ImageView goodsImg = null;
                    int[] goodsstartlocation = null;
                    // Uses the map filled in onCreateView. When a holder is found, the copy takes
                    // the row's current picture, or goods_loading if that has not loaded yet, and
                    // is sized to the row image's current width and height.
                    ViewHolder holder = holderMap.get(goods.getGoodsId());
                    if (holder != null) {
                        goodsImg = new ImageView(context);
                        goodsstartlocation = new int[2];
                        Drawable drawable = holder.mImage.getDrawable();
                        if (drawable == null) {
                            goodsImg.setImageResource(R.drawable.goods_loading);
                        } else {
                            goodsImg.setImageDrawable(drawable);
                        }
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.mImage.getWidth(), holder.mImage.getHeight());
                        goodsImg.setLayoutParams(lp);
                    }
                    v.getLocationInWindow(goodsstartlocation);
                    mOnGoodsListLIsterer.onAddViewClick(goods, 0, GoodsButtonType.BUTTON, goodsImg, goodsstartlocation);
                }
                break;
            case R.id.promotion_tag_img:
                // Promotion tags go to a separate listener, so setting only the goods listener
                // leaves tag taps unreported.
                if (mOnPromotionTagClickListener != null) {
                    GoodsDisplay.PromotionTag tag = (GoodsDisplay.PromotionTag) v.getTag(R.id.lin_buy_promorionList);
                    mOnPromotionTagClickListener.onTagClick(tag);
                }
                break;
        }
    }

    public void setOnPromotionTagClickListener(OnPromotionTagClickListener mOnPromotionTagClickListener) {
        this.mOnPromotionTagClickListener = mOnPromotionTagClickListener;
    }

    private OnPromotionTagClickListener mOnPromotionTagClickListener;

    public void setOnGoodsListLIsterer(OnGoodsListListener onGoodsListLIsterer) {
        this.mOnGoodsListLIsterer = onGoodsListLIsterer;
    }

}
