/*
 * Binds address rows showing receiver name, phone and a combined address line, and marks the
 * default address with an orange left strip, others gray. ChooseAddressActy builds one from each
 * successful address reply. A null list is treated as empty, and rows are recycled through the
 * Address holder kept in each view's tag.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressAdapter extends BaseAdapter {
    private Context context;
    private List<AddressItem> list = new ArrayList<AddressItem>();

    public ChooseAddressAdapter(Context context, List<AddressItem> list) {
        super();
        this.context = context;
        // A null list becomes empty, so getCount returns 0 instead of throwing; a non-null list is
        // kept by reference.
        if (list == null) {
            this.list = new ArrayList<AddressItem>();
        } else {
            this.list = list;
        }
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        Address address;
        if (view == null) {
            address = new Address();
            view = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            address.view = view.findViewById(R.id.ia_view_left_bg);
            address.nameTV = (TextView) view.findViewById(R.id.ia_tv_name);
            address.phoneTV = (TextView) view.findViewById(R.id.ia_tv_phone);
            address.addressTV = (TextView) view.findViewById(R.id.ia_tv_address);
            // The divider and bottom section are hidden once when the row is inflated. Recycled
            // views keep them hidden, so binding does not touch them again.
            view.findViewById(R.id.ia_v_line).setVisibility(View.GONE);
            view.findViewById(R.id.ia_ll_bottom).setVisibility(View.GONE);
            view.setTag(address);
        }
        address = (Address) view.getTag();
        address.nameTV.setText(list.get(position).getAccept_name());
        address.phoneTV.setText(list.get(position).getMobile());
        // Joins area, building and street with two spaces each, for example area "A", building
        // "B", address "C" gives "A  B  C".
        String str = list.get(position).getAreaname() + "  " + list.get(position).getBuildingname()
                + "  " + list.get(position).getAddress();
        address.addressTV.setText(str);

        //显示默认地址
        if (list.get(position).isIs_default()) {
            address.view.setBackgroundColor(context.getResources().getColor(
                    R.color.bg_address_left_orange));
        } else {
            address.view.setBackgroundColor(context.getResources().getColor(
                    R.color.bg_address_left_gray));
        }

        return view;
    }

    /**
     * Holder for one row's views, stored in the row's tag and reused when the row is recycled.
     */
    class Address {
        TextView nameTV;
        TextView phoneTV;
        TextView addressTV;
        View view;
    }
}
