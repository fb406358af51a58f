package com.lr.oms.view.time;

/**
 * 回调滚动事件
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 滚动开始调用事件
     *
     * @param wheel      wheel
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * 滚动完成时的回调
     *
     * @param wheel the wheel view 滚动的轮轴
     */
    void onScrollingFinished(WheelView wheel);
}
