/*
 * Shows a bottom popup where the user picks one sender name from tags and writes it into the
 * TextView passed to the constructor. showPopwindow wraps the view from getDataPick in a
 * PopupWindow, and getDataPick fills nameList and calls createNameView to build the tags.
 * createNameView and the tag click handlers share lastSelect and selectName. The confirm button
 * copies selectName into tvSendName. The click handlers call dismiss on menuWindow, which only
 * showPopwindow assigns, so the view should be shown through showPopwindow.
 */
package com.lr.oms.view.time.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.utils.ColorUtil;
import com.lr.oms.view.FlowLayout;
import com.smart.library.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择寄件人弹窗
 */
public class SendGoodsPeople {

    private Context mContext;
    private TextView tvSendName;
    private LayoutInflater inflater = null;
    private PopupWindow menuWindow;
    private FlowLayout flName; // 标签所在流式布局
    private RelativeLayout rlBg;
    private List<String> nameList = new ArrayList<>();
    /**
     * Holds the name of the highlighted tag, which the confirm button writes into tvSendName.
     */
    private String selectName = "";
    /**
     * Index of the highlighted child in flName; it is not reset between showings, so when no tag
     * matches the current text it keeps its earlier value.
     */
    private int lastSelect = 0;
    /**
     *  标签组ID
     */
    @IdRes
    int nameViewId = 2017;

    public SendGoodsPeople(LayoutInflater mInflater,Context context ,TextView tvName){
        inflater = mInflater;
        mContext = context;
        tvSendName = tvName;
    }
    /**
     *  显示弹窗
     * @param parent 父布局
     */
    public void showPopwindow(View parent) {
        // The popup's content comes from getDataPick; the passed view is the anchor for showAtLocation.
        menuWindow = new PopupWindow(getDataPick(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets taps outside
        // the popup close it.
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setAnimationStyle(R.style.popwin_anim_style);
        menuWindow.setBackgroundDrawable(new ColorDrawable());
        menuWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared on every dismissal, so a new window is built on each showPopwindow call.
                menuWindow = null;
            }
        });

    }
    /**
     *  获取数据选
     */
    public View getDataPick() {
        // The list is refilled with the names below on every call, and createNameView then builds
        // one tag per entry.
        View view = inflater.inflate(R.layout.pop_send_goods_people, null);
        nameList.clear();
        nameList.add("张三");
        nameList.add("李四二");
        nameList.add("张三儿");
        nameList.add("李四的");
        nameList.add("管理员");
        nameList.add("李四是");
        nameList.add("张三");
        nameList.add("李四");
        // rlBg is the background area; taps on it close the popup.
        rlBg = (RelativeLayout) view.findViewById(R.id.rl_task_send_goods_peple_popwindow_bg);
        flName = (FlowLayout) view.findViewById(R.id.fl_send_goods_peple_name);
        Button bt = (Button) view.findViewById(R.id.bt_send_goods_peple_popwindow_set);
        // Both buttons get the same transparent and shallow-gray colour pair from ColorUtil.
        ColorUtil.SetButtonBg(bt, (Activity) mContext, R.color.transparent, R.color.shallow_gray);
        Button cancel = (Button) view.findViewById(R.id.bt_send_goods_peple_popwindow_cancel);
        ColorUtil.SetButtonBg(cancel,(Activity)mContext,R.color.transparent,R.color.shallow_gray);
        // 初始化标签
        createNameView();
        //点击背景关闭弹窗
        rlBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                menuWindow.dismiss();// 关闭弹窗
            }
        });
//        确认按钮
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies whichever tag is highlighted into the caller's TextView; cancel
                // and background taps leave it unchanged.
                tvSendName.setText(selectName);
                menuWindow.dismiss();// 关闭弹窗
            }
        });
//        取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();// 关闭弹窗
            }
        });
        // 阻止流式布局点击事件
        flName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }
    private void createNameView() {
        // Child order must match nameList order, because the click handler finds tags by their
        // child index in flName.
        flName.removeAllViews();
        int length = nameList.size();
        for (int index = 0; index < length; index++) {
            TextView tvName = new TextView(mContext);
            // Every tag gets the same id, so getChildAt(i).findViewById(nameViewId) returns that
            // child itself.
            tvName.setId(nameViewId);
            // The tag stores the list index, which the click handler reads back as the new
            // lastSelect.
            tvName.setTag(index);
            tvName.setText(nameList.get(index));
            tvName.setTextSize(14);
            // Preselects the first tag equal to the current text. When indexes 0 and 6 hold the
            // same name, only index 0 is highlighted and lastSelect ends on 0.
            if (nameList.indexOf(nameList.get(index)) == index && tvSendName.getText().toString().equals(nameList.get(index))){
                lastSelect = index;
                selectName = nameList.get(index);
                tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                tvName.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
                tvName.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
            }
            // Each tag has 15dp of horizontal and 6dp of vertical padding, with 15dp left and top
            // margins between tags.
            tvName.setPadding((int) DeviceUtils.dipToPx(15), (int) DeviceUtils.dipToPx(6),
                    (int) DeviceUtils.dipToPx(15), (int) DeviceUtils.dipToPx(6));
            FlowLayout.LayoutParams lp1 = new FlowLayout.LayoutParams(
                    FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            lp1.leftMargin = (int) DeviceUtils.dipToPx(15);
            lp1.topMargin = (int) DeviceUtils.dipToPx(15);
            flName.addView(tvName, lp1);
            tvName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((TextView)(flName.getChildAt(lastSelect).findViewById(nameViewId))).setTextColor(mContext.getResources().getColor(R.color.dark_grey));
                    (flName.getChildAt(lastSelect).findViewById(nameViewId)).setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
                    lastSelect = (Integer) tvName.getTag();
                    selectName = nameList.get(lastSelect);
                    ((TextView)(flName.getChildAt(lastSelect).findViewById(nameViewId))).setTextColor(mContext.getResources().getColor(R.color.white));
                    (flName.getChildAt(lastSelect).findViewById(nameViewId)).setBackgroundColor(mContext.getResources().getColor(R.color.orange));

                }


            });
        }

    }
}
