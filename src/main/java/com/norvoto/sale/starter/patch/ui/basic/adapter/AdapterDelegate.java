package com.norvoto.sale.starter.patch.ui.basic.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each implementation handles one kind of item and reports a distinct type id. Callers pick the
 * delegate whose isForViewType accepts the item.
 */
public interface AdapterDelegate<T> {

	/**
	 * Returns true if this delegate should provide the FrameItemView
	 * @param item the data source for this frame in the screen
	 * @return true if this delegate is responsible for the item
	 */
	boolean isForViewType(@NonNull T item);

	/**
	 * Creates a new View
	 * @param item the data source for this frame in the screen
	 * @param convertView the view to reuse, if any
	 * @param viewGroup the parent container
	 * @return a new frame item view
	 */
	@NonNull
	View onCreateView(T item,View convertView,ViewGroup viewGroup);

	/**
	 * Returns the Type id of this delegate
	 * @return the type id
	 */
	int getItemViewType();
}
