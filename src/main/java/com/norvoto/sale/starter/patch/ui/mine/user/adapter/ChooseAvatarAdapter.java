/*
 * Grid adapter over an array of drawable resource ids, showing one image per cell and reusing
 * recycled cells.
 */
package com.norvoto.sale.starter.patch.ui.mine.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvoto.sale.starter.R;

/**
 * 默认头像网格，每格一个本地头像图片。
 */
public class ChooseAvatarAdapter extends BaseAdapter {

	private Context context;
	private int[] avatars; //头像图片资源id

	public ChooseAvatarAdapter(Context context, int[] avatars) {
		super();
		this.context = context;
		this.avatars = avatars;
	}

	@Override
	public int getCount() {
		// A null array yields an empty grid instead of a NullPointerException.
		return (avatars != null) ? avatars.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id boxed as an Integer; the position serves as the item id.
		return avatars[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView avatar;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_avatar_item, null);
			avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			// The ImageView itself is stored as the tag, so a recycled cell skips findViewById.
			convertView.setTag(avatar);
		} else {
			avatar = (ImageView) convertView.getTag();
		}
		avatar.setImageResource(avatars[position]);
		return convertView;
	}
}
