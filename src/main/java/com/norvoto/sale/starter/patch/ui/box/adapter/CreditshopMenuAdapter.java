/*
 * Renders a pop-up menu from a list of key strings, choosing each row's icon and label by which
 * known key the string contains. getView reuses a recycled row when one is given, reading its
 * ViewHolder from the tag. It then tests the keys in a fixed order and applies the first one that
 * matches.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class CreditshopMenuAdapter extends ArrayAdapter<String> {

    public CreditshopMenuAdapter(Context ctx, ArrayList<String> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.creditshop_menu_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The item must not be null, because contains is called on it directly.
        String s = getItem(position);

        // Matching uses contains, so the order of the tests decides overlaps: a string holding
        // both createTally and help gets the createTally icon and label.
        if (s.contains("createTally")) {
            viewHolder.mMenuIcon.setBackgroundResource(R.drawable.pop_menu_boxmanager);
            viewHolder.mMenuText.setText("补货");
        }else if (s.contains("help")) {
            viewHolder.mMenuIcon.setBackgroundResource(R.drawable.pop_menu_boxhelp);
            viewHolder.mMenuText.setText("帮助");
        } else if (s.contains("switchBox")) {
            viewHolder.mMenuIcon.setBackgroundResource(R.drawable.pop_menu_boxchoose);
            viewHolder.mMenuText.setText("切换小店");
        } else if (s.contains("boxBarCode")) {
            viewHolder.mMenuIcon.setBackgroundResource(R.drawable.pop_menu_boxcode);
            viewHolder.mMenuText.setText("二维码");
        } else if (s.contains("boxorderlist")) {
            viewHolder.mMenuIcon.setBackgroundResource(R.drawable.pop_menu_boxorder);
            viewHolder.mMenuText.setText("当期订单");
        } else if (s.contains("returnOrderList")) {
            viewHolder.mMenuIcon.setBackgroundResource(R.drawable.pop_menu_box_returnorder);
            viewHolder.mMenuText.setText("退货单");
        } else if (s.contains("statement")) {
            viewHolder.mMenuIcon.setBackgroundResource(R.drawable.pop_menu_box_statement);
            viewHolder.mMenuText.setText("对账单");
        }

        // A string that matches no key sets nothing, so a recycled row keeps the icon and label it
        // showed before.
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.menu_icon)
        ImageView mMenuIcon;
        @Bind(R.id.menu_text)
        TextView mMenuText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
