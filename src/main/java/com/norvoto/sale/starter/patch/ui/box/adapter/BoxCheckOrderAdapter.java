/*
 * Renders OrderBean items as rows of an order list, reusing recycled rows through a ViewHolder
 * kept in each row's tag. For the item at a position, getView writes the payment name and status
 * as given. It prefixes the amounts, order number, creation time and payer name with labels, and
 * shows the payer's mobile without a label.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class BoxCheckOrderAdapter extends ArrayAdapter<OrderBean> {

    public BoxCheckOrderAdapter(Context ctx, ArrayList<OrderBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only a fresh row is inflated and bound. A recycled convertView already carries its
            // holder in the tag, which the else branch reads back.
            convertView = mInflater.inflate(R.layout.box_order_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        OrderBean bean = getItem(position);
        viewHolder.mTvPayway.setText(bean.getPayName());
        viewHolder.mTvOrderStatus.setText(bean.getStatusName());
        // String concatenation converts each value with String.valueOf, so a null value appears as
        // the text null after its label.
        viewHolder.mTvRealAmount.setText("实付金额："+bean.getReal_amount());
        viewHolder.mTvOrderAmount.setText("应付金额："+bean.getOrder_amount());
        viewHolder.mTvOrderNo.setText("订单编号："+bean.getOrder_no());
        viewHolder.mTvCreateTime.setText("下单时间："+bean.getCreate_time());
        viewHolder.mTvUserName.setText("付款人："+bean.getMasterUserName());
        viewHolder.mTvUserPhone.setText(bean.getMasterUserMobile());
        return convertView;

    }

    /**
     * The fields are package-private and non-final because the ViewBinder assigns them directly in
     * bind and clears them in unbind.
     */
    static class ViewHolder {
        @Bind(R.id.tv_payway)
        TextView mTvPayway;
        @Bind(R.id.tv_order_status)
        TextView mTvOrderStatus;
        @Bind(R.id.tv_order_amount)
        TextView mTvOrderAmount;
        @Bind(R.id.tv_real_amount)
        TextView mTvRealAmount;
        @Bind(R.id.tv_order_no)
        TextView mTvOrderNo;
        @Bind(R.id.tv_create_time)
        TextView mTvCreateTime;
        @Bind(R.id.tv_user_name)
        TextView mTvUserName;
        @Bind(R.id.tv_user_phone)
        TextView mTvUserPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }

}
