/*
 * Renders goods rows whose item reports isPerDay and forwards taps on the row image and on the
 * add, reduce and normal buy buttons to an OnGoodsListListener. onCreateView reuses or inflates
 * the row and stores the goods item as a tag under R.id.image on each clickable view. It also
 * records the holder in holderMap by goods id. onClick reads that tag back to learn which item was
 * tapped. For the normal button it uses holderMap to copy the row image's drawable, size and
 * window position into a fresh ImageView, which is handed to the listener together with the item.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.norvoto.sale.starter.patch.ui.basic.adapter.AbsAdapterDelegate;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个适配器是当日疯抢时使用的.
 */
public class CrazyGoodsAdapterDelegate extends AbsAdapterDelegate<GoodsDisplay> implements View.OnClickListener {

    /**
     * Clicks are reported only while this is non-null; it is set through setOnGoodsListLIsterer.
     */
    private OnGoodsListListener mOnGoodsListLIsterer;
    private OnPromotionTagClickListener mOnPromotionTagClickListener;
    /**
     * 当前Goods Id-ViewHolder对应的map
     */
    private Map<Integer, ViewHolder> holderMap = new HashMap<>();

    /**
     * VIEW HOLDER
     */
    static class ViewHolder {
        /**
         * Each annotated field is filled by ButterKnife.bind in the constructor, using the
         * matching id from the row layout.
         */
        @Bind(R.id.image_crazyIV)
        ImageView mImageCrazyIV;
        @Bind(R.id.projuctTitle)
        TextView mProjuctTitle;
        @Bind(R.id.crazy_projuctPrice)
        TextView mCrazyProjuctPrice;
        @Bind(R.id.crazy_projuctFavourable)
        TextView mCrazyProjuctFavourable;
        @Bind(R.id.crazy_sales_tv)
        TextView mCrazySalesTv;
        @Bind(R.id.buyitem_button_layout)
        BuyItemButton mBuyitemButtonLayout;

        /**
         * Binding must come first, because the next line dereferences a bound field.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Replacing the paint flags both strikes the text through and keeps anti-aliasing,
            // since setFlags overwrites every flag rather than adding one.
            mCrazyProjuctFavourable.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间划线
        }
    }

    /**
     * 当日疯抢的适配器
     *
     * @param viewType AdapterDelegate的view type
     */
    public CrazyGoodsAdapterDelegate(int viewType) {
        // The view type passed here is the value the delegate manager uses to tell this delegate's
        // rows apart.
        super(viewType);
    }

    protected Context context;
    protected LayoutInflater mInflater;

    /**
     * Both constructors lead to the single-argument one, and this one then stores the context used
     * for inflating, image loading and the ImageViews created on click.
     */
    public CrazyGoodsAdapterDelegate(Context ctx, LayoutInflater inflater, int viewType) {
        this(viewType);
        this.context = ctx;
        this.mInflater = inflater;
    }

    /**
     * This delegate takes only items for which isPerDay returns true.
     */
    @Override
    public boolean isForViewType(@NonNull GoodsDisplay item) {
        return item.isPerDay();
    }

    @NonNull
    @Override
    public View onCreateView(GoodsDisplay item, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle, and its holder is kept
            // as the view's tag so the else branch can fetch it back.
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_item_crazy, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // Later calls for the same goods id overwrite the entry, so the map holds the holder most
        // recently bound to that id.
        holderMap.put(item.getGoodsId(), hold);
        // 绑定图片与单击事件
        ImageUtil.displayGoodsImageWebP(context, hold.mImageCrazyIV, item.getImg(), false);
        // The item is stored on the image under R.id.image, which is how onClick finds the goods
        // behind a tapped view.
        hold.mImageCrazyIV.setOnClickListener(this);
        hold.mImageCrazyIV.setTag(R.id.image, item);
        // 绑定按钮与单击事件
        hold.mBuyitemButtonLayout.getAdd().setOnClickListener(this);
        hold.mBuyitemButtonLayout.getReduce().setOnClickListener(this);
        hold.mBuyitemButtonLayout.getNormalButton().setOnClickListener(this);
        // All three buttons carry the same item, so any of them resolves to this row's goods in
        // onClick.
        hold.mBuyitemButtonLayout.getAdd().setTag(R.id.image, item);
        hold.mBuyitemButtonLayout.getReduce().setTag(R.id.image, item);
        hold.mBuyitemButtonLayout.getNormalButton().setTag(R.id.image, item);

        // 绑定数据
        hold.mProjuctTitle.setText(item.getName());
        // The label is joined with the value's String.valueOf form, so the number appears exactly
        // as Java prints that type.
        hold.mCrazySalesTv.setText(TextUtils.concat("销量:", String.valueOf(item.getSale())).toString());
        // This is the market price, shown struck through by the holder's paint flags, while the
        // next line shows the sell price.
        hold.mCrazyProjuctFavourable.setText(TextUtils.concat("￥", String.valueOf(item.getMarketPrice())).toString());
        hold.mCrazyProjuctPrice.setText(TextUtils.concat("￥", String.valueOf(item.getSellPrice())).toString());
        // 设置按钮的状态
        if (item.getButton() != null) {
            // The button area is shown and set from the item's button value and buy count only
            // when a button value exists; otherwise it is removed from layout with GONE.
            hold.mBuyitemButtonLayout.setVisibility(View.VISIBLE);
            hold.mBuyitemButtonLayout.setButton(item.getButton(), item.getBuyNum());
        } else {
            hold.mBuyitemButtonLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Each case reads the goods item stored under R.id.image on the tapped view and passes it to
     * the listener, always with 0 as the second argument.
     */
    @Override
    public void onClick(View v) {
        GoodsDisplay goods;
        switch (v.getId()) {
            // A tap on reduce is reported as is, with no view or position.
            case R.id.reduce:
                if (mOnGoodsListLIsterer != null) {
                    // 获取当前用户点击的按钮对应的条目
                    goods = ((GoodsDisplay) (v.getTag(R.id.image)));
                    // 通知用户点击减
                    mOnGoodsListLIsterer.onReduceViewClick(goods, 0);
                }
                break;
            // For add, the listener receives a new ImageView showing a fixed drawable, plus the
            // window coordinates of the add button itself.
            case R.id.add:
                if (mOnGoodsListLIsterer != null) {

                    GoodsDisplay goods1 = ((GoodsDisplay) (v.getTag(R.id.image)));
                    ImageView dianImg = new ImageView(context);
                    dianImg.setImageResource(R.drawable.welcome_dianda);

                    int[] dianstartlocation = new int[2];
                    // The array is filled as [x, y] of the view's top-left corner in its window.
                    v.getLocationInWindow(dianstartlocation);
                    mOnGoodsListLIsterer.onAddViewClick(goods1, 0, GoodsButtonType.PLUS_MINUS_BUTTON, dianImg, dianstartlocation);


                }
                break;
            // A tap on the row image only reports the item.
            case R.id.image_crazyIV:
                if (mOnGoodsListLIsterer != null) {
                    // 获取当前用户点击的imageView对应的条目
                    goods = ((GoodsDisplay) (v.getTag(R.id.image)));
                    // 通知图片被点击
                    mOnGoodsListLIsterer.onImageViewClick(goods, 0);
                }
                break;
            //普通按钮
            case R.id.normal_button:
                // The image and location stay null when no holder is recorded for this goods id,
                // and the listener is called with those nulls.
                if (mOnGoodsListLIsterer != null) {
                    goods = ((GoodsDisplay) (v.getTag(R.id.image)));
                    ImageView goodsImg = null;
                    int[] goodsstartlocation = null;
                    // The holder is found by the tapped item's goods id, so the copied image comes
                    // from the row bound last for that id.
                    ViewHolder holder = holderMap.get(goods.getGoodsId());
                    if (holder != null) {
                        goodsImg = new ImageView(context);
                        goodsstartlocation = new int[2];
                        Drawable drawable = holder.mImageCrazyIV.getDrawable();
                        // If the row image has no drawable yet, for example because loading has
                        // not finished, a placeholder resource is shown instead.
                        if (drawable == null) {
                            goodsImg.setImageResource(R.drawable.goods_loading);
                        } else {
                            goodsImg.setImageDrawable(drawable);
                        }
                        // The copy takes the row image's current pixel size, so a row not yet laid
                        // out gives a width and height of 0.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.mImageCrazyIV.getWidth(), holder.mImageCrazyIV.getHeight());
                        goodsImg.setLayoutParams(lp);//这样可以与动画达到一致,但是一旦源界面大小改变后就不行了.
                        holder.mImageCrazyIV.getLocationInWindow(goodsstartlocation);
                    }
                    // The button type tells the listener which control was used: BUTTON here, and
                    // PLUS_MINUS_BUTTON for the add case.
                    mOnGoodsListLIsterer.onAddViewClick(goods, 0, GoodsButtonType.BUTTON, goodsImg, goodsstartlocation);
                }
                break;
        }
    }

    /**
     * A null argument turns click reporting off.
     */
    public void setOnGoodsListLIsterer(OnGoodsListListener onGoodsListLIsterer) {
        mOnGoodsListLIsterer = onGoodsListLIsterer;
    }

    /**
     * This only stores the listener; no code of this class reads it.
     */
    public void setOnPromotionTagClickListener(OnPromotionTagClickListener onPromotionTagClickListener) {
        mOnPromotionTagClickListener = onPromotionTagClickListener;
    }
}
