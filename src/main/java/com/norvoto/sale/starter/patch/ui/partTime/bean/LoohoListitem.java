/*
 * Holds one ranked row (name, wly fields, count, rank, commission and org id), which Gson fills
 * from JSON by field name; it also supports Java serialization. The nested Jsoner turns a JSON
 * array into a ListWrapper of these rows.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoohoListitem implements Serializable {
	
	private String trueName;
	private String wlyId;
	private String wly;
	private int count;
	private int rank;
	private double commission;
	private int orgId;
	
	
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public void setWlyId(String wlyId) {
		this.wlyId = wlyId;
	}
	public void setWly(String wly) {
		this.wly = wly;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setCommission(double commission) {
		this.commission = commission;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getWlyId() {
		return wlyId;
	}
	public String getWly() {
		return wly;
	}
	public int getCount() {
		return count;
	}
	public int getRank() {
		return rank;
	}
	public double getCommission() {
		return commission;
	}
	public int getOrgId() {
		return orgId;
	}
	
	
	/**
	 * Malformed JSON does not throw here. The JsonSyntaxException is printed, and the wrapper
	 * comes back with mList never assigned, so callers must cope with a list that was not filled.
	 */
	public static class LoohoListitemJsoner implements
	Jsoner<ListWrapper<LoohoListitem>> {
		@Override
		public ListWrapper<LoohoListitem> build(JsonElement json) {
			ListWrapper<LoohoListitem> listWrapper = new ListWrapper<LoohoListitem>();
			Gson g = new Gson();
			try {
				// Asking for ArrayList through TypeToken makes Gson build an ArrayList of
				// LoohoListitem objects instead of generic maps.
				listWrapper.mList =g.fromJson(json,
						new TypeToken<ArrayList<LoohoListitem>>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return listWrapper;
		}
	}

}
