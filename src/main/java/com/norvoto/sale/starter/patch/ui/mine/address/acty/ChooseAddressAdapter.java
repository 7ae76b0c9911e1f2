/*
 * Renders saved addresses as list rows and marks one row as chosen, reusing row views through a
 * ViewHolder stored in each view's tag. The chosen row is the item whose id equals currentId.
 * setCurrentId only stores that id, so the marks change when rows are next drawn.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

import java.util.ArrayList;

public class ChooseAddressAdapter extends ArrayAdapter<AddressItem> {
    /**
     * Starts at 0 until setCurrentId is called, so an item with id 0 shows as checked until then.
     */
    private int currentId;

    public ChooseAddressAdapter(Context context, ArrayList<AddressItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its holder kept as the tag; a recycled row reuses that
        // holder. Every field below is therefore set on each call, overwriting the previous item's
        // values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.address_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AddressItem item = getItem(position);
        viewHolder.mUserName.setText(item.getAccept_name());
        viewHolder.mUserMobile.setText(item.getMobile());
        viewHolder.mAddressDefault.setVisibility(item.isIs_default() ? View.VISIBLE : View.GONE);
        // Area, building and street are joined with two spaces between each; for example, "North",
        // "Block 3" and "Room 2" give "North  Block 3  Room 2".
        String fulladdrName = item.getAreaname() + "  " + item.getBuildingname() + "  " + item.getAddress();
        viewHolder.mAddress.setText(fulladdrName);
        // Only the row whose id matches currentId gets the checked circle; all other rows get the
        // unchecked one.
        viewHolder.mCheck.setImageResource(currentId == item.getId() ? R.drawable.img_circle_checked : R.drawable.img_circle_unchecked);
        return convertView;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    static class ViewHolder {
        @Bind(R.id.check)
        ImageView mCheck;

        @Bind(R.id.user_name)
        TextView mUserName;

        @Bind(R.id.user_mobile)
        TextView mUserMobile;

        @Bind(R.id.address_default)
        TextView mAddressDefault;

        @Bind(R.id.address)
        TextView mAddress;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
