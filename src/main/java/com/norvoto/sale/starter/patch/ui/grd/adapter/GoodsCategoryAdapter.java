/*
 * Renders each goods category as an icon-and-name tab and, when tapped, opens the goods list for
 * that category and logs an analytics event. getView reuses rows through a ViewHolderGoodC kept in
 * the row's tag. It loads the icon through ImageUtil with a loading placeholder. A fresh click
 * listener is attached on every bind, so the listener always captures the item now shown in that
 * row.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsListActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsCategoryAdapter extends ArrayAdapter<GrdMainActivity.GrdGoodsCategroy>
{

	public GoodsCategoryAdapter(Context cx, ArrayList<GrdMainActivity.GrdGoodsCategroy> l)
	{
		super(cx, l);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolderGoodC viewHolder;

		// A row is inflated only when none is recycled; otherwise its holder comes back from the
		// tag, so scrolling avoids repeated findViewById lookups.
		if (convertView == null)
		{
			// 先初始化ViewHolder
			viewHolder = new ViewHolderGoodC();

			convertView = mInflater.inflate(R.layout.parttimehome_tab_layout, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.home_tab_iv);
			viewHolder.text = (TextView) convertView.findViewById(R.id.home_tab_tv);
			viewHolder.tablayout = (LinearLayout) convertView.findViewById(R.id.home_tab);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolderGoodC) convertView.getTag();
		}

		final GrdMainActivity.GrdGoodsCategroy item = getItem(position);
		// A null item leaves a recycled row showing its previous icon, name and click listener.
		if (item != null)
		{
			viewHolder.index_type = item.getIndex_type();
			ImageUtil.displayImage(context, viewHolder.image, item.getIcon(),true,R.drawable.goods_loading);
			viewHolder.text.setText(item.getName());
			if (null != convertView)
				convertView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{// 商城首页跳转到商品列表页面

						// The list screen receives the category name, the fixed query mode "100"
						// and the id as a string, so id 7 is sent as catagoryId "7".
						Intent it = new Intent(context, GrdGoodsListActivity.class);
						it.putExtra("name", item.getName());
						it.putExtra("whereQuery", "100");
						it.putExtra("catagoryId", item.getId() + "");
						context.startActivity(it);

						//友盟统计,用于点击的类型
						HashMap<String,String> map=new HashMap<String,String>();
						map.put("type",item.getName());
						MobclickAgent.onEvent(context,"grd_category_item",map);
					}
				});
		}
		return convertView;
	}

	static class ViewHolderGoodC
	{
		public int index_type;
		ImageView image;
		TextView text;
		LinearLayout tablayout;
	}
}
