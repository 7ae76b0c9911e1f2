/*
 * Shows a list of box checks, one row per BoxCheck, using the holder pattern. A row view is
 * inflated only when the list has none to recycle, and its ViewHolder is kept in the view's tag so
 * later calls reuse the bound TextViews. getView then fills the row from the item at the given
 * position: it formats the unpaid quantity and rounds the unpaid amount for display.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BoxCheckAdapter extends ArrayAdapter<BoxCheck> {

    public BoxCheckAdapter(Context ctx, ArrayList<BoxCheck> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the root's layout params are not taken from the list. The holder
            // is stored as the tag because the else branch reads it back on reuse.
            convertView = mInflater.inflate(R.layout.box_check_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        BoxCheck bean = getItem(position);
        viewHolder.mCheckName.setText(bean.getCreateTime());
        viewHolder.mCheckNo.setText("盘点状态:"+bean.getStatusStr());
        viewHolder.mBoxcheckUnpaidGoods.setText(TextUtils.concat("尚未付款:  ", String.valueOf(bean.getUnPaidQuantity()),"件").toString());
        // Rounds half up to one decimal place before converting to double, so 12.35 shows as 12.4
        // and 12.34 as 12.3. getUnPaidAmount must return a non-null BigDecimal.
        double gm = bean.getUnPaidAmount().setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        viewHolder.mBoxcheckUnpaidMoney.setText(TextUtils.concat("未支付金额:  ￥", String.valueOf(gm)).toString());
        return convertView;

    }

    static class ViewHolder {
        @Bind(R.id.check_name)
        TextView mCheckName;
        @Bind(R.id.check_no)
        TextView mCheckNo;
        @Bind(R.id.check_des)
        TextView mCheckDes;
        @Bind(R.id.boxcheck_unpaid_goods)
        TextView mBoxcheckUnpaidGoods;
        @Bind(R.id.boxcheck_unpaid_money)
        TextView mBoxcheckUnpaidMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }

}
