package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 夜店左侧宿舍区列表，当前选中的一行高亮。
 */
public class NightBuildingAdapterV2 extends BaseAdapter
{
	private Context context;
	private List<DormitoryInfoItem> list;
	/**
	 * Starts at the first area, which is the one whose buildings are loaded first.
	 */
	private int currentPosition;

	/**
	 * A null list becomes an empty one, so getCount works before the first setList.
	 */
	public NightBuildingAdapterV2(List<DormitoryInfoItem> list, Context context)
	{
		if(list == null){
			this.list = new ArrayList<DormitoryInfoItem>();
		} else {
			this.list = list;
		}
		this.context = context;
	}

	public List<DormitoryInfoItem> getCurrentList(){
		return list;
	}

	/**
	 * A null list is kept as an empty one.
	 */
	public void setList(List<DormitoryInfoItem> list)
	{
		this.list = list != null ? list : new ArrayList<DormitoryInfoItem>();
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
		TextView title;
		LinearLayout layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHold hold;
		if (convertView == null)
		{
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
			hold.title = (TextView)convertView.findViewById(R.id.title);
			hold.layout = (LinearLayout)convertView.findViewById(R.id.layout);
			convertView.setTag(hold);
		}
		else
		{
			hold = (ViewHold)convertView.getTag();
		}
		// Both branches set a background because a recycled row keeps the previous one.
		if (currentPosition == position) {
			hold.layout.setBackgroundResource(R.drawable.placenameselect);
		} else {
			hold.layout.setBackgroundResource(R.drawable.placename);
		}
		hold.title.setText(list.get(position).getArea_name());
		return convertView;
	}

	/**
	 * Changing the position redraws the list with the new highlight.
	 */
	public void setCurrentPosition(int position){
		currentPosition = position;
		notifyDataSetChanged();
	}
	public int getCurrentPosition(){
		return currentPosition;
	}
}
