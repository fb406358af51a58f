/*
 * Contract for feeding motion events to a gesture detector that reports to a listener.
 */
package com.lr.oms.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);
	
	boolean isScaling();
	
	void setOnGestureListener(OnGestureListener listener);
}
