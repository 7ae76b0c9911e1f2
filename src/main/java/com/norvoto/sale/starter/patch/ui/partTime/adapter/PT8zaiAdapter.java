/*
 * Shows the part-time user's function entries, each with an icon and a name. For function id 10 it
 * also shows a badge when the cached purchase tally is positive. setHide caps the reported count
 * at four and refreshes the list, and clearing the flag shows every entry again.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;

import java.util.ArrayList;

/**
 * 8宅适配器
 */
public class PT8zaiAdapter extends ArrayAdapter<PartTimeUserInfo.UserRoleListEntity.FunctionListEntity> {
    /**
     * When true, getCount reports at most four rows.
     */
    boolean isHide = false;

    public PT8zaiAdapter(Context ctx, ArrayList<PartTimeUserInfo.UserRoleListEntity.FunctionListEntity> l) {
        super(ctx, l);
    }


    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // For example, with 7 entries the hidden count is 4 and the shown count is 7; with 3
        // entries both are 3.
        int count = isHide ? (super.getCount() < 4 ? super.getCount() : 4) : super.getCount();

        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.parttime_8zai_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Data is rebound on every call, so reused rows always show the current position.
        setViewData(viewHolder, position);

        return convertView;

    }

    private void setViewData(ViewHolder viewHolder, int position) {

        PartTimeUserInfo.UserRoleListEntity.FunctionListEntity content = getItem(position);

        // A null entry leaves the row untouched.
        if (content != null) {
            // An empty icon string sets the default drawable directly instead of calling
            // ImageUtil.
            if (!StringUtil.isEmpty(content.getFunctionIcon())) {
                ImageUtil.displayImage(context, viewHolder.partt8zaiIv,
                        content.getFunctionIcon(), true, R.drawable.topic_default_bg_color);
            } else {
                viewHolder.partt8zaiIv.setImageResource(R.drawable.topic_default_bg_color);
            }

            // The badge is reset to GONE first so that a reused row which showed it does not keep
            // it.
            viewHolder.parttNight8GoodsIv.setVisibility(View.GONE);

            // The badge appears only for function id 10 while the purchase tally in FusionConfig's
            // part-time user info is above zero.
            if(content.getFunctionId() == 10 && FusionConfig.getInstance().getPartTimeUserInfo().getPurchaseTally() > 0){
                viewHolder.parttNight8GoodsIv.setVisibility(View.VISIBLE);
            }
            viewHolder.partt8zaiTv.setText(content.getFunctionName());
        }
    }

    /**
     * Holder for the item's views, filled by the generated binder during ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.partt_8zai_iv)
        ImageView partt8zaiIv;
        @Bind(R.id.partt_night8_puhuo)
        ImageView parttNight8GoodsIv;
        @Bind(R.id.partt_8zai_tv)
        TextView partt8zaiTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
