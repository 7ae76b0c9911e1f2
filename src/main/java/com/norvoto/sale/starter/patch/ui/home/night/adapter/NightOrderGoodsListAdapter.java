/*
 * Shows an order's goods read-only, using the same row layout as the store list. Each holder hides
 * the quantity buttons, the count and the status once, when it is built. setData fills in the
 * image, name, sales and prices, and shows the arrow icon only for goods whose type is "BUNDLE".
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
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightOrderGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class NightOrderGoodsListAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor and by setListNight. clear empties whichever list is current.
	 */
	private List<NightOrderGoodsBean> listNight = new ArrayList<NightOrderGoodsBean>();
	private Context context;

	public void clear() {
		listNight.clear();
		this.notifyDataSetChanged();
	}

	public List<NightOrderGoodsBean> getListNight() {
		return listNight;
	}

	public void setListNight(List<NightOrderGoodsBean> listNight) {
		this.listNight = listNight;
		this.notifyDataSetChanged();
	}


	public NightOrderGoodsListAdapter(List<NightOrderGoodsBean> listNight, Context context) {
		super();
		this.listNight = listNight;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return listNight != null ? listNight.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listNight.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHold hold;
		if (convertView == null) {
			// Each new row is inflated and gets its holder attached as its tag. Recycled rows
			// reuse that holder, so findViewById runs once per view.
			convertView = LayoutInflater.from(context).inflate(R.layout.night_store_item, null);
			hold = new ViewHold(convertView);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		final NightOrderGoodsBean bean = listNight.get(position);
		if(hold != null && bean != null){
			hold.setData(position, bean, parent);
		}
		return convertView;
	}


	class ViewHold{
		ImageView image,iv_img_arrow;
		TextView sellPrice;
		TextView marketPrice;
		TextView title,sale_num_txt;
		ImageView add;
		ImageView reduce;
		TextView numText;
		/**
		 * Controls are hidden here and never shown again, so recycled rows stay read-only.
		 */
		public ViewHold(View view) {
			this.image = (ImageView)view.findViewById(R.id.image);
			this.iv_img_arrow = (ImageView) view.findViewById(R.id.iv_img_arrow);
			this.title = (TextView)view.findViewById(R.id.projuctTitle);
			this.sellPrice = (TextView)view.findViewById(R.id.sellPrice);
			this.marketPrice = (TextView)view.findViewById(R.id.marketPrice);
			view.findViewById(R.id.numText).setVisibility(View.GONE);
			view.findViewById(R.id.add).setVisibility(View.GONE);
			view.findViewById(R.id.reduce).setVisibility(View.GONE);
			view.findViewById(R.id.status).setVisibility(View.GONE);
			sale_num_txt = (TextView) view.findViewById(R.id.sale_num_txt);
		}
		
		public void setData(final int position, final NightOrderGoodsBean bean, final ViewGroup parent){
			ImageUtil.displayImage(context, image, bean.getImg(), true,
					R.drawable.goods_loading);
			title.setText(bean.getName());
			sale_num_txt.setText("销量："+bean.getSale()+"件");
			// Unlike the market price, the sell price has no "￥" prefix, and a zero value is still
			// printed.
			sellPrice.setText(""+bean.getSell_price());
			marketPrice.setText(bean.getMarket_price() != 0 ? "￥" + bean.getMarket_price()
					: "");
			marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// equals is called on the type, so every bean must carry a non-null goods type.
			if(bean.getGoods_type().equals("BUNDLE")) {
				iv_img_arrow.setVisibility(View.VISIBLE);
			} else {
				iv_img_arrow.setVisibility(View.GONE);
			}
		}
	}
}
