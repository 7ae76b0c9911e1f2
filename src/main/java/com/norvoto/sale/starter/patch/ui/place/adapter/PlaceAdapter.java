/*
 * Shows the names of a list of SchoolInfo entries and highlights exactly one row, the one whose
 * index equals the position the adapter holds. That index is set when the adapter is built and can
 * be moved later with setPosition. Rows are recycled through a holder stored in each view's tag.
 */
package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfo;

import java.util.List;

public class PlaceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Index of the highlighted row. A value outside 0..count-1 leaves every row with the plain
     * background.
     */
    private int position;
    private List<SchoolInfo> listSchool;

    public PlaceAdapter(List<SchoolInfo> list, Context context, int position) {
        this.context = context;
        this.position = position;
        this.listSchool = list;
    }

    @Override
    public int getCount() {
        return listSchool.size();
    }

    @Override
    public Object getItem(int position) {
        return listSchool.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index and does not call notifyDataSetChanged, so the caller must refresh the
     * list before the new highlight appears.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhold viewhold = null;
        // A row is inflated only when no recycled view is offered, and its looked-up children are
        // cached in the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
            viewhold = new Viewhold();
            viewhold.title = (TextView) convertView.findViewById(R.id.title);
            viewhold.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(viewhold);
        } else {
            viewhold = (Viewhold) convertView.getTag();
        }

        // Both branches set a background because a recycled view may still carry the highlighted
        // background from another row.
        if (this.position == position) {
            viewhold.layout.setBackgroundResource(R.drawable.placenameselect);
        } else {
            viewhold.layout.setBackgroundResource(R.drawable.placename);
        }

        viewhold.title.setText(listSchool.get(position).getName());

        return convertView;
    }

    class Viewhold {
        TextView title;
        LinearLayout layout;
    }
}
