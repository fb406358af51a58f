/*
 * Menu screen of application types. Each of its four rows opens a separate list screen: cost,
 * leave, business or other applications.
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

public class ApplyReportActivity extends BaseActivity {

    private LinearLayout llCost,llLeave,llBussiness,llOther;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_apply_report);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.audit_term_type));
        initView();
    }

    /**
     * Opens this menu without extras.
     */
    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context,
                ApplyReportActivity.class);
    }

    private void initView() {
        llCost = (LinearLayout) findViewById(R.id.ll_apply_report_cost);
        llLeave = (LinearLayout) findViewById(R.id.ll_apply_report_leave);
        llBussiness = (LinearLayout) findViewById(R.id.ll_apply_report_bussiness);
        llOther = (LinearLayout) findViewById(R.id.ll_apply_report_other);
        // All four rows are handled by onClick below, which calls super.onClick before its own
        // switch.
        llCost.setOnClickListener(this);
        llLeave.setOnClickListener(this);
        llBussiness.setOnClickListener(this);
        llOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        // Each row only launches its list screen; this menu stays on the back stack underneath.
        switch (arg0.getId()) {
            case R.id.ll_apply_report_cost:
                CostListActivity.goActivity(ApplyReportActivity.this);
                break;
            case R.id.ll_apply_report_leave:
                LeaveListActivity.goActivity(ApplyReportActivity.this);
                break;
            case R.id.ll_apply_report_bussiness:
                BussinessListActivity.goActivity(ApplyReportActivity.this);
                break;
            case R.id.ll_apply_report_other:
                OtherApplyListActivity.goActivity(ApplyReportActivity.this);
                break;

            default:
                break;
        }
    }

}
