/*
 * Styles one report cell TextView from a column-structure record and fills it with the matching
 * value from a data row. The constructor only stores its inputs, and setView applies them. A zero
 * width hides the cell. Otherwise setView sets colour, text size, width as a percentage of screen
 * width, alignment and text. structList and data must be non-null, and FAlign and FName must be
 * non-null when the width is non-zero, since both are compared with equals without null checks.
 */
package com.lr.oms.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.BillStructBean;
import com.lr.oms.bean.DocumentSearchBean;
import com.smart.library.util.DeviceUtils;

/**
 * 设置报表布局控制器
 */
public class InitReportView {
    private Context mContext;
    private TextView view;
    private DocumentSearchBean.DocumentData data;
    /**
     * Column definition: width percentage, alignment code and data column name.
     */
    private BillStructBean.BillStructData structList;
    /**
     * Passed to setTextSize, which treats it as scaled pixels.
     */
    private int size;

    /**
     * 构造函视图设置
     *
     * @param context
     * @param textView   当前的文本控件
     * @param structList 当前的布局结构数据类
     * @param data       当前通过该布局查询的datalist 报表数据类
     * @param size       当前需要设置字体的大小(不是所有控件都能用该变量,有些控件没有相应的标记有时需要特殊字体处理)
     */
    public InitReportView(Context context, TextView textView, BillStructBean.BillStructData structList,
            DocumentSearchBean.DocumentData data, int size) {
        this.mContext = context;
        this.view = textView;
        this.structList = structList;
        this.data = data;
        this.size = size;
    }

    /**
     * 具体设置文本视图
     */
    public void setView() {
        // A width of zero means the column is hidden; GONE also removes its space from the row.
        if (structList.getFWidth() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTextColor(mContext.getResources().getColor(R.color.dark_grey));//所有视图的颜色改成一样的
            view.setTextSize(size);
            int screen_width = DeviceUtils.getScreenWidth();
            LinearLayout.LayoutParams param;
            // The cast requires the TextView's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            param = (LinearLayout.LayoutParams) view.getLayoutParams();
            // FWidth is a percentage of screen width: with a 1080 px screen and FWidth 25, width =
            // 1080 × 0.25 = 270 px.
            param.width = (int) (screen_width * ((double) structList.getFWidth() * 0.01));
            view.setLayoutParams(param);
            //左对齐1,右对齐7,居中4
            String align = structList.getFAlign();
            setGrity(align);
            String content = getColumnText();
            view.setText(content);
        }
    }

    /**
     * 设置对齐方式
     */
    @SuppressLint("RtlHardcoded")
    private void setGrity(String align) {
        //左对齐1,右对齐7,居中4
        if (align.equals("1")) {
            // Any code other than 1, 7 or 4 leaves the view's current gravity unchanged.
            view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (align.equals("7")) {
            view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else if (align.equals("4")) {
            view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 设置数据
     */
    private String getColumnText() {
        // Names FCol1 to FCol20 map to the same-numbered getter of the data row; matching is
        // exact, so any other spelling or case falls to the default.
        String columnName = structList.getFName();
        String columnText;
        if (columnName.equals("FCol1")) {
            columnText = data.getFCol1();
        } else if (columnName.equals("FCol2")) {
            columnText = data.getFCol2();
        } else if (columnName.equals("FCol3")) {
            columnText = data.getFCol3();
        } else if (columnName.equals("FCol4")) {
            columnText = data.getFCol4();
        } else if (columnName.equals("FCol5")) {
            columnText = data.getFCol5();
        } else if (columnName.equals("FCol6")) {
            columnText = data.getFCol6();
        } else if (columnName.equals("FCol7")) {
            columnText = data.getFCol7();
        } else if (columnName.equals("FCol8")) {
            columnText = data.getFCol8();
        } else if (columnName.equals("FCol9")) {
            columnText = data.getFCol9();
        } else if (columnName.equals("FCol10")) {
            columnText = data.getFCol10();
        } else if (columnName.equals("FCol11")) {
            columnText = data.getFCol11();
        } else if (columnName.equals("FCol12")) {
            columnText = data.getFCol12();
        } else if (columnName.equals("FCol13")) {
            columnText = data.getFCol13();
        } else if (columnName.equals("FCol14")) {
            columnText = data.getFCol14();
        } else if (columnName.equals("FCol15")) {
            columnText = data.getFCol15();
        } else if (columnName.equals("FCol16")) {
            columnText = data.getFCol16();
        } else if (columnName.equals("FCol17")) {
            columnText = data.getFCol17();
        } else if (columnName.equals("FCol18")) {
            columnText = data.getFCol18();
        } else if (columnName.equals("FCol19")) {
            columnText = data.getFCol19();
        } else if (columnName.equals("FCol20")) {
            columnText = data.getFCol20();
        } else {
            // Any other column name shows this fixed placeholder text instead of data.
            columnText = "未设置该列值";
        }

        return columnText;
    }
}
