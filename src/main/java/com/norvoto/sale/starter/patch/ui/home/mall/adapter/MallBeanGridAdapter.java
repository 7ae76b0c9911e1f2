/*
 * Shows mall goods in a paging grid, one cell per item with its picture and point price, and marks
 * the selected item. The selection is kept as an item id string rather than a position;
 * setSelected stores it and redraws the grid, and getView compares it with each item's id.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.adapter;

import android.content.Context;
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
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallBean;
import com.norvoto.sale.starter.patch.ui.widget.paginggridview.PagingBaseAdapter;

public class MallBeanGridAdapter extends PagingBaseAdapter<MallBean> {
    private Context context;
    /**
     * Empty until setSelected is called, so at first no cell shows the selected marker.
     */
    private String selectedid = "";

    public MallBeanGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_gird_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items come from the paging base class's items list; the point text is getPoint's whole
        // number, so "12.5" shows as 12 and an unparsable point shows 0.
        MallBean bean = (MallBean) getItem(position);
        // The marker shows when selectedid equals the item's id. bean.id must not be null here.
        holder.mall_grid_item_selected.setVisibility(selectedid.equals(bean.id) ? View.VISIBLE : View.GONE);
        holder.tj_count.setText(bean.getPoint() + "");
        ImageUtil.displayImage(context, holder.item_img, bean.img, true, R.drawable.white);
        return convertView;
    }

    public String getSelectedId() {
        return selectedid;
    }

    public void setSelected(String selectedid) {
        if (this.selectedid != selectedid) {
            this.selectedid = selectedid;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @Bind(R.id.item_layout)
        RelativeLayout item_layout;
        @Bind(R.id.mall_grid_item_selected)
        ImageView mall_grid_item_selected;
        @Bind(R.id.item_img)
        ImageView item_img;
        @Bind(R.id.tj_count)
        TextView tj_count;

        /**
         * ButterKnife fills the four annotated fields from this row view when the holder is
         * created.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
