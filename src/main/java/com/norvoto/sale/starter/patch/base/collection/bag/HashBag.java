package com.norvoto.sale.starter.patch.base.collection.bag;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 可重复的集合（多重集）：每个元素记一个个数，按 equals/hashCode 区分元素。
 * 例如 add(a)、add(a, 2)、add(b) 后 getCount(a) = 3，size() = 4，uniqueSet() = {a, b}。
 */
public class HashBag<E> {

    private final Map<E, Integer> counts = new HashMap<E, Integer>();
    private int size;

    /**
     * 加入一个 object
     */
    public boolean add(E object) {
        return add(object, 1);
    }

    /**
     * 加入 nCopies 个 object；nCopies 不大于 0 时不变并返回 false。
     */
    public boolean add(E object, int nCopies) {
        if (nCopies <= 0) {
            return false;
        }
        counts.put(object, getCount(object) + nCopies);
        size += nCopies;
        return true;
    }

    /**
     * 移除 object 的全部个数；原来没有时返回 false。
     */
    public boolean remove(Object object) {
        Integer count = counts.remove(object);
        if (count == null) {
            return false;
        }
        size -= count;
        return true;
    }

    /**
     * 移除 nCopies 个 object，不足时全部移除；原来没有或 nCopies 不大于 0 时返回 false。
     */
    public boolean remove(Object object, int nCopies) {
        Integer count = counts.get(object);
        if (count == null || nCopies <= 0) {
            return false;
        }
        if (nCopies >= count) {
            counts.remove(object);
            size -= count;
        } else {
            @SuppressWarnings("unchecked")
            E key = (E) object;
            counts.put(key, count - nCopies);
            size -= nCopies;
        }
        return true;
    }

    /**
     * object 的个数，没有时为 0。
     */
    public int getCount(Object object) {
        Integer count = counts.get(object);
        return count == null ? 0 : count;
    }

    /**
     * 不重复的元素
     */
    public Set<E> uniqueSet() {
        return Collections.unmodifiableSet(counts.keySet());
    }

    /**
     * 全部元素的个数之和
     */
    public int size() {
        return size;
    }
}
