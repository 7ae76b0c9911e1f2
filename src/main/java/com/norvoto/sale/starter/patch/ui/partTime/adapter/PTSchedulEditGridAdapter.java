/*
 * Feeds a grid of schedule days, one cell per ScheduleDateEntity, showing the weekday name and the
 * day part of the date. Two strings decide each cell's look. curDate, fixed at construction, gets
 * a highlight drawable and white text. clickDate, changed through setClickDate, gets a grey cell
 * background. Cells are reused through the ViewHolder kept in the view's tag, so setViewData
 * resets every styled property on each call.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem;

import java.util.List;

/**
 * 兼职排班  管理
 */
public class PTSchedulEditGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must stay non-null, because setViewData calls equals on it for every cell.
     */
    private String curDate = "";
    /**
     * Starts empty, so no cell gets the grey background until setClickDate is called.
     */
    private String clickDate = "";

    List<PartTimeScheudleItem.ScheduleDateEntity> mList;

    /**
     * The list is stored by reference, not copied, and may be null, in which case getCount reports
     * zero cells.
     */
    public PTSchedulEditGridAdapter(Context context, List<PartTimeScheudleItem.ScheduleDateEntity> mList, String curDate) {
        this.context = context;
        this.curDate = curDate;
        this.mList = mList;
    }

    /**
     * Replaces the whole day list and redraws the grid.
     */
    public void setAdapterItem(List<PartTimeScheudleItem.ScheduleDateEntity> item) {
        mList = item;
        notifyDataSetChanged();
    }

    /**
     * Only one date can be marked at a time; the new value replaces the old one and the redraw
     * moves the grey background to it.
     */
    public void setClickDate(String clickDate) {
        this.clickDate = clickDate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds or null check; it relies on the grid asking only for positions below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // The row is inflated without a parent, so the layout's root layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_schedul_tab_edit_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always carries the holder set in the branch above, so this cast
            // holds for views this adapter created.
            viewHolder = (PTSchedulEditGridAdapter.ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position);
        return convertView;
    }

    private void setViewData(ViewHolder viewHolder, int position) {
        // If the list holds a null entry, the cell keeps whatever text and colours its recycled
        // view had before.
        final PartTimeScheudleItem.ScheduleDateEntity partTimeSchedul = (PartTimeScheudleItem.ScheduleDateEntity) getItem(position);
        if (null != partTimeSchedul) {
            String date = partTimeSchedul.getDate();
            // A dashed date such as yyyy-MM-dd is cut to the text after its last dash, the dd
            // part. A value with no dash is shown whole.
            if (date.contains("-")) {
                date = partTimeSchedul.getDate().substring(partTimeSchedul.getDate().lastIndexOf("-") + 1, partTimeSchedul.getDate().length());
            }
            viewHolder.ptTabRi.setText(date);
            //表示当前日期
            if (curDate.equals(partTimeSchedul.getDate())) {
                viewHolder.ptTabRi.setBackgroundResource(R.drawable.ic_partt_chedule_select);
                viewHolder.ptTabRi.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Both branches set a background and a text colour, so a reused cell never keeps
                // the previous day's highlight.
                viewHolder.ptTabRi.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                viewHolder.ptTabRi.setTextColor(context.getResources().getColor(R.color.txt_777));
            }
            if (clickDate.equals(partTimeSchedul.getDate())) {
                // clickDate styles the outer cell, while curDate styles only the day text view, so
                // one cell can show both marks at once.
                viewHolder.ptTabBglay.setBackgroundColor(context.getResources().getColor(R.color.bg_acty_EFEFEF));
            } else {
                viewHolder.ptTabBglay.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            viewHolder.ptTabZhou.setText(partTimeSchedul.getWeek());
        }
    }

    static class ViewHolder {
        @Bind(R.id.pt_tab_zhou)
        TextView ptTabZhou;
        @Bind(R.id.pt_tab_ri)
        TextView ptTabRi;
        @Bind(R.id.pt_tab_bglay)
        View ptTabBglay;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
