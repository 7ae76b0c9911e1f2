/*
 * Feeds the feedback-type popup's ListView and keeps exactly one type checked when a row is
 * tapped. Each row is built or reused through a ViewHolder, drawn from the checked flag and text
 * of its B2CSuggestionType, and given a fresh click listener bound to its current position. A tap
 * clears every flag, checks the tapped item and redraws. The activity reads the same element
 * objects when its confirm button runs.
 */
package com.norvoto.sale.starter.patch.ui.mine.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.B2CSuggestionType;

import java.util.ArrayList;

public class PopviewSuggestionAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<B2CSuggestionType> b2cSuggestionTypes; //用户反馈意见类型集合
	
	
	public PopviewSuggestionAdapter(Context context,
			ArrayList<B2CSuggestionType> b2cSuggestionTypes) {
		super();
		this.context = context;
		this.b2cSuggestionTypes = b2cSuggestionTypes;
	}
	
	/**
	 * Appends rather than replaces, so calling this twice with the same list shows every type
	 * twice.
	 */
	public void addAllSuggestions(ArrayList<B2CSuggestionType> b2cSuggestionTypes){
		this.b2cSuggestionTypes.addAll(b2cSuggestionTypes);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (b2cSuggestionTypes != null) ? b2cSuggestionTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null or empty list; any other out-of-range position is passed to
		// ArrayList.get.
		return (b2cSuggestionTypes != null && !b2cSuggestionTypes.isEmpty()) ? b2cSuggestionTypes.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as a tag, so the child views are looked up
		// only when the row is first inflated.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion_types, null);
			viewHolder = new ViewHolder();
			viewHolder.choosedSuggLL = (RelativeLayout) convertView.findViewById(R.id.ll_choose_suggestion);
			viewHolder.choosedSuggIv = (ImageView) convertView.findViewById(R.id.iv_sugg_type);
			viewHolder.choosedSuggTv = (TextView) convertView.findViewById(R.id.tv_sugg_type);
			viewHolder.viewLine = convertView.findViewById(R.id.view_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setViewData(viewHolder,position);
		// The listener is replaced on every bind, so a recycled row never keeps the position of
		// the item it showed before.
		setViewListener(viewHolder,position);
		return convertView;
	}
	
	private void setViewData(ViewHolder viewHolder, int position) {
		B2CSuggestionType bct = null;
		// Any position outside the list leaves the row's old image and text as they were.
		if (b2cSuggestionTypes != null && !b2cSuggestionTypes.isEmpty() && position >= 0 && position < b2cSuggestionTypes.size()) {
			bct = b2cSuggestionTypes.get(position);
		} 
		if (null!=bct) {
			//若当前的是处于被选中状态，则显示‘选中’图标，否则显示‘未选中’图标
			viewHolder.choosedSuggIv.setImageResource(R.drawable.icon_suggestion_choose_normal);
			if (bct.isChecked()) {
				viewHolder.choosedSuggIv.setImageResource(R.drawable.icon_suggestion_choose_press);
			} else {
				viewHolder.choosedSuggIv.setImageResource(R.drawable.icon_suggestion_choose_normal);
			}
			viewHolder.choosedSuggTv.setText(bct.getText());
		}
	}
	
	private void setViewListener(ViewHolder viewHolder, int position) {
		viewHolder.choosedSuggLL.setOnClickListener(new ChooseSuggListener(position, viewHolder));
	}
	
	
	private class ChooseSuggListener implements View.OnClickListener {
		
		private int position;
		private ViewHolder viewHolder;

		public ChooseSuggListener(int position, ViewHolder viewHolder) {
			this.position = position;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// Example with three types where item 0 is checked: tapping row 2 clears items 0 to 2,
			// checks item 2 and redraws, so one row shows the pressed icon.
			if (b2cSuggestionTypes != null && !b2cSuggestionTypes.isEmpty() && position >= 0 && position < b2cSuggestionTypes.size()) {
				//首先将所有类型的选中状态改为false,再将当前的该值改为true
				for (int i = 0; i < b2cSuggestionTypes.size(); i++) {
					b2cSuggestionTypes.get(i).setChecked(false);
				}
				B2CSuggestionType bct = b2cSuggestionTypes.get(position);
				bct.setChecked(true);
				// Puts back the same object fetched above, so the list's contents do not change.
				b2cSuggestionTypes.set(position, bct);
				notifyDataSetChanged();
			} 
		}
		
	}

	static final class ViewHolder{
		RelativeLayout choosedSuggLL; // 反馈条目
		ImageView choosedSuggIv; // 反馈选中状态图标
		TextView choosedSuggTv; // 反馈文案
		View viewLine;// 横线
	}
	


}
