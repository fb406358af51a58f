/*
 * Callback reporting that a dragged item moved from old_pos to new_pos.
 */
package com.lr.oms.view;

public interface DragItemChangeListener {
    void onDragItemChange(int old_pos, int new_pos);
}
