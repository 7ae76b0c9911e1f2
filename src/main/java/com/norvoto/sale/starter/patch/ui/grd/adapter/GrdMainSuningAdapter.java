/*
 * Fills each list row with a BuyBean: its image, its name, a fixed price label, the installment
 * price with a currency prefix, and an optional tip. An is_state of 2 swaps the buy button for the
 * unavailable view. Buy taps go to GrdMainActivity.goodsBuyLis, but only when the context is that
 * activity. Row taps open GrdGoodsDetalActivity with the item. Rows are recycled, so every branch
 * sets both visibility and text and leaves nothing from the row's last item.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsDetalActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.socks.library.KLog;

import java.util.ArrayList;

public class GrdMainSuningAdapter extends ArrayAdapter<BuyBean> {
	
	public GrdMainSuningAdapter(Context cx, ArrayList<BuyBean> l) {
		super(cx, l);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderGoodC viewHolder;
		// A holder is built only when a row is first inflated and is stored in the row's tag, so
		// reused rows skip the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolderGoodC();
			convertView = mInflater.inflate(R.layout.item_grd_normal, null);
			viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.iv_goods_pic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
			viewHolder.tv_goods_fenqiprice = (TextView) convertView.findViewById(R.id.tv_goods_fenqiprice);
			viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			viewHolder.iv_goods_buyNull = (TextView) convertView.findViewById(R.id.iv_goods_buyNull);
			viewHolder.grdTvMianxi = (TextView) convertView.findViewById(R.id.grd_tv_mianxi);
			viewHolder.iv_goods_buy = convertView.findViewById(R.id.iv_goods_buy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderGoodC) convertView.getTag();
		}
		final BuyBean item = getItem(position);
		// When getItem returns null, the row is returned exactly as it was last bound.
		if (item != null) {
			ImageUtil.displayImage(context, viewHolder.iv_goods_pic, item.getImg(), true, R.drawable.goods_loading);
			if (!StringUtil.isEmpty(item.getInstallment_free_tip())) {
				viewHolder.grdTvMianxi.setVisibility(View.VISIBLE);
				viewHolder.grdTvMianxi.setText(item.getInstallment_free_tip());
				// The min and max lines are set equal, so the name always takes exactly 2 lines
				// with a tip and 3 lines without one, whatever its length.
				viewHolder.tv_goods_name.setMaxLines(2);
				viewHolder.tv_goods_name.setMinLines(2);
			} else {
				viewHolder.grdTvMianxi.setVisibility(View.GONE);
				// The text is cleared so a recycled row holds no tip from an earlier item.
				viewHolder.grdTvMianxi.setText("");
				viewHolder.tv_goods_name.setMaxLines(3);
				viewHolder.tv_goods_name.setMinLines(3);
			}
			viewHolder.tv_goods_name.setText("");
			viewHolder.tv_goods_name.setText(item.getGrdName());
			viewHolder.tv_goods_fenqiprice.setText("分期价:");
			viewHolder.tv_goods_price.setText("￥" + item.getInstallment_price());
			if (item.getIs_state() == 2) {// 无货
				// INVISIBLE keeps the button's space in the layout, so the row does not shift
				// between the in-stock and unavailable states.
				viewHolder.iv_goods_buy.setVisibility(View.INVISIBLE);
				viewHolder.iv_goods_buyNull.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_goods_buy.setVisibility(View.VISIBLE);
				viewHolder.iv_goods_buyNull.setVisibility(View.INVISIBLE);
				// 购买
				viewHolder.iv_goods_buy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// instanceof is already false for null, so under any other host a buy tap
						// does nothing.
						if (context != null && context instanceof GrdMainActivity) {
							GrdMainActivity acty = (GrdMainActivity) context;
							acty.goodsBuyLis(v, item);
						}
					}
				});
			}
			// 跳转详情
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					KLog.d("GrdMainSuningAdapter", "mGoodsClickLis bean goodsId = " + item.getId() + " bean = " + item);
					GrdGoodsDetalActivity.start(context, item);
				}
			});
		}
		return convertView;
	}
	
	static class ViewHolderGoodC {
		ImageView iv_goods_pic;
		TextView tv_goods_name;
		TextView tv_goods_fenqiprice;
		TextView tv_goods_price;
		View iv_goods_buy;
		TextView iv_goods_buyNull;
		TextView grdTvMianxi;
	}
	
}
