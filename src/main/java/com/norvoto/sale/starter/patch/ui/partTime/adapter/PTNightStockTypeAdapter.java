/*
 * Feeds a list of strings to a list view as tab rows and highlights one row. The row whose index
 * equals currentPosition gets an orange title, a visible left marker, a hidden right view and a
 * white background. Every other row gets a grey title, a hidden left marker, a visible right view
 * and a grey background. Calling setCurrentPosition or setList redraws all rows, so the highlight
 * moves without any other call.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

import java.util.List;

public class PTNightStockTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, because getCount and getView read it directly; setList may swap in a new
     * list at any time.
     */
    private List<String> list;
    /**
     * Index of the highlighted row. It starts at the int default 0, so the first row is
     * highlighted until setCurrentPosition is called, and it is never checked against the list
     * size.
     */
    private int currentPosition;

    public PTNightStockTypeAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws, but keeps currentPosition, so the same index stays
     * highlighted even if it now points at a different string or past the end.
     */
    public void setList(List<String> groupProductInfos) {
        list = groupProductInfos;
        notifyDataSetChanged();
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
        // A row id is just its position; ids are not tied to the string contents.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Inflates the row once and caches its child views in a ViewHold stored as the tag, so a
        // recycled row skips the findViewById lookups.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_type_item, null);
            viewHold.type_tab_title = (TextView) convertView.findViewById(R.id.type_tab_title);
            viewHold.type_tab_left = (TextView) convertView.findViewById(R.id.type_tab_left);
            viewHold.type_tab_right = convertView.findViewById(R.id.type_tab_right);
            viewHold.type_tab_img = (ImageView) convertView.findViewById(R.id.type_tab_img);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        if (position == 0) {
            viewHold.type_tab_img.setVisibility(View.GONE);
        } else {
            viewHold.type_tab_img.setVisibility(View.GONE);
        }
        // Both branches set the title colour, both markers and the background, so a recycled row
        // never keeps the other state's styling.
        if (currentPosition == position) {
            viewHold.type_tab_title.setTextColor(context.getResources().getColor(R.color.color_ff9018));
            viewHold.type_tab_left.setVisibility(View.VISIBLE);
            viewHold.type_tab_right.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHold.type_tab_title.setTextColor(context.getResources().getColor(R.color.txt_969696));
            viewHold.type_tab_left.setVisibility(View.INVISIBLE);
            viewHold.type_tab_right.setVisibility(View.VISIBLE);
            viewHold.type_tab_title.setTextColor(context.getResources().getColor(R.color.color_767676));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
        }
        // The title text is set on every call because the view may be recycled from another
        // position.
        viewHold.type_tab_title.setText(list.get(position));
        return convertView;
    }

    /**
     * Holds the child views of one inflated row; it lives as the row's tag for as long as the view
     * is reused.
     */
    class ViewHold {
        TextView type_tab_title, type_tab_left;
        View type_tab_right;
        ImageView type_tab_img;
    }

    /**
     * Stores the new index and redraws every row, so the previous row loses its highlight in the
     * same pass.
     */
    public void setCurrentPosition(int postion) {
        this.currentPosition = postion;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
