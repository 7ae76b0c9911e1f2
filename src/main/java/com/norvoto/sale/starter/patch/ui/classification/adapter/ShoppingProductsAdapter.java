/*
 * Cart list adapter that reads its rows straight from the DBData singleton's bean list on every
 * call, so callers must call notifyDataSetChanged after changing that store. Each row shows
 * selection, image, promotion tag images, price, quantity, VIP price and stock state. Quantity
 * comes from DBData's map keyed "id,is_per_day". Add, reduce and select presses go to listeners
 * supplied by the caller: add and reduce receive the CartProduct holder as tag, select receives
 * the position. Those listeners can use updataNum to adjust the shown quantity without rebinding.
 * Promotion tags open their link in a web view or toast their title, and image taps forward the
 * bean.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;

/**
 * 购物列表Adapter
 */
public class ShoppingProductsAdapter extends BaseAdapter implements View.OnClickListener {

    private DBData dataInstance;
    private Context context;
    /**
     * The select listener gets the row position as its view tag; the add and reduce listeners get
     * the CartProduct holder.
     */
    private View.OnClickListener checkOnClickListener;
    private View.OnClickListener numAddOnClickListener;
    private View.OnClickListener numReduceOnClickListener;
    /**
     * Reads the PromotionTag stored on the image in setViewData. It opens the tag's link in
     * MyWebViewActivity when the link is non-empty, and otherwise only toasts the tag title.
     */
    private View.OnClickListener homePromotionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BuyBean.PromotionTag hBean = (BuyBean.PromotionTag) v.getTag(R.id.discovery_tag_first);
            if (!StringUtil.isEmpty(hBean.getImg_link())) {
                MyWebViewActivity.start(context, hBean.getType_title(), hBean.getImg_link());
            } else {
                CustomToast.showToast(context, hBean.getType_title());
            }
        }
    };

    /**
     * 点击图片监听
     */
    private OnGoodsImgClickListener mOnGoodsImgClickListener;

    public void setOnGoodsImgClickListener(OnGoodsImgClickListener onGoodsImgClickListener) {
        mOnGoodsImgClickListener = onGoodsImgClickListener;
    }

    public ShoppingProductsAdapter(Context context, View.OnClickListener checkOnClickListener, View.OnClickListener numAddOnClickListener,
            View.OnClickListener numReduceOnClickListener) {
        dataInstance = DBData.getInstance(context);
        this.context = context;
        this.checkOnClickListener = checkOnClickListener;
        this.numAddOnClickListener = numAddOnClickListener;
        this.numReduceOnClickListener = numReduceOnClickListener;
    }

    @Override
    public int getCount() {
        // Counts the store's live list, so the count follows DBData and not a snapshot.
        return dataInstance.getBeans().size();
    }

    @Override
    public Object getItem(int position) {
        return dataInstance.getBeans().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        KLog.i("kiki", "position::::::::::" + position);
        CartProduct cartProduct;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cart_product, null);
            cartProduct = new CartProduct();
            cartProduct.chooseIV = (ImageView) view.findViewById(R.id.icp_iv_choose);
            cartProduct.iconIV = (ImageView) view.findViewById(R.id.icp_iv_icon);
            cartProduct.nameTV = (TextView) view.findViewById(R.id.icp_tv_projuctTitle);
            cartProduct.priceNowTV = (TextView) view.findViewById(R.id.icp_tv_projuctPrice);
            cartProduct.subtractIV = (ImageView) view.findViewById(R.id.icp_iv_reduce);
            cartProduct.addIV = (ImageView) view.findViewById(R.id.icp_iv_add);
            cartProduct.numTV = (TextView) view.findViewById(R.id.icp_tv_num);
            cartProduct.view = view.findViewById(R.id.icp_view_back_transparent);
            cartProduct.qiangIV = (ImageView) view.findViewById(R.id.icp_iv_proType);
            cartProduct.iv_isbook_1 = (ImageView) view.findViewById(R.id.iv_isbook_1);
            cartProduct.promorionList = (LinearLayout) view.findViewById(R.id.lin_buy_promorionList);
            cartProduct.vipSalePriceTV = (TextView) view.findViewById(R.id.tv_vip_sale_price);
            cartProduct.vipPriceLayout = view.findViewById(R.id.layout_vip_sale_price);
            view.setTag(cartProduct);
        } else {
            cartProduct = (CartProduct) view.getTag();
        }
        // Exposed so the add and reduce listeners, which get this holder as tag, know which row
        // was pressed.
        cartProduct.position = position;
        setViewData(cartProduct, position);
        return view;
    }

    private void setViewData(CartProduct cartProduct, int position) {
        // For an empty store or an out-of-range position the row returns early, leaving whatever a
        // recycled view last showed.
        if (dataInstance.getBeans() == null || dataInstance.getBeans().isEmpty()) {
            return;
        }
        if (position < 0 || position >= dataInstance.getBeans().size()) {
            return;
        }
        BuyBean bean = dataInstance.getBeans().get(position);
        cartProduct.iv_isbook_1.setVisibility(View.GONE);
        if (bean.getIs_book() == 1) {
            cartProduct.iv_isbook_1.setVisibility(View.VISIBLE);
        } else {
            cartProduct.iv_isbook_1.setVisibility(View.GONE);
        }

        // Row image for the cart entry.
        ImageUtil.displayGoodsImageWebP(context, cartProduct.iconIV, bean.getImg(), true);

        // Tag images are rebuilt on each bind, since recycled rows keep the previous goods'
        // children. Tags without an image are skipped, and the container is hidden when none had
        // one.
        if (bean.getPromotionTagList() != null && !bean.getPromotionTagList().isEmpty()) {
            cartProduct.promorionList.removeAllViews();
            boolean hasImg = false;
            for (BuyBean.PromotionTag tag : bean.getPromotionTagList()) {
                if (!StringUtil.isEmpty(tag.getImg())) {
                    hasImg = true;
                    ImageView image = new ImageView(context);
                    int height = context.getResources().getDimensionPixelSize(R.dimen.buyitem_promotion_height);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                    // Leaves a 6 px right gap between tag images.
                    param.setMargins(0, 0, 6, 0);
                    image.setLayoutParams(param);
                    ImageUtil.displayImage(context, image, tag.getImg(), true, R.drawable.transparent);
                    image.setTag(R.id.discovery_tag_first, tag);
                    image.setOnClickListener(homePromotionClickListener);
                    cartProduct.promorionList.addView(image);
                }
            }

            if (hasImg) {
                cartProduct.promorionList.setVisibility(View.VISIBLE);
            } else {
                cartProduct.promorionList.setVisibility(View.GONE);
            }
        } else {
            cartProduct.promorionList.setVisibility(View.GONE);
        }
        cartProduct.iconIV.setTag(R.id.icp_iv_icon, bean);
        cartProduct.iconIV.setOnClickListener(this);
        cartProduct.nameTV.setText(bean.getName());
        // Builds the cart key from id and per-day flag. For example, id 42 with is_per_day 0 looks
        // up "42,0".
        int num = dataInstance.getGoodsNum(bean.getId() + "," + bean.getIs_per_day());
        if (1 == bean.getIs_per_day()) {
            // Per-day 1 entries show the marketing price; all others show the sell price.
            cartProduct.priceNowTV.setText("￥" + new StringBuffer().append(bean.getMarketing_price()));
        } else {
            cartProduct.priceNowTV.setText("￥" + new StringBuffer().append(bean.getSell_price()));
        }
        // Shows 0 for goods missing from the number map.
        if (dataInstance.getMapNum().containsKey(bean.getId() + "," + bean.getIs_per_day())) {
            cartProduct.numTV.setText("" + new StringBuffer().append(num));
        } else {
            cartProduct.numTV.setText("0");
        }
        if (bean.isSelect()) {
            cartProduct.chooseIV.setImageResource(R.drawable.icon_circle_choose);
        } else {
            cartProduct.chooseIV.setImageResource(R.drawable.icon_circle_unchoose);
        }
        // Only the last row shows the trailing transparent spacer view.
        if (position == dataInstance.getBeans().size() - 1) {
            cartProduct.view.setVisibility(View.VISIBLE);
        } else {
            cartProduct.view.setVisibility(View.GONE);
        }
        // Only is_per_day 0 goods can be increased here. Others hide add (INVISIBLE keeps its
        // space) and show the type icon, which is set only for values 1 and 2.
        if (0 == bean.getIs_per_day()) {
            cartProduct.addIV.setVisibility(View.VISIBLE);
            cartProduct.qiangIV.setVisibility(View.GONE);
        } else {
            cartProduct.addIV.setVisibility(View.INVISIBLE);
            cartProduct.qiangIV.setVisibility(View.VISIBLE);
            if ((1 == bean.getIs_per_day()) || (2 == bean.getIs_per_day())) {
                cartProduct.qiangIV.setImageResource(R.drawable.second_cart);
            }
        }
        // Zero stock hides both buttons, replaces the quantity with sold-out text, and removes all
        // three click listeners.
        if (0 == bean.getStore_nums()) {
            cartProduct.addIV.setVisibility(View.GONE);
            cartProduct.subtractIV.setVisibility(View.GONE);
            cartProduct.numTV.setText("卖完啦");
            cartProduct.chooseIV.setOnClickListener(null);
            cartProduct.subtractIV.setOnClickListener(null);
            cartProduct.addIV.setOnClickListener(null);
        } else {
            cartProduct.subtractIV.setVisibility(View.VISIBLE);
            // Selection can be toggled only for goods with a positive cart quantity.
            if (num > 0 && checkOnClickListener != null && bean.getStore_nums() > 0) {
                cartProduct.chooseIV.setTag(position);
                cartProduct.chooseIV.setOnClickListener(checkOnClickListener);
            } else {
                cartProduct.chooseIV.setOnClickListener(null);
            }
            if (num >= 0 && numReduceOnClickListener != null) {
                cartProduct.subtractIV.setTag(cartProduct);
                cartProduct.subtractIV.setOnClickListener(numReduceOnClickListener);
            }
            if (num >= 0 && numAddOnClickListener != null) {
                cartProduct.addIV.setTag(cartProduct);
                cartProduct.addIV.setOnClickListener(numAddOnClickListener);
            }
        }

        // vip 价格显示
        if (bean.getVipSalePrice() > 0) {
            cartProduct.vipSalePriceTV.setText("￥" + new StringBuffer().append(bean.getVipSalePrice()));
            cartProduct.vipPriceLayout.setVisibility(View.VISIBLE);
        } else {
            cartProduct.vipSalePriceTV.setText("￥" + new StringBuffer().append(bean.getVipSalePrice()));
            cartProduct.vipPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the displayed number, by exactly one, without touching DBData or checking a
     * lower bound; for example, "3" with isReduce becomes "2". numTV must hold an integer,
     * otherwise parseInt throws.
     */
    public void updataNum(CartProduct cartProduct, boolean isReduce) {
        int num = Integer.parseInt(cartProduct.numTV.getText().toString());
        if (isReduce) {
            cartProduct.numTV.setText("" + (num - 1));
        } else {
            cartProduct.numTV.setText("" + (num + 1));
        }
    }

    /**
     * Row view holder. numTV and position are public so outside listeners can read and update the
     * pressed row.
     */
    public class CartProduct {
        ImageView chooseIV;
        ImageView iconIV;
        TextView nameTV;
        TextView priceNowTV;
        ImageView subtractIV;
        ImageView addIV;
        public TextView numTV;
        View view;
        ImageView qiangIV;
        public int position;
        ImageView iv_isbook_1;
        LinearLayout promorionList;
        TextView vipSalePriceTV;
        View vipPriceLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icp_iv_icon:
                // 商品图像点击
                BuyBean bean = (BuyBean) v.getTag(R.id.icp_iv_icon);
                if (mOnGoodsImgClickListener != null && bean != null) {
                    mOnGoodsImgClickListener.onImgClick(bean);
                }
                break;

            default:
                break;
        }
    }
}
