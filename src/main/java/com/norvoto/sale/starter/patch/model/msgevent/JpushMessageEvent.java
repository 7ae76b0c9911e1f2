/*
 * Serializable holder of a single String event code, read and written only through its accessor
 * pair and null until set.
 */
package com.norvoto.sale.starter.patch.model.msgevent;

import java.io.Serializable;

public class JpushMessageEvent implements Serializable {

	private static final long serialVersionUID = -1135343392503045263L;

	private String jpushEventCode;

	public String getJpushEventCode() {
		return jpushEventCode;
	}

	public void setJpushEventCode(String jpushEventCode) {
		this.jpushEventCode = jpushEventCode;
	}

}
