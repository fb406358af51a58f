/*
 * Wheel adapter over an array: the count is the array's length, each item is its element's
 * toString, and the maximum length is the number passed in, not measured from the items.
 */
package com.lr.oms.view.time;

/**
 * 数组数据的 wheel 适配器。
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;
    private int length;

    /**
     * @param items  数据
     * @param length 数据最大长度
     */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Negative or past-the-end indexes return null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
