/*
 * Holds one ranking entry: a user's name, id, score and avatar url. Its Jsoner reads a JSON array
 * into a list of these with Gson, which fills the private fields by matching JSON keys to field
 * names such as user_id and head_ico.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.util.List;

public class MallTopBean {

	private String name;
	private long user_id;
	/**
	 * The score is kept as a double; TopFiveAdapter shows it truncated to an int.
	 */
	private double integral;
	private String head_ico;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public double getIntegral() {
		return integral;
	}

	public void setIntegral(double integral) {
		this.integral = integral;
	}

	public String getHead_ico() {
		return head_ico;
	}

	public void setHead_ico(String head_ico) {
		this.head_ico = head_ico;
	}

	public static class MallTopBeanListJsoner implements Jsoner<ListWrapper<MallTopBean>>{
		@Override
		public ListWrapper<MallTopBean> build(JsonElement elem) {
			ListWrapper<MallTopBean> lp = new ListWrapper<MallTopBean>();
			lp.mList = new Gson().fromJson(elem, new TypeToken<List<MallTopBean>>(){}.getType());
			return lp;
		}
	}
}
