/*
 * Adapter for a strip of main categories. Each entry is a map whose "title" is the label and whose
 * "id" is a drawable resource id written as a decimal string. getView recycles rows through a
 * holder, draws the item at index in orange with a selected image, shows a dot on position 1 while
 * isFirst is true, and shows the cart count as a badge on position 2. The setters only store
 * state, so a change shows on the next getView pass.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

import java.util.HashMap;
import java.util.List;

public class MainCategoryAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	private int index;
	/**
	 * Starts true, so the dot on position 1 shows until setIsFirst(false) is called.
	 */
	private boolean isFirst = true;
	/**
	 * Shown only on position 2, and only when it is greater than zero.
	 */
	private int cartCount;

	public MainCategoryAdapter(List<HashMap<String, String>> list, Context context,
							   int index) {
		super();
		this.context = context;
		this.index = index;
		this.list = list;
	}

	public void setIsFirst(boolean First) {
		isFirst = First;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCartCount() {
		return cartCount;
	}

	public void setCartCount(int cartCount) {
		this.cartCount = cartCount;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		viewHold hold = null;
		// Inflates and builds a holder only when no recycled view is given; otherwise it reuses
		// the holder stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_category_item, null);
			hold = new viewHold();
			hold.title = (TextView) convertView.findViewById(R.id.title);
			hold.image = (ImageView) convertView.findViewById(R.id.image);
			hold.tipTV = (TextView) convertView.findViewById(R.id.mci_tv_tip);
			hold.tipTV.setVisibility(View.GONE);
			hold.pointTV = (TextView) convertView
					.findViewById(R.id.mci_tv_point);
			hold.pointTV.setVisibility(View.GONE);
			convertView.setTag(hold);
		} else {
			hold = (viewHold) convertView.getTag();
		}

		// Every branch sets visibility explicitly, because a recycled view keeps the state it had
		// for its previous position.
		if (isFirst) {
			if (1 == position) {
				hold.pointTV.setVisibility(View.VISIBLE);
			} else {
				hold.pointTV.setVisibility(View.GONE);
			}
		} else {
			hold.pointTV.setVisibility(View.GONE);
		}

		// Example: with cartCount 3, position 2 shows "3"; with cartCount 0, the badge is hidden.
		if (2 == position) {
			if (cartCount > 0) {
				hold.tipTV.setVisibility(View.VISIBLE);
				hold.tipTV.setText(String.valueOf(cartCount));
			} else {
				hold.tipTV.setVisibility(View.GONE);
			}
		} else {
			hold.tipTV.setVisibility(View.GONE);
		}

		hold.title.setText(list.get(position).get("title"));

		// "id" must parse as an integer; a missing or non-numeric value makes parseInt throw
		// NumberFormatException.
		hold.image.setImageResource(Integer.parseInt(list.get(position).get(
				"id")));

		// With index 0, only the first item gets orange text and a selected image, so a selector
		// drawable can switch to its selected state.
		if (position == this.index) {
			hold.title.setTextColor(0xFFFF9947);
			hold.image.setSelected(true);
		} else {
			hold.title.setTextColor(Color.BLACK);
			hold.image.setSelected(false);
		}

		return convertView;
	}

	class viewHold {
		TextView title;
		ImageView image;
		TextView tipTV;
		TextView pointTV;
	}
}
