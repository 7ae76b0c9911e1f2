/*
 * Base for list delegates that fixes each delegate's view type when it is built and returns that
 * value unchanged from getItemViewType.
 */
package com.norvoto.sale.starter.patch.ui.basic.adapter;

/**
 * AdapterDelegate的基类，保存本委托的view type
 */
public abstract class AbsAdapterDelegate<T> implements AdapterDelegate<T> {

	protected int viewType;

	public AbsAdapterDelegate(int viewType) {
		this.viewType = viewType;
	}

	@Override
	public int getItemViewType() {
		return viewType;
	}
}
