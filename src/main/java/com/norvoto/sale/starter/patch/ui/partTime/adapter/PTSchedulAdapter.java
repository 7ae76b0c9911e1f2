/*
 * Lays out a schedule as a flat grid for a grid view: row 0 holds the dates, column 0 holds the
 * time slots, position 0 is the corner, and each other cell is the schedule entry for that date
 * and slot. getDateCount is the column width, so getItem splits a position into position / width
 * (row) and position % width (column), and setViewData picks a cell layout from the type of object
 * it gets back. clickDate marks the selected column, and setClickDate redraws the grid. curDate is
 * filled as a side effect when the header cell flagged as today is drawn. With no data the grid
 * has one cell, the corner.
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
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem.ScheduleDateEntity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem.ScheduleListEntity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem.ScheduleTimeEntity;

public class PTSchedulAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null. Every method checks for that and falls back to a one-cell grid.
     */
    PartTimeScheudleItem partTimeScheudleItem;

    /**
     * Date string of the selected column. The empty default matches no date, so no column starts
     * highlighted.
     */
    public String clickDate = "";

    public String getClickDate() {
        return clickDate;
    }

    /**
     * Redraws the grid so isClickDate can move the highlight to the new column.
     */
    public void setClickDate(String clickDate) {
        this.clickDate = clickDate;
        notifyDataSetChanged();
    }

    public String getCurDate() {
        return curDate;
    }

    /**
     * Unlike setClickDate, this does not redraw; setViewData also calls it while drawing today's
     * header cell.
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    /**
     * Holds the date of the header flagged as today, but only after that header cell has been
     * drawn at least once.
     */
    public String curDate = "";

    public PTSchedulAdapter(Context context, PartTimeScheudleItem partTimeScheudleItem) {
        this.context = context;
        this.partTimeScheudleItem = partTimeScheudleItem;
    }

    public void setAdapterItem(PartTimeScheudleItem partTimeScheudleItem) {
        this.partTimeScheudleItem = partTimeScheudleItem;
        notifyDataSetChanged();
    }

    public PartTimeScheudleItem getPartTimeScheudleItem() {
        return partTimeScheudleItem;
    }

    @Override
    public int getCount() {
        if (partTimeScheudleItem == null) {
            return 1;
        }
        int mTimeCount = getTimeCount();
        int mDateCount = getDateCount();
        return mTimeCount * mDateCount;
    }

    /**
     * Counts grid rows: one per time slot plus the date header row, or just 1 when there are no
     * slots.
     */
    public int getTimeCount() {
        return (partTimeScheudleItem == null || partTimeScheudleItem.getScheduleTime().isEmpty()) ? 1 : (partTimeScheudleItem.getScheduleTime().size() + 1);
    }

    /**
     * Returns null when there is no data or the slot list or date list is empty. Otherwise it
     * returns the last date.
     */
    public String getEndTime() {
        if (partTimeScheudleItem == null || partTimeScheudleItem.getScheduleTime().isEmpty() || partTimeScheudleItem.getScheduleDate().isEmpty()) {

            return null;
        }
        return partTimeScheudleItem.getScheduleDate().get(partTimeScheudleItem.getScheduleDate().size() - 1).getDate();
    }

    /**
     * Mirror of getEndTime for the first date, with the same null conditions. It still returns
     * null when dates exist but the slot list is empty.
     */
    public String getStartTime() {
        if (partTimeScheudleItem == null || partTimeScheudleItem.getScheduleTime().isEmpty() || partTimeScheudleItem.getScheduleDate().isEmpty()) {
            return null;
        }
        return partTimeScheudleItem.getScheduleDate().get(0).getDate();
    }

    /**
     * Counts grid columns: one per date plus the slot column, or 1 when there are no dates. Every
     * position-to-row or position-to-column split divides by this value.
     */
    public int getDateCount() {
        return (partTimeScheudleItem == null || partTimeScheudleItem.getScheduleDate().isEmpty()) ? 1 : (partTimeScheudleItem.getScheduleDate().size() + 1);
    }

    /**
     * True when the cell's column date equals clickDate. With 8 columns and clickDate at date
     * index 2, positions 3, 11, 19 and 27 match. Column 0 is always false, and any exception
     * during the lookup also yields false.
     */
    public boolean isClickDate(int position) {
        if (position == 0 || position % getDateCount() == 0) {
            return false;
        }
        try {
            if (partTimeScheudleItem != null && !partTimeScheudleItem.getScheduleDate().isEmpty()) {
                String mDate = partTimeScheudleItem.getScheduleDate().get(position % getDateCount() - 1).getDate();
                return mDate.equals(clickDate);
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public Object getItem(int position) {
        Object mObj = null;
        // The corner is returned as an Integer so setViewData can tell it apart from the entity
        // types.
        if (position == 0) {
            mObj = 0;//左上角交叉点
        } else if (position % getDateCount() == 0) {
            // Column 0 of a later row: position 16 in an 8-wide grid maps to slot index 16 / 8 - 1
            // = 1.
            mObj = partTimeScheudleItem == null || partTimeScheudleItem.getScheduleTime().isEmpty() ? null : partTimeScheudleItem.getScheduleTime().get(position / getDateCount() - 1);//第一列 返回时间段
        } else if (position / getDateCount() == 0) {
            // Row 0: position 3 maps to date index 3 % 8 - 1 = 2.
            mObj = partTimeScheudleItem == null || partTimeScheudleItem.getScheduleDate().isEmpty() ? null : partTimeScheudleItem.getScheduleDate().get(position % getDateCount() - 1);//第一行 返回日期
        } else {
            // An empty schedule list leaves mObj null, and setViewData draws that as an empty
            // cell.
            if (partTimeScheudleItem == null || partTimeScheudleItem.getScheduleList().isEmpty()) {

            } else {
                // Inner cell: position 9 in an 8-wide grid gives date index 0 and slot index 0.
                // The loops then return the first schedule entry whose date and schedule id both
                // match that pair, or fall through to null when none does.
                String mTimeDate = partTimeScheudleItem.getScheduleDate().get(position % getDateCount() - 1).getDate();
                int mTimeId = partTimeScheudleItem.getScheduleTime().get(position / getDateCount() - 1).getId();
                for (int i = 0; i < partTimeScheudleItem.getScheduleDate().size(); i++) {
                    //判断日期相等
                    if (mTimeDate.equals(partTimeScheudleItem.getScheduleDate().get(i).getDate())) {
                        for (int ii = 0; ii < partTimeScheudleItem.getScheduleTime().size(); ii++) {
                            //判断是同一时间段的
                            if (mTimeId == partTimeScheudleItem.getScheduleTime().get(ii).getId()) {
                                for (int iii = 0; iii < partTimeScheudleItem.getScheduleList().size(); iii++) {
                                    //日期与时间段都匹配的排班
                                    if (mTimeDate.equals(partTimeScheudleItem.getScheduleList().get(iii).getScheduleDate()) &&
                                            mTimeId == partTimeScheudleItem.getScheduleList().get(iii).getScheduleId()) {
                                        return partTimeScheudleItem.getScheduleList().get(iii);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return mObj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_schedul_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewData(holder, position, convertView);
        return convertView;
    }

    private void setViewData(ViewHolder holder, int position, View convertView) {
        // Hides all five sections first so a recycled cell shows only the section chosen below.
        holder.ptContentView.setVisibility(View.GONE);
        holder.ptContentImg.setVisibility(View.GONE);
        holder.ptTabView.setVisibility(View.GONE);
        holder.ptLabView.setVisibility(View.GONE);
        holder.ptLeftView.setVisibility(View.GONE);
        Object mObj = getItem(position);
        // An empty cell keeps its content area, and INVISIBLE keeps the image's space without
        // drawing it, so empty cells stay the same size as filled ones.
        if (mObj == null) {//无排班
            holder.ptContentView.setVisibility(View.VISIBLE);
            holder.ptContentImg.setVisibility(View.INVISIBLE);
        } else if (mObj instanceof Integer) {//左上角
            holder.ptLabView.setVisibility(View.VISIBLE);
        } else if (mObj instanceof ScheduleDateEntity) {//日期
            ScheduleDateEntity entity = (ScheduleDateEntity) mObj;
            holder.ptTabView.setVisibility(View.VISIBLE);
            String showDate = entity.getDate();
            // Shows only the text after the last hyphen, e.g. the dd part of a yyyy-MM-dd value.
            if (showDate.contains("-")) {
                showDate = entity.getDate().substring(entity.getDate().lastIndexOf("-") + 1, entity.getDate().length());
            }
            holder.ptTabRi.setText(showDate);
            // A header with today == 1 gets the selected badge and white text, and its date is
            // recorded as curDate.
            if (entity.getToday() == 1) {
                setCurDate(entity.getDate());
                holder.ptTabRi.setBackgroundResource(R.drawable.ic_partt_chedule_select);
                holder.ptTabRi.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.ptTabRi.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.ptTabRi.setTextColor(context.getResources().getColor(R.color.txt_777));
            }
            holder.ptTabZhou.setText(entity.getWeek());
            if (entity.getDate().equals(clickDate)) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_acty_EFEFEF));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else if (mObj instanceof ScheduleTimeEntity) {//班组对应时间
            ScheduleTimeEntity entity = (ScheduleTimeEntity) mObj;

            holder.ptLeftView.setVisibility(View.VISIBLE);
            holder.ptLeftName.setText(entity.getScheduleName());

            // Keeps the first five characters, e.g. "08:30:00" becomes "08:30", and shorter values
            // are left as they are.
            String startTime = entity.getStartDate();
            if (startTime.length() > 5) {
                startTime = startTime.substring(0, 5);
            }

            String endTime = entity.getEndDate();
            if (endTime.length() > 5) {
                endTime = endTime.substring(0, 5);
            }

            // Puts start, "~" and end on three lines so they fit the narrow slot column.
            holder.ptLeftTime.setText(startTime + "\n~\n" + endTime);
        } else if (mObj instanceof ScheduleListEntity) {//对应排表
            ScheduleListEntity entity = (ScheduleListEntity) mObj;
            holder.ptContentView.setVisibility(View.VISIBLE);

            holder.ptContentImg.setVisibility(View.VISIBLE);
            // Status 1, 2 and 3 each pick their own icon, as the comments below mark.
            if (entity.getStatus() == 1) {
                //审核中
                holder.ptContentImg.setImageResource(R.drawable.ic_partt_chedule_sing);
            } else if (entity.getStatus() == 2) {
                //审核过
                holder.ptContentImg.setImageResource(R.drawable.ic_partt_chedule_ok);
            } else if (entity.getStatus() == 3) {
                //审核没过
                holder.ptContentImg.setImageResource(R.drawable.ic_partt_chedule_fail);
            } else {
                // Any other status clears the image, so a recycled cell does not keep another
                // entry's icon.
                holder.ptContentImg.setImageBitmap(null);
            }
        }
        // Runs for every cell type, including the headers, so the whole selected column shares one
        // background and column 0 is always white.
        if (isClickDate(position)) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_acty_EFEFEF));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Child views of one grid cell; ButterKnife fills the fields through the generated binder when
     * the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.pt_left_name)
        TextView ptLeftName;
        @Bind(R.id.pt_left_time)
        TextView ptLeftTime;
        @Bind(R.id.pt_content_img)
        ImageView ptContentImg;
        @Bind(R.id.pt_tab_zhou)
        TextView ptTabZhou;
        @Bind(R.id.pt_tab_ri)
        TextView ptTabRi;
        @Bind(R.id.pt_schedul_content)
        View ptContentView;
        @Bind(R.id.pt_schedul_tab)
        View ptTabView;
        @Bind(R.id.pt_schedul_lab)
        View ptLabView;
        @Bind(R.id.pt_schedul_left)
        View ptLeftView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
