/*
 * Lists express delivery freight options, showing each option's text and its fee with a "￥"
 * prefix. getView recycles rows through a tagged holder and hands the filling to setViewData.
 * setViewData checks the list and the position before reading an item. A null list counts as
 * empty.
 */
package com.norvoto.sale.starter.patch.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.express.B2CExpressDeliveryFreight;

import java.util.ArrayList;

public class ExpressFeesAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null. getCount, getItem and setViewData each check for null before use.
     */
    private ArrayList<B2CExpressDeliveryFreight> deliveryFreights;


    public ExpressFeesAdapter(Context context, ArrayList<B2CExpressDeliveryFreight> deliveryFreight) {
        this.context = context;
        this.deliveryFreights = deliveryFreight;
    }

    /**
     * Replaces the list reference rather than copying into it, and does not notify. The caller has
     * to refresh the list view.
     */
    public void addAllFees(ArrayList<B2CExpressDeliveryFreight> deliveryFreights) {
        this.deliveryFreights = deliveryFreights;
    }

    @Override
    public int getCount() {
        return deliveryFreights != null ? deliveryFreights.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives null for a null or empty list. Otherwise the position goes straight to
        // ArrayList.get.
        return deliveryFreights != null && !deliveryFreights.isEmpty() ? deliveryFreights.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and binds the three views only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express_fees, null);
            viewHolder = new ViewHolder();
            viewHolder.expressWeightTv = (TextView) convertView.findViewById(R.id.tv_express_weight);
            viewHolder.expressFeesTv = (TextView) convertView.findViewById(R.id.tv_express_fees);
            viewHolder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position);
        return convertView;
    }

    /**
     * Reads an item only for a non-null, non-empty list and a position in 0..size-1. When no item
     * is found, the holder's text is not written.
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        B2CExpressDeliveryFreight deliveryFreight = null;
        if (deliveryFreights != null && !deliveryFreights.isEmpty()) {
            if (position >= 0 && position < deliveryFreights.size()) {
                deliveryFreight = deliveryFreights.get(position);
            }
        }
        if (deliveryFreight != null) {
            String expressWeight = deliveryFreight.getText();
            String expressFees = deliveryFreight.getFee();

            viewHolder.expressWeightTv.setText(expressWeight);
            // A fee of "12" is shown as "￥12".
            viewHolder.expressFeesTv.setText("￥" + expressFees);
        }
    }


    /**
     * Caches the row views, so findViewById runs once per inflated row.
     */
    final static class ViewHolder {
        TextView expressWeightTv;
        TextView expressFeesTv;
        View viewLine;
    }

}
