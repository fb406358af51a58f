/*
 * Shows a drop-down list of menu items in a PopupWindow that spans the screen height, animating
 * the list in and out. The constructor builds a ListView inside a LinearLayout, and setItems or
 * setAdapter fills it. setTextView sets row style, popup width and the highlighted entry, and
 * showAsDropDown anchors the popup below a view. Picking an enabled item or tapping the
 * surrounding layout calls dismiss. That plays the exit animation, then closes the popup and nulls
 * its references, so an instance cannot be shown again after it closes.
 */
package com.lr.oms.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.XiubaApplication;
import com.smart.library.util.DeviceUtils;
import com.smart.library.view.BaseAdapter;

public class MorePopupWindow {
    protected Context mActivity;
    public LinearLayout layout;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private ListAdapter mSimpleAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private int textSize;
    private int padding;
    /**
     * Text drawn in orange; compared with each item's literal text, not its resource ID.
     */
    private String lastSelect = "";

    public MorePopupWindow(Context activity) {
        mActivity = activity;

        mListView = new ListView(mActivity);

        // An empty ColorDrawable as selector gives rows no pressed highlight.
        mListView.setSelector(new ColorDrawable());
        mListView.setBackgroundResource(R.drawable.shape_sale_report_dark_grey_white_bg);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = mListView.getAdapter();
                if (adapter != null) {
                    // The cast means clicks only work with the private SimpleAdapter; a disabled
                    // item returns here, so neither the listener runs nor the popup closes.
                    boolean enable = ((SimpleAdapter) adapter).getItem(position).enable;
                    if (!enable) {
                        return;
                    }
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });

        layout = new LinearLayout(mActivity);

        layout.addView(mListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));

        // The layout fills the popup around the list, so a tap inside the popup but outside the
        // list closes it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopupWindow = new PopupWindow(layout);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        // Full height lets the layout's tap-to-close area reach down the screen below the anchor.
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setItems(MoreItem... items) {
        // More than nine items caps the list at 35% of screen height, e.g. 1920 px gives 672 px;
        // with nine or fewer it wraps its content.
        if (items.length > 9) {
            int height = DeviceUtils.getScreenHeight();
            ViewGroup.LayoutParams layoutParam = mListView.getLayoutParams();
            layoutParam.height = (int) (height * 0.35);
        }

        setAdapter(new SimpleAdapter(items));
    }

    public Object getItem(int position) {
        // Returns null before any adapter is set; otherwise delegates to the adapter.
        return mSimpleAdapter == null ? null : mSimpleAdapter.getItem(position);
    }

    public void setAdapter(ListAdapter adapter) {
        mSimpleAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    /**
     * textSize and padding are read only when the adapter creates a new row, so call this before
     * the list first shows; width is in dp and converted to pixels.
     */
    public void setTextView(int textSize, int padding, String selectTag, int width) {
        this.textSize = textSize;
        this.padding = padding;
        this.lastSelect = selectTag;
        mPopupWindow.setWidth((int) DeviceUtils.dipToPx(width));
        // The same padding sits below the last row and to the left of and above each row's text.
        mListView.setPadding(0, 0, 0, padding);
    }

    @SuppressLint("NewApi")
    public void showAsDropDown(View v) {
        // The list slides in while the popup opens below the anchor view.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_top_in);
        mListView.startAnimation(animation);
        mPopupWindow.showAsDropDown(v);
    }

    public void setLayoutParams(int width) {
        mListView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_top_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing and cleanup are handed to XiubaApplication.postDelayed with a zero delay
                // rather than run inside the animation callback.
                XiubaApplication.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                        destroy();
                    }
                }, 0L);
            }
        });
        mListView.startAnimation(animation);
    }

    /**
     * After this, any method that touches the popup, list or context throws NullPointerException.
     */
    public void destroy() {
        mPopupWindow = null;
        mListView = null;
        mActivity = null;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * One menu entry: an optional left icon resource (0 for none) and either a string resource ID
     * or literal text; enabled by default.
     */
    public static class MoreItem {
        private boolean enable = true;
        private int icon;
        private int textId;
        private CharSequence text;

        public MoreItem(int textId) {
            this(0, textId);
        }

        public MoreItem(int icon, int textId) {
            this.icon = icon;
            this.textId = textId;
        }

        public MoreItem(CharSequence text) {
            this(0, text);
        }

        public MoreItem(int icon, CharSequence text) {
            this.icon = icon;
            this.text = text;
        }

        /**
         * Returns this so it can be chained onto a constructor.
         */
        public MoreItem setEnable(boolean b) {
            enable = b;
            return this;
        }
    }

    private class SimpleAdapter extends BaseAdapter<MoreItem> {
        public SimpleAdapter(MoreItem[] items) {
            setData(items);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Rows are plain TextViews; a recycled row keeps the size and padding set when it was
            // first created.
            if (convertView == null) {
                tv = new TextView(mActivity);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setCompoundDrawablePadding((int) DeviceUtils.dipToPx(8.0f));
                tv.setPadding(padding, padding, 0, 0);
            } else {
                tv = (TextView) convertView;
            }
            MoreItem item = getItem(position);
            // 文字资源构造的条目没有text
            if (item.text != null && item.text.toString().equals(lastSelect)) {
                // Only an item whose literal text equals lastSelect is drawn in orange.
                tv.setTextColor(mActivity.getResources().getColor(R.color.orange));
            } else {
                tv.setTextColor(mActivity.getResources().getColor(R.color.dark_grey));
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // A non-zero textId wins over text; items built from text have textId 0.
            if (item.textId == 0) {
                tv.setText(item.text);
            } else {
                tv.setText(item.textId);
            }
            return tv;
        }
    }
}
