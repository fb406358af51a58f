/*
 * Edits the churn filter handed over in the start intent: day count and salesperson. Submit
 * validates the day count, writes both fields into the bean, closes the screen and posts the bean
 * as a sticky EventBus event. Cancel just closes.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ChurnAnalysisSearchBean;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 流失客户筛选：未交易天数、业务员；确定时发回 ChurnAnalysisSearchBean，取消直接关闭
 */
public class ChurnAnalysisTermActivity extends BaseActivity {
    private ChurnAnalysisSearchBean searchBean;
    private EditText editDays, editSaler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_churn_analysis_term);
        initView();
    }

    public static void goActivity(Context context, ChurnAnalysisSearchBean searchBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchBean", searchBean);
        IntentUtil.mStartActivityWithBundle(context, ChurnAnalysisTermActivity.class, bundle);
    }

    private void initView() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.churn_analysis_term_title));
        // Reads the same "searchBean" key that goActivity stores, so the screen must be started
        // through goActivity.
        searchBean = (ChurnAnalysisSearchBean) getIntent().getExtras().getSerializable("searchBean");
        editDays = (EditText) findViewById(R.id.edit_churn_analysis_term_days);
        editSaler = (EditText) findViewById(R.id.edit_churn_analysis_term_saler);
        // Both fields start from the bean's current values.
        editDays.setText(searchBean.get_days());
        editSaler.setText(searchBean.get_saler());
        findViewById(R.id.tv_churn_analysis_term_cancal).setOnClickListener(this);
        findViewById(R.id.tv_churn_analysis_term_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_churn_analysis_term_cancal:
                // Nothing is posted on cancel, so the list screen keeps its previous filter and
                // results.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_churn_analysis_term_submit:
                String days = editDays.getText().toString().trim();
                // The trimmed day count must not be empty; if it is, a toast is shown and the
                // screen stays open. The salesperson may be left empty.
                if (days.equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.churn_analysis_days_empty));
                } else {
                    searchBean.set_days(days);
                    searchBean.set_saler(editSaler.getText().toString().trim());
                    // The search flag is what makes ChurnAnalysisActivity reload on receiving the
                    // bean.
                    searchBean.setSearch(true);
                    AppManager.getAppManager().finishActivity();
                    // Posted as a sticky event right after finishing this screen.
                    EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                }
                break;
        }
    }
}
