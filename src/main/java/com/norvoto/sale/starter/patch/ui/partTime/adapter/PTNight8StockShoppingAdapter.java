/*
 * Shows the night stock shopping list, taking both rows and row count from the shared
 * NightStockDBData singleton rather than from any list it is given. Each row shows a goods image,
 * name, stock, micro stock, sales and price, plus add and reduce controls that change the quantity
 * held in the singleton and then call updateTextViewS or showDeleteDialog on the host
 * ParttimeNightInShoppingActivity. setList and clear only trigger a redraw, so callers must update
 * the singleton first.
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
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInShoppingActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.List;

public class PTNight8StockShoppingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null unless the constructor got that activity; the add and reduce clicks call it
     * without a check, so rows need the adapter built with it.
     */
    private ParttimeNightInShoppingActivity act;

    public PTNight8StockShoppingAdapter(Context context) {
        if (context instanceof ParttimeNightInShoppingActivity) {
            act = (ParttimeNightInShoppingActivity) context;
        } else {
            act = null;
        }
        this.context = context;
    }

    /**
     * The argument is ignored; the rows come from NightStockDBData, so this only redraws.
     */
    public void setList(List<StockShoppingBean> stockShoppingList) {
        notifyDataSetChanged();
    }

    public void clear() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Read from the singleton on every call, so the count follows any change there after the
        // next notifyDataSetChanged.
        return NightStockDBData.getInstance().getmPTStockList().size();
    }

    @Override
    public Object getItem(int position) {
        return NightStockDBData.getInstance().getmPTStockList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_night8_stocklist_item, null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // Row data is read by position from the same singleton list that getCount sizes.
        StockShoppingBean buyBean = NightStockDBData.getInstance().getmPTStockList().get(position);
        if (buyBean != null) {
            hold.setData(position, buyBean, parent);
        }
        return convertView;
    }

    class ViewHold {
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
        @Bind(R.id.reduce)
        ImageView reduce;
        @Bind(R.id.buy_num_btn)
        TextView buyNumBtn;
        @Bind(R.id.add)
        ImageView add;

        ViewHold(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Rebinds both listeners and every shown field on each call, because the holder belongs to
         * a recycled row whose position and bean change.
         */
        public void setData(final int position, final StockShoppingBean bean, ViewGroup parent) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding is refused while micro stock is below 1, so 0 or a negative value
                    // shows the short-inventory toast and leaves the count unchanged.
                    if (bean.getMicroStock() < 1) { //库存不足
                        CustomToast.showToast(context, R.string.in_a_short_inventory);
                    } else {
                        NightStockDBData.getInstance().addData(bean);
                        // Counts are keyed by the id as a string, so each lookup uses the same ""
                        // + id form.
                        int num = NightStockDBData.getInstance().getGoodsNum("" + bean.getId());
                        buyNumBtn.setText("" + num);
                        if (buyNumBtn.getVisibility() != View.VISIBLE) {
                            buyNumBtn.setVisibility(View.VISIBLE);
                        }

                        // A positive count after the add makes reduce visible; otherwise reduce
                        // keeps its current visibility.
                        if (num > 0) {
                            reduce.setVisibility(View.VISIBLE);
                        }
                        act.updateTextViewS();
                    }
                }
            });

            reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a count above 1 is decremented here; at 1 the host's delete dialog is
                    // shown for this position instead, so 3 becomes 2 but 1 opens the dialog
                    // rather than dropping to 0.
                    if (NightStockDBData.getInstance().getGoodsNum("" + bean.getId()) > 1) {
                        NightStockDBData.getInstance().reduceData(bean);
                        buyNumBtn.setText(""
                                + NightStockDBData.getInstance().getGoodsNum("" + bean.getId()));
                        act.updateTextViewS();
                    } else {
                        act.showDeleteDialog(position);
                    }
                }
            });

            // Rows with an entry in the count map show the count and reduce; the others hide both
            // with INVISIBLE, which keeps their space in the layout.
            if (NightStockDBData.getInstance().getmPTStockNumMap().containsKey("" + bean.getId())) {
                buyNumBtn
                        .setText(""
                                + String.valueOf(NightStockDBData.getInstance().getmPTStockNumMap()
                                .get("" + bean.getId())));
                buyNumBtn.setVisibility(View.VISIBLE);
                reduce.setVisibility(View.VISIBLE);
            } else {
                buyNumBtn.setText("");
                buyNumBtn.setVisibility(View.INVISIBLE);
                reduce.setVisibility(View.INVISIBLE);
            }
            ImageUtil.displayGoodsImageWebP(context, shoppingImg, bean.getImg(), true);
            name.setText(bean.getName());
            // Numbers are joined to an empty string so setText gets text, not an int that would be
            // read as a resource id.
            ptNslistKucun.setText("" + bean.getStock());
            ptNslistKucunCloud.setText("" + bean.getMicroStock());
            ptNslistXiaoliang.setText("" + bean.getSale());
            ptNslistPrice.setText("" + bean.getSalePrice());
            buyNumBtn.setText(NightStockDBData.getInstance().getmPTStockNumMap()
                    .containsKey("" + bean.getId())
                    ? ""
                    + String.valueOf(NightStockDBData.getInstance().getmPTStockNumMap()
                    .get("" + bean.getId()))
                    : "");
        }
    }
}
