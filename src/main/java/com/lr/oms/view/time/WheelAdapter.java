package com.lr.oms.view.time;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

    /** 返回适配数据数量
     * @return the items count 数量
     */
    int getItemsCount();

    /**
     * 返回指定的序列item的内容
     *
     * @param index the item index 序列index
     * @return the item item内容
     */
    String getItem(int index);

    /**
     * 获取数据最大长度
     *
     * @return the maximum length 数据最大长度
     */
    int getMaximumLength();
}
