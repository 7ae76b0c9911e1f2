package com.norvoto.sale.starter.patch.ui.widget.wheel;

/**
 * Wheel adapter over an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    /**
     * The length of the longest item, or -1 for an empty array.
     */
    @Override
    public int getMaximumLength() {
        int max = -1;
        for (T item : items) {
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
