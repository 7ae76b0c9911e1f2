/*
 * Two callbacks without arguments or results, ok and cancel.
 */
package com.norvoto.sale.starter.patch.base.util.dialoginterface;

public interface NightInterface {
     public void ok();
     public void cancel();
}
