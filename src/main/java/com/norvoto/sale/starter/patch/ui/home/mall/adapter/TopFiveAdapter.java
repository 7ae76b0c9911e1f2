/*
 * Draws a top-five ranking: each row shows a round avatar, the user's name, the whole-number score
 * and a rank badge chosen by position. Rows are recycled through a holder stored in the view's
 * tag, and the badge switch covers positions 0 to 4 only.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallTopBean;

import java.util.ArrayList;

public class TopFiveAdapter extends ArrayAdapter<MallTopBean> {

    public TopFiveAdapter(Context ctx, ArrayList<MallTopBean> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topfive_item, null);
            holder = new ViewHold();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.scoreNum = (TextView) convertView.findViewById(R.id.scoreNum);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }

        MallTopBean bean = getItem(position);

        holder.name.setText(bean.getName());
        // The score is cast to int, dropping any fraction: 1234.9 shows as 1234.
        holder.scoreNum.setText((int) bean.getIntegral() + "");
        ImageUtil.displayCircleImage(context, holder.image, bean.getHead_ico(), R.drawable.icon_user_default_);
        // Badges run gold, silver, bronze, iron and aluminium crown for positions 0 to 4;
        // positions 3 and 4 share one background, and other positions set no badge.
        switch (position) {
            case 0:
                holder.title.setBackgroundResource(R.drawable.bg_malltop_title1);
                holder.title.setText("金冠");
                break;
            case 1:
                holder.title.setBackgroundResource(R.drawable.bg_malltop_title2);
                holder.title.setText("银冠");
                break;
            case 2:
                holder.title.setBackgroundResource(R.drawable.bg_malltop_title3);
                holder.title.setText("铜冠");
                break;
            case 3:
                holder.title.setBackgroundResource(R.drawable.bg_malltop_title4);
                holder.title.setText("铁冠");
                break;
            case 4:
                holder.title.setBackgroundResource(R.drawable.bg_malltop_title4);
                holder.title.setText("铝冠");
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's four views so getView looks them up only when a new row is inflated.
     */
    class ViewHold {
        ImageView image;
        TextView name;
        TextView scoreNum;
        TextView title;
    }
}
