// Stand-in for the app's base library (not served): a container holding a scrollable view that refreshes when
// pulled down at its top or up at its bottom (as its mode allows). setRefreshing() / startRefresh(boolean) start a
// refresh from code; onRefreshComplete() ends it.
package com.smart.library.prt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum PtrMode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final float pullDistance;
    private PtrMode mode = PtrMode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private boolean draggingUp;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * getResources().getDisplayMetrics().density;
        headerView = newIndicator(context);
        footerView = newIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        // the id and visibility written in the layout belong to the container
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(VISIBLE);
        addHeaderIndicator(headerView);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the pull-down indicator; list subclasses put it in the list as its header row. */
    protected void addHeaderIndicator(View indicator) {
        super.addView(indicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView newIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setTextColor(0xff999999);
        tv.setVisibility(GONE);
        return tv;
    }

    /** Children written inside the tag in a layout go into the scrollable view (ScrollView case). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(PtrMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Starts a refresh from the top (onPullDownToRefresh), or from the bottom if the mode allows only that. */
    public void setRefreshing() {
        startRefresh(!mode.canPullDown());
    }

    /** Starts a refresh from the bottom (onPullUpToRefresh) or the top, if the mode allows that direction. */
    public void startRefresh(boolean fromEnd) {
        if (refreshing || !(fromEnd ? mode.canPullUp() : mode.canPullDown())) {
            return;
        }
        refreshing = true;
        TextView indicator = fromEnd ? footerView : headerView;
        indicator.setText(fromEnd ? "正在加载…" : "正在刷新…");
        indicator.setVisibility(VISIBLE);
        if (listener != null) {
            if (fromEnd) {
                listener.onPullUpToRefresh(this);
            } else {
                listener.onPullDownToRefresh(this);
            }
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    private boolean checkDrag(float y) {
        float dy = y - downY;
        if (dy > touchSlop && mode.canPullDown() && !refreshableView.canScrollVertically(-1)) {
            dragging = true;
            draggingUp = false;
        } else if (dy < -touchSlop && mode.canPullUp() && !refreshableView.canScrollVertically(1)) {
            dragging = true;
            draggingUp = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == PtrMode.DISABLED || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            checkDrag(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == PtrMode.DISABLED || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDrag(ev.getY())) {
                    boolean far = Math.abs(ev.getY() - downY) >= pullDistance;
                    TextView indicator = draggingUp ? footerView : headerView;
                    indicator.setText(far ? "松开刷新" : draggingUp ? "上拉加载更多" : "下拉刷新");
                    indicator.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    headerView.setVisibility(GONE);
                    footerView.setVisibility(GONE);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) >= pullDistance) {
                        startRefresh(draggingUp);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
