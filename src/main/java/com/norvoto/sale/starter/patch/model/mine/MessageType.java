/*
 * A message type with its code, name and unread count. MessageTypeJsoner builds a ListWrapper from
 * a JSON array by handing JsonUtil.toList a TypeToken for List<MessageType>, the same pattern the
 * box goods and mall image list jsoners use.
 */
package com.norvoto.sale.starter.patch.model.mine;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 消息类型及其未读数
 */
public class MessageType implements Serializable {

	/**
	 * 消息类型编码
	 */
	private String code;

	/**
	 * 消息类型名称
	 */
	private String name;

	/**
	 * 未读数
	 */
	private int count;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public static class MessageTypeJsoner implements Jsoner<ListWrapper<MessageType>> {

		@Override
		public ListWrapper<MessageType> build(JsonElement json) {
			ListWrapper<MessageType> wrapper = new ListWrapper<MessageType>();
			wrapper.mList = JsonUtil.toList(json, new TypeToken<List<MessageType>>() {
			});
			return wrapper;
		}
	}
}
