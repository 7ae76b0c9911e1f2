/*
 * Feeds an AdapterView with one row per BuildingListItem, showing the building name, an optional
 * status image and the joined names of its open stores, and greys the row when the status name is
 * "Sleeping". The adapter holds a single list reference. setList and clear replace that reference
 * as a whole and then call notifyDataSetChanged, so callers swap data rather than edit it in
 * place. getCurrentList hands out that same reference. Rows are recycled through a ViewHold tag,
 * and for a non-null item getView sets every view property again on each bind, so nothing carries
 * over from the row's previous item.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.home.night.bean.BuildingListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 夜店右侧宿舍楼列表：楼名、营业状态图和正在营业的夜宵站。
 */
public class NightDormitoryAdapterV2 extends BaseAdapter
{
	private Context context;
	/**
	 * The list the adapter reads from; the constructor, setList and clear each turn null into an
	 * empty list, so getCount and getView need no null check.
	 */
	private List<BuildingListItem> list;

	/**
	 * A null list becomes an empty one, so getCount works before the first setList.
	 */
	public NightDormitoryAdapterV2(List<BuildingListItem> list, Context context)
	{
		if(list == null){
			this.list = new ArrayList<BuildingListItem>();
		} else {
			this.list = list;
		}
		this.context = context;
	}

	/**
	 * Returns the live list, not a copy; changing it without calling notifyDataSetChanged leaves
	 * the shown rows out of date.
	 */
	public List<BuildingListItem> getCurrentList(){
		return list;
	}

	/**
	 * A null list is kept as an empty one.
	 */
	public void setList(List<BuildingListItem> list)
	{
		this.list = list != null ? list : new ArrayList<BuildingListItem>();
		notifyDataSetChanged();
	}

	/**
	 * Empties the list so the previous area's buildings are not shown while the next load runs.
	 */
	public void clear()
	{
		this.list = new ArrayList<BuildingListItem>();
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
		// The position doubles as the id, so an id names a slot, not a building, and it changes
		// meaning after setList.
		return position;
	}

	/**
	 * Caches a row's three child views so a recycled row skips findViewById; it is stored as the
	 * row's tag and read back in getView.
	 */
	class ViewHold
	{
		TextView tv_building_name;
		ImageView iv_building_status;
		TextView tv_building_stores;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BuildingListItem item = list.get(position);
		ViewHold hold;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children are cached in a new holder.
		if (convertView == null)
		{
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.night_dormitory_item, null);
			hold.tv_building_name = (TextView)convertView.findViewById(R.id.tv_building_name);
			hold.iv_building_status = (ImageView)convertView.findViewById(R.id.iv_building_status);
			hold.tv_building_stores = (TextView)convertView.findViewById(R.id.tv_building_stores);
			convertView.setTag(hold);
		}
		else
		{
			hold = (ViewHold)convertView.getTag();
		}
		if(item != null){
			hold.tv_building_name.setText(item.getBuilding_name());
			// A null or empty image URL hides the icon with INVISIBLE rather than GONE, which
			// keeps its space in the row.
			if(item.getStatus_img() != null && !item.getStatus_img().equals("")){
				hold.iv_building_status.setVisibility(View.VISIBLE);
				ImageUtil.displayImage(context, hold.iv_building_status, item.getStatus_img(), true, R.drawable.transparent);
			}else{
				hold.iv_building_status.setVisibility(View.INVISIBLE);
			}
			if(item.getOpeningStores() != null && item.getOpeningStores().length > 0){
				// Store names are joined with the Chinese enumeration comma, so {"A", "B"} shows
				// as "A、B".
				hold.tv_building_stores.setText(TextUtils.join("、", item.getOpeningStores()));
				hold.tv_building_stores.setVisibility(View.VISIBLE);
			}else{
				// The text is cleared as well as hidden, so a recycled row keeps no old store
				// names.
				hold.tv_building_stores.setText("");
				hold.tv_building_stores.setVisibility(View.GONE);
			}
			// Sleeping buildings are greyed like sleeping stores; the background is reset on every
			// bind because rows are recycled.
			if("Sleeping".equals(item.getStatus_name())){
				convertView.setBackgroundColor(Color.parseColor("#d1d1d1"));
			}else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}
		return convertView;
	}
}
