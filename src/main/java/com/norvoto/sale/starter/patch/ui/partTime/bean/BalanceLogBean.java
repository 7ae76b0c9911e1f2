/*
 * Holds one balance log entry (amounts, source, account and audit fields), which Gson fills from
 * JSON by matching field names. The nested Jsoner turns a JSON array into a ListWrapper of these
 * entries. Callers read the audit state only through isAuditStatepass. Keys missing from the JSON
 * leave their fields at 0, 0.0 or null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.util.List;

public class BalanceLogBean {

	private int id;
	private int source;
	private double money;
	private String sourceDesc;
	private String createTime;
	private String account;
	private String outId;
	private String ruleSource;
	private double applyCash;
	private double brokerage;
	private double realCash;
	private int auditState;//if:1 ---提现审核通过; else ---审核未通过
	private String statusDesc;
	private String auditRemark;
	
	
	public String getRuleSource() {
		return ruleSource;
	}
	public void setRuleSource(String ruleSource) {
		this.ruleSource = ruleSource;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getSourceDesc() {
		return sourceDesc;
	}
	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOutId() {
		return outId;
	}
	public void setOutId(String outId) {
		this.outId = outId;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public double getApplyCash() {
		return applyCash;
	}
	public void setApplyCash(double applyCash) {
		this.applyCash = applyCash;
	}
	public double getBrokerage() {
		return brokerage;
	}
	public void setBrokerage(double brokerage) {
		this.brokerage = brokerage;
	}
	public double getRealCash() {
		return realCash;
	}
	public void setRealCash(double realCash) {
		this.realCash = realCash;
	}
	
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	
	
	public String getAuditRemark() {
		return auditRemark;
	}
	public void setAuditRemark(String auditRemark) {
		this.auditRemark = auditRemark;
	}
	/**
	 * True only when the value is exactly 1; 0, 2 or a missing key (which defaults to 0) all read
	 * as not passed.
	 */
	public boolean isAuditStatepass() {
		return auditState==1;
	}

	/**
	 * A malformed element makes Gson throw JsonSyntaxException, which is not caught here and
	 * reaches the caller. A JSON null gives a wrapper whose mList is null.
	 */
	public static class BalanceLogBeanListJsoner implements Jsoner<ListWrapper<BalanceLogBean>> {
		@Override
		public ListWrapper<BalanceLogBean> build(JsonElement json) {
			ListWrapper<BalanceLogBean> listWrapper = new ListWrapper<BalanceLogBean>();
			Gson g = new Gson();
			// The anonymous TypeToken subclass keeps the List<BalanceLogBean> element type at
			// runtime, so Gson builds BalanceLogBean objects rather than generic maps.
			listWrapper.mList =g.fromJson(json,
					new TypeToken<List<BalanceLogBean>>() {
					}.getType());
			return listWrapper;
		}
	}

}
