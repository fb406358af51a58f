/*
 * Menu screen for attendance reports: it sets the title bar and opens the record, detail or
 * summary screen depending on which of its three rows is tapped.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.utils.TopUtil;
import com.smart.library.util.IntentUtil;

/**
 * 考勤报表
 */
public class AttendanceReportActivity extends BaseActivity{

    private LinearLayout llRecode,llDetail,llTotal;
    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, AttendanceReportActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_attendance_report);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.attendance_report_title));
        initView();
    }

    private void initView() {
        llRecode = (LinearLayout)findViewById(R.id.ll_attendance_report_recode);
        llDetail = (LinearLayout)findViewById(R.id.ll_attendance_report_detail);
        llTotal = (LinearLayout)findViewById(R.id.ll_attendance_report_statistical);
        // The activity itself is the click listener, so every row routes through onClick below.
        llRecode.setOnClickListener(this);
        llDetail.setOnClickListener(this);
        llTotal.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each row's id picks the screen to launch; this screen stays open underneath.
        switch (view.getId()){
            case R.id.ll_attendance_report_recode:
                AttendanceRecodeActivity.goActivity(this);
                break;
            case R.id.ll_attendance_report_detail:
                AttendanceDetailActivity.goActivity(this);
                break;
            case R.id.ll_attendance_report_statistical:
                AttendanceTotalActivity.goActivity(this);
               break;
        }
    }
}
