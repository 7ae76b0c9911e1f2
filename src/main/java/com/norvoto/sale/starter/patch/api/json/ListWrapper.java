package com.norvoto.sale.starter.patch.api.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据的包装，让Jsoner能够把一个列表作为data返回。可放进Intent，前提是元素可序列化。
 */
public class ListWrapper<T> implements Serializable {
    /**
     * Starts as an empty list, so a jsoner that fails to parse still hands back a usable wrapper.
     */
    public List<T> mList = new ArrayList<T>();
}
