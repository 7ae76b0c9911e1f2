/*
 * Holds one message record as plain fields with getter and setter pairs, and its nested jsoner
 * turns a JSON element into a list of such records. The jsoner passes the element and a Gson type
 * token for List<MessageContent> to JsonUtil.toList, then wraps the returned list. Nothing in the
 * class validates or converts a value after it is set.
 */
package com.norvoto.sale.starter.patch.model.mine;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class MessageContent implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized with the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 7558590539045505265L;

	/**
	 * The only boxed number here, so it stays null when never set, while the int fields below
	 * start at 0 and cannot tell an absent value from a real 0.
	 */
	private Integer id;

	/**
	 * 消息类型
	 */
	private int msg_type;

	/**
	 * 消息展示类型
	 */
	private int msg_show_type;
	/**
	 * Kept apart from msg_type, with its own accessor pair at the end of the class; neither value
	 * is derived from the other.
	 */
	private int type;

	/**
	 * 消息发送类型
	 */
	private int msg_send_type;

	/**
	 * 创建时间
	 */
	private String create_time;

	/**
	 * 发送时间
	 */
	private String send_time;

	/**
	 * Like the other time fields it is held as a raw String, so any format check or ordering
	 * against send_time is up to the caller.
	 */
	private String disable_time;

	/**
	 * 消息标题
	 */
	private String msg_title;

	/**
	 * 消息内容
	 */
	private String msg_content;

	/**
	 * 闪图路径
	 */
	private String blink_pic;

	/**
	 * 闪图高
	 */
	private int blink_pic_height;

	/**
	 * 闪图宽
	 */
	private int blink_pic_width;

	/**
	 * 内容图
	 */
	private String content_pic;

	/**
	 * 内容图高
	 */
	private int content_pic_height;

	/**
	 * 内容图宽
	 */
	private int content_pic_width;

	/**
	 * 状态
	 */
	private int status;

    /**
     * 消息跳转地址
     */
    private String msg_link;

    /**
     * 工作时间
     */
    private String work_time;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public int getMsg_show_type() {
		return msg_show_type;
	}

	public void setMsg_show_type(int msg_show_type) {
		this.msg_show_type = msg_show_type;
	}

	public int getMsg_send_type() {
		return msg_send_type;
	}

	public void setMsg_send_type(int msg_send_type) {
		this.msg_send_type = msg_send_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getDisable_time() {
		return disable_time;
	}

	public void setDisable_time(String disable_time) {
		this.disable_time = disable_time;
	}

	public String getMsg_title() {
		return msg_title;
	}

	public void setMsg_title(String msg_title) {
		this.msg_title = msg_title;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public String getBlink_pic() {
		return blink_pic;
	}

	public void setBlink_pic(String blink_pic) {
		this.blink_pic = blink_pic;
	}

	public int getBlink_pic_height() {
		return blink_pic_height;
	}

	public void setBlink_pic_height(int blink_pic_height) {
		this.blink_pic_height = blink_pic_height;
	}

	public int getBlink_pic_width() {
		return blink_pic_width;
	}

	public void setBlink_pic_width(int blink_pic_width) {
		this.blink_pic_width = blink_pic_width;
	}

	public String getContent_pic() {
		return content_pic;
	}

	public void setContent_pic(String content_pic) {
		this.content_pic = content_pic;
	}

	public int getContent_pic_height() {
		return content_pic_height;
	}

	public void setContent_pic_height(int content_pic_height) {
		this.content_pic_height = content_pic_height;
	}

	public int getContent_pic_width() {
		return content_pic_width;
	}

	public void setContent_pic_width(int content_pic_width) {
		this.content_pic_width = content_pic_width;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

    public String getMsg_link() {
        return msg_link;
    }

    public void setMsg_link(String msg_link) {
        this.msg_link = msg_link;
    }

	public String getWork_time() {
		return work_time;
	}

	public void setWork_time(String work_time) {
		this.work_time = work_time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Implements Jsoner for a list result: each build call creates a fresh ListWrapper and fills
	 * only its mList field, so the jsoner keeps no state between calls.
	 */
	public static class MessageContentJsoner implements Jsoner<ListWrapper<MessageContent>> {

		@Override
		public ListWrapper<MessageContent> build(JsonElement json) {
			ListWrapper<MessageContent> wrapper = new ListWrapper<MessageContent>();
			// The anonymous TypeToken subclass keeps the generic element type at run time; passing
			// a bare List.class would lose the MessageContent element type.
			wrapper.mList = JsonUtil.toList(json, new TypeToken<List<MessageContent>>() {
			});
			return wrapper;
		}
	}
}
