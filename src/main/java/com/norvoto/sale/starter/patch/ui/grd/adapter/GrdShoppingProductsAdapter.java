/*
 * Shows the shopping cart held by the GrdDBData singleton. The item list and the per-item
 * quantities are read from that store on every call, so the adapter keeps no copy and reflects the
 * store after notifyDataSetChanged. getView reuses a CartProduct holder per row, and setViewData
 * fills it with image, name, price, quantity, sold count and selection icon. The caller supplies
 * click handling as three listeners for select, add and reduce. Rows pass the position or the
 * holder through each view's tag so those listeners can tell what was tapped, and updataNum lets
 * them change the shown quantity.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.socks.library.KLog;

public class GrdShoppingProductsAdapter extends BaseAdapter {
    /**
     * Shared data store; getCount and getItem index into its bean list, so its size must not
     * change without notifying the adapter.
     */
    private GrdDBData dataInstance;

    public GrdShoppingProductsAdapter(Context context, View.OnClickListener checkOnClickListener, View.OnClickListener numAddOnClickListener,
                                      View.OnClickListener numReduceOnClickListener) {
        dataInstance = GrdDBData.getInstance(context);
        this.context = context;
        this.checkOnClickListener = checkOnClickListener;
        this.numAddOnClickListener = numAddOnClickListener;
        this.numReduceOnClickListener = numReduceOnClickListener;
    }

    private Context context;
    private View.OnClickListener checkOnClickListener;
    private View.OnClickListener numAddOnClickListener;
    private View.OnClickListener numReduceOnClickListener;

    @Override
    public int getCount() {
        return dataInstance.getgrd_Beans().size();
    }

    @Override
    public Object getItem(int position) {
        return dataInstance.getgrd_Beans().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they do not stay stable when the cart changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KLog.i("kiki", "position::::::::::" + position);
        CartProduct cartProduct;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grd_shoppingcart_product, null);
            cartProduct = new CartProduct();
            cartProduct.chooseIV = (ImageView) convertView.findViewById(R.id.icp_iv_choose);
            cartProduct.iconIV = (ImageView) convertView.findViewById(R.id.icp_iv_icon);
            cartProduct.nameTV = (TextView) convertView.findViewById(R.id.icp_tv_projuctTitle);
            cartProduct.priceNowTV = (TextView) convertView.findViewById(R.id.icp_tv_projuctPrice);
            cartProduct.subtractIV = (ImageView) convertView.findViewById(R.id.icp_iv_reduce);
            cartProduct.addIV = (ImageView) convertView.findViewById(R.id.icp_iv_add);
            cartProduct.numTV = (TextView) convertView.findViewById(R.id.icp_tv_num);
            cartProduct.view = convertView.findViewById(R.id.icp_view_back_transparent);
            cartProduct.qiangIV = (ImageView) convertView.findViewById(R.id.icp_iv_proType);
            cartProduct.saleTV = (TextView) convertView.findViewById(R.id.pt_trans_date);
            cartProduct.iv_isbook_1 = (ImageView) convertView.findViewById(R.id.iv_isbook_1);
            convertView.setTag(cartProduct);
        } else {
            cartProduct = (CartProduct) convertView.getTag();
        }
        // Stored on the holder so a listener that receives the holder through a tag knows which
        // cart row it belongs to.
        cartProduct.position = position;
        setViewData(cartProduct, position);
        return convertView;
    }

    // 数据initData
    private void setViewData(CartProduct cartProduct, int position) {
        // Skips filling a row when the list is null or empty or the position is out of range,
        // which leaves the recycled views as they were.
        if (dataInstance.getgrd_Beans() == null || dataInstance.getgrd_Beans().isEmpty() || position < 0
                || position >= dataInstance.getgrd_Beans().size()) {
            return;
        }
        BuyBean bean = dataInstance.getgrd_Beans().get(position);
        cartProduct.iv_isbook_1.setVisibility(View.GONE);

        // The login setting picks the image rule: "0" always loads, "1" loads only on Wi-Fi, and
        // any other value, including null, shows the placeholder.
        String autoloadFlag = FusionConfig.getInstance().getLoginResult().getWifiPicAutoLoad();
        if ("0".equals(autoloadFlag))// 图片没有点显示，所以可以加载
        {
            ImageUtil.displayImage(context, cartProduct.iconIV, bean.getImg(), true, R.drawable.goods_loading);

        } else if ("1".equals(autoloadFlag) && NetWorkUtil.isCurrentNetworkWifi(context)) {
            // wifi的时候才加载图片
            ImageUtil.displayImage(context, cartProduct.iconIV, bean.getImg(), true, R.drawable.goods_loading);

        } else {
            cartProduct.iconIV.setImageResource(R.drawable.goods_loading);
        }
        cartProduct.nameTV.setText(bean.getName());
        // Quantity for this product id. It is shown only when the quantity map holds the id;
        // otherwise the row displays 0.
        int num = dataInstance.getgrd_GoodsNum("" + bean.getId());
        cartProduct.priceNowTV.setText("￥" + bean.getSell_price());

        if (dataInstance.getgrd_MapNum().containsKey("" + bean.getId())) {
            cartProduct.numTV.setText(num + "");
        } else {
            cartProduct.numTV.setText("0");
        }
        // 已售件数
        cartProduct.saleTV.setText("已售:" + bean.getSale() + "件");

        if (bean.isSelect()) {
            cartProduct.chooseIV.setImageResource(R.drawable.icon_circle_choose);
        } else {
            cartProduct.chooseIV.setImageResource(R.drawable.icon_circle_unchoose);
        }
        // The extra bottom view appears only on the last row, for example position 2 of 3.
        if (position == dataInstance.getgrd_Beans().size() - 1) {
            cartProduct.view.setVisibility(View.VISIBLE);
        } else {
            cartProduct.view.setVisibility(View.GONE);
        }
        // 买点限时抢购标记
        cartProduct.qiangIV.setVisibility(View.GONE);
        // num<=0不是点击操作,-
        if (num > 0 && checkOnClickListener != null) {
            // The select icon carries the row position as its tag and reacts only when the
            // quantity is above zero. Otherwise its listener is removed, so a recycled row does
            // not keep an old one.
            cartProduct.chooseIV.setTag(position);
            cartProduct.chooseIV.setOnClickListener(checkOnClickListener);
        } else {
            cartProduct.chooseIV.setOnClickListener(null);
        }
        // Reduce also needs a quantity above zero, so a row showing 0 cannot be reduced. Its tag
        // is the whole holder, which lets the listener pass it to updataNum.
        if (num > 0 && numReduceOnClickListener != null) {
            cartProduct.subtractIV.setTag(cartProduct);
            cartProduct.subtractIV.setOnClickListener(numReduceOnClickListener);
        } else {
            cartProduct.subtractIV.setOnClickListener(null);
        }
        // +
        if (num >= 0 && numAddOnClickListener != null) {
            // Add is wired whenever the quantity is zero or more, and like reduce it is tagged
            // with the holder.
            cartProduct.addIV.setTag(cartProduct);
            cartProduct.addIV.setOnClickListener(numAddOnClickListener);
        }

    }

    /**
     * Changes only the number shown, by parsing numTV and writing it back one lower or one higher;
     * for example, "3" becomes "2" when isReduce is true. GrdDBData is not touched here, and the
     * text must hold an integer or parseInt throws.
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
     * Row holder kept in the view's tag; numTV and position are public so listeners outside the
     * adapter can read and update them.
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
        public int position;
        ImageView qiangIV;
        TextView saleTV;
        ImageView iv_isbook_1;
    }

}
