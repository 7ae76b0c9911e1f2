/*
 * Shows school search results by name. Tapping one stores the SchoolItem in the application
 * singleton, then either returns its area id and name as an OK result or starts the main-tab
 * action, and finishes the school chooser either way. Rows reuse the school_name layout and are
 * recycled through a holder kept in the view tag.
 */
package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;

import java.util.List;

public class SearchSchoolAdapter extends BaseAdapter {
    private List<SchoolItem> list;
    private BasicActivity context;
    private SPUtil userSP;//存放用户信息
    /**
     * Chooses the branch taken on a tap: true returns the school as an activity result, false
     * starts the main-tab action.
     */
    private boolean isHome;

    public SearchSchoolAdapter(List<SchoolItem> list, BasicActivity context, boolean isHome) {
        this.isHome = isHome;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.school_name, null);
            hold = new ViewHold();
            hold.title = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.title.setText(list.get(position).getName());
        // A new listener replaces the old one on each bind so a recycled row acts on its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.norvoto.sale.starter.action.MAIN_TAB");
                // The school is looked up when the tap happens, so it reflects the list contents
                // at that moment, not when the row was bound.
                SchoolItem item = list.get(position);
                // Both singleton setters receive the same school before navigation, so the next
                // screen can read the choice from either.
                B2CMainApplication.getInstance().setLoginResult(item);
                B2CMainApplication.getInstance().setSavedProfile(item);

                if (isHome) {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    // The area id is turned into a string by concatenating it with an empty
                    // string; the name is passed unchanged.
                    bundle.putString("area_id", item.getArea_id() + "");
                    bundle.putString("name", item.getName());
                    data.putExtras(bundle);
                    context.setResult(Activity.RESULT_OK, data);
                    // The Class argument means this is BasicActivity's own finishActivity; the
                    // chooser closes after the result is set.
                    context.finishActivity(ChooseSchoolActivity.class);
                } else {
                    context.startActivity(intent);
                    // The main-tab action is started before the chooser is finished, so leaving
                    // the chooser does not return to the screen that opened it.
                    context.finishActivity(ChooseSchoolActivity.class);
                }

            }
        });
        return convertView;
    }

    class ViewHold {
        TextView title;
    }

}
