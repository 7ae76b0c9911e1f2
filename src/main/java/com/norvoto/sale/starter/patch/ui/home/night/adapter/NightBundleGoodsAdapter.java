/*
 * Renders the goods inside a bundle as rows showing image, name, selling price, quantity and a
 * struck-through market price. Rows are recycled through a ViewHold kept as the row's tag, so the
 * child views are looked up only when a row is first inflated.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightBundleGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class NightBundleGoodsAdapter extends BaseAdapter {

	private Context context;
	private List<NightBundleGoodsBean> googsList = new ArrayList<NightBundleGoodsBean>();

	public NightBundleGoodsAdapter(List<NightBundleGoodsBean> googsList, Context context) {
		this.googsList = googsList;
		this.context = context;
	}
	
	public void clear() {
		this.googsList.clear();
		notifyDataSetChanged();
	}
	
	public List<NightBundleGoodsBean> getListNight() {
		return this.googsList;
	}

	public void setListNight(List<NightBundleGoodsBean> googsList) {
		this.googsList = googsList;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return googsList != null ? googsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return  googsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not goods ids.
		return position;
	}

	class ViewHold {
		TextView title;
		TextView sellPrice;
		TextView marketPrice;
		ImageView image;
		TextView tv_quantity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			// Views are looked up once for each inflated row and cached on its tag; recycled rows
			// reuse the cached holder.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.night_bundle_goodsinfo_item, null);
			hold.image = (ImageView) convertView.findViewById(R.id.image);
			hold.title = (TextView) convertView.findViewById(R.id.projuctTitle);
			hold.sellPrice = (TextView) convertView.findViewById(R.id.sellPrice);
			hold.marketPrice = (TextView) convertView.findViewById(R.id.marketPrice);
			hold.tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		NightBundleGoodsBean bean = googsList.get(position);
		if (hold != null && bean != null) {
			ImageUtil.displayImage(context, hold.image, bean.getImg(), true,
					R.drawable.goods_loading);

			hold.title.setText(bean.getName());
			// A selling price of 0 shows as blank; any other price follows a currency sign, so
			// 12.5 shows as "￥12.5".
			hold.sellPrice.setText(bean.getSell_price() == 0 ? "" : "￥"+ bean.getSell_price());
			// A quantity of 3 shows as "*3".
			hold.tv_quantity.setText("*"+bean.getQuantity());
			hold.marketPrice.setText("￥"+bean.getMarket_price());
			// The strike-through is set on every bind, because the row may be recycled.
			hold.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		}

		return convertView;
	}
}
