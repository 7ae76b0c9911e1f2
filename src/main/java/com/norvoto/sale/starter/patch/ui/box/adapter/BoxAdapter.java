/*
 * Shows each box as a row with its name, a status description in the colour the box supplies, and
 * a state icon. getView reuses or inflates the row through its holder. A box with a positive
 * purchase tally shows the mBoxBuhuoLab image and the red icon. Any other box hides that image and
 * picks its icon from the parsed BoxStatus.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxStatus;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class BoxAdapter extends ArrayAdapter<Box>{
	
	public BoxAdapter(Context ctx, ArrayList<Box> l) {
		super(ctx, l);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.box_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Box bean = getItem(position);
		viewHolder.mBoxName.setText(bean.getBoxName());
		viewHolder.mBoxAdd.setText(bean.getStatusDesc());
		// A result of -1 is treated as no colour, and the text keeps whatever colour the row
		// already had.
		int color = StringUtil.toColor(bean.getStatusDescRGB());
		if (color != -1) {
			viewHolder.mBoxAdd.setTextColor(color);
		}
		// A positive purchase tally takes precedence, so the status is not even parsed for such a
		// box.
		if(bean.getPurchaseTally()>0){
			viewHolder.mBoxBuhuoLab.setVisibility(View.VISIBLE);
			viewHolder.mBoxStateImage.setBackgroundResource(R.drawable.icon_box_red);
		}else {
			viewHolder.mBoxBuhuoLab.setVisibility(View.GONE);
			// An empty status defaults to ENABLED. A non-empty value must match a BoxStatus
			// constant name exactly, because Enum.valueOf throws IllegalArgumentException
			// otherwise.
			BoxStatus status = BoxStatus.ENABLED;
			if(!StringUtil.isEmpty(bean.getStatus())){
				status = BoxStatus.valueOf(bean.getStatus());
			}
			switch (status){
				case ENABLED:
					viewHolder.mBoxStateImage.setBackgroundResource(R.drawable.box_status_normal);
					break;
				case DISABLED:
					viewHolder.mBoxStateImage.setBackgroundResource(R.drawable.box_status_disable);
					break;
				case LOCKED:
					viewHolder.mBoxStateImage.setBackgroundResource(R.drawable.box_status_lock);
					break;
				default:
					viewHolder.mBoxStateImage.setBackgroundResource(R.drawable.box_status_normal);
					break;		
			}
		}

		return convertView;
	}
	
	static class ViewHolder {
		@Bind(R.id.box_iv_buhuoLab)
		ImageView mBoxBuhuoLab;
		@Bind(R.id.box_state_image)
		ImageView mBoxStateImage;
		@Bind(R.id.arrow)
		ImageView mArrow;
		@Bind(R.id.box_state_txt)
		TextView mBoxStateTxt;
		@Bind(R.id.box_name)
		TextView mBoxName;
		@Bind(R.id.box_name_layout)
		LinearLayout mBoxNameLayout;
		@Bind(R.id.box_add)
		TextView mBoxAdd;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
	}
}
