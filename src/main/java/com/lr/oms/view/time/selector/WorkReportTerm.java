/*
 * Shows a bottom popup for filtering work reports by department, worker and month, and passes the
 * chosen filter to other screens through a sticky EventBus event. showPopwindow wraps the view
 * from getDataPick, which calls initData to fill the month array, binds the views and seeds them
 * from the shared searchBean. onClick opens selector activities for the department and worker
 * rows, shows the month wheel, and on cancel or submit writes the texts back into searchBean.
 * setSelect sets the department or worker text and needs getDataPick to have run first, since it
 * writes to views bound there.
 */
package com.lr.oms.view.time.selector;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.SearchReceiverBalanceBean;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.report.OrbitSelectPeopleActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.view.time.ArrayWheelAdapter;
import com.lr.oms.view.time.WheelView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;

import de.greenrobot.event.EventBus;

/**
 * 工作汇报 筛选
 */

public class WorkReportTerm implements View.OnClickListener{
    private LayoutInflater inflater = null;
    private PopupWindow menuWindow;
    private LinearLayout llDepartGo, llNameGo, llMonth,llTime;// 进入部门
    private TextView tvDepart, tvName, tvSubmit, tvCancal, tvMonth;
    private Button btSubmit;
    private Context mContext;
    private WheelView monthSelect;//年月选择器
    /**
     * Index 0 holds the "all" label and indexes 1 to 12 hold month strings.
     */
    private String[] month = new String[13];// 月份数据

    private boolean isDepartFocus = false;
    private boolean isNameFocus = false;
    /**
     * The constructor keeps the caller's bean reference, so cancel and submit change the caller's
     * object directly.
     */
    private SearchReceiverBalanceBean searchBean;

    public WorkReportTerm(LayoutInflater mInflater, Context context,SearchReceiverBalanceBean bean) {
        inflater = mInflater;
        mContext = context;
        searchBean = bean;
    }

    public void showPopwindow(View parent) {
        menuWindow = new PopupWindow(getDataPick(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);//获取焦点
        // Outside taps do not close this popup; the cancel and submit handlers call dismiss.
        menuWindow.setOutsideTouchable(false);
        menuWindow.setBackgroundDrawable(new ColorDrawable());
        menuWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });
    }

    public View getDataPick() {

        initData();
        View view = inflater.inflate(R.layout.ac_work_report_term, null);
        tvDepart = (TextView) view.findViewById(R.id.tv_work_report_depart);
        tvName = (TextView) view.findViewById(R.id.tv_work_report_term_worker);
        llDepartGo = (LinearLayout) view.findViewById(R.id.ll_work_report_depart);
        llNameGo = (LinearLayout) view.findViewById(R.id.ll_work_report_term_worker);
        tvSubmit = (TextView) view.findViewById(R.id.tv_work_report_term_submit);
        tvCancal = (TextView) view.findViewById(R.id.tv_work_report_term_cancal);
        llMonth = (LinearLayout) view.findViewById(R.id.ll_work_report_term_month);
        tvMonth = (TextView) view.findViewById(R.id.tv_work_report_term_month);
        llTime = (LinearLayout) view.findViewById(R.id.ll_work_report_toast_times);
        // The month wheel stays hidden until the month row is tapped, and its confirm button hides
        // it again.
        llTime.setVisibility(View.GONE);
        btSubmit = (Button) view.findViewById(R.id.bt_work_report_toast_times_submit);
        //年月选择器
        monthSelect = (WheelView) view.findViewById(R.id.wt_work_report_toast_month);
        monthSelect.setLabel("");
        // The adapter gets all 13 entries, so wheel positions match month indexes.
        monthSelect.setAdapter(new ArrayWheelAdapter<>(month, month.length));
        // Seeding the texts from searchBean makes a reopened popup show the last filter.
        tvName.setText(searchBean.get_organame());
        tvDepart.setText(searchBean.get_deptname());
        tvMonth.setText(searchBean.getMonth());
        llDepartGo.setOnClickListener(this);
        llNameGo.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        llMonth.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        return view;
    }

    /**
     * 初始化月份数据：第一项为全部，其后为最近12个月
     */
    private void initData() {
        for (int i = 0; i < 13; i++) {
            if (i == 0)
                month[i] = mContext.getResources().getString(R.string.document_search_where_all);
            else
                month[i] = TimeUtils.nMonthsAfter(-(i - 1), TimeUtils.getSystemTimeChinaNoDay());
        }
    }
    /**
     * Returns the index of the first entry equal to type, or 0 when none matches. For example,
     * month text equal to month[3] gives 3, and unknown text falls back to the "all" entry.
     */
    private int GetNum(String type, String[] which) {
        int typeNum = 0;
        for (int index = 0; index < which.length; index++) {
            if (type.equals(which[index])) {
                typeNum = index;
                break;
            }
        }

        return typeNum;
    }
    @Override
    public void onClick(View v) {
        Bundle mbundle;

        switch (v.getId()) {
            case R.id.ll_work_report_depart:
                mbundle = new Bundle();
                mbundle.putString("type", "14");
                mbundle.putInt("postion", 14);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class,mbundle);
                break;
            case R.id.ll_work_report_term_worker:
                OrbitSelectPeopleActivity.goActivity(mContext,"8009",mContext.getResources().getString(R.string.work_report_title));
                break;
            case R.id.ll_work_report_term_month:
                // Moves the wheel to the month currently shown, so reopening it starts at the
                // current choice.
                monthSelect.setCurrentItem(GetNum(tvMonth.getText().toString(),month));
                llTime.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_work_report_term_cancal://取消
                // Cancel still copies the current texts into searchBean. Only the search flag
                // differs from submit, and it tells the receiver whether to reload.
                searchBean.set_deptname(tvDepart.getText().toString());
                searchBean.set_organame(tvName.getText().toString());
                searchBean.setMonth(tvMonth.getText().toString());
                searchBean.setSearch(false);
                // A sticky post is kept by EventBus, so subscribers that register later still
                // receive the latest bean.
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));//刷新数据
                menuWindow.dismiss();
                break;
            case R.id.tv_work_report_term_submit:
                // 判断需不需要加载
                searchBean.set_deptname(tvDepart.getText().toString());
                searchBean.set_organame(tvName.getText().toString());
                searchBean.setMonth(tvMonth.getText().toString());
                searchBean.setSearch(true);
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));//刷新数据
                menuWindow.dismiss();
                break;
            case R.id.bt_work_report_toast_times_submit://选择月份
                // Only this button copies the wheel position into tvMonth; closing the popup
                // without pressing it keeps the earlier month.
                tvMonth.setText(month[monthSelect.getCurrentItem()]);
                llTime.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * type 0 sets the department text and type 1 sets the worker text; any other value changes
     * nothing.
     */
    public void setSelect(String task, int type) {
        if(type==0){
            tvDepart.setText(task);
        }else if(type==1){
            tvName.setText(task);
        }

    }
}
