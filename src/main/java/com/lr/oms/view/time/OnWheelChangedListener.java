package com.lr.oms.view.time;

/**
 * wheel值改变接口
 */
public interface OnWheelChangedListener {
    /**
     * 改变值的回调
     *
     * @param wheel     wheel轮子
     * @param oldValue  老的值
     * @param newValue  新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
