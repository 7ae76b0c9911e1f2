/*
 * Turns the data member of a reply into the caller's type.
 */
package com.norvoto.sale.starter.patch.api.json;

import com.google.gson.JsonElement;

/**
 * 把接口返回的data部分转换成对象
 */
public interface Jsoner<T> {
    T build(JsonElement json);
}
