/*
 * Serializable holder for a place: province, city, city code, street address and
 * latitude/longitude as doubles.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

public class Location implements Serializable {
	private static final long serialVersionUID = 1L;
	public String prov;
	public String city;
	public String city_code;
	public String address;
	public double lat;
	public double lng;
}
