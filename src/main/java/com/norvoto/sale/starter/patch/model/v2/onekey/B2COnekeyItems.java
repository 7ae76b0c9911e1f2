/*
 * Serializable pair that groups a list of address entries with one B2COnekeyItem of settings; both
 * are stored by reference as given and stay null until their setters run.
 */
package com.norvoto.sale.starter.patch.model.v2.onekey;

import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

import java.io.Serializable;
import java.util.ArrayList;

public class B2COnekeyItems implements Serializable {
	
	private static final long serialVersionUID = 3635687375810085098L;
	/**
	 * Declared as the concrete ArrayList, which is itself Serializable, so the whole object can be
	 * serialized whenever its AddressItem entries can.
	 */
	private ArrayList<AddressItem> address;
	private B2COnekeyItem customzationInfo;
	public ArrayList<AddressItem> getAddress() {
		return address;
	}
	public void setAddress(ArrayList<AddressItem> address) {
		this.address = address;
	}
	public B2COnekeyItem getCustomzationInfo() {
		return customzationInfo;
	}
	public void setCustomzationInfo(B2COnekeyItem customzationInfo) {
		this.customzationInfo = customzationInfo;
	}
	
}
