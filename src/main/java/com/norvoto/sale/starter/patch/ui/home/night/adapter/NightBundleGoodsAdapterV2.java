/*
 * Renders store entries as rows showing name, notice text, image and a status icon, and grays out
 * rows whose status is Sleeping. A null list given to the constructor becomes an empty list, and
 * setList replaces the whole list and redraws. Rows reuse their views through a ViewHold stored in
 * each row's tag. Storing a current position also triggers a redraw.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class NightBundleGoodsAdapterV2 extends BaseAdapter
{
	private Context context;
	private List<StoreListItem> list;
	private MyDialog myDialog = null;
	private int currentPosition;

	public NightBundleGoodsAdapterV2(List<StoreListItem> list, Context context)
	{
		// Replacing null with an empty list lets getCount and getView call list methods without a
		// null check.
		if(list == null){
			this.list = new ArrayList<StoreListItem>();
		} else {
			this.list = list;
		}
		this.context = context;
	}
	
	public List<StoreListItem> getCurrentList(){
		return list;
	}
	
	public void setList(List<StoreListItem> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class ViewHold
	{
		TextView tv_bundle_goodsItem_desc;
		TextView tv_bundle_goodsItem_phone;
		TextView tv_bundle_goodsItem_title;
		ImageView iv_bundle_goodsItem_img;
		ImageView iv_bundle_goodsItem_status_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		StoreListItem item = list.get(position);
		ViewHold hold;
		if (convertView == null)
		{
			hold = new ViewHold();
			// Views are found once for each inflated row; recycled rows take their holder from the
			// tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.night_bundle_goods_item, null);
			hold.tv_bundle_goodsItem_desc = (TextView)convertView.findViewById(R.id.tv_bundle_goodsItem_desc);
			hold.tv_bundle_goodsItem_phone = (TextView)convertView.findViewById(R.id.tv_bundle_goodsItem_phone);
			hold.tv_bundle_goodsItem_title = (TextView)convertView.findViewById(R.id.tv_bundle_goodsItem_title);
			hold.iv_bundle_goodsItem_img = (ImageView)convertView.findViewById(R.id.iv_bundle_goodsItem_img);
			hold.iv_bundle_goodsItem_status_img = (ImageView)convertView.findViewById(R.id.iv_bundle_goodsItem_status_img);
			convertView.setTag(hold);
		}
		else
		{
			hold = (ViewHold)convertView.getTag();
		}
		if(convertView != null && item != null){
			// The background is reset to white on every bind, because a recycled row may still be
			// gray from a Sleeping store.
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			// A null notice shows as blank; any other notice is shown after a fixed label prefix.
			hold.tv_bundle_goodsItem_desc.setText(item.getStore_desc() == null?"":"公告："+item.getStore_desc());
			hold.tv_bundle_goodsItem_title.setText(item.getStore_name());
			// A null or empty image URL sets the default icon directly; otherwise the loader
			// fetches the URL and uses the same icon as its placeholder.
			if(item.getStore_img() !=null && !item.getStore_img().equals("")){
				ImageUtil.displayImage(context,hold.iv_bundle_goodsItem_img,item.getStore_img(),true,R.drawable.ic_night_default1);
			} else {
				hold.iv_bundle_goodsItem_img.setImageResource(R.drawable.ic_night_default1);
			}
			// Putting the constant first in each comparison means a null status matches no branch
			// instead of throwing.
			if("Constructing".equals(item.getStatus_name())){//施工休息中
				hold.iv_bundle_goodsItem_status_img.setVisibility(View.VISIBLE);
				hold.iv_bundle_goodsItem_status_img.setImageResource(R.drawable.ic_ye8_waiting);
			}else if("Opening".equals(item.getStatus_name())){//正在营业
				hold.iv_bundle_goodsItem_status_img.setVisibility(View.VISIBLE);
				hold.iv_bundle_goodsItem_status_img.setImageResource(R.drawable.ic_ye8_opening);
			}else if("Sleeping".equals(item.getStatus_name())){//未开通
				// INVISIBLE hides the icon but keeps its space, so the row layout does not shift.
				hold.iv_bundle_goodsItem_status_img.setVisibility(View.INVISIBLE);
				convertView.setBackgroundColor(Color.parseColor("#d1d1d1"));
			}
		}
		return convertView;
	}
	/**
	 * Stores the index and calls notifyDataSetChanged so the ListView redraws its rows.
	 */
	public void setCurrentPosition(int position){
		currentPosition = position;
		notifyDataSetChanged();
	}
	public int getCurrentPosition(){
		return currentPosition;
	}
}
