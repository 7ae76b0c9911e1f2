/*
 * Turns a schedule detail into a flat list in which each date gets a header row followed by the
 * schedule entries that start on that date. setAdapterItem rebuilds both the row list and the
 * ordered date keys, and getStartTime and getEndTime read the first and last keys. getView then
 * shows either the date label or the entry's name, time and people, depending on the row's
 * isFirstItem flag.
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
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleDetailItem;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class PTSchedulDetailAdapter extends BaseAdapter {

    Context context;

    PartTimeScheudleDetailItem mItem;

    /**
     * Rows in display order, where synthetic date headers are mixed with real entries.
     */
    List<PartTimeScheudleDetailItem.ScheduleListEntity> mList = new ArrayList<>();
    /**
     * Dates in the order they are given, kept apart from mList so the first and last date can be
     * read directly.
     */
    List<String> keyList = new ArrayList<>();

    /**
     * mItem must not be null, because setAdapterItem reads its date list right away.
     */
    public PTSchedulDetailAdapter(Context context, PartTimeScheudleDetailItem mItem) {
        this.context = context;
        setAdapterItem(mItem);
    }

    public void clear() {
        keyList.clear();
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Starts from an empty list, so calling this again replaces the old rows instead of adding to
     * them.
     */
    public void setAdapterItem(PartTimeScheudleDetailItem mItem) {
        clear();
        this.mItem = mItem;
        // For dates [d1, d2] and entries e1(d1), e2(d2), e3(d1), the rows become [header d1, e1,
        // e3, header d2, e2]. An entry whose start date matches no listed date gets no row, and a
        // date listed twice repeats its entries.
        for (int i = 0; i < mItem.getScheduleDate().size(); i++) {
            keyList.add(mItem.getScheduleDate().get(i).getDate());

            // The header is a bare entry with only the date and isFirstItem set, which setViewData
            // uses to choose the header layout.
            PartTimeScheudleDetailItem.ScheduleListEntity dateHeader = new PartTimeScheudleDetailItem.ScheduleListEntity();
            dateHeader.setStartDate(mItem.getScheduleDate().get(i).getDate());
            dateHeader.setIsFirstItem(true);
            mList.add(dateHeader);
            for (PartTimeScheudleDetailItem.ScheduleListEntity entity : mItem.getScheduleList()) {
                if (mItem.getScheduleDate().get(i).getDate().equals(entity.getStartDate())) {
                    mList.add(entity);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null until setAdapterItem has added at least one date.
     */
    public String getEndTime() {
        if (keyList == null || keyList.isEmpty()) {

            return null;
        }
        return keyList.get(keyList.size() - 1);
    }

    public String getStartTime() {
        if (keyList == null || keyList.isEmpty()) {

            return null;
        }
        return keyList.get(0);
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_schedul_detail_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewData(holder, position);
        return convertView;
    }

    /**
     * Each branch sets the visibility of all three sections, so a recycled row never shows both a
     * header and content.
     */
    private void setViewData(ViewHolder holder, int position) {
        PartTimeScheudleDetailItem.ScheduleListEntity entity = (PartTimeScheudleDetailItem.ScheduleListEntity) getItem(position);
        if (entity != null) {
            if (entity.isFirstItem()) {
                holder.ptDetailLabTime.setText(entity.getStartDate());
                holder.ptDetailLabTime.setVisibility(View.VISIBLE);
                holder.ptDetailLabTimeLine.setVisibility(View.VISIBLE);
                holder.ptDetailContentLay.setVisibility(View.GONE);
            } else {
                holder.ptDetailContentLay.setVisibility(View.VISIBLE);
                holder.ptDetailLabTime.setVisibility(View.GONE);
                holder.ptDetailLabTimeLine.setVisibility(View.GONE);
                // An empty name gives an empty text; otherwise each "|" separator becomes three
                // spaces.
                holder.ptDetailPeople.setText(StringUtil.isEmpty(entity.getAllName()) ? "" : entity.getAllName().replace("|", "   "));
                // Shows start~end, and a missing value is appended as the text "null".
                holder.ptDetailTime.setText(new StringBuffer().append(entity.getStartTime()).append("~").append(entity.getEndTime()).toString());
                holder.ptDetailTimeName.setText(entity.getScheduleName());
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.pt_detail_lab_time)
        TextView ptDetailLabTime;
        @Bind(R.id.pt_detail_lab_timeLine)
        View ptDetailLabTimeLine;
        @Bind(R.id.pt_detail_timeName)
        AutofitTextView ptDetailTimeName;
        @Bind(R.id.pt_detail_time)
        TextView ptDetailTime;
        @Bind(R.id.pt_detail_people)
        TextView ptDetailPeople;
        @Bind(R.id.pt_detail_contentLay)
        View ptDetailContentLay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
