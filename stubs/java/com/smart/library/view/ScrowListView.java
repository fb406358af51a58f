// Stand-in for the app's base library (not served): a ListView that shows all its rows inside a scroll view.
package com.smart.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrowListView extends ListView {

    public ScrowListView(Context context) {
        super(context);
    }

    public ScrowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
