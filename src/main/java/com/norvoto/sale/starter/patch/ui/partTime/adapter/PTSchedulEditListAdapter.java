/*
 * Lists the time slots of one schedule item for the selected date, curDate, and lets the user pick
 * slots to apply for. For each slot, setViewData looks up the first ScheduleList entry with the
 * same schedule id and date to get its status. When DateUtil.isYesterday holds for curDate, rows
 * only show that status. Otherwise, approved and failed slots are shown read-only, and every other
 * slot gets a checkbox. Chosen ids build up in mSchedulIds. Pending slots are pre-checked once per
 * date. getmSchedulIds hands the picks out as a comma-separated string, and clearSchedulidS resets
 * them.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.ui.partTime.SchedulEditActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 兼职排班  管理
 */
public class PTSchedulEditListAdapter extends BaseAdapter {
    private Context context;
    private String curDate = "";//当前日期
    /**
     * Only stored and returned here; nothing in this adapter reads it when drawing rows.
     */
    private boolean isEdit;
    private PartTimeScheudleItem mItem;
    List<PartTimeScheudleItem.ScheduleTimeEntity> mList;
    /**
     * Ordered slot ids as strings, in the order they were checked. The contains checks before each
     * add keep the list free of duplicates.
     */
    private List<String> mSchedulIds = new ArrayList<String>();
    /**
     * Holds date_id keys for pending slots already auto-checked. Because of it, a pending slot the
     * user unchecks is not checked again on the next redraw.
     */
    private Set<String> mPendingSeeded = new HashSet<String>();
    /**
     * Only stored and returned; the row drawing does not use it.
     */
    private int schedulId;


    /**
     * Joins the ids in list order with commas and no trailing separator, so ids 3 then 7 give
     * "3,7". An empty list gives "".
     */
    public String getmSchedulIds() {
        String result = "";
        if (!mSchedulIds.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mSchedulIds.size(); i++) {
                if (i == mSchedulIds.size() - 1) {
                    sb.append(mSchedulIds.get(i));
                } else {
                    sb.append(mSchedulIds.get(i)).append(",");
                }
            }
            result = sb.toString();
        }
        return result;
    }


    /**
     * Clearing the seeded keys too means every pending slot on the current date is pre-checked
     * again the next time its row is drawn.
     */
    public void clearSchedulidS() {
        mSchedulIds.clear();
        mPendingSeeded.clear();
    }

    /**
     * The item must be non-null, since its slot list is read at once. The slot list itself may be
     * null, which gives zero rows.
     */
    public PTSchedulEditListAdapter(Context context, PartTimeScheudleItem item) {
        this.context = context;
        this.mItem = item;
        this.mList = item.getScheduleTime();
    }

    public String getCurDate() {
        return curDate;
    }

    public int getSchedulId() {
        return schedulId;
    }

    public void setSchedulId(int schedulId) {
        this.schedulId = schedulId;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }


    /**
     * Swaps in a new item and its slots but keeps mSchedulIds. Picks made before the swap are
     * still returned by getmSchedulIds unless clearSchedulidS is called.
     */
    public void setAdapterItem(PartTimeScheudleItem item) {
        mItem = item;
        this.mList = item.getScheduleTime();
        notifyDataSetChanged();
    }

    /**
     * curDate decides both the read-only branch and which ScheduleList entries match, so changing
     * it redraws every row.
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_schedul_editlist_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PTSchedulEditListAdapter.ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position);
        return convertView;
    }

    private void setViewData(final ViewHolder viewHolder, int position) {
        final PartTimeScheudleItem.ScheduleTimeEntity entity = (PartTimeScheudleItem.ScheduleTimeEntity) getItem(position);
        if (null != entity) {
            String startDate = entity.getStartDate();
            // Only the first five characters are kept, so a time like 09:00:00 shows as 09:00.
            // Shorter values are left as they are.
            if (startDate.length() > 5) {
                startDate = startDate.substring(0, 5);
            }
            String endDate = entity.getEndDate();
            if (endDate.length() > 5) {
                endDate = endDate.substring(0, 5);
            }
            StringBuffer sb = new StringBuffer();
            sb.append("(").append(startDate).append("~").append(endDate).append(")");

            viewHolder.ptEditTime.setText(sb.toString());
            viewHolder.ptEditTimeName.setText(entity.getScheduleName());
            // Recycled rows are reset to no status and a hidden checkbox; each branch below then
            // shows only what it needs.
            viewHolder.ptEditStatus.setVisibility(View.GONE);
            viewHolder.ptEditChoose.setVisibility(View.INVISIBLE);

            if (DateUtil.isYesterday(curDate)) {
                //设置只显示排班结果
                int status = 0;
                // A linear scan that stops at the first entry matching both the slot id and
                // curDate; later duplicates are ignored.
                for (int i = 0; i < mItem.getScheduleList().size(); i++) {
                    if (entity.getId() == mItem.getScheduleList().get(i).getScheduleId()
                            && curDate.equals(mItem.getScheduleList().get(i).getScheduleDate())) {

                        status = mItem.getScheduleList().get(i).getStatus();
                        break;
                    }
                }
                viewHolder.ptEditStatus.setVisibility(View.VISIBLE);
                switch (status) {
                    //1 正在审核 2 申请成功 3 申请失败
                    case 1:
                        viewHolder.ptEditStatus.setText("正在审核");
                        viewHolder.ptEditStatus.setTextColor(context.getResources().getColor(R.color.orange));
                        viewHolder.ptEditStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_partt_chedule_sing), null, null, null);
                        break;
                    case 2:
                        viewHolder.ptEditStatus.setText("申请成功");
                        viewHolder.ptEditStatus.setTextColor(context.getResources().getColor(R.color.txt_40b649));
                        viewHolder.ptEditStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_partt_chedule_ok), null, null, null);

                        break;
                    case 3:
                        viewHolder.ptEditStatus.setText("申请失败");
                        viewHolder.ptEditStatus.setTextColor(context.getResources().getColor(R.color.txt_f53534));
                        viewHolder.ptEditStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_partt_chedule_fail), null, null, null);
                        break;
                    // Clears the text and icon but keeps the last text colour, which is harmless
                    // because the text is empty.
                    default:
                        viewHolder.ptEditStatus.setText("");
                        viewHolder.ptEditStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        break;

                }
                // Returning here leaves the checkbox invisible and sets no click listener, so
                // these rows cannot change mSchedulIds.
                return;
            }

            //非昨天正常操作
            //设置button
            viewHolder.ptEditChoose.setVisibility(View.VISIBLE);
            // Uses the same first-match lookup as the branch above, with 0 meaning no entry for
            // this slot on curDate.
            int slotStatus = 0;

            for (int i = 0; i < mItem.getScheduleList().size(); i++) {
                if (entity.getId() == mItem.getScheduleList().get(i).getScheduleId() && curDate.equals(mItem.getScheduleList().get(i).getScheduleDate())) {
                    slotStatus = mItem.getScheduleList().get(i).getStatus();
                    break;
                }
            }

            // An approved slot shows its result instead of a checkbox and is not added to or
            // removed from mSchedulIds here.
            if (slotStatus == 2) {
                viewHolder.ptEditStatus.setText("申请成功");
                viewHolder.ptEditStatus.setTextColor(context.getResources().getColor(R.color.txt_40b649));
                viewHolder.ptEditStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_partt_chedule_ok), null, null, null);
                viewHolder.ptEditStatus.setVisibility(View.VISIBLE);
                viewHolder.ptEditChoose.setVisibility(View.INVISIBLE);
                return;
            }

            // A failed slot is also read-only. Only status 1 and slots with no entry reach the
            // checkbox code below.
            if (slotStatus == 3) {
                viewHolder.ptEditStatus.setText("申请失败");
                viewHolder.ptEditStatus.setTextColor(context.getResources().getColor(R.color.txt_f53534));
                viewHolder.ptEditStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_partt_chedule_fail), null, null, null);
                viewHolder.ptEditStatus.setVisibility(View.VISIBLE);
                viewHolder.ptEditChoose.setVisibility(View.INVISIBLE);
                return;
            }

            // A pending slot (status 1) is pre-checked and its id added once per date. The
            // checkbox then follows mSchedulIds, so a toggle survives the row being drawn again.
            if (slotStatus == 1 && mPendingSeeded.add(curDate + "_" + entity.getId())) {
                // The contains check avoids a second copy when the user had already checked this
                // slot before it was seeded.
                if (!mSchedulIds.contains(String.valueOf(entity.getId()))) {
                    mSchedulIds.add(String.valueOf(entity.getId()));
                }
            }
            // The list, not the entity's own flag, is the source of truth, so a reused row or a
            // reloaded entity shows the current pick.
            entity.setIsCheck(mSchedulIds.contains(String.valueOf(entity.getId())));
            viewHolder.ptEditChoose.setChecked(entity.isCheck());
            // A new listener is set on every bind, so a recycled checkbox always acts on the
            // entity of the row it now shows.
            viewHolder.ptEditChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the entity flag and keeps mSchedulIds in step: unchecking removes
                    // the id, and checking adds it if it is missing.
                    if (entity.isCheck()) {
                        entity.setIsCheck(false);
                        if (mSchedulIds.contains(String.valueOf(entity.getId()))) {
                            // The String argument makes this remove by value, not by index.
                            mSchedulIds.remove(String.valueOf(entity.getId()));
                        }
                    } else {
                        entity.setIsCheck(true);
                        if (!mSchedulIds.contains(String.valueOf(entity.getId()))) {
                            mSchedulIds.add(String.valueOf(entity.getId()));
                        }
                    }
                    // Sets the checkbox to the new flag explicitly, so the visible state matches
                    // mSchedulIds.
                    viewHolder.ptEditChoose.setChecked(entity.isCheck());
                    // Lets the host screen update its buttons after each toggle; this step is
                    // skipped when the context is any other kind of object.
                    if (context instanceof SchedulEditActivity) {
                        ((SchedulEditActivity) context).refreshBtnVisib();
                    }

                }
            });
        }
    }

    /**
     * Fields are filled by ButterKnife from the ids in the row layout, so each id must exist in
     * parttime_schedul_editlist_item.
     */
    static class ViewHolder {
        @Bind(R.id.pt_edit_timeName)
        TextView ptEditTimeName;
        @Bind(R.id.pt_edit_time)
        TextView ptEditTime;
        @Bind(R.id.pt_edit_status)
        TextView ptEditStatus;
        @Bind(R.id.pt_edit_choose)
        CheckBox ptEditChoose;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
