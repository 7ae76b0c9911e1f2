/*
 * Shows installment choices as text cells, with the chosen option in orange on one background and
 * every other option in grey on another. getView inflates or reuses a cell, and setViewData styles
 * it from the item at that position.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.AvailableInstallment;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

/**
 * 获取分期数据
 */
public class GrdPayGridViewAdapter extends ArrayAdapter<AvailableInstallment>{

	public GrdPayGridViewAdapter(Context context,
			ArrayList<AvailableInstallment> objectList) {
		super(context, objectList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		// A new cell is inflated only when no recycled view is passed in, and its holder is kept
		// as the tag so later reuse skips the id lookup.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.grd_payfenqi_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		setViewData(vh, position, parent);
		return convertView;
	}

	private void setViewData(ViewHolder vh, int position, ViewGroup parent) {
		AvailableInstallment entry = getItem(position);
		
		if (null != entry) {
			// The style is set in both branches because recycled cells keep whatever colour and
			// background an earlier item gave them.
			if(entry.isCurPay()){
				vh.grd_tv_fenqi.setTextColor(parent.getContext().getResources().getColor(R.color.orange));  
				vh.grd_tv_fenqi.setBackgroundResource(R.drawable.grd_paytype_fenqi_n);
			}else{
				vh.grd_tv_fenqi.setTextColor(parent.getContext().getResources().getColor(R.color.txt_858585));  
				vh.grd_tv_fenqi.setBackgroundResource(R.drawable.grd_paytype_fenqi_p);
			}
			vh.grd_tv_fenqi.setText(entry.getName());
		}

	}

	public static final class ViewHolder {
		@Bind(R.id.grd_tv_fenqi)
		TextView grd_tv_fenqi;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
}
