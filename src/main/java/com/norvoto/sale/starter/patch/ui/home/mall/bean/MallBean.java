/*
 * Holds one mall goods item as read from JSON, mostly as strings. It adds parsing helpers for the
 * point and market price, and a Jsoner that turns a JSON array into a list of these items using
 * Gson.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.util.List;

public class MallBean implements Serializable{
	public String id;
	public String category_id;
	public String supplier_id;
	public String brand_id;
	public String name;
	public String desc;
	public String sort;
	public String cost_price;
	public String market_price;
	public String point;
	public int isHaveText;
	public String limit_order_price;
	public String require_user_info;
	public String usernote;				//	备注
	public String store_nums;
	public String visit;
	public String sale;
	public String img;
	public String create_time;
	public String status;

	/**
	 * Truncates toward zero: "12.9" gives 12 and "-3.7" gives -3; a null or non-numeric point
	 * gives 0.
	 */
	public int getPoint() {
		try {
			return (int) Float.parseFloat(point);
		}catch (Exception e){
			return 0;
		}
	}

	/**
	 * Unlike getPoint, there is no fallback: a null or non-numeric market_price throws.
	 */
	public Float getMarket_price(){
		return Float.parseFloat(market_price);
	}

	public static class MallBeanListJsoner implements Jsoner<ListWrapper<MallBean>> {
		@Override
		public ListWrapper<MallBean> build(JsonElement elem) {
			ListWrapper<MallBean> lw = new ListWrapper<MallBean>();
			lw.mList = new Gson().fromJson(elem, new TypeToken<List<MallBean>>(){}.getType());
			return lw;
		}
	}
}
