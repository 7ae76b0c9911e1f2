/*
 * Lists delivery addresses; each row shows the receiver, phone, the joined area, building and
 * street, and a marker on the default address. Entries can be removed, appended or moved to the
 * front, and big-views mode limits the count to the first entry.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class OnekeyAddressAdapter extends BaseAdapter {
    private Context context;
    private List<AddressItem> list = new ArrayList<AddressItem>();
    private boolean bigViews = false;
    /**
     * The given list is kept, not copied, so outside changes to it show up here; when null is
     * passed, the field keeps its initial empty list.
     */
    public OnekeyAddressAdapter(Context context,List<AddressItem> list){
        this.context=context;
        if(list==null){
            new ArrayList<AddressItem>();
        }else{
            this.list=list;
        }
    }

    /**
     * Does not call notifyDataSetChanged, so callers must refresh the view themselves unless a
     * later step does.
     */
    public void removeItem(int postion){
        list.remove(postion);
    }

    /**
     * Moves an entry to the front: [A, B, C] with replaceItem(2) becomes [C, A, B], and the
     * refresh comes from addItem.
     */
    public void replaceItem(int postion){
        AddressItem item = list.get(postion);
        removeItem(postion);
        addItem(item);
    }

    public void addItem(AddressItem l){
        list.add(0,l);
        //更新
        notifyDataSetChanged();
    }

    public List<AddressItem> getCurrentList(){
        return list;
    }
    public void addList(List<AddressItem> l){
        list.addAll(l);
        //更新
        notifyDataSetChanged();
    }
    public boolean isBigViews() {
        return bigViews;
    }

    public void setBigViews(boolean bigViews) {
        this.bigViews = bigViews;
    }

    @Override
    public int getCount() {
        // Big-views mode shows at most the first entry, and 0 rows when the list is empty.
        // setBigViews on its own does not refresh the view.
        return bigViews?Math.min(1, list.size()):list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        Address address = null;
        if(convertView == null){
            address = new Address();
            convertView = LayoutInflater.from(context).inflate(R.layout.onekey_confirm_address, null);
            address.nameTV = (TextView)convertView.findViewById(R.id.ia_tv_name);
            address.phoneTV = (TextView)convertView.findViewById(R.id.ia_tv_phone);
            address.addressTV = (TextView)convertView.findViewById(R.id.ia_tv_address);
            address.iv_left_address_img = (ImageView)convertView.findViewById(R.id.iv_left_address_img);

            convertView.setTag(address);
        }else{
            address = (Address)convertView.getTag();

        }
        // INVISIBLE rather than GONE keeps the marker's space reserved in rows that are not the
        // default.
        if(list.get(position).isIs_default()) {
            address.iv_left_address_img.setVisibility(View.VISIBLE);
        }else{
            address.iv_left_address_img.setVisibility(View.INVISIBLE);
        }
        address.nameTV.setText("收货人:"+list.get(position).getAccept_name());
        address.phoneTV.setText("电话:"+list.get(position).getMobile());
        // The parts are joined with two spaces, and a null part appears as the text null.
        String fullAddrName = list.get(position).getAreaname() + "  " + list.get(position).getBuildingname() + "  " + list.get(position).getAddress();
        address.addressTV.setText("收货地址:"+fullAddrName);

        return convertView;
    }

    class Address{
        TextView nameTV;
        TextView phoneTV;
        TextView addressTV;
        ImageView iv_left_address_img;
    }
}
