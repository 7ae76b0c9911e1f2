/*
 * Backs the grid of top home actions, with each cell showing an action's title and icon. A flag
 * caps the grid at eight cells when it is collapsed. setShowall and toggleShowAll change the flag
 * and refresh the grid, and getCount applies the cap.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeAction;

import java.util.ArrayList;

public class HomeTopActionAdapter extends ArrayAdapter<HomeAction> {
    /**
     * Starts expanded, so all actions show until the flag is turned off.
     */
    private boolean showall = true;

    public HomeTopActionAdapter(Context ctx, ArrayList<HomeAction> l) {
        super(ctx, l);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell stores its holder in the tag and a recycled cell gets it back, so view lookup
        // runs once per cell.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_action_grid_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeAction action = getItem(position);


        viewHolder.mHomeTabTv.setText(action.getType_title());
        ImageUtil.simpledisplayImage(context, viewHolder.mHomeTabIv, action.getType_img_url(), R.color.white);

        return convertView;
    }

    /**
     * For example, 12 actions give a count of 12 when expanded and 8 when collapsed, while 5
     * actions give 5 either way.
     */
    @Override
    public int getCount() {
        // collapsed view shows at most 8 entries
        return mObjects.size() <= 8 ? mObjects.size() : showall ? mObjects.size() : 8;
    }


    public void setShowall(boolean showall) {
        this.showall = showall;
        // The refresh makes the grid call getCount again, which applies the new cap.
        notifyDataSetChanged();
    }

    public boolean isShowall() {
        return showall;
    }

    public void toggleShowAll() {
        setShowall(!showall);
    }

    static class ViewHolder {
        @Bind(R.id.home_tab_iv)
        ImageView mHomeTabIv;
        @Bind(R.id.home_tab_tv)
        TextView mHomeTabTv;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
