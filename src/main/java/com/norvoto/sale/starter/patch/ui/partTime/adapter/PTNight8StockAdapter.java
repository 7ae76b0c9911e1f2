/*
 * Shows stock goods as rows where the user picks how many of each to order. The chosen counts live
 * in the NightStockDBData singleton rather than in the adapter. Each row's add and reduce buttons
 * change that store by one, and the count button opens a list of preset amounts. After any change,
 * the row reads the count back from the store, and updateViews refreshes the optional total and
 * badge views. When a row is bound, its buttons are shown or hidden according to the store's map,
 * so a recycled row reflects the current order.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.database.NightStockDBData;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyListViewPopupView;

import java.util.List;

public class PTNight8StockAdapter extends BaseAdapter {

    private List<StockShoppingBean> list;
    private Context context;
    /**
     * Both views are optional and set from outside; updateViews skips whichever one is still null.
     */
    private TextView badgeView;
    private TextView amounts;
    /**
     * Preset amounts shown in the popup. The chosen string is passed unchanged to addData.
     */
    private String[] choiceNums = new String[]{"10", "20", "30", "40", "50", "80", "100", "150", "200"};

    public void setAmounts(TextView amounts) {
        this.amounts = amounts;
    }


    public PTNight8StockAdapter(Context context, List<StockShoppingBean> list) {
        this.list = list;
        this.context = context;

    }

    /**
     * 设置Badge
     */
    public void setBadgeView(TextView badgeView) {
        this.badgeView = badgeView;
    }

    /**
     * Appends rather than replaces, and changes the list that was passed to the constructor. Call
     * clear first to replace the contents.
     */
    public void setList(List<StockShoppingBean> mList) {
        list.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Also empties the caller's list, since the adapter holds that list by reference.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 当前数据
     */
    public List<StockShoppingBean> getCurrentList() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_night8_stocklist_item, null);
            viewHold = new ViewHold(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Null entries are skipped, so setData never receives a null bean.
        StockShoppingBean buyBean = list.get(position);
        if (buyBean != null) {
            viewHold.setData(buyBean, parent);
        }
        return convertView;
    }

    class ViewHold {

        @Bind(R.id.reduce)
        ImageView reduce;
        @Bind(R.id.buy_num_btn)
        TextView buyNumBtn;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.shoppingImg)
        ImageView shoppingImg;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.pt_nslist_kucun_cloud)
        TextView ptNslistKucunCloud;
        @Bind(R.id.pt_nslist_kucun)
        TextView ptNslistKucun;
        @Bind(R.id.pt_nslist_xiaoliang)
        TextView ptNslistXiaoliang;
        @Bind(R.id.pt_nslist_price)
        TextView ptNslistPrice;
        @Bind(R.id.pt_tv_notGoods)
        TextView ptTvNotGoods;


        ViewHold(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The listeners are created anew on each bind because they capture this row's bean.
         * Keeping the old ones on a recycled row would change the count of a different item.
         */
        public void setData(final StockShoppingBean buyBean, ViewGroup parent) {
            add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Add refuses an item whose microStock is below 1, for example 0, and shows a
                    // toast without touching the store. The reduce button has no such check.
                    if (buyBean.getMicroStock() < 1) {
                        CustomToast.showToast(context, R.string.in_a_short_inventory);
                        return;
                    }
                    NightStockDBData.getInstance().addData(buyBean);
                    // The shown count is read back from the store instead of being counted
                    // locally, so it matches whatever addData did.
                    int num = NightStockDBData.getInstance().getGoodsNum("" + buyBean.getId());
                    buyNumBtn.setText(num + "");
                    if (buyNumBtn.getVisibility() != View.VISIBLE) {
                        buyNumBtn.setVisibility(View.VISIBLE);
                    }
                    if (num > 0) {
                        reduce.setVisibility(View.VISIBLE);
                    }
                    updateViews();

                }
            });
            reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NightStockDBData.getInstance().reduceData(buyBean);
                    int num = NightStockDBData.getInstance().getGoodsNum("" + buyBean.getId());
                    buyNumBtn.setText(num + "");
                    // At zero or below, both the count and reduce are hidden with INVISIBLE, which
                    // keeps their space in the layout so the row does not shift.
                    if (num <= 0) {
                        reduce.setVisibility(View.INVISIBLE);
                        buyNumBtn.setVisibility(View.INVISIBLE);
                    }
                    updateViews();
                }
            });
            // Restores the row from the store's map. If the id is present, its stored count is
            // shown along with reduce. Otherwise both are hidden and the count text is emptied,
            // which clears any value left in a recycled row.
            if (NightStockDBData.getInstance().getmPTStockNumMap().containsKey("" + buyBean.getId())) {
                buyNumBtn.setText(NightStockDBData.getInstance().getmPTStockNumMap().get("" + buyBean.getId()) + "");
                buyNumBtn.setVisibility(View.VISIBLE);
                reduce.setVisibility(View.VISIBLE);
            } else {
                buyNumBtn.setText("");
                buyNumBtn.setVisibility(View.INVISIBLE);
                reduce.setVisibility(View.INVISIBLE);
            }

            ImageUtil.displayImage(context, shoppingImg, buyBean.getImg(), false, R.drawable.goods_loading);
            name.setText(buyBean.getName());
            ptNslistKucun.setText(buyBean.getStock() + "");
            ptNslistKucunCloud.setText(buyBean.getMicroStock() + "");
            ptNslistXiaoliang.setText(buyBean.getSale() + "");
            ptNslistPrice.setText(buyBean.getSalePrice() + "");


            // When microStock is above 0, the count button gets the bean as its tag and opens the
            // amount popup. Otherwise the tag and listener are cleared, and the out-of-stock label
            // replaces the add button; for example, microStock 0 hides add and shows ptTvNotGoods.
            if (buyBean.getMicroStock() > 0) {
                buyNumBtn.setTag(buyBean);
                buyNumBtn.setOnClickListener(numOnclickListener);
                add.setVisibility(View.VISIBLE);
                ptTvNotGoods.setVisibility(View.GONE);
            } else {
                add.setVisibility(View.GONE);
                ptTvNotGoods.setVisibility(View.VISIBLE);
                buyNumBtn.setTag(null);
                buyNumBtn.setOnClickListener(null);
            }
        }

        /**
         * 更新View 状态
         */
        public void updateViews() {
            // updateAllMoney runs before getAllMoney so the total includes the latest change. The
            // badge shows the map's size, which is the number of distinct goods ids, so two goods
            // with counts 3 and 5 show 2, not 8.
            NightStockDBData.getInstance().updateAllMoney();
            if (amounts != null) {
                amounts.setText("￥" + NightStockDBData.getInstance().getAllMoney());
            }
            if (badgeView != null) {
                badgeView.setText(NightStockDBData.getInstance().getmPTStockNumMap().size() + "");
            }
        }

        /**
         * 购买数量
         */
        View.OnClickListener numOnclickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each holder has its own copy of this listener. It takes the bean from the
                // clicked view's tag, so a null tag or a tag of another type makes the tap do
                // nothing.
                StockShoppingBean buyBean = null;
                if (v.getTag() != null && v.getTag() instanceof StockShoppingBean) {
                    buyBean = (StockShoppingBean) v.getTag();
                }
                if (buyBean != null) {
                    final StockShoppingBean bean = buyBean;

                    MyListViewPopupView popupView = new MyListViewPopupView(context, "进货数量",
                            choiceNums, new MyListViewPopupView.OnDlgItemOnClickListener() {

                        @Override
                        public void onDlgItemOnClick(int position, String itemStr) {
                            // Passes the picked preset string to addData, then refreshes the row
                            // the same way the add button does.
                            NightStockDBData.getInstance().addData(bean, itemStr);
                            int num = NightStockDBData.getInstance().getGoodsNum("" + bean.getId());
                            buyNumBtn.setText(num + "");
                            if (buyNumBtn.getVisibility() != View.VISIBLE) {
                                buyNumBtn.setVisibility(View.VISIBLE);
                            }
                            if (num > 0) {
                                reduce.setVisibility(View.VISIBLE);
                            }
                            updateViews();

                        }
                    });
                    popupView.show();

                }
            }
        };

    }
}
