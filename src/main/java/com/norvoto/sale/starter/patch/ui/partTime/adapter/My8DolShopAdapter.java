/*
 * Lists night stores, each row showing a name, a description, an image loaded through ImageUtil
 * and an opening badge when status is 1. setList swaps in a new list and refreshes the view, and
 * getCurrentList returns the list in use. Rows are inflated from night_bundle_goods_item and their
 * four views are kept in a ViewHold tag for reuse.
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
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class My8DolShopAdapter extends BaseAdapter {
    private List<PartTimeUserInfo.NightStoreListEntity> list;
    private Context context;
    private MyDialog myDialog = null;

    public My8DolShopAdapter(List<PartTimeUserInfo.NightStoreListEntity> list, Context context) {
        // A null list is replaced with an empty one so that getCount returns 0 instead of failing.
        if (list == null) {
            this.list = new ArrayList<PartTimeUserInfo.NightStoreListEntity>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    public List<PartTimeUserInfo.NightStoreListEntity> getCurrentList() {
        return this.list;
    }

    /**
     * Unlike the constructor, this stores the argument as given with no empty-list substitute, so
     * the list passed must be non-null for getCount to work.
     */
    public void setList(List<PartTimeUserInfo.NightStoreListEntity> list) {
        this.list = list;
        // Makes the attached list view call getCount and getView again for the new data.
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
        // Read before the row view is prepared, and checked for null below.
        PartTimeUserInfo.NightStoreListEntity nightStoreListEntity = list.get(position);
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.night_bundle_goods_item, null);
            viewHold.tv_bundle_goodsItem_desc = (TextView) convertView.findViewById(R.id.tv_bundle_goodsItem_desc);
            viewHold.tv_bundle_goodsItem_title = (TextView) convertView.findViewById(R.id.tv_bundle_goodsItem_title);
            viewHold.iv_bundle_goodsItem_img = (ImageView) convertView.findViewById(R.id.iv_bundle_goodsItem_img);
            viewHold.iv_bundle_goodsItem_status_img = (ImageView) convertView.findViewById(R.id.iv_bundle_goodsItem_status_img);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }


        if (convertView == null || nightStoreListEntity == null) {
            // For a null entry the row is returned as it is, so a reused row keeps whatever it
            // showed before.
            return convertView;
        }
        // A null name or description becomes an empty string, so a reused row never keeps old
        // text.
        viewHold.tv_bundle_goodsItem_desc.setText(nightStoreListEntity.getNightStoreDescription() == null ? "" : nightStoreListEntity.getNightStoreDescription());
        viewHold.tv_bundle_goodsItem_title.setText(nightStoreListEntity.getNightStoreName() != null ? nightStoreListEntity.getNightStoreName() : "");
        ImageUtil.displayImage(context,viewHold.iv_bundle_goodsItem_img,nightStoreListEntity.getNightStoreImg(),true, R.drawable.goods_loading);

        // Status 1 shows the opening badge, and any other status makes it INVISIBLE, which keeps
        // its layout space. Both branches are needed for reused rows.
        if (nightStoreListEntity.getStatus() == 1) {
            viewHold.iv_bundle_goodsItem_status_img.setVisibility(View.VISIBLE);
            viewHold.iv_bundle_goodsItem_status_img.setImageResource(R.drawable.ic_ye8_opening);
        } else {
            viewHold.iv_bundle_goodsItem_status_img.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the row's two text views and two image views, stored as the row tag.
     */
    class ViewHold {
        TextView tv_bundle_goodsItem_desc, tv_bundle_goodsItem_title;
        ImageView iv_bundle_goodsItem_img, iv_bundle_goodsItem_status_img;
    }

}
