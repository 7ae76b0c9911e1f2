/*
 * Holds the result of a balance query: the current balance as a string, defaulting to empty rather
 * than null, plus a list of balance log entries.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 余额查询 Bean
 */
public class QueryBalanceBean implements Serializable{
	private static final long serialVersionUID = 1L;
	// 余额日志列表
	private List<BalanceItem> logList;
	// 余额
	private String balance="";
	
	public List<BalanceItem> getLogList() {
		return logList;
	}

	public void setLogList(List<BalanceItem> logList) {
		this.logList = logList;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

}
