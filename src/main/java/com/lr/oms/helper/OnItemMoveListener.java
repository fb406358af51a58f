/*
 * Adapter side of ItemDragHelperCallback; onMove passes both adapter positions.
 */
package com.lr.oms.helper;

/**
 * 拖动排序时，适配器移动数据的回调。
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
