/*
 * Declares one request taking three Strings and no callback.
 */
package com.norvoto.sale.starter.patch.logic;

public interface IShareLogic {
	public void getShareInfoByAppShare(String activity, String activityData, String key);

}
