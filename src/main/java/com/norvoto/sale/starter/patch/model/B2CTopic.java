/*
 * Holds one topic entry as serializable data, with counters as ints that default to 0 and display
 * values as strings. The children list holds further B2CTopic objects, so entries can nest into a
 * tree of any depth. The accessors only get and set fields and never walk or count that tree, so
 * reply_num and reply_count_num are not kept in step with children.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;
import java.util.ArrayList;

public class B2CTopic implements Serializable {
	private static final long serialVersionUID = -1894305120784277492L;
	/**
	 * Boxed Integer, unlike the int counters, so an unset id is null rather than 0, and unboxing
	 * it into an int throws NullPointerException.
	 */
	private Integer id;
	private String nickname;
	private String head_ico;
	private String crateTime;
	/**
	 * Counters like this stay 0 when never set, so 0 can mean either a real zero or a missing
	 * value.
	 */
	private int reply_num;
	private String title;
	private String content;
	private String image_url;
	private int support_num;
	private String area_name;
	private String image_url_mini;
	private int reply_count_num;
	private int oppose_num;
	private int share_num;
	private int essense;
	/**
	 * floor and floorNew are separate strings; setting one leaves the other unchanged.
	 */
	private String floor;
	private String floorNew;
	/**
	 * Starts null, not empty, so code walking the tree must check for null before iterating. Java
	 * serialization of a topic writes all its descendants with it.
	 */
	private ArrayList<B2CTopic> children;
	private String aspect_ratio;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCrateTime() {
		return crateTime;
	}

	public void setCrateTime(String crateTime) {
		this.crateTime = crateTime;
	}

	public int getReply_num() {
		return reply_num;
	}

	public void setReply_num(int reply_num) {
		this.reply_num = reply_num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getReply_count_num() {
		return reply_count_num;
	}

	public void setReply_count_num(int reply_count_num) {
		this.reply_count_num = reply_count_num;
	}

	public String getHead_ico() {
		return head_ico;
	}

	public void setHead_ico(String head_ico) {
		this.head_ico = head_ico;
	}
	
	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

    public String getImage_url_mini() {
        return image_url_mini;
    }

    public void setImage_url_mini(String image_url_mini) {
        this.image_url_mini = image_url_mini;
    }
    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getEssense() {
		return essense;
	}

	public void setEssense(int essense) {
		this.essense = essense;
	}

	public int getOppose_num() {
		return oppose_num;
	}

	public void setOppose_num(int oppose_num) {
		this.oppose_num = oppose_num;
	}

	public int getSupport_num() {
		return support_num;
	}

	public void setSupport_num(int support_num) {
		this.support_num = support_num;
	}

	/**
	 * Returns the live list, so adding to it changes this topic's children directly.
	 */
	public ArrayList<B2CTopic> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<B2CTopic> children) {
		this.children = children;
	}

	public int getShare_num() {
		return share_num;
	}

	public void setShare_num(int share_num) {
		this.share_num = share_num;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getFloorNew() {
		return floorNew;
	}

	public void setFloorNew(String floorNew) {
		this.floorNew = floorNew;
	}
	public String getAspect_ratio() {
		return aspect_ratio;
	}

	public void setAspect_ratio(String aspect_ratio) {
		this.aspect_ratio = aspect_ratio;
	}
}
