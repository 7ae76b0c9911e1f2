/*
 * A callback that receives the position of a clicked item.
 */
package com.norvoto.sale.starter.patch.ui.basic;

public interface OnItemClickListener
{
	public void onItemClick(int position);
}
