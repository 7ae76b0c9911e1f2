/*
 * Shows one list row per PromotMyTaskBean: a title, four per-channel counts, an expiry line and a
 * profit total. getView inflates the row layout only when no recycled view is given. It builds a
 * ViewHolder, whose fields the binder fills, and keeps that holder in the row's tag. setViewData
 * then writes the item at that position into the holder.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PromotMyTaskBean;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

import java.util.ArrayList;

public class PTMyTaskAdapter extends ArrayAdapter<PromotMyTaskBean> {

    public PTMyTaskAdapter(Context ctx, ArrayList<PromotMyTaskBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so the cast back is valid only for
        // rows created by this method.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.parttime_promot_mytask_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position);
        return convertView;
    }

    /**
     * Skips every write when getItem returns null for the position.
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        PromotMyTaskBean content = getItem(position);
        if (content != null) {
            viewHolder.parttPromotMytaskTitle.setText(content.getShareName());
            // All four counts are reset to 0 first because the row may be recycled. A channel
            // missing from the list then shows 0 rather than a value left from an earlier item.
            viewHolder.parttPromotMytaskFirendnum.setText(0 + "");
            viewHolder.parttPromotMytaskQqnum.setText(0 + "");
            viewHolder.parttPromotMytaskQzonenum.setText(0 + "");
            viewHolder.parttPromotMytaskWechatnum.setText(0 + "");
            if (content.getStatisticsChanel() != null && !content.getStatisticsChanel().isEmpty()) {
                for (PromotMyTaskBean.StatisticsChanelEntity entity : content.getStatisticsChanel()) {
                    // Channel code 1 fills the Wechatnum view, 2 the Qqnum view, 5 the Qzonenum
                    // view and 4 the Firendnum view. Any other code is ignored, and a later entry
                    // with the same code overwrites an earlier one. For example, entries (1, 3)
                    // and (4, 7) show 3 and 7, and the other two counts stay at 0.
                    if (entity.getShareChanel() == 1) {
                        viewHolder.parttPromotMytaskWechatnum.setText(entity.getSaleNum() + "");
                    } else if (entity.getShareChanel() == 2) {
                        viewHolder.parttPromotMytaskQqnum.setText(entity.getSaleNum() + "");
                    } else if (entity.getShareChanel() == 5) {
                        viewHolder.parttPromotMytaskQzonenum.setText(entity.getSaleNum() + "");
                    } else if (entity.getShareChanel() == 4) {
                        viewHolder.parttPromotMytaskFirendnum.setText(entity.getSaleNum() + "");
                    }
                }
            }
            // The expiry date and the profit are joined as text behind a fixed label and a
            // currency sign, so a null value prints as "null".
            viewHolder.parttPromotMytaskTime.setText("有效期至:" + content.getExpiryDate());
            viewHolder.parttPromotMytaskLeijiyz.setText("￥" + content.getProfitCount());
        }
    }

    /**
     * The holder's fields are package-private so the binder in this package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.partt_promot_mytask_title)
        AutofitTextView parttPromotMytaskTitle;
        @Bind(R.id.partt_promot_mytask_leijiyz)
        TextView parttPromotMytaskLeijiyz;
        @Bind(R.id.partt_promot_mytask_qqnum)
        TextView parttPromotMytaskQqnum;
        @Bind(R.id.partt_promot_mytask_wechatnum)
        TextView parttPromotMytaskWechatnum;
        @Bind(R.id.partt_promot_mytask_firendnum)
        TextView parttPromotMytaskFirendnum;
        @Bind(R.id.partt_promot_mytask_qzonenum)
        TextView parttPromotMytaskQzonenum;
        @Bind(R.id.partt_promot_mytask_time)
        TextView parttPromotMytaskTime;

        /**
         * Binds all seven annotated fields from the given row view. The layout must contain every
         * id, or binding fails.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
