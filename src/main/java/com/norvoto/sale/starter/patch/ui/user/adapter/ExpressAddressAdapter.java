/*
 * Lists delivery addresses, one row each, showing the recipient name, the mobile number and an
 * address made of area, building and street text. Items can be put at the front, appended at the
 * end, removed, or moved to the front. A big-view flag shrinks the list to at most its first
 * entry.
 */
package com.norvoto.sale.starter.patch.ui.user.adapter;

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

public class ExpressAddressAdapter extends BaseAdapter {
    private List<AddressItem> list = new ArrayList<AddressItem>();
    private boolean bigViews = false;
    private Context context;

    /**
     * If list is null, the field keeps the empty list it was created with. Otherwise the adapter
     * holds the caller's list itself, so its changes show up there too.
     */
    public ExpressAddressAdapter(Context context, List<AddressItem> list) {
        this.context = context;
        if (list == null) {
            list = new ArrayList<AddressItem>();
        } else {
            this.list = list;
        }
    }

    /**
     * Does not call notifyDataSetChanged. replaceItem relies on addItem to do that.
     */
    public void removeItem(int position) {
        list.remove(position);
    }

    /**
     * Moves the item to the front. For example, [A, B, C] with position 2 becomes [C, A, B].
     */
    public void replaceItem(int position) {
        final AddressItem item = list.get(position);
        removeItem(position);
        addItem(item);
    }

    public void addItem(final AddressItem item) {
        this.list.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, while addItem inserts at index 0.
     */
    public void addList(final List<AddressItem> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public boolean isBigViews() {
        return bigViews;
    }

    /**
     * Does not notify, so the count in getCount changes on the next refresh.
     */
    public void setBigViews(boolean bigViews) {
        this.bigViews = bigViews;
    }

    @Override
    public int getCount() {
        // In big-view mode only the first address is shown, if there is one.
        return bigViews ? Math.min(1, list.size()) : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow reordering.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Address address;
        if (view == null) {
            address = new Address();
            view = LayoutInflater.from(context).inflate(R.layout.express_confirm_address, null);
            address.nameTV = (TextView) view.findViewById(R.id.ia_tv_name);
            address.phoneTV = (TextView) view.findViewById(R.id.ia_tv_phone);
            address.addressTV = (TextView) view.findViewById(R.id.ia_tv_address);
            view.setTag(address);

        }
        // The holder is read from the tag on both paths, the fresh one and the recycled one.
        address = (Address) view.getTag();
        address.nameTV.setText(list.get(position).getAccept_name());
        address.phoneTV.setText(list.get(position).getMobile());
        String fullAddress;
        // The three parts are joined with two spaces. For example, "Area", "Bldg" and "12 Road"
        // give "Area  Bldg  12 Road".
        fullAddress = list.get(position).getAreaname() + "  " + list.get(position).getBuildingname() + "  " + list.get(position).getAddress();//这里是地址
        address.addressTV.setText(fullAddress);


        return view;
    }

    class Address {
        TextView nameTV;
        TextView phoneTV;
        TextView addressTV;
    }

}
