/*
 * Turns the goods lines of an order detail into list rows showing name, price or a gift label,
 * quantity and a bundle marker. getView inflates or reuses a row, then calls setViewData and
 * setViewListener, each of which looks the item up again by position in the shared goods list.
 * Bundle rows become clickable and open NightOrderDetailsBundleActivity with the goods id. The
 * isY8List flag, fixed at construction, picks which name getter is read.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.ui.mine.order.acty.NightOrderDetailsBundleActivity;

import java.util.ArrayList;

public class OrderDetailGoodsAdapter extends BaseAdapter {
	
	/**
	 * Backing list for every row; it is the same instance the caller passed in, so addAllGoods
	 * also grows the caller's list.
	 */
	private ArrayList<B2CShoppingOrderDetail.Goods> goods;
	private Context context;
	/**
	 * Chooses getGoods_name when true and getGoodName when false.
	 */
	private boolean isY8List;
	
	public OrderDetailGoodsAdapter(Context context, ArrayList<B2CShoppingOrderDetail.Goods> goods,boolean isY8List) {
		this.goods = goods;
		this.context = context;
		this.isY8List=isY8List;
	}
	
	/**
	 * Appends rather than replaces, then notifies so the list redraws with the extra rows.
	 */
	public void addAllGoods(ArrayList<B2CShoppingOrderDetail.Goods> goods) {
		this.goods.addAll(goods);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return goods != null?goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods != null && !goods.isEmpty() ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates only when there is no recycled row; the holder kept in the tag lets reused rows
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods, null);
			viewHolder = new ViewHolder();
			viewHolder.goodNameTv = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.goodPriceTv = (TextView) convertView.findViewById(R.id.tv_goods_price);
			viewHolder.goodNumTv = (TextView) convertView.findViewById(R.id.tv_goods_num);
			viewHolder.isOrderBundleIv = (ImageView) convertView.findViewById(R.id.iv_order_isbundle);
			viewHolder.isBundleLL = (LinearLayout) convertView.findViewById(R.id.ll_list_bundle);
			viewHolder.goodsgift = (ImageView) convertView.findViewById(R.id.iv_goods_gift);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both calls set every visibility, listener and background explicitly, because a recycled
		// row still carries the state of the item it last showed.
		setViewData(viewHolder, position);
		setViewListener(viewHolder, position);
		
		return convertView;
	}
	
	private void setViewData(ViewHolder viewHolder, int position) {
		B2CShoppingOrderDetail.Goods g = (goods != null && !goods.isEmpty() && position >= 0 && position < goods.size()) ? goods.get(position) : null;
		if (g != null) {
			
			//支持y8订单列表 跟 btoc 的订单  Y8与btoc的字段不相同
			if(isY8List){
				viewHolder.goodNameTv.setText(g.getGoods_name());
			}else{
				viewHolder.goodNameTv.setText(g.getGoodName());
			}
			// Goods type "2" shows the gift label and gift icon in place of the price; any other
			// type shows the real price and hides the icon.
			if("2".equals(g.getGoods_type())){
				viewHolder.goodPriceTv.setText("赠品");
				viewHolder.goodsgift.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.goodPriceTv.setText(g.getReal_price());
				viewHolder.goodsgift.setVisibility(View.GONE);
			}
			// A quantity of 3, for example, is shown as "x3".
			viewHolder.goodNumTv.setText("x" + String.valueOf(g.getGoods_nums()));
			
			// Hidden first so a recycled row loses an old marker; only "BUNDLE" shows it again.
			viewHolder.isOrderBundleIv.setVisibility(View.GONE);
			if("BUNDLE".equals(g.getGoods_type())){
				viewHolder.isOrderBundleIv.setVisibility(View.VISIBLE);
			}else if("NORMAL".equals(g.getGoods_type())){
				viewHolder.isOrderBundleIv.setVisibility(View.GONE);
			}
		}
	}

	private void setViewListener(ViewHolder viewHolder, int position) {
		final B2CShoppingOrderDetail.Goods g = (goods != null && !goods.isEmpty() && position >= 0 && position < goods.size()) ? goods.get(position) : null;
		if(g!=null){
			// Only bundle rows get a click listener and the selector background; other rows clear
			// the listener, clickable state and background so a reused bundle row stops
			// responding.
			if("BUNDLE".equals(g.getGoods_type())){
				viewHolder.isBundleLL.setOnClickListener( new OrderGoodListListener(position));
				
				viewHolder.isBundleLL.setBackgroundResource(R.drawable.bg_nightorder_detail_bundle_selector);
			}else{
				viewHolder.isBundleLL.setOnClickListener(null);
				viewHolder.isBundleLL.setClickable(false);
				viewHolder.isBundleLL.setBackgroundResource(0);
			}
		}
	}

	static final class ViewHolder {
		TextView goodNameTv;
		TextView goodPriceTv;
		TextView goodNumTv;
		ImageView isOrderBundleIv;
        ImageView goodsgift ;
		LinearLayout isBundleLL;
	}
	
	private class OrderGoodListListener implements View.OnClickListener {

		private int position ;
		/**
		 * Keeps the position from bind time; onClick looks the item up again and rechecks its type
		 * before launching.
		 */
		public OrderGoodListListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			B2CShoppingOrderDetail.Goods g = (goods != null && !goods.isEmpty() && position >= 0 && position < goods.size()) ? goods.get(position) : null;
			if(g!=null&&"BUNDLE".equals(g.getGoods_type())){
			 Intent intent = new Intent(context,NightOrderDetailsBundleActivity.class);
			 // The goods id is sent as text under the "night_order_bundle_id" extra.
			 String bundleID = String.valueOf(g.getGoods_id());
			 intent.putExtra("night_order_bundle_id", bundleID);
			 context.startActivity(intent);
			}
		}
	}

}
