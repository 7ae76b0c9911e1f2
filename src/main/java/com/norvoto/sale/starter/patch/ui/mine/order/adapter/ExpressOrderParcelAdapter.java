/*
 * Shows the parcel rows of one express order in a list. The constructor keeps the given parcel
 * list without copying it, and getCount and getItem read from that list. getView inflates a row or
 * reuses one, caches its five text views in a ViewHolder stored as the row's tag, then calls
 * setViewData to fill them from the ParcelInfo at that position. addAllParcelInfos appends to the
 * same list and calls notifyDataSetChanged so the list view asks for its rows again.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrderDetail;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrderDetail.ParcelInfo;

import java.util.ArrayList;

public class ExpressOrderParcelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<B2CExpressOrderDetail.ParcelInfo> parcelInfos;

	public ExpressOrderParcelAdapter(Context context,
			ArrayList<ParcelInfo> parcelInfos) {
		super();
		this.context = context;
		this.parcelInfos = parcelInfos;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing.
		return parcelInfos != null ? parcelInfos.size() : 0;
	}

	public void addAllParcelInfos(ArrayList<ParcelInfo> parcelInfos) {
		this.parcelInfos.addAll(parcelInfos);
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return parcelInfos != null && !parcelInfos.isEmpty() ? parcelInfos
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
		// its holder back from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_express_order_detail_parcel, null);
			viewHolder = new ViewHolder();
			viewHolder.fixedPlaceTv = (TextView) convertView
					.findViewById(R.id.tv_fixed_place);
			viewHolder.receivedNameTv = (TextView) convertView
					.findViewById(R.id.tv_receiver_name);
			viewHolder.receivedTelnoTv = (TextView) convertView
					.findViewById(R.id.tv_receiver_telno);
			viewHolder.deliveryCarrierNameTv = (TextView) convertView
					.findViewById(R.id.tv_delivery_carrier_name);
			viewHolder.deliveryCarrierWeightTv = (TextView) convertView
					.findViewById(R.id.tv_delivery_carrier_weight);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.position = position;
		setViewData(viewHolder, position);
		return convertView;
	}

	private void setViewData(ViewHolder viewHolder, int position) {
		ParcelInfo parcelInfo = null;
		// The range check guards the position as well as the list; when no parcel matches, the
		// views are left untouched.
		if (parcelInfos != null && !parcelInfos.isEmpty() && position >= 0
				&& position < parcelInfos.size()) {
			parcelInfo = parcelInfos.get(position);
		}
		if (parcelInfo != null) {
			String fixedPlace = parcelInfo.getFixed_place();
			viewHolder.fixedPlaceTv.setText(fixedPlace);
			String receivedName = parcelInfo.getItem_accept_name();
			if (!StringUtil.isNullOrEmpty(receivedName)) {
				// A name longer than five characters is cut to its first five plus "...", so a
				// nine-letter name shows five letters then "...", and " ; " is appended after it;
				// a null name shows just " ; ".
				if (receivedName.length() > 5) {
					receivedName = receivedName.substring(0, 5) + "...";
				}
			}
			viewHolder.receivedNameTv.setText((receivedName != null ? receivedName : "") + " ; ");
			String receivedTelno = parcelInfo.getItem_phone();
			viewHolder.receivedTelnoTv.setText(receivedTelno);
			String deliveryCarrierName = parcelInfo.getDelivery_name();
			viewHolder.deliveryCarrierNameTv.setText(deliveryCarrierName
					+ " ; ");
			String deliveryCarrierWeight = parcelInfo.getName();
			viewHolder.deliveryCarrierWeightTv.setText(deliveryCarrierWeight);
		}
	}

	/**
	 * Caches the row's text views so each rebind skips the lookups; position records the row it
	 * was last bound to.
	 */
	static final class ViewHolder {
		TextView fixedPlaceTv;
		TextView receivedNameTv;
		TextView receivedTelnoTv;
		TextView deliveryCarrierNameTv;
		TextView deliveryCarrierWeightTv;
		int position;
	}
}
