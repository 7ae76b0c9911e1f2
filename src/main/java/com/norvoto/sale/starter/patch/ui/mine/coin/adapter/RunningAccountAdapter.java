/*
 * Fills account flow rows with the change source, the creation time and an amount. A ViewHolder
 * kept as each row's tag lets recycled rows skip view lookups. balanceType, set through
 * setBalanceType, picks what the amount column shows.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.model.RunningAccountBean;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

/**
 * 资金流水列表界面的适配器
 */
public class RunningAccountAdapter extends ArrayAdapter<RunningAccountBean> {

    /**
     * Only the value 3 changes behavior in this adapter: it shows the point count. Every other
     * value, including this default of 4, shows the formatted money.
     */
    private int balanceType = 4;

    public RunningAccountAdapter(Context ctx, ArrayList<RunningAccountBean> l) {
        super(ctx, l);
    }

    static class ViewHolder {

        @Bind(R.id.change_source)
        TextView mChangeSource;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.money)
        TextView mMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (null == convertView) {
            // Rows are inflated without a parent here, and the holder stored as the tag is what
            // later calls cast back.
            convertView = mInflater.inflate(R.layout.runningaccount_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RunningAccountBean runningAccountBean = getItem(position);

        viewHolder.mChangeSource.setText(runningAccountBean.getChangeSourceName());

        viewHolder.mTime.setText(runningAccountBean.getCreateTimeShow());

        // The money string is formatted before the branch, even though type 3 does not use it.
        String money = Arith.priceFormat2zero(false, runningAccountBean.getMoney());
        // A positive amount gets a leading "+", while zero and negative amounts are shown exactly
        // as formatted. For example, a money value of 5 shows "+" followed by its formatted form.
        if (balanceType != 3) {
            // 金额为正时加+号
            viewHolder.mMoney.setText(runningAccountBean.getMoney() > 0 ? TextUtils.concat("+", money).toString() : money);
        } else {// 工分不加+号
            viewHolder.mMoney.setText(String.valueOf(runningAccountBean.getPoint()));
        }

        return convertView;

    }

    /**
     * Takes effect on the next getView, since rows read balanceType only while being drawn.
     */
    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }
}
