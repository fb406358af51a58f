/*
 * Implemented by holders that ItemDragHelperCallback lets drag and receive drops.
 */
package com.lr.oms.helper;

/**
 * 可拖动的 ViewHolder：开始拖动与结束拖动时的回调。
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
