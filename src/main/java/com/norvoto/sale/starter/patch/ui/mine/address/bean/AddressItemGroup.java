/*
 * Holds one delivery point (its area id, name and the addresses under it) and orders groups so
 * those in the logged-in user's own area come first. compareTo reads the user's area id from
 * FusionConfig on every call, so sorting needs a login result to be present. The nested Jsoner
 * turns JSON into a ListWrapper of these groups through JsonUtil.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 配送点bean
 */

public class AddressItemGroup implements Serializable, Comparable<AddressItemGroup> {

	private int areaId;
	private String name;
	private List<AddressItem> value;

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AddressItem> getValue() {
		return value;
	}

	public void setValue(List<AddressItem> value) {
		this.value = value;
	}

	/**
	 * Groups whose area id matches the logged-in user's area id order before those that do not;
	 * two groups that both match, or both do not, compare as 0.
	 */
	@Override
	public int compareTo(AddressItemGroup addressItemGroup) {
		Object userAreaId = FusionConfig.getInstance().getLoginResult().getAreaId();
		// The int area id is turned into a string before equals, so it matches only when the login
		// area id is a String with the same digits; e.g. areaId 12 matches "12".
		boolean mine = ("" + getAreaId()).equals(userAreaId);
		boolean other = ("" + addressItemGroup.getAreaId()).equals(userAreaId);
		return mine == other ? 0 : (mine ? -1 : 1);
	}

	public static class AddressItemGroupJsoner implements Jsoner<ListWrapper<AddressItemGroup>> {

		public ListWrapper<AddressItemGroup> build(JsonElement json) {
			ListWrapper<AddressItemGroup> ret = new ListWrapper<AddressItemGroup>();
			// The anonymous TypeToken subclass keeps the generic List<AddressItemGroup> type,
			// which a plain class literal would lose.
			ret.mList = JsonUtil.toList(json, new TypeToken<List<AddressItemGroup>>() {
			});
			return ret;
		}
	}

}
