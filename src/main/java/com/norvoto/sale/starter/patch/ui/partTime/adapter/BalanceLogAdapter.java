/*
 * Fills a list with balance log rows from a list that ParttimeBillActivity supplies; each row
 * shows a description, a creation time and a signed amount. getView inflates balance_log_item only
 * for a new row and keeps its three text views in a ViewHold tag for reuse. Whether the out id is
 * appended to the description depends on the activity's getLogType() together with the entry's
 * source.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.partTime.ParttimeBillActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.BalanceLogBean;

import java.util.List;

public class BalanceLogAdapter extends BaseAdapter {

    private List<BalanceLogBean> list;
    /**
     * Typed as the activity rather than a plain Context because getView reads getLogType() from
     * it.
     */
    private ParttimeBillActivity context;

    public BalanceLogAdapter(ParttimeBillActivity context, List<BalanceLogBean> list) {
        this.context = context;
        this.list = list;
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
        // The position serves as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.balance_log_item, null);
            viewHold.descTV = (TextView) convertView.findViewById(R.id.bl_desc_tv);
            viewHold.timeTV = (TextView) convertView.findViewById(R.id.bl_time_tv);
            viewHold.moneyTV = (TextView) convertView.findViewById(R.id.bl_money_tv);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        BalanceLogBean balanceLogBean = list.get(position);

        // Some log sources also show the related id after the description
        if (context.getLogType() == 0 && balanceLogBean.getSource() == 13 || context.getLogType() == 1 && (balanceLogBean.getSource() == 1 || balanceLogBean.getSource() == 5 || balanceLogBean.getSource() == 6)) {
            // Because && binds tighter than ||, this branch is taken for log type 0 with source
            // 13, or log type 1 with source 1, 5 or 6; for example, type 1 with source 5 and out
            // id 42 shows the description followed by " 42".
            viewHold.descTV.setText(balanceLogBean.getSourceDesc() + " " + balanceLogBean.getOutId());
        } else {
            viewHold.descTV.setText(balanceLogBean.getSourceDesc());
        }
        viewHold.timeTV.setText(balanceLogBean.getCreateTime());

        // Only amounts above zero get a plus sign and the darker grey; otherwise Math.abs strips
        // the sign before a minus is prefixed, so -12.5 is shown as "-12.5" in the lighter grey.
        if (balanceLogBean.getMoney() > 0) {
            viewHold.moneyTV.setText("+" + balanceLogBean.getMoney());
            viewHold.moneyTV.setTextColor(Color.parseColor("#4a4a4a"));
        } else {
            double money = Math.abs(balanceLogBean.getMoney());
            viewHold.moneyTV.setText("-" + money);
            viewHold.moneyTV.setTextColor(Color.parseColor("#9b9b9b"));
        }


        return convertView;
    }

    /**
     * Holds one inflated row's three text views so that a reused row skips findViewById.
     */
    class ViewHold {
        TextView descTV, timeTV, moneyTV;
    }

}
