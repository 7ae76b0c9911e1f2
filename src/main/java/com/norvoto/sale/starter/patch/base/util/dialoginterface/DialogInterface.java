/*
 * Four callbacks, three without arguments and addData taking any Object.
 */
package com.norvoto.sale.starter.patch.base.util.dialoginterface;

public interface DialogInterface {

	public void setting();

	public void cancel();

	public void addData(Object data);

	public void address();
}
