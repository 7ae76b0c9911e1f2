/*
 * Binds a list of goods rows showing the image, name, sales count, prices, promotion tag images
 * and plus/minus quantity buttons. Quantities are read from a map keyed "id,is_per_day", which the
 * owner replaces through setMap. The adapter never changes counts itself. It forwards plus and
 * minus taps, together with the row's views, to OnUpdateGoodsNumListener, and blocks a plus with a
 * toast once the stored count reaches the item's stock. Image taps go to OnGoodsImgClickListener
 * by row position. Promotion tag taps open a web page when the tag has a link and otherwise pass
 * its promotion id to OnBuyAdapterListener.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

/**
 * 列表点击
 */
public class BuyAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The caller's list object is kept, not copied, so SetList and clear change the caller's list
     * too.
     */
    private List<BuyBean> list;

    private Context context;
    /**
     * Used only in setData's out-of-stock branch, through getMapNum.
     */
    private DBData data;// 数据库操作的

    /**
     * map 中保存了全部商品的数量 key 为 商品id 和 加价购 在w网络中是否可以购买的is_perday
     */
    private HashMap<String, Integer> map;

    /**
     * Receives the BuyBean of a row whose image was tapped; while null, image taps do nothing.
     */
    private OnGoodsImgClickListener mOnGoodsImgClickListener;

    public void setOnGoodsImgClickListener(OnGoodsImgClickListener onGoodsImgClickListener) {
        this.mOnGoodsImgClickListener = onGoodsImgClickListener;
    }

    /**
     * Receives every plus and minus tap; while null, the buttons have no effect.
     */
    private OnUpdateGoodsNumListener onUpdateGoodsNumListener;

    public void setOnUpdateGoodsNumListener(OnUpdateGoodsNumListener onUpdateGoodsNumListener) {
        this.onUpdateGoodsNumListener = onUpdateGoodsNumListener;
    }

    /**
     * All three arguments are stored as given. DBData comes from its getInstance factory.
     */
    public BuyAdapter(List<BuyBean> mlistBean, Context context, HashMap<String, Integer> map) {
        this.map = map;
        this.data = DBData.getInstance(context);
        this.list = mlistBean;
        this.context = context;
    }

    /**
     * Appends rather than replaces; to swap contents, call clear first.
     */
    public void SetList(List<BuyBean> mlist) {
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    /**
     * Rows read counts only while binding, so after counts change the new map must be set here to
     * trigger a redraw.
     */
    public void setMap(HashMap<String, Integer> set) {
        map = set;
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<BuyBean> getCurrentList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold hold = null;
        // Row views are recycled with their ViewHold in the tag. Because of this, setData must
        // reset every view's state and not rely on what a fresh inflate gives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_item, null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        BuyBean bean = list.get(position);
        // A null bean skips binding, so a recycled row keeps showing its previous contents.
        if (hold != null && bean != null) {
            hold.setData(position, bean, parent);
        }
        return convertView;
    }

    private class ViewHold {

        ImageView goodsImage;// 购物车图片

        ImageView iv_isbook_1;// 是否可以预订

        TextView goodsNameTxt;// 购物车名字

        TextView saleNumTxt;// 销量

        TextView sellPriceTxt;// 销售价格

        TextView vipSalePrice;
        View layout_vip_sale_price;

        TextView marketPriceTxt;// 市场价格

        TextView tv_crazy_;// 疯狂抢购,版

        ImageView add;// 增加的

        ImageView reduce;// 减少的

        TextView numText;// 购买数量

        LinearLayout promorionList;// 促销标签
        View saleReLay;// 重量与 + - 符号
        View scroll_buy_promorionList;


        /**
         * Looks up the row's child views once per inflated row; recycled rows reuse them.
         */
        public ViewHold(View mCcuteLockView) {
            goodsImage = (ImageView) mCcuteLockView.findViewById(R.id.image);

            iv_isbook_1 = (ImageView) mCcuteLockView.findViewById(R.id.iv_isbook_1);

            goodsNameTxt = (TextView) mCcuteLockView.findViewById(R.id.projuctTitle);

            saleNumTxt = (TextView) mCcuteLockView.findViewById(R.id.sale_num_txt);

            sellPriceTxt = (TextView) mCcuteLockView.findViewById(R.id.projuctPrice);

            vipSalePrice = (TextView) mCcuteLockView.findViewById(R.id.tv_vip_sale_price);
            layout_vip_sale_price = mCcuteLockView.findViewById(R.id.layout_vip_sale_price);

            marketPriceTxt = (TextView) mCcuteLockView.findViewById(R.id.projuctFavourable);
            // The strike-through flag stays on the paint, so setting it once per inflated row is
            // enough.
            marketPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);

            tv_crazy_ = (TextView) mCcuteLockView.findViewById(R.id.tv_crazy_);

            add = (ImageView) mCcuteLockView.findViewById(R.id.add);

            reduce = (ImageView) mCcuteLockView.findViewById(R.id.reduce);

            numText = (TextView) mCcuteLockView.findViewById(R.id.numText);

            promorionList = (LinearLayout) mCcuteLockView
                    .findViewById(R.id.lin_buy_promorionList);
            numText = (TextView) mCcuteLockView.findViewById(R.id.numText);
            saleReLay = mCcuteLockView.findViewById(R.id.saleReLay);
            scroll_buy_promorionList = mCcuteLockView.findViewById(R.id.scroll_buy_promorionList);
        }

        /**
         * The listeners are replaced on every bind, so a recycled row's buttons act on the current
         * bean, not on the one it showed before.
         */
        public void setData(int position, final BuyBean bean, ViewGroup parent) {

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果是 0 的情况 数据库码中没有value 就添加进来
                    if (!map.containsKey(bean.getId() + "," + bean.getIs_per_day())) {
                        // No count is stored under "id,is_per_day" yet, so the add is passed on without a
                        // stock check.
                        if (BuyAdapter.this.onUpdateGoodsNumListener != null) {
                            BuyAdapter.this.onUpdateGoodsNumListener.update(true, bean, numText, add,
                                    reduce);
                        }
                    } else {// 在数库里面找见了这个数据
                            // 在数据库中拿到
                        int num_ = map.get(bean.getId() + "," + bean.getIs_per_day());
                        // 判断库存是否与 现在刊到 的一致
                        if (num_ < bean.getStore_nums()) {
                            if (BuyAdapter.this.onUpdateGoodsNumListener != null) {
                                BuyAdapter.this.onUpdateGoodsNumListener.update(true, bean, numText, add,
                                        reduce);
                            }
                        } else {
                            CustomToast.showToast(context, "库存不足", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
            reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (BuyAdapter.this.onUpdateGoodsNumListener != null) {
                        // No lower-bound check is made here; minus taps are always forwarded when
                        // a listener is set.
                        BuyAdapter.this.onUpdateGoodsNumListener.update(false, bean, numText, add, reduce);
                    }
                }
            });
            ImageUtil.displayGoodsImageWebP(context, goodsImage, bean.getImg(), true);


            goodsNameTxt.setText(bean.getName());

            iv_isbook_1.setVisibility(View.GONE);
            // An is_book of 1 shows the badge; any other value hides it.
            if (1 == bean.getIs_book()) {
                iv_isbook_1.setVisibility(View.VISIBLE);
            } else {
                iv_isbook_1.setVisibility(View.GONE);
            }

            // When store_nums is zero or below, the quantity controls are hidden and the sold-out
            // text is shown; a positive stock shows the controls and clears that text.
            if (bean.getStore_nums() > 0) {//有库存可购买
                saleReLay.setVisibility(View.VISIBLE);
                reduce.setVisibility(View.VISIBLE);
                numText.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);

                tv_crazy_.setText("");
                tv_crazy_.setVisibility(View.GONE);
            } else {//无库存
                if (data.getMapNum().containsKey(bean.getId() + "," + 0) && data.getMapNum().get(bean.getId() + "," + 0) > 0) { //预定
                    saleReLay.setVisibility(View.GONE);
                    reduce.setVisibility(View.GONE);
                    numText.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    tv_crazy_.setText(R.string.tv_crazy_nogoods);
                    tv_crazy_.setVisibility(View.VISIBLE);
                } else {
                    saleReLay.setVisibility(View.GONE);
                    reduce.setVisibility(View.GONE);
                    numText.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    tv_crazy_.setText(R.string.tv_crazy_nogoods);
                    tv_crazy_.setVisibility(View.VISIBLE);
                }
            }

            String saleNum = "销量: " + bean.getSale();
            saleNumTxt.setText(saleNum);

            sellPriceTxt.setText("￥" + bean.getSell_price());

            // The VIP price row is shown only for a price above 0.
            if (bean.getVipSalePrice() > 0) {
                vipSalePrice.setText("￥" + bean.getVipSalePrice());
                layout_vip_sale_price.setVisibility(View.VISIBLE);
            } else {
                vipSalePrice.setText("￥");
                layout_vip_sale_price.setVisibility(View.GONE);
            }

            // A market price of exactly 0 leaves the struck-through field empty.
            marketPriceTxt
                    .setText(bean.getMarket_price() == 0f ? "" : "￥" + bean.getMarket_price());

            // Reset because a recycled row may still show another item's count; the value is
            // replaced below when the map holds an entry.
            numText.setText("0");
            // Old tag views are removed only when new tags exist. Otherwise the whole container is
            // hidden, so stale tags from a recycled row never show.
            if (bean.getPromotionTagList() != null && !bean.getPromotionTagList().isEmpty()) {
                promorionList.removeAllViews();
                boolean hasImg = false;
                for (BuyBean.PromotionTag ptag : bean.getPromotionTagList()) {
                    // Only tags with an image get a view. If none has one, hasImg stays false and
                    // the container is hidden.
                    if (!StringUtil.isEmpty(ptag.getImg())) {
                        hasImg = true;
                        ImageView promorion_tag = new ImageView(context);
                        // Each tag image has a fixed height from resources, a wrapped width and a
                        // 6-pixel right margin.
                        int _height = context.getResources().getDimensionPixelSize(R.dimen.buyitem_promotion_height);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, _height);
                        param.setMargins(0, 0, 6, 0);
                        promorion_tag.setLayoutParams(param);

                        ImageUtil.displayImage(context, promorion_tag, ptag.getImg(), true, R.drawable.transparent);
                        // The tag object rides on the view so the one shared click listener knows
                        // which tag was tapped.
                        promorion_tag.setTag(R.id.discovery_tag_first, ptag);
                        promorion_tag.setOnClickListener(homePromotionClickListener);
                        promorionList.addView(promorion_tag);
                    }
                }

                if (hasImg) {
                    scroll_buy_promorionList.setVisibility(View.VISIBLE);
                } else {
                    scroll_buy_promorionList.setVisibility(View.GONE);
                }

            } else {
                scroll_buy_promorionList.setVisibility(View.GONE);
            }

            // Applied to every row, overriding the stock branch above. These views become visible
            // again only when the map holds a non-zero count for the row.
            reduce.setVisibility(View.INVISIBLE);
            numText.setVisibility(View.INVISIBLE);
            // Same "id,is_per_day" key as the plus handler. For example, an entry "12,0" → 3 shows
            // "3" with minus visible, while an entry of 0 keeps both hidden.
            if (map.containsKey(bean.getId() + "," + bean.getIs_per_day())) {
                int num = 0;
                if (map.containsKey(bean.getId() + "," + bean.getIs_per_day())) {
                    num = map.get(bean.getId() + "," + bean.getIs_per_day());
                }

                numText.setText("" + num);
                if (num == 0) {
                    reduce.setVisibility(View.INVISIBLE);
                    numText.setVisibility(View.INVISIBLE);
                } else {
                    reduce.setVisibility(View.VISIBLE);
                    numText.setVisibility(View.VISIBLE);
                }

            }

            // 用于查看大图
            goodsImage.setTag(R.id.image, position);
            goodsImage.setOnClickListener(BuyAdapter.this);
        }
    }

    public interface OnUpdateGoodsNumListener {
        /**
         * isAdd is true for plus and false for minus. The row's views are passed so the listener
         * can update the count text and button visibility directly.
         */
        void update(boolean isAdd, BuyBean bean, TextView numText, ImageView add, ImageView reduce);
    }


    /**
     * One listener shared by all promotion tag views.
     */
    private View.OnClickListener homePromotionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BuyBean.PromotionTag hBean = (BuyBean.PromotionTag) v.getTag(R.id.discovery_tag_first);
            // A non-empty link takes precedence; the promotion id is passed on only when the link
            // is empty.
            if (!StringUtil.isEmpty(hBean.getImg_link())) {
                MyWebViewActivity.start(context, hBean.getType_title(), hBean.getImg_link());
            } else {
                if (mOnBuyAdapterListener != null) {
                    mOnBuyAdapterListener.onPromotionTagChangeCategory(hBean.getPromotion_id());
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                // Reads the position stored on the image view in setData.
                int position = (Integer) v.getTag(R.id.image);
                BuyBean _goods = list.get(position);
                if (mOnGoodsImgClickListener != null) {
                    mOnGoodsImgClickListener.onImgClick(_goods);
                }
                break;
        }
    }

    /**
     * Called with the promotion id of a tapped tag that has no link.
     */
    public interface OnBuyAdapterListener {
        public void onPromotionTagChangeCategory(int parentTypeId);
    }

    private OnBuyAdapterListener mOnBuyAdapterListener;


    public void setOnBuyAdapterListener(OnBuyAdapterListener mOnBuyAdapterListener) {
        this.mOnBuyAdapterListener = mOnBuyAdapterListener;
    }
}
