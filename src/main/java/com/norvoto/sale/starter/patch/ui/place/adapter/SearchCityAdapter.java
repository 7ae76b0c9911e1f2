/*
 * Lists SchoolInfo search results by name and passes a tapped entry to the owning
 * ChooseSchoolActivity through clickCityItem, which decides what happens next. Rows reuse the
 * school_name layout but bind only its name text, and they are recycled through a holder kept in
 * the view tag.
 */
package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfo;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {
    private List<SchoolInfo> list;
    /**
     * Typed as ChooseSchoolActivity, not a plain Context, because clicks call its clickCityItem.
     */
    private ChooseSchoolActivity context;
    private SPUtil userSP;//存放用户信息


    public SearchCityAdapter(List<SchoolInfo> list, ChooseSchoolActivity context) {
        // The list is kept by reference, so clear also empties the caller's list.
        this.list = list;
        this.context = context;
        userSP = new SPUtil(context, "welcome");
    }

    public void clear() {
        list.clear();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;

        // The name view is looked up only for newly inflated rows; recycled rows take it from the
        // holder in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.school_name, null);
            hold = new ViewHold();
            hold.title = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        final SchoolInfo info = list.get(position);

        // For a null entry nothing is bound, so a recycled row keeps its previous text and
        // listener.
        if (null != info) {
            hold.title.setText(info.getName());

            // The listener is replaced on every bind, so a recycled row always reports the entry
            // it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != context) {
                        context.clickCityItem(info);
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHold {
        TextView title;
    }
}
