/*
 * Carries a do-not-disturb setting as Strings and String arrays, and its nested jsoner builds one
 * instance from a JSON element through JsonUtil.toBean. Every field, including the flag and type
 * values, is a String, so comparisons and time parsing happen in the caller.
 */
package com.norvoto.sale.starter.patch.model.mine;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

public class MessageDoNotDistrurbTime implements Serializable {

	private static final long serialVersionUID = 6684823687185604091L;

	/**
	 * 消息打扰生效类型
	 */
	private String bother_type;

	/**
	 * 免打扰开始时间
	 */
	private String bother_start;

	/**
	 * 是否免打扰
	 */
	private String do_not_bother;

	/**
	 * 免打扰间隔-开始时间
	 */
	private String[] start;

	/**
	 * 免打扰结束时间
	 */
	private String bother_end;

	/**
	 * 免打扰间隔-结束时间
	 */
	private String[] end;

	public String getBother_type() {
		return bother_type;
	}

	public void setBother_type(String bother_type) {
		this.bother_type = bother_type;
	}

	public String getBother_start() {
		return bother_start;
	}

	public void setBother_start(String bother_start) {
		this.bother_start = bother_start;
	}

	public String getDo_not_bother() {
		return do_not_bother;
	}

	public void setDo_not_bother(String do_not_bother) {
		this.do_not_bother = do_not_bother;
	}

	/**
	 * Returns the stored array itself rather than a copy, so a caller writing into it changes this
	 * object; the same holds for getEnd and both array setters.
	 */
	public String[] getStart() {
		return start;
	}

	public void setStart(String[] start) {
		this.start = start;
	}

	public String getBother_end() {
		return bother_end;
	}

	public void setBother_end(String bother_end) {
		this.bother_end = bother_end;
	}

	public String[] getEnd() {
		return end;
	}

	public void setEnd(String[] end) {
		this.end = end;
	}

	public static class MessageDoNotDistrurbTimeJsoner implements Jsoner<MessageDoNotDistrurbTime> {

		@Override
		public MessageDoNotDistrurbTime build(JsonElement json) {
			MessageDoNotDistrurbTime messageDoNotDistrurbTime = new MessageDoNotDistrurbTime();
			messageDoNotDistrurbTime = JsonUtil.toBean(json, MessageDoNotDistrurbTime.class);
			// Returns the result of JsonUtil.toBean directly; build adds no defaults or checks of
			// its own.
			return messageDoNotDistrurbTime;
		}
	}

}
