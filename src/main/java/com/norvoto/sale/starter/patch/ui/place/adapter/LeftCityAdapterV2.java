/*
 * Adapter over a list of SchoolInfoV2 that shows each city in a city_item row. The row at
 * currentPosition gets the selected background. setList swaps the rows and setCurrentPosition
 * moves the selection; both refresh the list. currentPosition starts at 0 and is not checked
 * against the list size, so a value outside the list highlights no row.
 */
package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校页（V2）左侧的城市列表，当前城市高亮。
 */
public class LeftCityAdapterV2 extends BaseAdapter {
    /**
     * Never null after the constructor or setList.
     */
    private List<SchoolInfoV2> list;
    private Activity activity;
    /**
     * Defaults to 0, so the first row is highlighted until a caller changes it.
     */
    private int currentPosition;

    /**
     * A null list becomes an empty one.
     */
    public LeftCityAdapterV2(List<SchoolInfoV2> list, Activity activity) {
        this.list = list != null ? list : new ArrayList<SchoolInfoV2>();
        this.activity = activity;
    }

    /**
     * Keeps the given list by reference.
     */
    public void setList(List<SchoolInfoV2> list) {
        this.list = list != null ? list : new ArrayList<SchoolInfoV2>();
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        // There is no range check: -1, or a value past the end, leaves every row unselected.
        currentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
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
        // The id is the position, so ids do not follow items across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhold viewhold;
        if (convertView == null) {
            // Inflating with no parent means the layout_ attributes on city_item's root are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.city_item, null);
            viewhold = new Viewhold();
            viewhold.title = (TextView) convertView.findViewById(R.id.title);
            viewhold.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            // The holder rides on the row's tag so that recycled rows skip findViewById.
            convertView.setTag(viewhold);
        } else {
            viewhold = (Viewhold) convertView.getTag();
        }
        // Both branches set a background because a recycled row keeps the previous one.
        if (currentPosition == position) {
            viewhold.layout.setBackgroundResource(R.drawable.placenameselect);
        } else {
            viewhold.layout.setBackgroundResource(R.drawable.placename);
        }
        // Takes the row's text from the item's city field.
        viewhold.title.setText(list.get(position).getCity());
        return convertView;
    }

    /**
     * Holds the two views that each row updates.
     */
    class Viewhold {
        TextView title;
        LinearLayout layout;
    }
}
