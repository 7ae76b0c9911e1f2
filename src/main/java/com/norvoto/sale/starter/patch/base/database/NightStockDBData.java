/*
 * Keeps an in-memory stock cart in a lazily created singleton: a list of StockShoppingBean rows, a
 * map from goods id string to quantity, and a sale-price total. Nothing here is stored in a
 * database or broadcast. Methods that change the cart edit the list and the map and then rebuild
 * the total with updateAllMoney. That total counts only beans whose id is also a key in the map.
 */
package com.norvoto.sale.starter.patch.base.database;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NightStockDBData {

	/** 当前选择的商品 合计金额 **/
	private double allMoney;
	/**
	 * 当前夜间囤货中记录的数量
	 */
	private HashMap<String, Integer> mPTStockNumMap = new HashMap<String, Integer>();
	
	/**
	 * Rows in display order; delete(int) indexes into this list.
	 */
	private List<StockShoppingBean> mPTStockList = new ArrayList<StockShoppingBean>();

	public HashMap<String, Integer> getmPTStockNumMap() {
		return mPTStockNumMap;
	}

	public List<StockShoppingBean> getmPTStockList() {
		return mPTStockList;
	}

	/**
	 * An absent id gives 0.
	 */
	public int getGoodsNum(String key) {
		return getmPTStockNumMap().containsKey(key) ? getmPTStockNumMap().get(key) : 0;
	}

	private static NightStockDBData data;

	public static NightStockDBData getInstance() {
		if (data == null) {
			data = new NightStockDBData();
		}
		return data;
	}

	private int currentSize = -1;

	/** 根据购物数据更新购物车数据 **/
	public void setBeansByShopping(List<StockShoppingBean> mBeansByShopping) {
		// Keeps only the quantities of ids still in the new list; e.g. map {1=2, 5=1} with new ids
		// 1 and 3 becomes {1=2}, and id 3 has no quantity until added. A null list keeps both
		// structures as they are.
		if (mBeansByShopping != null) {
			mPTStockList.clear();
			mPTStockList.addAll(mBeansByShopping);
			HashMap<String, Integer> tempNumMap = new HashMap<String, Integer>();
			for (StockShoppingBean bean : mPTStockList) {
				if (mPTStockNumMap.containsKey(bean.getId() + "")) {
					tempNumMap.put(bean.getId() + "", mPTStockNumMap.get(bean.getId() + ""));
				}
			}
			mPTStockNumMap.clear();
			mPTStockNumMap.putAll(tempNumMap);
		}
		updateAllMoney();
	}

	/**
	 * Comma-joined map keys in unspecified HashMap order; an empty map gives "".
	 */
	public String getIds() {
		StringBuilder idsb = new StringBuilder("");

		String key;
		for (Iterator<Map.Entry<String, Integer>> iter = getmPTStockNumMap().entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, Integer> entry = iter.next();
			// 遍历
			key = entry.getKey().toString();
			if (idsb.length() < 1) {
				idsb.append(key);
			} else {
				idsb.append("," + key);
			}
		}
		return idsb.toString();
	}

	/**
	 * Same order, as "id:quantity" pairs, e.g. "4:2,9:1".
	 */
	public String getIdsAndNums() {
		StringBuilder idsb = new StringBuilder("");
		String key;
		for (Iterator<Map.Entry<String, Integer>> iter = getmPTStockNumMap().entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, Integer> entry = iter.next();
			// 遍历
			key = entry.getKey().toString();
			if (idsb.length() < 1) {
				idsb.append(key).append(":").append(getGoodsNum(key));
			} else {
				idsb.append("," + key).append(":").append(getGoodsNum(key));
			}
		}
		return idsb.toString();
	}

	/**
	 * 删除一个商品
	 * 
	 * @param position
	 */
	public void delete(int position) {
		// Out-of-range positions are ignored; the map entry goes first, then the list entry.
		if (position >= 0 && position < getmPTStockList().size()) {
			StockShoppingBean bean = getmPTStockList().get(position);

			String key = bean.getId() + "";
			if (getmPTStockNumMap().containsKey(key)) {
				getmPTStockNumMap().remove(key);
			}
			if (position >= 0 && position < getmPTStockList().size()) {
				getmPTStockList().remove(position);
			}
			updateAllMoney();
		}
	}

	/**
	 * 删除指定的商品
	 * 
	 * @param bean
	 */
	public void delete(StockShoppingBean bean) {
		// Only the first row with a matching id is deleted.
		for (int i = 0; i < getmPTStockList().size(); i++) {
			if ((bean.getId() + "").equals(getmPTStockList().get(i).getId() + "")) {
				delete(i);
				break;
			}
		}
	}

	/**
	 * 添加商品到本地
	 * 
	 * @param buyBean
	 */
	public void addData(final StockShoppingBean buyBean) {
		// A first add sets quantity 1 and appends the bean; later adds raise the count by 1 until
		// it reaches getMicroStock(). E.g. with a limit of 3 and a count of 3, a toast is shown
		// and nothing changes.
		int num = 0;
		/** 当前已经记录的数量 **/
		if (!getmPTStockNumMap().containsKey(buyBean.getId() + "")) {
			num = 1;
			// 先将商品放入Beans 中
			getmPTStockList().add(buyBean);
		} else {
			num = getmPTStockNumMap().get(buyBean.getId() + "");
			if (num >= buyBean.getMicroStock()) {
				CustomToast.showToast(B2CMainApplication.getInstance(), R.string.in_a_short_inventory);
				return;
			}
			// 商品已存在
			num = num + 1;
		}
		// 将商品放入NumMaps 中
		getmPTStockNumMap().put(buyBean.getId() + "", num);
		updateAllMoney();
	}

	public void addData(final StockShoppingBean buyBean, String changeNum) {
		if (!StringUtil.isEmpty(changeNum)) {
			// Sets an absolute quantity; non-numeric text makes Integer.parseInt throw
			// NumberFormatException. The cap at getMicroStock() applies only to an id already in
			// the map.
			int num = Integer.parseInt(changeNum);
			if (!getmPTStockNumMap().containsKey(buyBean.getId() + "")) {
				// 先将商品放入Beans 中
				getmPTStockList().add(buyBean);
			} else {
				if (num >= buyBean.getMicroStock()) {
					num = buyBean.getMicroStock();
				}
			}
			// 将商品放入NumMaps 中
			getmPTStockNumMap().put(buyBean.getId() + "", num);
			updateAllMoney();
		}

	}

	/**
	 * 减少商品的数量
	 * 
	 * @param bean
	 */
	public void reduceData(final StockShoppingBean bean) {
		/** 当前已经记录的数量 **/
		int num = 0;
		// An id missing from the map leaves num at 0 and goes to delete; a count of 1 becomes 0
		// and removes the row.
		if (getmPTStockNumMap().containsKey(bean.getId() + "")) {
			num = getmPTStockNumMap().get(bean.getId() + "") - 1;
			getmPTStockNumMap().put(bean.getId() + "", num);
		}

		if (num <= 0) {
			// 删除商品
			delete(bean);
		}
		updateAllMoney();
	}

	/**
	 * 计算所有选择商品的支付金额
	 */
	public void updateAllMoney() {
		// Example: sale price 2.5 with quantity 4 plus 1 with quantity 3 gives 13.
		allMoney = 0D;
		StockShoppingBean bb;
		String key;
		for (int i = 0; i < getmPTStockList().size(); i++) {
			bb = getmPTStockList().get(i);
			key = bb.getId() + "";
			if (getmPTStockNumMap().containsKey(key)) {
				allMoney = Arith.add(allMoney, Arith.mul(bb.getSalePrice(), getmPTStockNumMap().get(key)));
			}
		}
	}

	public int getSize() {
		return getmPTStockList().size();
	}

	/** 得到合计金额 **/
	public double getAllMoney() {
		return Arith.round(allMoney, 1);
	}

	/** 清空数据 */
	public void clear() {
		getmPTStockList().clear();
		getmPTStockNumMap().clear();
		updateAllMoney();
	}

	/**
	 * @descirption 清空购物车商品
	 */
	public void clearCart(boolean isAll) {
		// With isAll every row is collected, otherwise only selected rows with a quantity above 0.
		// Rows are collected first because delete changes the list being walked.
		List<StockShoppingBean> cartKeys = new ArrayList<StockShoppingBean>();
		String key;
		int num;
		for (StockShoppingBean buyBean : getmPTStockList()) {
			if (isAll) {
				cartKeys.add(buyBean);
			} else {
				num = 0;
				key = buyBean.getId() + "";
				if (getmPTStockNumMap().containsKey(key)) {
					num = getmPTStockNumMap().get(key);
				}

				if (buyBean.isSelect() && num > 0) {
					cartKeys.add(buyBean);
				}
			}
		}
		if (cartKeys.size() > 0) {
			for (int i = 0; i < cartKeys.size(); i++) {
				delete(cartKeys.get(i));
			}
		}
	}

}
