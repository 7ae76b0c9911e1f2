/*
 * Shows box tally records, one recycled row per BoxTally, with the holder stored in the row's tag.
 * getView sets the name, creation time, refund total and the two contact lines, and decides what
 * the completion line shows. If a completion time is set, it shows that time. Otherwise it shows
 * the status name in orange for a recognised status other than FINISHED, or nothing at all.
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
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.BoxTallyStatus;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BoxTallyAdapter extends ArrayAdapter<BoxTally> {

    public BoxTallyAdapter(Context ctx, ArrayList<BoxTally> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.box_tally_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        BoxTally bean = getItem(position);
        viewHolder.mShopname.setText(bean.getBoxName());
        viewHolder.mCreatetime.setText("生成时间：" + bean.getCreateTime());

        // The grey color is reset on every call because a recycled row may still carry the orange
        // that was set below for another item.
        viewHolder.mCompletetime.setTextColor(context.getResources().getColor(R.color.txt_999));

        if (!StringUtil.isEmpty(bean.getCompleteTime())) {
            viewHolder.mCompletetime.setText("完成时间：" + bean.getCompleteTime());
            viewHolder.mCompletetime.setVisibility(View.VISIBLE);
        } else {
            // Hidden first so that a failed status lookup, or FINISHED without a time, leaves the
            // line gone.
            viewHolder.mCompletetime.setVisibility(View.GONE);
            try{
                // Any exception from the status lookup is swallowed by the empty catch, leaving
                // the line hidden.
                BoxTallyStatus status = BoxTallyStatus.valueOf(bean.getStatus());
                if(status != BoxTallyStatus.FINISHED){
                    viewHolder.mCompletetime.setTextColor(context.getResources().getColor(R.color.orange));
                    viewHolder.mCompletetime.setText(status.getName());
                    viewHolder.mCompletetime.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
            }
        }
        // The refund total is rounded half up to one decimal place, so 8.25 shows as 8.3.
        // getRealTotalRefund must return a non-null BigDecimal.
        double real_amount = bean.getRealTotalRefund().setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
        viewHolder.mAmount.setText("实际退货总额：" + real_amount);
        // %s prints a null argument as the text null, so a missing name or mobile still yields the
        // full pattern.
        viewHolder.mManager.setText(String.format("管理：%s( %s )",
                bean.getUserName(), bean.getUserMobile()));
        viewHolder.mShipper.setText(String.format("配送员：%s( %s )",
                bean.getEmployeeName(), bean.getEmployeeMobile()));

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.arrow)
        ImageView mArrow;
        @Bind(R.id.shopname)
        TextView mShopname;
        @Bind(R.id.createtime)
        TextView mCreatetime;
        @Bind(R.id.completetime)
        TextView mCompletetime;
        @Bind(R.id.amount)
        TextView mAmount;
        @Bind(R.id.manager)
        TextView mManager;
        @Bind(R.id.shipper)
        TextView mShipper;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
