/*
 * Backs an AdapterView with one row per FindProductBean, showing an image sized from the screen
 * width, a title, a subtitle and a creation time. The adapter keeps the caller's list by
 * reference, and getView reuses inflated rows through a holder stored in the view tag. The
 * DialogInterface callbacks have empty bodies.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.ui.discover.bean.FindProductBean;

import java.util.ArrayList;

public class FindProductsAdapter extends BaseAdapter implements DialogInterface {

    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 until a non-empty list is supplied.
     */
    private ArrayList<FindProductBean> items = new ArrayList<FindProductBean>();

    class ViewHolder {
        ImageView typeIV;
        TextView titleTV;
        ImageView iconTV;
        TextView remarkTV;
        TextView timeTV;
    }

    public FindProductsAdapter(Context context, ArrayList<FindProductBean> items) {
        this.context = context;
        // For null or empty input the field keeps its initial empty list; a non-empty list is
        // stored by reference, so later changes by the caller show up here.
        if (items == null || items.size() <= 0) {
            items = new ArrayList<FindProductBean>();
        } else {
            this.items = items;
        }
    }

    /**
     * 重设ArrayList
     * 
     * @param items
     */
    public void setList(ArrayList<FindProductBean> items) {
        // A null argument leaves the current list in place, and a non-null one replaces it by
        // reference; notifyDataSetChanged is not called here, so the caller must trigger the
        // refresh.
        if (items == null) {
            items = new ArrayList<FindProductBean>();
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a recycled row gets the same
        // holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_product, null);
            holder.iconTV = (ImageView) convertView.findViewById(R.id.ifp_iv_icon);
            holder.titleTV = (TextView) convertView.findViewById(R.id.ifp_tv_title);
            holder.remarkTV = (TextView) convertView.findViewById(R.id.ifp_tv_remark);
            holder.timeTV = (TextView) convertView.findViewById(R.id.ifp_tv_time);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
     
        // Width is the screen width minus DeviceUtil.dip2px(context, 42), and height is 3/10 of
        // that in integer steps; for a width of 1080 and a converted margin of 126, the image is
        // 954 wide and 954 / 10 * 3 = 95 * 3 = 285 high.
        holder.iconTV.setLayoutParams(new LinearLayout.LayoutParams(
                DeviceUtil.getWidth(context) - DeviceUtil.dip2px(context, 42), (DeviceUtil.getWidth(context) - DeviceUtil.dip2px(context, 42)) / 10 * 3));
        ImageUtil.displayImage(context, holder.iconTV, items.get(position).getImg(), true, R.drawable.defauld_img);
        holder.titleTV.setText(items.get(position).getTitle());
        holder.remarkTV.setText(items.get(position).getSubTitle());
        holder.timeTV.setText(items.get(position).getCreateTime());
       
        return convertView;
    }


    @Override
    public void addData(Object obj) {

    }


    @Override
    public void setting() {

    }

    @Override
    public void address() {

    }

    @Override
    public void cancel() {

    }

}
