/*
 * Callback that receives a MotionEvent from which touch coordinates are read.
 */
package com.lr.oms.view;

import android.view.MotionEvent;

/**
 * 获取手指触摸的坐标位置
 */
public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
