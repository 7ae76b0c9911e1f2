/*
 * Converts objects to JSON text and back, guided by a reflected Type.
 */
package com.norvoto.sale.starter.patch.base.util.prefser;

import java.lang.reflect.Type;

public interface JsonConverter {
	public <T> String toJson(T src, Type typeOfSrc);

	public <T> T fromJson(String json, Type typeOfT);
}
