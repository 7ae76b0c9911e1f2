/*
 * Fills a ranking list from LoohoListitem entries. The first three positions show a medal image in
 * place of the rank number, and later positions show the rank as text. Each row shows
 * getTrueName(), or else getWly(), or else an empty string, plus a figure whose unit depends on
 * the rank type set through setRankType. Rows come from parttime_looho_list_item and are bound
 * through the ButterKnife ViewHolder.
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
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.LoohoListitem;

import java.util.ArrayList;

/**
 * 排行榜列表适配器
 */
public class PTLoohooAdapter extends ArrayAdapter<LoohoListitem> {

    /**
     * Null until setRankType is called; getRankType then reports "0".
     */
    private String rankType;

    public String getRankType() {
        // A null type falls back to "0", so the count is shown with 单.
        return rankType == null ? "0" : rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public PTLoohooAdapter(Context ctx, ArrayList<LoohoListitem> l) {

        super(ctx, l);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.parttime_looho_list_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setViewData(viewHolder, position);

        return convertView;

    }

    private void setViewData(ViewHolder viewHolder, int position) {

        LoohoListitem content = getItem(position);

        if (content != null) {

            // The image is hidden first so that a row reused from the top three does not keep its
            // medal further down.
            viewHolder.ptLoohooPaimingImg.setVisibility(View.GONE);

            // Medals are chosen by position rather than by getRank(), which relies on the list
            // being ordered by rank.
            if (position == 0) {
                viewHolder.ptLoohooPaimingImg.setVisibility(View.VISIBLE);
                viewHolder.ptLoohooPaimingImg.setImageResource(R.drawable.ic_looho_one);
                viewHolder.ptLoohooPaiming.setVisibility(View.GONE);
            } else if (position == 1) {
                viewHolder.ptLoohooPaimingImg.setVisibility(View.VISIBLE);
                viewHolder.ptLoohooPaimingImg.setImageResource(R.drawable.ic_looho_two);
                viewHolder.ptLoohooPaiming.setVisibility(View.GONE);
            } else if (position == 2) {
                viewHolder.ptLoohooPaimingImg.setVisibility(View.VISIBLE);
                viewHolder.ptLoohooPaimingImg.setImageResource(R.drawable.ic_looho_three);
                viewHolder.ptLoohooPaiming.setVisibility(View.GONE);
            } else {
                // From the fourth row on, the rank text is made visible again, undoing the GONE
                // that a reused top-three row may have set.
                viewHolder.ptLoohooPaiming.setVisibility(View.VISIBLE);
            }
            // The rank text is set on every row, even when hidden, so it is correct if the row is
            // later reused lower down.
            viewHolder.ptLoohooPaiming.setText("" + content.getRank());


            //名字

            viewHolder.ptLoohoName.setText(
                    !StringUtil.isEmpty(content.getTrueName()) ? content.getTrueName() :
                            !StringUtil.isEmpty(content.getWly()) ? content.getWly() : "");

            // Type "0" appends 单 to the count, "1" puts ￥ before the commission and "2" appends 次
            // to the count; for example, count 12 under type "2" shows "12次". Any other type
            // leaves the text unchanged.
            if (getRankType().equals("0")) {

                viewHolder.ptLoohoDanNUm.setText(content.getCount() + "单");
            } else if (getRankType().equals("1")) {
                viewHolder.ptLoohoDanNUm.setText("￥" + content.getCommission());

            } else if (getRankType().equals("2")) {//出单次数

                viewHolder.ptLoohoDanNUm.setText(content.getCount() + "次");


            }

        }

    }


    /**
     * Holder filled by the generated binder when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.pt_loohoo_paiming)
        TextView ptLoohooPaiming;
        @Bind(R.id.pt_looho_name)
        TextView ptLoohoName;
        @Bind(R.id.pt_looho_danNUm)
        TextView ptLoohoDanNUm;
        @Bind(R.id.pt_loohoo_paiming_img)
        ImageView ptLoohooPaimingImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
