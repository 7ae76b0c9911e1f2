/*
 * Sends each list item to the first registered delegate whose isForViewType accepts it, and lets
 * that delegate supply the view type and build the row view. Registration order settles any
 * overlap between delegates, and the type count is simply how many delegates were added.
 */
package com.norvoto.sale.starter.patch.ui.basic.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理一个列表的各个AdapterDelegate：按数据项找到负责的委托，由它给出view type和视图。
 * 委托的view type应为 0 到 委托数-1。
 */
public class AdapterDelegatesManager<T> {

	private final List<AdapterDelegate<T>> delegates = new ArrayList<AdapterDelegate<T>>();

	public void addDelegate(AdapterDelegate<T> delegate) {
		delegates.add(delegate);
	}

	public int getViewTypeCount() {
		return delegates.size();
	}

	public int getItemViewType(T item) {
		return getDelegateForItem(item).getItemViewType();
	}

	public View onCreateView(T item, View convertView, ViewGroup parent) {
		return getDelegateForItem(item).onCreateView(item, convertView, parent);
	}

	/**
	 * The first registered delegate that accepts the item.
	 */
	private AdapterDelegate<T> getDelegateForItem(T item) {
		for (AdapterDelegate<T> delegate : delegates) {
			if (delegate.isForViewType(item)) {
				return delegate;
			}
		}
		// An item that no delegate accepts fails here, so both getItemViewType and onCreateView
		// throw for it.
		throw new IllegalArgumentException("No AdapterDelegate added for item " + item);
	}
}
